package com.cymetix.supercode.ui.agricultureProduct;

/**
 * @Description: 采集记录
 */
public class  PickActivity  {}
