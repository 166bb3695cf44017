package com.cymetix.supercode.request.impl.Integral;

/**
 * 兑换明细获取
 */
public class IntegralExchangeDetailsRequest {
}
