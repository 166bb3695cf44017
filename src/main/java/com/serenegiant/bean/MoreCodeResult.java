/*
 * Holds the outcome of a multi-code photo check as three plain properties. Being Serializable, it
 * can travel in Intent extras or Bundles.
 */
package com.serenegiant.bean;

import java.io.Serializable;

/**
 * 多码（SV 码加防伪/物流码）拍照验证的结果：SV 是否检测到，码（LC）是否识别成功及识别出的码
 */
public class MoreCodeResult implements Serializable {

    private boolean svIsSuccess;
    private boolean svLcIsSuccess;
    private String svData;

    public boolean isSvIsSuccess() {
        return svIsSuccess;
    }

    public void setSvIsSuccess(boolean svIsSuccess) {
        this.svIsSuccess = svIsSuccess;
    }

    public boolean isSvLcIsSuccess() {
        return svLcIsSuccess;
    }

    public void setSvLcIsSuccess(boolean svLcIsSuccess) {
        this.svLcIsSuccess = svLcIsSuccess;
    }

    public String getSvData() {
        return svData;
    }

    public void setSvData(String svData) {
        this.svData = svData;
    }
}
