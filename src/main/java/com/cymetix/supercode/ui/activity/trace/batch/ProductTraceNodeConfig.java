/*
 * Holds the settings of one trace node of a product and can be serialized. Every field is kept as
 * a String, including flags such as isRequired and counts such as inputCount, so callers must
 * parse or compare text.
 */
package com.cymetix.supercode.ui.activity.trace.batch;

import java.io.Serializable;

public class ProductTraceNodeConfig implements Serializable {

    public String                    isRequired;                              // 是否必填

    public String                    visibleControl;                          // 子可见控制

    public String                    showHidden;                              // 节点显示隐藏

    public String                    inputCount;                              // 引用量控制

    public String                    inputTimes;                              // 引用次数控制

    public String                    nodeType;                                // 节点类型

    /**
     * sortID is text, so comparing it directly orders by characters: "10" comes before "9" unless
     * the values are parsed as numbers.
     */
    public String                    sortID;                                  // 排序

    public String                    corpID;                                  // 公司编号

    public String                    productID;                               // 所属产品编号

    public String                    nodeID;                                  // 节点编号

    public String                    isBatchCreate;                           // 是否生成批次码

    public String                    roleList;                                // 可用角色

    public String                    nodeName;                                // 节点名称
}
