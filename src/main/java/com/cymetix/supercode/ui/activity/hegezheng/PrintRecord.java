/*
 * One entry in the print history, written after a label prints successfully and listed on the
 * print-record tab.
 */
package com.cymetix.supercode.ui.activity.hegezheng;

import com.cymetix.supercode.litepal.entity.BaseBean;

/**
 * 合格证打印记录（PrintRecordDao）
 */
public class PrintRecord extends BaseBean {
	private String productName;//产品名称
	/**
	 * The label's title and lines joined with newlines, so one record spans several lines when
	 * shown.
	 */
	private String content;//打印的内容
	private String printerName;//打印机
	/**
	 * Kept as formatted text (year-month-day hours:minutes:seconds), not as a timestamp.
	 */
	private String printTime;//打印时间

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPrinterName() {
		return printerName;
	}

	public void setPrinterName(String printerName) {
		this.printerName = printerName;
	}

	public String getPrintTime() {
		return printTime;
	}

	public void setPrintTime(String printTime) {
		this.printTime = printTime;
	}
}
