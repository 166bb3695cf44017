/*
 * Plain serializable holder for the parts of one address: province, city, district, street and
 * region code.
 */
package com.cymetix;

import java.io.Serializable;

public class AddressEntity implements Serializable{
	public String strProvince;
	public String strCity;
	public String strDistrict;
	public String strStreet;
	public String strRegionCode;
}
