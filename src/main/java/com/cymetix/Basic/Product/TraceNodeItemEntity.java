/*
 * Describes one configurable input item of a trace node, with name, key, sort index and flags,
 * plus a content object whose class decides the item's kind: date, text, picture or option.
 * Content is created lazily by the first kind-specific setter, so all content setters used on one
 * item must belong to the same kind, or a later cast throws ClassCastException. setDataType may
 * arrive before any content exists; its value is then held and applied when a date or option
 * content is created. copy and syncNodeConfig branch on the exact content class to clone it or to
 * take over configuration from another item with the same field key.
 */
package com.cymetix.Basic.Product;

import android.support.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Arrays;

public class TraceNodeItemEntity<T> implements Serializable,Comparable<TraceNodeItemEntity>
{
    /**
     * Sort position used by compareTo.
     */
    public int                        nIndex;
    public String                     strFieldKey; // 客户端把内容传给服务器的 key
    public String                     strID;
    public String                     strName;
    public boolean                    bIsRequired; // 必填
    public boolean                    bIsShowAtH5; // 显示前台

    /**
     * Data type text held back until date or option content exists; cleared once applied.
     */
    private String m_strDataType;

    /**
     * Kind-specific settings and entered value; null until a content setter runs.
     */
    public T                          content;

    /**
     * Clones the fields and the content through each content class's own copy; content must be
     * non-null, and content of any other class leaves the copy's content null.
     */
    public TraceNodeItemEntity copy()
    {
        TraceNodeItemEntity entity = new TraceNodeItemEntity<>();
        entity.strID = strID;
        entity.strFieldKey = strFieldKey;
        entity.strName = strName;
        entity.bIsShowAtH5 = bIsShowAtH5;
        entity.bIsRequired = bIsRequired;
        entity.nIndex = nIndex;
        entity.m_strDataType = m_strDataType;

        if (content.getClass().equals(TraceNodeItemOptionalContent.class))
            entity.content = ((TraceNodeItemOptionalContent) content).copy();
        else if (content.getClass().equals(TraceNodeItemDateContent.class))
            entity.content = ((TraceNodeItemDateContent) content).copy();
        else if (content.getClass().equals(TraceNodeItemTextContent.class))
            entity.content = ((TraceNodeItemTextContent) content).copy();
        else if (content.getClass().equals(TraceNodeItemPictureContent.class))
            entity.content = ((TraceNodeItemPictureContent) content).copy();

        return entity;
    }

    public void syncNodeConfig(TraceNodeItemEntity nodeConfig)
    {
        // Items are matched by field key; the key of nodeConfig must be non-null and its content
        // must be the same class as this content for the casts below to work.
        boolean isValid = nodeConfig.strFieldKey.equals(strFieldKey);
        if (isValid)
        {
            // 同步通用属性
            nIndex = nodeConfig.nIndex;
            // Only configuration is taken over: the name, the required flag and entered values
            // such as dates, text, the selected option and pictures stay as they are.
            bIsShowAtH5 = nodeConfig.bIsShowAtH5;
            if (content.getClass().equals(TraceNodeItemOptionalContent.class))
            {
                TraceNodeItemOptionalContent selfContent = (TraceNodeItemOptionalContent) content;
                TraceNodeItemOptionalContent nodeConfigContent = (TraceNodeItemOptionalContent) nodeConfig.content;
                selfContent.nType = nodeConfigContent.nType;
                // The option list object is shared, not copied.
                selfContent.optionValues = nodeConfigContent.optionValues;
            }
            else if (content.getClass().equals(TraceNodeItemDateContent.class))
            {
                TraceNodeItemDateContent selfContent = (TraceNodeItemDateContent) content;
                TraceNodeItemDateContent nodeConfigContent = (TraceNodeItemDateContent) nodeConfig.content;
                selfContent.dateFormat = nodeConfigContent.dateFormat;
                selfContent.bUseInputTime = nodeConfigContent.bUseInputTime;
                selfContent.bIsTimeSection = nodeConfigContent.bIsTimeSection;
            }
            else if (content.getClass().equals(TraceNodeItemTextContent.class))
            {
                TraceNodeItemTextContent selfContent = (TraceNodeItemTextContent) content;
                TraceNodeItemTextContent nodeConfigContent = (TraceNodeItemTextContent) nodeConfig.content;
                selfContent.textFormat = nodeConfigContent.textFormat;
                selfContent.strDefaultValue = nodeConfigContent.strDefaultValue;
                selfContent.strUnit = nodeConfigContent.strUnit;
                selfContent.nMinLength = nodeConfigContent.nMinLength;
                selfContent.nMaxLength = nodeConfigContent.nMaxLength;
            }
            else if (content.getClass().equals(TraceNodeItemPictureContent.class))
            {
                TraceNodeItemPictureContent selfContent = (TraceNodeItemPictureContent) content;
                TraceNodeItemPictureContent nodeConfigContent = (TraceNodeItemPictureContent) nodeConfig.content;
                selfContent.nRequiredNum = nodeConfigContent.nRequiredNum;
                selfContent.nMinNum = nodeConfigContent.nMinNum;
                selfContent.nMaxNum = nodeConfigContent.nMaxNum;
                selfContent.bRemarkEnable = nodeConfigContent.bRemarkEnable;
            }
        }
    }

    public void setFieldID(String strItemID)
    {
        strID = strItemID;
    }

    public void setFieldKey(String strFieldKey)
    {
        this.strFieldKey = strFieldKey;
    }

    public void setFieldName(String strItemName)
    {
        strName = strItemName;
    }

    public void setIsRequired(boolean bIsRequired)
    {
        this.bIsRequired = bIsRequired;
    }

    public void setShowHidden(boolean bIsShowAtH5)
    {
        this.bIsShowAtH5 = bIsShowAtH5;
    }

    public void setSortID(int nSortID)
    {
        nIndex = nSortID;
    }

    @SuppressWarnings("unchecked")
    public void setDataSource(int nUseInputTime)
    {
        // The first date setter creates the date content; a held data type that parses to 2 makes
        // it a time range, any other number a single date. Only 1 marks the value as coming from
        // production input.
        if (content == null)
        {
            content = (T) new TraceNodeItemDateContent();
            if (!StringUtils.isEmpty((CharSequence) m_strDataType))
            {
                ((TraceNodeItemDateContent) content).bIsTimeSection = Integer.parseInt(m_strDataType) == 2;
                m_strDataType = null;
            }
        }
        ((TraceNodeItemDateContent) content).bUseInputTime = nUseInputTime == 1;
    }

    @SuppressWarnings("unchecked")
    public void setDataType(String strDataType)
    {
        // Without content the text is only stored; with content it is parsed at once, so it must
        // be an integer string, and text or picture content ignores it.
        if (content == null)
        {
            m_strDataType = strDataType;
        }
        else
        {
            int nType = Integer.parseInt(strDataType);
            // For a date item 2 means a time range; for an option item the number becomes nType as
            // is.
            if (content.getClass().equals(TraceNodeItemDateContent.class))
            {
                ((TraceNodeItemDateContent) content).bIsTimeSection = nType == 2;
            }
            else if (content.getClass().equals(TraceNodeItemOptionalContent.class))
            {
                ((TraceNodeItemOptionalContent) content).nType = nType;
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void setDataFormat(String strFormat)
    {
        // yyyy-MM-dd HH:mm:ss
        // 年-月-日 时:分:秒
        if (content == null)
        {
            content = (T) new TraceNodeItemDateContent();
            if (!StringUtils.isEmpty((CharSequence) m_strDataType))
            {
                ((TraceNodeItemDateContent) content).bIsTimeSection = Integer.parseInt(m_strDataType) == 2;
                m_strDataType = null;
            }
        }
        TraceNodeItemDateContent itemContent = (TraceNodeItemDateContent) content;
        // An empty format leaves dateFormat unchanged, which is null on new content.
        if (!StringUtils.isEmpty((CharSequence) strFormat))
        {
            // Reduces any pattern to one of five fixed patterns, none with seconds: "yyyy-MM-dd
            // HH:mm:ss" (longer than 10 and containing "mm") gives "yyyy-MM-dd HH:mm",
            // "yyyy-MM-dd" gives itself and "yyyy-MM" gives "yyyy-MM". The length test makes a
            // short "HH:mm" fall through to the hour pattern, and matching is case-sensitive, so
            // lowercase "mm" counts as minutes and "MM" as month.
            if (strFormat.contains("mm") && strFormat.length() > 10)
                itemContent.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            else if (strFormat.contains("HH"))
                itemContent.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH");
            else if (strFormat.contains("dd"))
                itemContent.dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            else if (strFormat.contains("MM"))
                itemContent.dateFormat = new SimpleDateFormat("yyyy-MM");
            else
                itemContent.dateFormat = new SimpleDateFormat("yyyy");
        }
    }

    @SuppressWarnings("unchecked")
    public void setIsSysDefine(int nOperatorTime)
    {
        // Only 1 marks the date as the operator's time; the date content is created here, as in
        // setDataSource, if none exists.
        if (content == null)
        {
            content = (T) new TraceNodeItemDateContent();
            if (!StringUtils.isEmpty((CharSequence) m_strDataType))
            {
                ((TraceNodeItemDateContent) content).bIsTimeSection = Integer.parseInt(m_strDataType) == 2;
                m_strDataType = null;
            }
        }
        ((TraceNodeItemDateContent) content).bIsOperatorTime = nOperatorTime == 1;
    }

    @SuppressWarnings("unchecked")
    public void setRequiredNumber(int nRequiredNumber)
    {
        // Picture setters create picture content on first use and leave a held data type
        // untouched.
        if (content == null)
            content = (T) new TraceNodeItemPictureContent();
        ((TraceNodeItemPictureContent) content).nRequiredNum = nRequiredNumber;
    }

    @SuppressWarnings("unchecked")
    public void setMinNumber(int nMinNumber)
    {
        if (content == null)
            content = (T) new TraceNodeItemPictureContent();
        ((TraceNodeItemPictureContent) content).nMinNum = nMinNumber;
    }

    @SuppressWarnings("unchecked")
    public void setMaxNumber(int nMaxNumber)
    {
        if (content == null)
            content = (T) new TraceNodeItemPictureContent();
        ((TraceNodeItemPictureContent) content).nMaxNum = nMaxNumber;
    }

    @SuppressWarnings("unchecked")
    public void setIsRemarkEnable(boolean remarkEnable)
    {
        if (content == null)
            content = (T) new TraceNodeItemPictureContent();
        ((TraceNodeItemPictureContent) content).bRemarkEnable = remarkEnable;
    }

    @SuppressWarnings("unchecked")
    public void setDefaultValue(String strDefaultValue)
    {
        // Text setters create text content on first use and, unlike the date and option setters,
        // do not apply a held data type.
        if (content == null)
            content = (T) new TraceNodeItemTextContent();
        TraceNodeItemTextContent itemContent = (TraceNodeItemTextContent) content;
        itemContent.strDefaultValue = strDefaultValue;
        // The default fills strValue only while it is empty, so a value entered earlier is kept.
        if (StringUtils.isEmpty((CharSequence) itemContent.strValue))
            itemContent.strValue = strDefaultValue;
    }

    @SuppressWarnings("unchecked")
    public void setUnitValue(String strUnit)
    {
        if (content == null)
            content = (T) new TraceNodeItemTextContent();
        TraceNodeItemTextContent itemContent = (TraceNodeItemTextContent) content;
        // The no-unit marker string is stored as an empty unit; any other text, including "", is
        // kept as given.
        if (strUnit.contentEquals("无单位"))
            itemContent.strUnit = "";
        else
            itemContent.strUnit = strUnit;
    }

    @SuppressWarnings("unchecked")
    public void setValiateFormat(String strValidatePattern)
    {
        if (content == null)
            content = (T) new TraceNodeItemTextContent();
        TraceNodeItemTextContent itemContent = (TraceNodeItemTextContent) content;
        // An empty pattern allows all classes; otherwise only the flags whose keywords appear are
        // set, e.g. "number,letter" gives Digit|Letter = 6, and text with no keyword gives None.
        if (StringUtils.isEmpty((CharSequence) strValidatePattern))
            itemContent.textFormat = new TextContentFormat(TextContentFormat.All);
        else
        {
            itemContent.textFormat = new TextContentFormat(TextContentFormat.None);
            if (strValidatePattern.contains("symbol"))
                itemContent.textFormat.addValue(TextContentFormat.Symbol);
            if (strValidatePattern.contains("number"))
                itemContent.textFormat.addValue(TextContentFormat.Digit);
            if (strValidatePattern.contains("chinese"))
                itemContent.textFormat.addValue(TextContentFormat.Chinese);
            if (strValidatePattern.contains("letter"))
                itemContent.textFormat.addValue(TextContentFormat.Letter);
        }
    }

    @SuppressWarnings("unchecked")
    public void setMaxSize(int nMaxSize)
    {
        if (content == null)
            content = (T) new TraceNodeItemTextContent();
        ((TraceNodeItemTextContent) content).nMaxLength = nMaxSize;
    }

    @SuppressWarnings("unchecked")
    public void setMinSize(int nMinSize)
    {
        if (content == null)
            content = (T) new TraceNodeItemTextContent();
        ((TraceNodeItemTextContent) content).nMinLength = nMinSize;
    }

    @SuppressWarnings("unchecked")
    public void setDataValue(String strDataValue)
    {
        // Creates option content on first use and takes a held data type as nType. Values are
        // split on commas into a fixed-size list: "a,b,c" gives three entries, "a,b," gives two
        // because trailing empty parts are dropped, and "" gives one empty entry.
        if (content == null)
        {
            content = (T) new TraceNodeItemOptionalContent();
            if (!StringUtils.isEmpty((CharSequence) m_strDataType))
            {
                ((TraceNodeItemOptionalContent) content).nType = Integer.parseInt(m_strDataType);
                m_strDataType = null;
            }
        }
        ((TraceNodeItemOptionalContent) content).optionValues = Arrays.asList(strDataValue.split(","));
    }

    @Override
    public int compareTo(@NonNull TraceNodeItemEntity obj) {
        // Ascending by nIndex, which TraceNodeEntity.sortItems relies on.
        return this.nIndex - obj.nIndex;
    }
}
