/*
 * Converts between external organisation type codes and single-bit flags, and turns a flag value
 * back into a display name or a comma-separated list of codes. The int constructor takes a code
 * such as 1, 4 or 25 and stores the matching bit; getName reads that bit back as a label;
 * getStringValue tests every bit and lists the codes of the bits that are set. Codes and bits do
 * not follow the same order, since code 5 maps to 0x20 while code 10 maps to 0x10.
 */
package com.cymetix.Basic.Org;

import java.io.Serializable;

// 组织类型
public class OrgType implements Serializable {
	// 类型
	public static final int OrgType_None = 0;
	public static final int OrgType_Headquarters = 0x01;		// 总部
	public static final int OrgType_Subsidiary = 0x02;			// 子公司
	public static final int OrgType_Dealer = 0x04;				// 经销商
	public static final int OrgType_Store = 0x08;				// 门店
	public static final int OrgType_SubStore = 0x10;			// 子门店
	public static final int OrgType_StorageRoom = 0x20;
	public static final int OrgType_Government = 0x40;
	public static final int OrgType_Enterprise = 0x80;
	public static final int OrgType_SalesCompany = 0x100;    //销售公司
	public static final int OrgType_Farm = 0x200;    //农场
	public static final int OrgType_All = 0xFFFF;

	/**
	 * Holds one flag bit or OrgType_All after the int constructor; it is never left at zero by it.
	 */
	private int m_value = 0;

	//int 到类型转换
	public OrgType(int type) {
		//设置组织值
		switch (type) {
			case 1:
				m_value = OrgType_Headquarters;
				break;
			case 2:
				m_value = OrgType_Subsidiary;
				break;
			case 3:
				m_value = OrgType_Dealer;
				break;
			case 4:
				m_value = OrgType_Store;
				break;
			case 5:
				m_value = OrgType_StorageRoom;
				break;
			case 15:
				m_value = OrgType_Government;
				break;
			case 16:
				m_value = OrgType_Enterprise;
				break;
			case 20:
				m_value = OrgType_SalesCompany;
				break;
			case 25:
				m_value = OrgType_Farm;
				break;
			case 10:
				m_value = OrgType_SubStore;
				break;
			// Any unmapped code, such as 0, 6 or a negative number, becomes OrgType_All rather
			// than an error.
			default:
				m_value = OrgType_All;
				break;
		}
	}

	/**
	 * Copies the raw value; a null argument throws NullPointerException when its field is read.
	 */
	public OrgType(OrgType type) {
		m_value = type.m_value;
	}

	//通过值获取name
	public String getName() {
		String strName = "";
		// Only an exact single-bit value matches a case, so OrgType_All or any combined value
		// falls through to the default placeholder label.
		switch (m_value) {
			case OrgType.OrgType_Headquarters:
				strName = "总部";
				break;
			case OrgType.OrgType_Subsidiary:
				strName = "子公司";
				break;
			case OrgType.OrgType_Dealer:
				strName = "经销商";
				break;
			case OrgType.OrgType_Store:
				strName = "门店";
				break;
			case OrgType.OrgType_SubStore:
				strName = "子门店";
				break;
			case OrgType.OrgType_StorageRoom:
				strName = "库房";
				break;
			case OrgType.OrgType_Government:
				strName = "政府";
				break;
			case OrgType.OrgType_Enterprise:
				strName = "企业";
				break;
			case OrgType.OrgType_SalesCompany:
				strName = "销售公司";
				break;
			case OrgType.OrgType_Farm:
				strName = "农场";
				break;
			default:
				strName = "暂无数据";
				break;
		}
		return strName;
	}

	/**
	 * Tests bits from lowest to highest and appends the matching external code, so 0xFFFF yields
	 * "1,2,3,4,10,5,15,16,20,25" and the Store bit 0x08 alone yields "4".
	 */
	public String getStringValue() {
		String s = "";

		if ((m_value & OrgType_Headquarters) != 0) {
			s = s + "," + 1;
		}
		if ((m_value & OrgType_Subsidiary) != 0) {
			s = s + "," + 2;
		}
		if ((m_value & OrgType_Dealer) != 0) {
			s = s + "," + 3;
		}
		if ((m_value & OrgType_Store) != 0) {
			s = s + "," + 4;
		}
		if ((m_value & OrgType_SubStore) != 0) {
			s = s + "," + 10;
		}
		if ((m_value & OrgType_StorageRoom) != 0) {
			s = s + "," + 5;
		}
		if ((m_value & OrgType_Government) != 0) {
			s = s + "," + 15;
		}
		if ((m_value & OrgType_Enterprise) != 0) {
			s = s + "," + 16;
		}
		if ((m_value & OrgType_SalesCompany) != 0) {
			s = s + "," + 20;
		}
		if ((m_value & OrgType_Farm) != 0) {
			s = s + "," + 25;
		}

		// Drops the leading comma added before the first code; when no bit is set the empty string
		// is returned unchanged.
		return s.length() > 0 ? s.substring(1, s.length()) : s;
	}
}
