/*
 * Plain bean holding a land record's id and name; both fields start null and the setters accept
 * any value unchecked.
 */
package com.cymetix.supercode.enable;

/**
 * 土地信息Bean
 */
public class Land {
	String landid;// 土地id
	String landname;// 土地名称

	public String getLandid() {
		return landid;
	}

	public String getLandname() {
		return landname;
	}

	public void setLandid(String landid) {
		this.landid = landid;
	}

	public void setLandname(String landname) {
		this.landname = landname;
	}

}
