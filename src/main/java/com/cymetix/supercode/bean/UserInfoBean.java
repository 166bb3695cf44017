/*
 * Carries a user's identity, organization, token, role lists, custom-function entries and a set of
 * power codes, and can move across Android process or component boundaries as a Parcelable.
 * writeToParcel and the protected Parcel constructor must handle fields in the same order, and the
 * package-private creator classes reach those constructors. The nested CustomFunctionEntity is
 * parcelled element by element inside the CustomFunction list. Getters return the stored
 * collections themselves and setters store the given references, so callers share state with the
 * bean.
 */
package com.cymetix.supercode.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 该类用于存放用户信息数据
 *
 */
public class UserInfoBean implements Parcelable {
    private String OrgID;// 用户所属企业Id
    private String UserID;// 用户唯一Id
    private String UserName;// 用户名
    private String OrgName;// 企业名
    private String Token;// 用户令牌
    private String CorpID;// 标识码UUID
    private List<String> RoleName;// 角色名字列表
    private List<CustomFunctionEntity> CustomFunction;// 自定义功能列表.
    private List<String> RoleID;// 角色ID列表
    /**
     * Held as a HashSet, so duplicate codes collapse into one entry. It is parcelled with Java
     * serialization, not as a string list like RoleName and RoleID.
     */
    private HashSet<String> PowerCode;

    public UserInfoBean() {
        super();
    }

    /**
     * A Parcel carries no field names, so values are read in exactly the order writeToParcel wrote
     * them; reordering one side alone shifts every later value into the wrong field.
     */
    protected UserInfoBean(Parcel in) {
        this.OrgID = in.readString();
        this.UserID = in.readString();
        this.UserName = in.readString();
        this.OrgName = in.readString();
        this.Token = in.readString();
        this.CorpID = in.readString();
        // createStringArrayList gives null when writeStringList was handed null, so RoleName and
        // RoleID can come back null.
        this.RoleName = in.createStringArrayList();
        // readList fills an existing list, so an empty ArrayList must exist first; a null list
        // written by writeList arrives as this empty list rather than null.
        this.CustomFunction = new ArrayList<>();
        // The entity's class loader lets the Parcel locate CustomFunctionEntity and its CREATOR
        // for each element.
        in.readList(this.CustomFunction, CustomFunctionEntity.class.getClassLoader());
        this.RoleID = in.createStringArrayList();
        // readSerializable returns a plain Serializable; the raw cast accepts the HashSet written
        // by writeSerializable and passes a written null through as null.
        this.PowerCode = (HashSet)in.readSerializable();
    }

    @Override
    public int describeContents() {
        // None of the fields are file descriptors, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.OrgID);
        dest.writeString(this.UserID);
        dest.writeString(this.UserName);
        dest.writeString(this.OrgName);
        dest.writeString(this.Token);
        dest.writeString(this.CorpID);
        dest.writeStringList(this.RoleName);
        dest.writeList(this.CustomFunction);
        dest.writeStringList(this.RoleID);
        dest.writeSerializable(this.PowerCode);
    }

    /**
     * Android unparcels through a public static field named CREATOR; this one hands the Parcel to
     * the protected constructor via UserInfoBeanCreator.
     */
    public static final Creator<UserInfoBean> CREATOR = new UserInfoBeanCreator();

    /**
     * @return 标识码UUID
     */
    public String getCorpID() {
        return CorpID;
    }

    /**
     * @return 自定义功能列表
     */
    public List<CustomFunctionEntity> getCustomFunction() {
        // Returns the stored list itself, so a caller adding or removing entries changes this
        // bean.
        return CustomFunction;
    }

    /**
     * @return 用户所属企业ID
     */
    public String getOrgID() {
        return OrgID;
    }

    /**
     * @return 企业名
     */
    public String getOrgName() {
        return OrgName;
    }

    /**
     * @return 用户拥有的权限编号
     */
    public HashSet<String> getPowerCode() {
        // Returns the live set, not a copy.
        return PowerCode;
    }

    /**
     * @return 角色ID列表
     */
    public List<String> getRoleID() {
        return RoleID;
    }

    /**
     * @return 角色名字列表
     */
    public List<String> getRoleName() {
        return RoleName;
    }

    /**
     * @return 用户令牌
     */
    public String getToken() {
        return Token;
    }

    /**
     * @return 用户唯一ID
     */
    public String getUserID() {
        return UserID;
    }

    /**
     * @return 用户名
     */
    public String getUserName() {
        return UserName;
    }

    /**
     * Setters store the given reference as is; a null here is later written to the Parcel like any
     * other value.
     */
    public void setCorpID(String corpID) {
        CorpID = corpID;
    }

    public void setCustomFunction(List<CustomFunctionEntity> customFunction) {
        CustomFunction = customFunction;
    }

    public void setOrgID(String orgID) {
        OrgID = orgID;
    }

    public void setOrgName(String orgName) {
        OrgName = orgName;
    }

    public void setPowerCode(HashSet<String> powerCode) {
        PowerCode = powerCode;
    }

    public void setRoleID(List<String> roleID) {
        RoleID = roleID;
    }

    public void setRoleName(List<String> roleName) {
        RoleName = roleName;
    }

    public void setToken(String token) {
        Token = token;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    /**
     * 自定义功能实体类
     *
     */
    public static class CustomFunctionEntity implements Parcelable {
        private String Url;// 跳转地址
        private String Name;// 标题
        private String IconUrl;// Icon地址
        private String CustomFunctionID;// 编号

        public CustomFunctionEntity() {
            super();
        }

        /**
         * Reads Url, Name, IconUrl, CustomFunctionID in the same order writeToParcel writes them.
         */
        protected CustomFunctionEntity(Parcel in) {
            this.Url = in.readString();
            this.Name = in.readString();
            this.IconUrl = in.readString();
            this.CustomFunctionID = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.Url);
            dest.writeString(this.Name);
            dest.writeString(this.IconUrl);
            dest.writeString(this.CustomFunctionID);
        }

        /**
         * Used when UserInfoBean's readList meets an entity in the CustomFunction list.
         */
        public static final Creator<CustomFunctionEntity> CREATOR = new CustomFunctionEntityCreator();

        /**
         * @return 自定义功能编号
         */
        public String getCustomFunctionID() {
            return CustomFunctionID;
        }

        /**
         * @return Icon路径
         */
        public String getIconUrl() {
            return IconUrl;
        }

        /**
         * @return 自定义功能模块名
         */
        public String getName() {
            return Name;
        }

        /**
         * @return 地址路径
         */
        public String getUrl() {
            return Url;
        }

        /**
         * @param customFunctionID 自定义功能ID
         */
        public void setCustomFunctionID(String customFunctionID) {
            CustomFunctionID = customFunctionID;
        }

        /**
         * @param iconUrl Icon地址
         */
        public void setIconUrl(String iconUrl) {
            IconUrl = iconUrl;
        }

        /**
         * @param name 自定义功能模块名
         */
        public void setName(String name) {
            Name = name;
        }

        /**
         * @param url 功能模块跳转地址
         */
        public void setUrl(String url) {
            Url = url;
        }

    }

}
