/*
 * Holds a text item's allowed character classes, default value, unit, length limits and the
 * entered value in strValue.
 */
package com.cymetix.Basic.Product;

import java.io.Serializable;

public class TraceNodeItemTextContent implements Serializable
{
    public TextContentFormat textFormat;
    public String            strDefaultValue;
    public String            strUnit;
    public int               nMinLength;
    public int               nMaxLength;
    public String         strValue;

    /**
     * The copy shares the same TextContentFormat object, whose flags addValue changes in place.
     */
    public TraceNodeItemTextContent copy()
    {
        TraceNodeItemTextContent content = new TraceNodeItemTextContent();
        content.strDefaultValue = strDefaultValue;
        content.strUnit = strUnit;
        content.nMinLength = nMinLength;
        content.nMaxLength = nMaxLength;
        content.textFormat = textFormat;
        content.strValue = strValue;
        return content;
    }
}
