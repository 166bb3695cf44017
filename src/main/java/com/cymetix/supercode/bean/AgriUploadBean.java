/*
 * Parcelable holder of nine string fields for an agricultural upload, so that it can travel
 * between Android components inside an Intent or Bundle.
 */
package com.cymetix.supercode.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AgriUploadBean implements Parcelable {


    private String For;
    private String Url;
    private String Title ;


    private String Type;

    private String cardNum;
    private String Function ;
    private String PlotsID ;
    private String ProductID;
    private String CorpID;


    public void setFor(String For) {
        this.For = For;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public void  setTitle(String title) {
        this.Title = title;
    }

    public void setType(String type) {
        Type = type;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public void setFunction(String function) {
        Function = function;
    }

    public void setPlotsID(String plotsID) {
        PlotsID = plotsID;
    }

    public void setProductID(String productID) {
        ProductID = productID;
    }

    public void setCorpID(String corpID) {
        CorpID = corpID;
    }

    public String getFor() {
        return For;
    }

    public String getUrl() {
        return Url;
    }

    public String getTitle() {
        return Title;
    }

    public String getType() {
        return Type;
    }

    public String getCardNum() {
        return cardNum;
    }

    public String getFunction() {
        return Function;
    }

    public String getPlotsID() {
        return PlotsID;
    }

    public String getProductID() {
        return ProductID;
    }

    public String getCorpID() {
        return CorpID;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor exactly. A
        // Parcel stores no field names, so adding or moving a field in one place but not the other
        // shifts every later value.
        dest.writeString(this.For);
        dest.writeString(this.Url);
        dest.writeString(this.Title);
        dest.writeString(this.Type);
        dest.writeString(this.cardNum);
        dest.writeString(this.Function);
        dest.writeString(this.PlotsID);
        dest.writeString(this.ProductID);
        dest.writeString(this.CorpID);
    }

    /**
     * The public no-argument constructor leaves every field null until its setter is called.
     */
    public AgriUploadBean() {
    }

    /**
     * Reads fields in the same sequence writeToParcel wrote them; a field written as null comes
     * back as null.
     */
    protected AgriUploadBean(Parcel in) {
        this.For = in.readString();
        this.Url = in.readString();
        this.Title = in.readString();
        this.Type = in.readString();
        this.cardNum = in.readString();
        this.Function = in.readString();
        this.PlotsID = in.readString();
        this.ProductID = in.readString();
        this.CorpID = in.readString();
    }

    /**
     * CREATOR is the static field Android looks up by name to rebuild instances; newArray only
     * allocates an empty typed array of the given size.
     */
    public static final Parcelable.Creator<AgriUploadBean> CREATOR = new Parcelable.Creator<AgriUploadBean>() {
        @Override
        public AgriUploadBean createFromParcel(Parcel source) {
            return new AgriUploadBean(source);
        }

        @Override
        public AgriUploadBean[] newArray(int size) {
            return new AgriUploadBean[size];
        }
    };
}
