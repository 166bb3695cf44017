/*
 * Holds one custom function entry with its ID, name, URL and icon URL, built by UserEntity from
 * login data. Values are fixed at construction, and only name, URL and icon URL can be read back.
 */
package com.cymetix;

import java.io.Serializable;

public class CustomFunction implements Serializable {
	private String m_strID;
	private String m_strName;
	private String m_strUrl;
	private String m_strIconUrl;
	
	/**
	 * Arguments are stored as given; a key missing from the login map arrives here as null.
	 */
	public CustomFunction(String strID, String strName, String strUrl, String strIconUrl) {
		m_strID = strID;
		m_strName = strName;
		m_strUrl = strUrl;
		m_strIconUrl = strIconUrl;
	}
	
	public String getName() {
		return m_strName;
	}
	
	public String getUrl(){
		return m_strUrl;
	}
	
	public String getIconUrl() {
		return m_strIconUrl;
	}
}
