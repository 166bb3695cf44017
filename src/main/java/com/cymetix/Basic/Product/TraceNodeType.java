package com.cymetix.Basic.Product;

/**
 * None is the default before setNodeType runs.
 */
public enum TraceNodeType
{
    None,
    Material, // 物料
    Produce,  // 生产
    Process,  // 加工
    Circulate,// 流通
    Sale, // 销售
    Other
}
