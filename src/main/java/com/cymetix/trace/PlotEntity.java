/*
 * Serializable plot record with a nested OrgEntity plus area, coordinate, contractor and note
 * fields, all filled by setters; setOrgID writes straight into the nested org.
 */
package com.cymetix.trace;

import com.cymetix.Basic.Org.OrgEntity;

import java.io.Serializable;

public class PlotEntity implements Serializable {
	public String strID;
	public OrgEntity org = new OrgEntity();
	public String strName;
	public double fArea;
	public String strContractBy;
	public double fLongitude;
	public double fLatitude;
	public String strNote;
	
	/**
	 * Copies only the ID, the name and a copy of org; area, contractor, coordinates and note stay
	 * at their defaults in the result.
	 */
	public PlotEntity copy() {
		PlotEntity plot = new PlotEntity();
		plot.strID = strID;
		plot.strName = strName;
		plot.org = org.copy();
		return plot;
	}

	public void setPlotsID(String v) {
		strID = v;
	}
	public void setPlotsName(String v) {
		strName = v;
	}
	public void setOrgID(String v) {
		org.strID = v;
	}
	public void setArea(double v) {
        fArea = v;
    }
	public void setLongitude(double v) {
        fLongitude = v;
    }
	public void setLatitude(double v) {
        fLatitude = v;
    }
	public void setNote(String v) {
		strNote = v;
	}
    public void setContractBy(String v) {
        strContractBy = v;
    }
}
