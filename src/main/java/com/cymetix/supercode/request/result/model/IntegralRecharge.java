/*
 * Holds one points recharge or change record and picks an icon resource for it from its numeric
 * cause. setCause stores the cause and, in the same step, sets imgRid from R.mipmap; for cause 7
 * it also reads changeValue, so setChangeValue must run before setCause for the right icon to be
 * chosen. Points appear both as an int (changeValue) and as text (customerIntegral), and the
 * object is Serializable so it can be passed whole.
 */
package com.cymetix.supercode.request.result.model;

import com.cymetix.supercode.R;

import java.io.Serializable;

public class IntegralRecharge implements Serializable {
    /**
     * Key under which a record of this type is passed between components.
     */
    public static final String INTEGRAL_RECHARGE = "Integral_Recharge";
    //积分记录ID
    private String integralRecordID;
    //客户电话号码
    private String customerPhone;
    //客户ID
    private String customerLoginName;
    //产品名称
    private String productName;
    //品牌企业
    private String  orgName;
    //产品图片（slideImg）
    private String img;
    //产品图片
    private int imgRid;
    //产品规格
    private String productSpec;
    //产品唯一码
    private String integralCode;
    //充值后当前用户剩余积分
    private String customerIntegral;
    //充值的总积分
    private int changeValue;
    //充值来源(1:溯源码，2:防伪码)
    private int source;
    //来源名称
    private String sourceName;
    //积分充值原因(1:扫码交易所得,2:扫码赠送，3:导购扫码核销积分，4:积分卡兑换商品，5:签到领取积分，6:导购积分兑换商品，7:管理员对顾客增减积分 ，
    // 8:管理员对分销商增减积分，11:顾客扫码得积分，14:顾客签到得积分,22:通用码得积分,25:二代码得积分)
    private int cause;
    //来源名称类型
    private String causeName;
    //时间
    private String createTime;

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getCustomerLoginName() {
        return customerLoginName;
    }

    public void setCustomerLoginName(String customerLoginName) {
        this.customerLoginName = customerLoginName;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getProductSpec() {
        return productSpec;
    }

    public void setProductSpec(String productSpec) {
        this.productSpec = productSpec;
    }

    public String getCustomerIntegral() {
        return customerIntegral;
    }

    public void setCustomerIntegral(String customerIntegral) {
        this.customerIntegral = customerIntegral;
    }

    /**
     * imgRid holds a resource id, not a value from the server; it is filled in by setCause, or
     * directly through setImgRid.
     */
    public int getImgRid() {
        return imgRid;
    }

    /**
     * A direct call here overrides the icon chosen by setCause, and a later setCause call
     * overrides it again.
     */
    public void setImgRid(int imgRid) {
        this.imgRid = imgRid;
    }

    public String getIntegralRecordID() {
        return integralRecordID;
    }

    public void setIntegralRecordID(String integralRecordID) {
        this.integralRecordID = integralRecordID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getIntegralCode() {
        return integralCode;
    }

    public void setIntegralCode(String integralCode) {
        this.integralCode = integralCode;
    }

    /**
     * changeValue is an int, so for cause 7 its sign chooses between the two icons.
     */
    public int getChangeValue() {
        return changeValue;
    }

    public void setChangeValue(int changeValue) {
        this.changeValue = changeValue;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public int getCause() {
        return cause;
    }

    /**
     * The field is stored first, then imgRid is derived; an icon for every cause value comes from
     * the switch, so imgRid is never left unset by this call.
     */
    public void setCause(int cause) {
        this.cause = cause;
        switch (cause) {
            case 14://顾客签到得积分
                setImgRid(R.mipmap.icon_cause14);
                break;
            case 7:    //管理员对顾客增减积分
                // Only a strictly positive changeValue picks icon_cause7: for example, 50 gives
                // icon_cause7, while 0 or -20 gives icon_cause_7. If changeValue has not been set
                // yet it is 0, which also gives icon_cause_7.
                if (getChangeValue() > 0) {
                    setImgRid(R.mipmap.icon_cause7);
                } else {
                    setImgRid(R.mipmap.icon_cause_7);
                }
                break;
            case 8:   //管理员对分销商增减积分
                setImgRid(R.mipmap.icon_cause8);
                break;
            case 11:   //顾客扫码得积分
                setImgRid(R.mipmap.icon_cause11);
                break;
            case 22:   //通用码得积分
                setImgRid(R.mipmap.icon_cause22);
                break;
            case 25:   //二代码得积分
                setImgRid(R.mipmap.icon_cause25);
                break;
            // Any cause without its own case, such as 1 to 6, falls through to the shared fallback
            // icon.
            default:
                setImgRid(R.mipmap.icon_cause_other);
                break;
        }

    }

    public String getCauseName() {
        return causeName;
    }

    public void setCauseName(String causeName) {
        this.causeName = causeName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
