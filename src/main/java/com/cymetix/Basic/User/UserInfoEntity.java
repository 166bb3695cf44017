/*
 * Carries one user's ID, name, login name, mobile number and organization as public fields, which
 * the setters fill; it is Serializable so it can be passed as one object.
 */
package com.cymetix.Basic.User;

import com.cymetix.Basic.Org.OrgEntity;

import java.io.Serializable;

public class UserInfoEntity implements Serializable
{
	public String strID;
	/**
	 * Created up front so that setOrgName never writes through null.
	 */
	public OrgEntity org = new OrgEntity();
	public String strName;
	public String strLoginName;
	public String strMobile;
	
	public void setUserID(String strUserID)
	{
		this.strID = strUserID;
	}
	
	public void setUserName(String strUserName)
	{
		this.strName = strUserName;
	}
	
	public void setLoginName(String strLoginName)
	{
		this.strLoginName = strLoginName;
	}

	public void setOrgName(String strOrgName)
	{
		org.strName = strOrgName;
	}
	
	public void setMobile(String strMobile)
	{
		this.strMobile = strMobile;
	}
}
