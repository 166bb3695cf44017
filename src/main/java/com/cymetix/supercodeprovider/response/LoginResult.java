/*
 * Login response data, which toMap() flattens into a map keyed by server-style names.
 */
package com.cymetix.supercodeprovider.response;

import com.blankj.utilcode.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginResult {
    public String token;
    public String userId;
    public String userName;
    public String corpId;//所属企业ID

    public int corpType;//所属企业类型 1企业，2合作社

    public String orgId;//所属组织ID
    public String orgName;//所属组织名称

    public int orgType;   //所属组织类型， 1生产基地，2加工中心，3生产加工
    public String orgCode;//组织代码， GetOrgList返回Code

    public List<String> powerCodes; //权限Code集合
    public List<String> roleNames; // 角色名称集合 选其一返回
    public List<String> roleIds;// 角色ID集合 选其一返回
    public List<Map<String, String>> customFunctions;// 角色集合 选其一返回   //String- ProductID  商品ID；String-ProductName  商品名称

    public HashMap toMap() {
        HashMap map = new HashMap();
        // Token is put only when non-empty. Every other key is always put, even with a null value,
        // which HashMap accepts.
        if (!StringUtils.isEmpty((CharSequence) token))
            map.put("Token", token);
        map.put("UserID", userId);
        map.put("UserName", userName);

        map.put("CorpID", corpId);
        // The int type fields are stored boxed as Integer values.
        map.put("CorpType", corpType);
        map.put("OrgID", orgId);
        map.put("OrgName", orgName);
        map.put("OrgType", orgType);
        map.put("OrgCode", orgCode);
        // The lists are put as the same references held by this object.
        map.put("PowerCode", powerCodes);
        map.put("RoleName", roleNames);
        map.put("RoleID", roleIds);
        map.put("CustomFunction", customFunctions);
        return map;
    }

    @Override
    public String toString() {
        // Only the user ID and name appear, so the token is never printed.
        return "UserID=" + userId + "  UserName=" + userName;
    }
}
