package com.cymetix.supercode.litepal.entity;

/**
 * Farming input: a row of the offline data package (OfflineGetInputsList), keyed by InputsID.
 */
public class Inputs extends BaseBean {
	private String inputsID;//server id (InputsID)
	private String inputsName;
	private String inputsCode;
	private String status;//"1": enabled

	public String getInputsID() {
		return inputsID;
	}

	public void setInputsID(String inputsID) {
		this.inputsID = inputsID;
	}

	public String getInputsName() {
		return inputsName;
	}

	public void setInputsName(String inputsName) {
		this.inputsName = inputsName;
	}

	public String getInputsCode() {
		return inputsCode;
	}

	public void setInputsCode(String inputsCode) {
		this.inputsCode = inputsCode;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
