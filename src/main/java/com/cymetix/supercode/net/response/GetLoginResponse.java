/*
 * Models the login reply, and its setters do two jobs. Each setter except setOrgCode stores its
 * value in the object and also writes it to preferences under the matching key constant; list
 * values are saved as JSON text. convertLoginDataToMap builds a key-value map from the in-memory
 * fields. The static context comes from IApplication when the class first loads, so the
 * application context must exist before any setter runs.
 */
package com.cymetix.supercode.net.response;

import android.content.Context;

import cn.trinea.android.common.util.PreferencesUtils;

import com.blankj.utilcode.util.StringUtils;
import com.cymetix.supercode.tools.JsonTools;
import com.cymetix.supercode.ui.IApplication;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class GetLoginResponse implements Serializable {

    public static final String TOKEN = "Token";
    public static final String USERID = "UserID";
    public static final String ORGID = "OrgID";
    public static final String CORPID = "CorpID";
    public static final String CORPTYPE = "CorpType";
    public static final String ORGNAME = "OrgName";
    public static final String USERNAME = "UserName";
    public static final String ORGTYPE = "OrgType";
    public static final String POWERCODE = "PowerCode";
    public static final String CUSTOMFUNCTION = "CustomFunction";
    public static final String ROLENAME = "RoleName";
    public static final String ROLEID = "RoleID";
    /**
     * Captured once at class initialization; every persisting setter writes through this context.
     */
    private static Context mCtx = IApplication.getContext();

    private String token;
    private String userID;
    private String orgID;
    private String corpID;
    private String corpType;
    private String orgName;
    private String userName;
    private String orgType;
    private List<String> powerCode;
    private List<CustomFunction> customFunction;
    private List<String> roleName;
    private List<String> roleID;
    /**
     * Kept only in memory, because setOrgCode writes nothing to preferences. convertLoginDataToMap
     * still includes it.
     */
    private String orgCode;

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
        // Every call overwrites the value stored under TOKEN.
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

    public String getCorpType() {
        return corpType;
    }

    public void setCorpType(String corpType) {
        this.corpType = corpType;
        PreferencesUtils.putString(mCtx, CORPTYPE, corpType);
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

    public String getOrgType() {
        return orgType;
    }

    public void setOrgType(String orgType) {
        this.orgType = orgType;
        PreferencesUtils.putString(mCtx, ORGTYPE, orgType);
    }

    public List<String> getPowerCode() {
        return powerCode;
    }

    public void setPowerCode(List<String> powerCode) {
        this.powerCode = powerCode;
        // Lists are stored as JSON text from JsonTools, so readers of this key must parse the
        // string back into a list.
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

    public void setCustomFunction(List<CustomFunction> customFunction) {
        this.customFunction = customFunction;
        // Persisted here, but convertLoginDataToMap puts no CustomFunction entry in its map.
        PreferencesUtils.putString(mCtx, CUSTOMFUNCTION, JsonTools.toJson(customFunction));
    }

    @Override
    public String toString() {
        // Prints every field, token included. Its customFunction part uses the element class's
        // inherited toString, because CustomFunction declares none.
        return "GetLoginResponse{" +
                "token='" + token + '\'' +
                ", userID='" + userID + '\'' +
                ", orgID='" + orgID + '\'' +
                ", corpID='" + corpID + '\'' +
                ", corpType='" + corpType + '\'' +
                ", orgName='" + orgName + '\'' +
                ", orgCode='" + orgCode + '\'' +
                ", userName='" + userName + '\'' +
                ", orgType='" + orgType + '\'' +
                ", powerCode=" + powerCode +
                ", roleName=" + roleName +
                ", roleID=" + roleID +
                ", customFunction=" + customFunction +
                '}';
    }

    /**
     * One configurable function entry. Its accessor names (CustomFunctionID, Name, Url) differ
     * from its field names (functionId, functionName, functionUrl), so anything that binds by
     * accessor sees different property names than anything that binds by field.
     */
    public static class CustomFunction {
        private String functionId;
        private String functionName;
        private String functionUrl;
        private String functionType;
        private String iconUrl;

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getCustomFunctionID() {
            return functionId;
        }

        public void setCustomFunctionID(String functionId) {
            this.functionId = functionId;
        }

        public String getName() {
            return functionName;
        }

        public void setName(String functionName) {
            this.functionName = functionName;
        }

        public String getUrl() {
            return functionUrl;
        }

        public void setUrl(String functionUrl) {
            this.functionUrl = functionUrl;
        }

        public String getFunctionType() {
            return functionType;
        }

        public void setFunctionType(String functionType) {
            this.functionType = functionType;
        }
    }

    /**
     * Builds a raw HashMap from the current fields. Token is added only when non-empty, CorpType
     * and OrgType are added as Integer, and the three lists are added as the list objects
     * themselves. The other strings go in even when null.
     */
    public HashMap convertLoginDataToMap() {

        HashMap map = new HashMap();
        if (!StringUtils.isEmpty(getToken())) {
            map.put("Token", getToken());
        }
        map.put("UserID", getUserID());
        map.put("UserName", getUserName());
        map.put("CorpID", getCorpID());
        // Integer.parseInt throws NumberFormatException when corpType or orgType is null or not a
        // whole number, so both must be set before this call. A corpType of "2" is stored as the
        // Integer 2.
        map.put("CorpType", Integer.parseInt(corpType));
        map.put("OrgID", getOrgID());
        map.put("OrgName", getOrgName());
        map.put("OrgType", Integer.parseInt(orgType));
        map.put("OrgCode", getOrgCode());


        map.put("PowerCode", getPowerCode());
        map.put("RoleName", getRoleName());
        map.put("RoleID", getRoleID());

        return map;
    }
}
