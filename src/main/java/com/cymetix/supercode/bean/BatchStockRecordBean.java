/*
 * Carries one stock record as thirteen string fields, among them house, product, organisation,
 * layer numbers, creator and creation time, each with a plain getter and setter. Implementing
 * Parcelable lets an instance be put into an Intent or Bundle. writeToParcel writes the fields in
 * one fixed order and the Parcel constructor reads them back in that same order; CREATOR calls
 * that constructor to rebuild instances. Nothing here parses or validates a value, so every field
 * holds exactly the string it was given, null included.
 */
package com.cymetix.supercode.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BatchStockRecordBean implements Parcelable {

    /**
     * Fields keep their capitalised names; each setter assigns its field directly, so null or
     * empty strings are stored as given.
     */
    private String HouseName;

    private String IOFlag;

    private String CreateByName;

    private String Layer3Number;

    private String ProductCode;

    private String SubjectID;

    private String OrgCode;

    private String Layer2Number;

    private String CreateTime;

    private String ProductName;

    private String OrgName;

    private String UnitID;

    private String Code;


    public String getCode() {
        return Code;
    }

    public String getCreateByName() {
        return CreateByName;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getHouseName() {
        return HouseName;
    }

    public String getIOFlag() {
        return IOFlag;
    }

    public String getLayer2Number() {
        return Layer2Number;
    }

    public String getLayer3Number() {
        return Layer3Number;
    }

    public String getOrgCode() {
        return OrgCode;
    }

    public String getOrgName() {
        return OrgName;
    }

    public String getProductCode() {
        return ProductCode;
    }

    public String getProductName() {
        return ProductName;
    }

    public String getSubjectID() {
        return SubjectID;
    }

    public String getUnitID() {
        return UnitID;
    }

    public void setCode(String code) {
        Code = code;
    }

    public void setCreateByName(String createByName) {
        CreateByName = createByName;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setHouseName(String houseName) {
        HouseName = houseName;
    }

    public void setIOFlag(String IOFlag) {
        this.IOFlag = IOFlag;
    }

    public void setLayer2Number(String layer2Number) {
        Layer2Number = layer2Number;
    }

    public void setLayer3Number(String layer3Number) {
        Layer3Number = layer3Number;
    }

    public void setOrgCode(String orgCode) {
        OrgCode = orgCode;
    }

    public void setOrgName(String orgName) {
        OrgName = orgName;
    }

    public void setProductCode(String productCode) {
        ProductCode = productCode;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public void setSubjectID(String subjectID) {
        SubjectID = subjectID;
    }

    public void setUnitID(String unitID) {
        UnitID = unitID;
    }

    /**
     * Leaves every field null; such an instance still parcels, because Parcel.writeString accepts
     * null and readString returns it.
     */
    public BatchStockRecordBean() {
        super();
    }

    /**
     * Reads must follow writeToParcel exactly: adding, dropping or moving a field on one side only
     * shifts every later value, so swapping the first two reads would put the IOFlag value into
     * HouseName.
     */
    protected BatchStockRecordBean(Parcel in) {
        HouseName = in.readString();
        IOFlag = in.readString();
        CreateByName = in.readString();
        Layer3Number = in.readString();
        ProductCode = in.readString();
        SubjectID = in.readString();
        OrgCode = in.readString();
        Layer2Number = in.readString();
        CreateTime = in.readString();
        ProductName = in.readString();
        OrgName = in.readString();
        UnitID = in.readString();
        Code = in.readString();
    }

    /**
     * Used by the framework to rebuild a single instance through the Parcel constructor, or an
     * array of a given size whose slots all start null.
     */
    public static final Creator<BatchStockRecordBean> CREATOR = new Creator<BatchStockRecordBean>() {
        @Override
        public BatchStockRecordBean createFromParcel(Parcel in) {
            return new BatchStockRecordBean(in);
        }

        @Override
        public BatchStockRecordBean[] newArray(int size) {
            return new BatchStockRecordBean[size];
        }
    };

    /**
     * Zero because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(HouseName);
        dest.writeString(IOFlag);
        dest.writeString(CreateByName);
        dest.writeString(Layer3Number);
        dest.writeString(ProductCode);
        dest.writeString(SubjectID);
        dest.writeString(OrgCode);
        dest.writeString(Layer2Number);
        dest.writeString(CreateTime);
        dest.writeString(ProductName);
        dest.writeString(OrgName);
        dest.writeString(UnitID);
        dest.writeString(Code);
    }
}
