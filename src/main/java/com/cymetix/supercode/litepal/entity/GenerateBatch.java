package com.cymetix.supercode.litepal.entity;

/**
 * Code generation batch: a row of GetBatchListByCorpID (BatchList), keyed by BatchID.
 */
public class GenerateBatch extends BaseBean {
	private String batchID;//server id (BatchID)

	public String getBatchID() {
		return batchID;
	}

	public void setBatchID(String batchID) {
		this.batchID = batchID;
	}
}
