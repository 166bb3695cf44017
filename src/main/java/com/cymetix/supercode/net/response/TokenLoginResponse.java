/*
 * Models the token login reply and mirrors GetLoginResponse with fewer fields. Each setter stores
 * its value and immediately writes it to preferences: strings as they are, lists as JSON text from
 * JsonTools. The key strings equal those in GetLoginResponse, so a value written by either class
 * replaces the other's under the same key. This class has no token, corp type or org type, so
 * those stored entries keep whatever was last written.
 */
package com.cymetix.supercode.net.response;

import android.content.Context;

import cn.trinea.android.common.util.PreferencesUtils;

import com.cymetix.supercode.request.result.TokenLoginRespons;
import com.cymetix.supercode.tools.JsonTools;
import com.cymetix.supercode.ui.IApplication;

import java.io.Serializable;
import java.util.List;

public class TokenLoginResponse implements Serializable {

    public static final String USERID = "UserID";
    public static final String ORGID = "OrgID";
    public static final String CORPID = "CorpID";
    public static final String ORGNAME = "OrgName";
    public static final String USERNAME = "UserName";
    public static final String POWERCODE = "PowerCode";
    public static final String CUSTOMFUNCTION = "CustomFunction";
    public static final String ROLENAME = "RoleName";
    public static final String ROLEID = "RoleID";
    /**
     * Resolved once when the class loads, so IApplication must already hold a context; every
     * setter writes through it.
     */
    private static Context mCtx = IApplication.getContext();

    private String userID;
    private String orgID;
    private String corpID;
    private String orgName;
    private String userName;
    private List<String> powerCode;
    /**
     * Elements are TokenLoginRespons.CustomFunction, not the nested CustomFunction below, so the
     * JSON stored under CUSTOMFUNCTION follows that type's fields.
     */
    private List<TokenLoginRespons.CustomFunction> customFunction;
    private List<String> roleName;
    private List<String> roleID;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
        // Every call overwrites the entry stored under UserID with the given value, including one
        // written earlier by GetLoginResponse.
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
        // Stored as JSON text, so readers must parse the string back into a list. The same key
        // also holds the power codes that GetLoginResponse writes.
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

    public List<TokenLoginRespons.CustomFunction> getCustomFunction() {
        return customFunction;
    }

    /**
     * Persists the list as JSON under CUSTOMFUNCTION. This is the same key GetLoginResponse uses,
     * so the stored shape depends on which class wrote last.
     */
    public void setCustomFunction(List<TokenLoginRespons.CustomFunction> customFunction) {
        this.customFunction = customFunction;
        PreferencesUtils.putString(mCtx, CUSTOMFUNCTION, JsonTools.toJson(customFunction));
    }

    /**
     * Plain function entry whose accessor names match its field names, unlike the accessors of
     * GetLoginResponse.CustomFunction.
     */
    public static class CustomFunction {
        private String functionId;
        private String functionName;
        private String functionUrl;
        private String functionType;

        public String getFunctionId() {
            return functionId;
        }

        public void setFunctionId(String functionId) {
            this.functionId = functionId;
        }

        public String getFunctionName() {
            return functionName;
        }

        public void setFunctionName(String functionName) {
            this.functionName = functionName;
        }

        public String getFunctionUrl() {
            return functionUrl;
        }

        public void setFunctionUrl(String functionUrl) {
            this.functionUrl = functionUrl;
        }

        public String getFunctionType() {
            return functionType;
        }

        public void setFunctionType(String functionType) {
            this.functionType = functionType;
        }
    }
}
