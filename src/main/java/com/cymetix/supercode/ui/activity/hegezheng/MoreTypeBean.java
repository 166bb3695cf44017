/*
 * One saved line of a certificate. All lines of one certificate share modelName, and each holds
 * one titleName with the content typed for it, so a line is read back by modelName and titleName
 * together.
 */
package com.cymetix.supercode.ui.activity.hegezheng;

import com.cymetix.supercode.litepal.entity.BaseBean;

/**
 * 保存的合格证的一行（MoreTypeDao）：合格证名称（modelName）、行名称（titleName）及其内容
 */
public class MoreTypeBean extends BaseBean {
	private String modelName;//合格证名称（产品名称）
	private String titleName;//行名称，如“产地”
	private String modelType;//合格证类型
	private String content;//行内容

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public String getTitleName() {
		return titleName;
	}

	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
