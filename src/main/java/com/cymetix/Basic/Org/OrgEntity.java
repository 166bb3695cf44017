/*
 * Holds one organisation's identity, type, status, contact details, address and images, and is
 * filled field by field through the setters as data arrives. Type and status are stored as OrgType
 * and Status objects built from raw integer codes. The address object is created with the entity,
 * so the address setters never find it null. Parent data is held as a second, partly filled
 * OrgEntity.
 */
package com.cymetix.Basic.Org;

import com.cymetix.AddressEntity;
import com.cymetix.Basic.Status;

import java.io.Serializable;
import java.util.List;

public class OrgEntity implements Serializable {
	public String strID;
	public String strName;
	public OrgType type;
	public Status status;
	public String strCode;
	public OrgEntity orgParent;
	/**
	 * Created eagerly so setProvince, setCity and the other address setters can write into it
	 * without a null check.
	 */
	public AddressEntity address = new AddressEntity();
	public String strPhoneArea;
	public String strPhone;
	public String strManager;
	public String strManagerMobile;
	public String strNote;

	public String strThumbnailUrl;
	public List<String> arrayImages;

	/**
	 * Copies ID, name, code, manager and manager mobile, and gives type and status new objects
	 * through their copy constructors, so changing the copy's type or status leaves this entity
	 * alone. Parent, phone, note, images and address are not copied: the copy keeps its fresh
	 * empty address and null for the rest.
	 */
	public OrgEntity copy() {
		OrgEntity orgEN = new OrgEntity();
		orgEN.strID = strID;
		orgEN.strName = strName;
		orgEN.strCode = strCode;
		if (type == null) {
			orgEN.type = null;
		} else {
			orgEN.type = new OrgType(type);
		}

		if (status == null) {
			orgEN.status = null;
		} else {
			orgEN.status = new Status(status);
		}
		orgEN.strManager = strManager;
		orgEN.strManagerMobile = strManagerMobile;
		return orgEN;
	}

	public void setOrgID(String strID) {
		this.strID = strID;
	}

	public void setOrgName(String strName) {
		this.strName = strName;
	}

	public void setOrgCode(String strCode) {
		this.strCode = strCode;
	}

	/**
	 * The integer is an external type code, not a flag; OrgType maps it, so for example 3 becomes
	 * the Dealer bit 0x04.
	 */
	public void setOrgType(int val) {
		type = new OrgType(val);
	}

	/**
	 * Creates a bare parent entity on first use so only its name is set; setParentOrgName writes
	 * the same field.
	 */
	public void setParentName(String strName) {
		if (orgParent == null) {
			orgParent = new OrgEntity();
		}
		orgParent.strName = strName;
	}

	public void setParentOrgName(String strOrgName) {
		if (orgParent == null) {
			orgParent = new OrgEntity();
		}
		orgParent.strName = strOrgName;
	}

	/**
	 * Shares the lazily created parent with the name setters, so ID and name end up on one parent
	 * object whatever order they are called in.
	 */
	public void setParentID(String strID) {
		if (orgParent == null) {
			orgParent = new OrgEntity();
		}
		orgParent.strID = strID;
	}

	/**
	 * Only 1 maps to Normal; any other value, including 0 or 2, maps to Disable.
	 */
	public void setStatus(int val) {
		if (val == 1) {
			status = new Status(Status.Status_Normal);
		} else {
			status = new Status(Status.Status_Disable);
		}
	}

	public void setProvince(String strProvince) {
		address.strProvince = strProvince;
	}

	public void setCity(String strCity) {
		address.strCity = strCity;
	}

	public void setDistrict(String strDistrict) {
		address.strDistrict = strDistrict;
	}

	public void setAddress(String strAddress) {
		address.strStreet = strAddress;
	}

	public void setRegionCode(String strRegionCode) {
		address.strRegionCode = strRegionCode;
	}

	public void setManager(String strManager) {
		this.strManager = strManager;
	}

	public void setManagerPhone(String strManagerTel) {
		this.strManagerMobile = strManagerTel;
	}

	public void setPhone(String strTel) {
		strPhone = strTel;
	}

	public void setNote(String strNote) {
		this.strNote = strNote;
	}

	public void setImg(String strImg) {
		this.strThumbnailUrl = strImg;
	}

	public void setImgs(List<String> arrayImage) {
		this.arrayImages = arrayImage;
	}

}
