/*
 * Holds the settings and entered value of a date item: where the date comes from, whether it is a
 * start and end range, and the pattern it is shown in. getDatePickerFormat turns that pattern into
 * the six flags a picker uses to decide which fields, from year to second, to show.
 */
package com.cymetix.Basic.Product;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TraceNodeItemDateContent implements Serializable
{
    public boolean                 bUseInputTime; // 数据是否来自于生产录入
    public boolean                 bIsTimeSection; // 是否是时间区间形式
    
    public SimpleDateFormat        dateFormat;     // 时间戳体现出来的格式
    
    public boolean                 bIsOperatorTime;
    
    public Date dateValue;

    public Date dateEndValue;

    /**
     * Full-precision pattern shared by all instances as a static field.
     */
    public static SimpleDateFormat dateFormatWhole = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    
    /**
     * The copy shares the same dateFormat and Date objects with this instance rather than cloning
     * them.
     */
    public TraceNodeItemDateContent copy()
    {
        TraceNodeItemDateContent content = new TraceNodeItemDateContent();
        content.bUseInputTime = bUseInputTime;
        content.bIsTimeSection = bIsTimeSection;
        content.dateFormat = dateFormat;
        content.bIsOperatorTime = bIsOperatorTime;
        content.dateValue = dateValue;
        content.dateEndValue = dateEndValue;
        return content;
    }
    
    /**
     * 格式为 year - month - day - hour - minute - second
     */
    public boolean[] getDatePickerFormat()
    {
        boolean[] boolFormat;

        // Checks run from finest to coarsest and the first match wins, e.g. "yyyy-MM-dd HH" has "
        // HH" but no ":mm", so year, month, day and hour are true; dateFormat must be set before
        // calling, and a pattern with none of the tokens shows year only.
        String strFmt = dateFormat.toPattern();
        if (strFmt.contains(":ss"))
            boolFormat = new boolean[] {true, true, true, true, true, true};
        else if (strFmt.contains(":mm"))
            boolFormat = new boolean[] {true, true, true, true, true, false};
        else if (strFmt.contains(" HH"))
            boolFormat = new boolean[] {true, true, true, true, false, false};
        else if (strFmt.contains("-dd"))
            boolFormat = new boolean[] {true, true, true, false, false, false};
        else if (strFmt.contains("-MM"))
            boolFormat = new boolean[] {true, true, false, false, false, false};
        else if (strFmt.contains("yyyy"))
            boolFormat = new boolean[] {true, false, false, false, false, false};
        else
            boolFormat = new boolean[] {true, false, false, false, false, false};

        return boolFormat;
    }
}
