/*
 * Holds session data from a login-style result: a Data object with token, user, organization and
 * company IDs and names, power codes, role names and IDs, and custom functions. Each Data setter
 * stores its value and also writes it to preferences through PreferencesUtils, under the matching
 * key constant declared on the outer class. The three string lists and the CustomFunction list are
 * turned into JSON with JsonTools before being written. Other code can then read the session back
 * by those keys without holding this object.
 */
package com.cymetix.supercode.request.result;

import android.content.Context;

import cn.trinea.android.common.util.PreferencesUtils;

import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.tools.JsonTools;
import com.cymetix.supercode.ui.IApplication;

import java.io.Serializable;
import java.util.List;

/**
 * 登陆返回的数据对象
 * 
 */
public class BillStockInConfirmRespons extends BaseApiResponse<BillStockInConfirmRespons> {

    /**
     * Read from IApplication.getContext() once, when the class is first initialized, and reused by
     * every setter below. Later results from getContext are never seen here.
     */
    private static Context mCtx = IApplication.getContext();

    /**
     * Preference keys shared by the Data setters. Changing a value here changes where that setting
     * is stored, so values saved under the old key are no longer found by this code.
     */
    public static final String TOKEN = "Token";

    public static final String USERID = "UserID";

    public static final String ORGID = "OrgID";

    public static final String CORPID = "CorpID";

    // 登陆的机构名称
    public static final String ORGNAME = "OrgName";

    // 用户名称
    public static final String USERNAME = "UserName";

    // 用户权限
    public static final String POWERCODE = "PowerCode";

    // 用户角色
    public static final String ROLENAME = "RoleName";

    // 用户角色ID列表
    public static final String ROLEID = "RoleID";

    // 自定义功能
    public static final String CUSTOMFUNCTION = "CustomFunction";

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * The copy kept in preferences is written only inside these setters. Assigning the fields any
     * other way leaves preferences unchanged.
     */
    public static class Data implements Serializable {

        /**
         * 用户登录令牌
         */
        private String token;

        /**
         * 用户ID
         */
        private String userID;

        /**
         * 机构ID（部门ID）
         */
        private String orgID;

        /**
         * 企业ID
         */
        private String corpID;

        /**
         * 登录用户所属机构名称
         */
        private String orgName;

        /**
         * 用户名
         */
        private String userName;

        /**
         * 权限Key
         */
        private List<String> powerCode;

        /**
         * 角色名
         */
        private List<String> roleName;

        /**
         * 角色ID列表
         */
        private List<String> roleID;

        /**
         * 平台给当前角色配置的自定义功能列表
         */
        private List<CustomFunction> customFunction;

        public String getToken() {
            return token;
        }

        /**
         * The field is assigned first, then the same string is written under TOKEN; a null token
         * is passed straight through to putString.
         */
        public void setToken(String token) {
            this.token = token;
            PreferencesUtils.putString(mCtx, TOKEN, token);
        }

        public String getUserID() {
            return userID;
        }

        public void setUserID(String userID) {
            this.userID = userID;
            PreferencesUtils.putString(mCtx, USERID, userID);
        }

        public String getOrgID() {
            return orgID;
        }

        public void setOrgID(String orgID) {
            this.orgID = orgID;
            PreferencesUtils.putString(mCtx, ORGID, orgID);
        }

        public String getCorpID() {
            return corpID;
        }

        public void setCorpID(String corpID) {
            this.corpID = corpID;
            PreferencesUtils.putString(mCtx, CORPID, corpID);
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
            PreferencesUtils.putString(mCtx, ORGNAME, orgName);
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
            PreferencesUtils.putString(mCtx, USERNAME, userName);
        }

        public List<String> getPowerCode() {
            return powerCode;
        }

        public void setPowerCode(List<String> powerCode) {
            this.powerCode = powerCode;
            // The list is stored as JSON text produced by JsonTools.toJson. Readers of POWERCODE
            // must parse it back into a list rather than use the plain string.
            PreferencesUtils.putString(mCtx, POWERCODE, JsonTools.toJson(powerCode));
        }

        public List<String> getRoleName() {
            return roleName;
        }

        public void setRoleName(List<String> roleName) {
            this.roleName = roleName;
            PreferencesUtils.putString(mCtx, ROLENAME, JsonTools.toJson(roleName));
        }

        public List<String> getRoleID() {
            return roleID;
        }

        public void setRoleID(List<String> roleID) {
            this.roleID = roleID;
            PreferencesUtils.putString(mCtx, ROLEID, JsonTools.toJson(roleID));
        }

        public List<CustomFunction> getCustomFunction() {
            return customFunction;
        }

        /**
         * Follows the same pattern as the other list setters: the CustomFunction objects, with
         * their ID, name, url and iconUrl, are stored as one JSON string under CUSTOMFUNCTION.
         */
        public void setCustomFunction(List<CustomFunction> customFunction) {
            this.customFunction = customFunction;
            PreferencesUtils.putString(mCtx, CUSTOMFUNCTION, JsonTools.toJson(customFunction));
        }

    }

    /**
     * Plain record for one configured custom function. It never touches preferences itself; its
     * data reaches storage only through setCustomFunction on Data.
     */
    public static class CustomFunction {

        /**
         * 功能ID
         */
        private String customFunctionID;

        /**
         * 自定义功能名称
         */
        private String name;

        /**
         * 功能url
         */
        private String url;

        /**
         * appdown.png,
         */
        private String iconUrl;

        public String getCustomFunctionID() {
            return customFunctionID;
        }

        public void setCustomFunctionID(String customFunctionID) {
            this.customFunctionID = customFunctionID;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

    }

}
