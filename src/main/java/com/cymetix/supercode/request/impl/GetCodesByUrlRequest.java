/*
 * Request for the "GetCodesByUrl" API method: it adds the set Url as one form field on top of the
 * common body that ApiRequest builds.
 */
package com.cymetix.supercode.request.impl;

import cn.finalteam.okhttpfinal.RequestParams;

import com.cymetix.supercode.api.ApiRequest;
import com.cymetix.supercode.request.result.GetCodesByUrlResponse;

public class GetCodesByUrlRequest<T extends GetCodesByUrlResponse> extends ApiRequest<GetCodesByUrlResponse> {
	private String Url;

	@Override
	protected String getMethod() {
		return "GetCodesByUrl";
	}

	@Override
	public RequestParams getBody(RequestParams rp) {
		// Called first so the base parameters from ApiRequest are in the body before the Url field
		// is added.
		super.getBody(rp);

		rp.addFormDataPart(BodyParamKey.URL, Url);

		return rp;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}


	public static final class BodyParamKey {
		public static final String URL = "Url";
	}

}
