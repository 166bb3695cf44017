/*
 * Holds one user role as an ID and name pair, built by UserEntity.parseRole.
 */
package com.cymetix;

import java.io.Serializable;

public class UserRole implements Serializable {
	private String m_strID;
	private String m_strName;
	
	public UserRole(String strID, String strName) {
		m_strID = strID;
		m_strName = strName;
	}
	
	public String getName() {
		return m_strName;
	}
}
