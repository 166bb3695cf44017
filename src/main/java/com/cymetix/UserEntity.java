/*
 * Keeps the logged-in user's session, shared through a lazily created singleton. parseLoginData
 * fills token, identity, owning organisation, corporation, roles, custom functions and permission
 * objects from a login response map, and resetValues clears them all. Each parse rebuilds the
 * permission objects, so rights from an earlier login do not carry over. getToken and getCorpID
 * read the stored values back.
 */
package com.cymetix;

import com.blankj.utilcode.util.StringUtils;
import com.cymetix.Basic.Org.OrgEntity;
import com.cymetix.Basic.Org.OrgType;
import com.cymetix.powercodedefinition.Logistics.Power_Stock;
import com.cymetix.powercodedefinition.Power_Product;
import com.cymetix.powercodedefinition.Power_ProductBatch;
import com.cymetix.powercodedefinition.Power_Trace;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserEntity implements Serializable
{
	public boolean isOnlineLogin;

	private List<UserRole> m_arrayRoles;
	private String m_strCorpID;
	private int m_strCorpType;
	private String m_strID;
	private String m_strName;
	private OrgEntity m_orgOwner;
	private String m_strToken;

	/**
	 * 角色功能
	 */
	private List<CustomFunction> m_arrayCustomFunc;

	/**
	 * Volatile so the double-checked locking below publishes a fully built instance to other
	 * threads.
	 */
	private static volatile UserEntity sharedInstance = null;

	public static UserEntity sharedInstance() {
		if (sharedInstance == null){
			synchronized (UserEntity.class){
				if (sharedInstance == null){
					sharedInstance = new UserEntity();
				}
			}
		}
		return sharedInstance;
	}

	/**
	 * Public, so other instances can still exist beside the shared one.
	 */
	public UserEntity() {
		resetValues();
	}

	/**
	 * Also replaces the four permission objects with fresh ones, which clears any granted powers.
	 */
	public void resetValues() {
		m_strToken = null;
		m_strID = null;
		m_strName = null;
		m_orgOwner = null;
		m_strCorpID = null;
		m_strCorpType = 0;
		m_arrayCustomFunc = null;
		m_arrayRoles = null;

		resetPowerValues();
	}



	/**
	 * Callers such as parsePower rely on this to start from objects with no powers added.
	 */
	private void resetPowerValues() {
		powerProduct =  new Power_Product();
		powerProductBatch = new Power_ProductBatch();
		powerTrace = new Power_Trace();
		powerLogisticsStock = new Power_Stock();
	}

	public Power_Product powerProduct;
	public Power_ProductBatch powerProductBatch;

	public Power_Trace powerTrace;

	public Power_Stock powerLogisticsStock;


	// 登录
	public void parseLoginData(HashMap<String, Object> data) {
		// The token is overwritten only when the response carries a non-empty one, so a response
		// without a token keeps the earlier token.
		String strToken = (String) data.get("Token");
		if (!StringUtils.isEmpty(strToken)) {
			m_strToken = strToken;
		}
		m_strID = (String) data.get("UserID");
		m_strName = (String) data.get("UserName");

		OrgEntity orgOwner = new OrgEntity();
		orgOwner.setOrgID((String) data.get("OrgID"));
		orgOwner.setOrgName((String) data.get("OrgName"));
		String strCode = (String) data.get("OrgCode");
		// A missing or empty code leaves the organisation's code null.
		if (!StringUtils.isEmpty(strCode)) {
			orgOwner.setOrgCode((String) data.get("OrgCode"));
		}
		// Unboxing the Integer throws NullPointerException if the OrgType key is missing, and the
		// cast fails if it is not an Integer; CorpType below behaves the same way.
		orgOwner.setOrgType((Integer) data.get("OrgType"));
		m_orgOwner = orgOwner;
		
		m_strCorpID = (String) data.get("CorpID");
		m_strCorpType = (Integer) data.get("CorpType");

		// Both lists must be present or the roles become null; see parseRole for how lists of
		// different lengths are paired.
		parseRole((List<String>) data.get("RoleID"), (List<String>) data.get("RoleName"));

		parseCustomFunc((List<Map>) data.get("CustomFunction"));

		parsePower((List<String>) data.get("PowerCode"));
	}

	/**
	 * 解析功能权限码
	 *
	 * @param data 权限码
	 */
	private void parsePower(List<String> data) {
		// Resets first, so a null list leaves every permission object empty. Null or empty codes
		// are skipped, unknown codes are ignored and matching ignores case, so "billstockin" adds
		// power 32 to the stock permissions.
		resetPowerValues();
		if (data != null) {
			int nCount = data.size();
			for (int i = 0; i < nCount; ++i) {
				String strPowerCode = data.get(i);
				if (StringUtils.isEmpty(strPowerCode))
					continue;
				if (strPowerCode.equalsIgnoreCase("")) {
				} else if (strPowerCode.equalsIgnoreCase("")) {
				} else if (strPowerCode.equalsIgnoreCase("")) {
				} else if (strPowerCode.equalsIgnoreCase("ProductBatchList")) {
					powerProductBatch.addPower(1);
				} else if (strPowerCode.equalsIgnoreCase("LogisticsProductBatchAdd")) {
					powerProductBatch.addPower(2);
				} else if (strPowerCode.equalsIgnoreCase("LogisticsProductBatchCopy")) {
					powerProductBatch.addPower(16);
				} else if (strPowerCode.equalsIgnoreCase("LogisticsProductBatchEdit")) {
					powerProductBatch.addPower(4);
				} else if (strPowerCode.equalsIgnoreCase("LogisticsProductBatchDelete")) {
					powerProductBatch.addPower(8);
				} else if (strPowerCode.equalsIgnoreCase("")) {
				} else if (strPowerCode.equalsIgnoreCase("traceRecordList")) {
					powerTrace.addPower(1);
				} else if (strPowerCode.equalsIgnoreCase("MobileEnforcementAdd")) {
					powerTrace.addPower(32);
				} else if (strPowerCode.equalsIgnoreCase("MobileEnforcementDetail")) {
					powerTrace.addPower(256);
				} else if (strPowerCode.equalsIgnoreCase("BillStockOut")) {
					powerLogisticsStock.addPower(16);
				} else if (strPowerCode.equalsIgnoreCase("BillStockIn")) {
					powerLogisticsStock.addPower(32);
				} else if (strPowerCode.equalsIgnoreCase("BillStockInConfirmList")) {
					powerLogisticsStock.addPower(64);
				} 
			}
		}
	}

	private void parseRole(List<String> arrayRoleID, List<String> arrayRoleName) {
		if (arrayRoleID == null || arrayRoleName == null) {
			m_arrayRoles = null;
		} else {
			m_arrayRoles = new ArrayList<UserRole>();
			int nCount = arrayRoleID.size();
			// Pairs IDs and names by position up to the shorter list: with 3 IDs and 2 names, 2
			// roles are built, and extra names beyond the IDs count are ignored.
			if (nCount != arrayRoleName.size() && nCount > arrayRoleName.size()) {
				nCount = arrayRoleName.size();
			}

			for (int i = 0; i < nCount; ++i) {
				String strID = arrayRoleID.get(i);
				String strName = arrayRoleName.get(i);
				UserRole role = new UserRole(strID, strName);
				m_arrayRoles.add(role);
			}
		}
	}
	
	private void parseCustomFunc(List<Map> arrayCustomFunc) {
		// An empty list gives null rather than an empty list, so readers of this field must check
		// for null.
		if (arrayCustomFunc == null || arrayCustomFunc.size() == 0) {
			m_arrayCustomFunc = null;
		} else {
			m_arrayCustomFunc = new ArrayList<CustomFunction>();
			int nCount = arrayCustomFunc.size();
			for (int i = 0; i < nCount; i++) {
				// Each entry is read by key; a missing key gives a null field, and a non-String
				// value fails the cast.
				String strID = (String) arrayCustomFunc.get(i).get("CustomFunctionID");
				String strName = (String) arrayCustomFunc.get(i).get("Name");
				String strUrl = (String) arrayCustomFunc.get(i).get("Url");
				String strIconUrl = (String) arrayCustomFunc.get(i).get("IconUrl");
				CustomFunction customFunction = new CustomFunction(strID, strName, strUrl, strIconUrl);
				m_arrayCustomFunc.add(customFunction);
			}
		}
	}

	public String getCorpID() {
		return m_strCorpID;
	}

	public String getToken() {
		return m_strToken;
	}
}
