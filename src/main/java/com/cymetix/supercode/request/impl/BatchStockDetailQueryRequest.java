/*
 * Builds a BatchStockDetailQuery API call whose only own form field is the batch code. In getBody
 * that field is added under the key "code" after the base class contributes its own parts.
 */
package com.cymetix.supercode.request.impl;

import cn.finalteam.okhttpfinal.RequestParams;

import com.cymetix.supercode.api.ApiRequest;
import com.cymetix.supercode.request.result.BatchStockDetailQueryRespons;

public class BatchStockDetailQueryRequest<T extends BatchStockDetailQueryRespons> extends
		ApiRequest<BatchStockDetailQueryRespons> {

	/**
	 * 批次号/批次二维码code
	 */
	private String code;

	/**
	 * Body api信息参数Key值
	 *
	 */
	public static final class BodyParamKey {

		public static final String CODE = "code";
	}

	@Override
	protected String getMethod() {
		return "BatchStockDetailQuery";
	}

	@Override
	public RequestParams getBody(RequestParams jsonObject) {
		// Base-class parts go in first; this request then appends its one field.
		super.getBody(jsonObject);
		jsonObject.addFormDataPart(BodyParamKey.CODE, code);
		return jsonObject;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
