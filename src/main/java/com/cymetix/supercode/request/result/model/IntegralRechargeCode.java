package com.cymetix.supercode.request.result.model;

import java.io.Serializable;

/**
 * 积分码信息
 */
public class IntegralRechargeCode implements Serializable {

}
