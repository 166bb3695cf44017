/*
 * Holds the points value of one recharge code as text through a plain getter and setter. The value
 * is null until set.
 */
package com.cymetix.supercode.request.result.model;

import java.io.Serializable;

/**
 * 积分码信息
 */
public class IntegralRechargeCode implements Serializable {
    private String integral;

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

}
