package com.cymetix.supercode.litepal.entity;

/**
 * Plot: a row of the offline data package (OfflineGetPlotsList), keyed by PlotsID.
 */
public class Plot extends BaseBean {
	private String plotsID;//server id (PlotsID)
	private String plotsName;
	private String status;//"1": enabled

	public String getPlotsID() {
		return plotsID;
	}

	public void setPlotsID(String plotsID) {
		this.plotsID = plotsID;
	}

	public String getPlotsName() {
		return plotsName;
	}

	public void setPlotsName(String plotsName) {
		this.plotsName = plotsName;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
