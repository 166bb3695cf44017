/*
 * Holds an option item's configured type, its list of allowed values and the selected value, which
 * may be a plain string or one of several entity objects. getStringValue turns whichever value is
 * selected into display text.
 */
package com.cymetix.Basic.Product;

import com.cymetix.Basic.Org.OrgEntity;
import com.cymetix.Basic.User.UserInfoEntity;
import com.cymetix.trace.DeviceEntity;
import com.cymetix.trace.InputEntity;
import com.cymetix.trace.PlotEntity;
import com.cymetix.trace.ProductBatchEntity;

import java.io.Serializable;
import java.util.List;

public class TraceNodeItemOptionalContent implements Serializable
{
    public int nType; // 客户配置的元素种类
    public List<String> optionValues; // 配置值列表
    public Object value; // 选择的值

    public String getStringValue()
    {
        if (value == null)
            return "";

        String strValue;
        // Classes are compared exactly, so a subclass of a listed entity falls through to
        // toString(); null gives "" and a listed entity gives its strName.
        if (value.getClass().equals(String.class))
            strValue = (String) value;
        else if (value.getClass().equals(ProductEntity.class))
            strValue = ((ProductEntity) value).strName;
        else if (value.getClass().equals(ProductBatchEntity.class))
            strValue = ((ProductBatchEntity) value).strName;
        else if (value.getClass().equals(UserInfoEntity.class))
            strValue = ((UserInfoEntity) value).strName;
        else if (value.getClass().equals(PlotEntity.class))
            strValue = ((PlotEntity) value).strName;
        else if (value.getClass().equals(InputEntity.class))
            strValue = ((InputEntity) value).strName;
        else if (value.getClass().equals(DeviceEntity.class))
            strValue = ((DeviceEntity) value).strName;
        else if (value.getClass().equals(OrgEntity.class))
            strValue = ((OrgEntity) value).strName;
        else
            strValue = value.toString();

        return strValue;
    }

    /**
     * The copy shares the same optionValues list and selected value object.
     */
    public TraceNodeItemOptionalContent copy()
    {
        TraceNodeItemOptionalContent content = new TraceNodeItemOptionalContent();
        content.nType = nType;
        content.optionValues = optionValues;
        content.value = value;
        return content;
    }
}
