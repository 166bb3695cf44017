/*
 * Builds the addresses of the agriculture H5 pages, one operation page and one history page per
 * work type, on a base address picked from ApiEnv. A Chinese work-type label such as "播种" picks
 * the page, and getCommonParams plus buildQueryString append the user's session values from shared
 * preferences as a query string. The base address and every page address are computed once, when
 * the class is first loaded, so switching ApiEnv afterwards does not change them.
 */
package com.cymetix.supercode.env;

import android.content.Context;

import cn.trinea.android.common.util.PreferencesUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class AgricultureUrlHelp {
	// 测试
	public static final String testBaseUrl = "http://203.0.113.1/test/apptest/";
	// 正式
	public static final String prodBaseUrl = "http://appwap.example/";
	// 当前的url
	public static final String baseUrl = ApiEnv.getEnvironment() == 1 ? testBaseUrl : prodBaseUrl;

	// 播种 历史
	public static final String seedHistoryUrl = baseUrl + "seedHistory.html";
	// 施肥 历史
	public static final String fertilizerHistoryUrl = baseUrl + "fertilizerHistory.html";
	// 打药 历史
	public static final String pesticideHistoryUrl = baseUrl + "pesticideHistory.html";
	// 采摘 历史
	public static final String pickHistoryUrl = baseUrl + "pickHistory.html";
	// 其他作业 历史
	public static final String otherWorkHistoryUrl = baseUrl + "otherWorkHistory.html";
	// 产品批次 历史
	public static final String productBatchListHistoryUrl = baseUrl + "productBatchListHistory.html";
	// 第三方检测 历史
	public static final String testByOthersHistoryUrl = baseUrl + "testByOthersHistory.html";
	// 企业自检 历史
	public static final String testBySelfHistoryUrl = baseUrl + "testBySelfHistory.html";

	// 播种
	public static final String seedUrl = baseUrl + "seed.html";
	// 施肥
	public static final String fertilizerUrl = baseUrl + "fertilizer.html";
	// 打药
	public static final String pesticideUrl = baseUrl + "pesticide.html";
	// 采摘
	public static final String pickUrl = baseUrl + "pick.html";
	// 其他作业
	public static final String otherWorkUrl = baseUrl + "otherWork.html";
	// 产品批次
	public static final String productBatchListUrl = baseUrl + "productBatchList.html";
	// 第三方检测
	public static final String testByOthersUrl = baseUrl + "testByOthers.html";
	// 企业自检
	public static final String testBySelfUrl = baseUrl + "testBySelf.html";
	//关于我们
	public static final String aboutUsUrl = baseUrl + "aboutUs.html";

	/**
	 * 功能开发地址构造
	 *
	 * @param context
	 * @param type
	 * @return
	 */
	public static final String buildUrl(Context context, String type) {
		// Tries each label in turn and returns "" for an unknown or null type, since equals is
		// called on the literal. For "施肥" the result is fertilizerUrl followed by the query from
		// the current preferences; the about-us page is not reachable through any label here.
		return "播种".equals(type) ? seedUrl + buildQueryString(getCommonParams(context))
				: "企业自检".equals(type) ? testBySelfUrl + buildQueryString(getCommonParams(context))
				: "施肥".equals(type) ? fertilizerUrl + buildQueryString(getCommonParams(context))
				: "打药".equals(type) ? pesticideUrl + buildQueryString(getCommonParams(context))
				: "其他作业".equals(type) ? otherWorkUrl + buildQueryString(getCommonParams(context))
				: "产品批次".equals(type) ? productBatchListUrl + buildQueryString(getCommonParams(context))
				: "第三方检测".equals(type) ? testByOthersUrl + buildQueryString(getCommonParams(context))
				: "采摘".equals(type) ? pickUrl + buildQueryString(getCommonParams(context))
				: "";
	}

	/**
	 * 历史地址构造
	 *
	 * @param context
	 * @param type
	 * @return
	 */
	public static final String buildHistoryUrl(Context context, String type) {
		// Same label-to-page mapping as buildUrl, but it points at the history pages and likewise
		// returns "" for an unmatched type.
		return "播种".equals(type) ? seedHistoryUrl + buildQueryString(getCommonParams(context))
				: "企业自检".equals(type) ? testBySelfHistoryUrl + buildQueryString(getCommonParams(context))
				: "施肥".equals(type) ? fertilizerHistoryUrl + buildQueryString(getCommonParams(context))
				: "打药".equals(type) ? pesticideHistoryUrl + buildQueryString(getCommonParams(context))
				: "其他作业".equals(type) ? otherWorkHistoryUrl + buildQueryString(getCommonParams(context))
				: "产品批次".equals(type) ? productBatchListHistoryUrl + buildQueryString(getCommonParams(context))
				: "第三方检测".equals(type) ? testByOthersHistoryUrl + buildQueryString(getCommonParams(context))
				: "采摘".equals(type) ? pickHistoryUrl + buildQueryString(getCommonParams(context))
				: "";
	}

	/**
	 * 获取历史URL
	 *
	 * @param type
	 * @return
	 */
	public static final String getHistoryUrl(Context context, String type) {
		// Returns the bare history address with no query string, so the session parameters must be
		// added by the caller if the page needs them.
		return "播种".equals(type) ? seedHistoryUrl
				: "企业自检".equals(type) ? testBySelfHistoryUrl
				: "施肥".equals(type) ? fertilizerHistoryUrl
				: "打药".equals(type) ? pesticideHistoryUrl
				: "其他作业".equals(type) ? otherWorkHistoryUrl
				: "产品批次".equals(type) ? productBatchListHistoryUrl
				: "第三方检测".equals(type) ? testByOthersHistoryUrl
				: "采摘".equals(type) ? pickHistoryUrl
				: "";
	}

	/**
	 * url参数拼接  "?"+key+"="+value+"&"
	 *
	 * @param params
	 * @return
	 */
	public static String buildQueryString(HashMap<String, String> params) {
		// The "?" is written first so that an empty map trims back to "", with no dangling "?".
		String queryString = "?";
		for (Map.Entry<String, String> entry : params.entrySet()) {
			// Every pair gets a trailing "&", so {Token=a, phone=android} gives
			// "?Token=a&phone=android&" before trimming. HashMap iteration order is unspecified,
			// so parameter order may vary.
			queryString += entry.getKey() + "=" + entry.getValue() + "&";
		}
		// Drops the last character: the final "&", or the lone "?" when the map is empty.
		return  queryString.substring(0, queryString.length() - 1);
	}

	/**
	 * token,orgid,corpid,userid,username从sp中获取
	 *
	 * @return map
	 */
	public static HashMap<String, String> getCommonParams(Context context) {
		HashMap<String, String> map = new HashMap<>();
		// Each Keys constant is both the preference key read and the query parameter name written.
		map.put(Keys.tokenKey, PreferencesUtils.getString(context, Keys.tokenKey));
		map.put(Keys.orgIdKey, PreferencesUtils.getString(context, Keys.orgIdKey));
		map.put(Keys.corpIdKey, PreferencesUtils.getString(context, Keys.corpIdKey));
		map.put(Keys.userIdKey, PreferencesUtils.getString(context, Keys.userIdKey));
		// The user name is percent-encoded as UTF-8 so that Chinese or reserved characters stay
		// inside a single query value.
		map.put(Keys.userNameKey, URLEncoder.encode(PreferencesUtils.getString(context, Keys.userNameKey),
				java.nio.charset.Charset.forName(Keys.utf8CharsetName)));
		//以以下方式调用h5网页-phone
		map.put(Keys.phoneKey, "android");
		return map;
	}

	/**
	 * String and numeric constants shared by the URL builders and the request code; the first five
	 * names double as preference keys and query parameter names.
	 */
	public static class Keys {
		public static final String tokenKey = "Token";
		public static final String orgIdKey = "OrgID";
		public static final String corpIdKey = "CorpID";
		public static final String userIdKey = "UserID";
		public static final String userNameKey = "UserName";
		public static final String phoneKey = "phone";
		public static final String errorKey = "Error";
		public static final String resultKey = "Result";
		public static final String functionKey = "function";

		public static final int successCode = 1;
		public static final int httpOkCode = 200;

		public static final String utf8CharsetName = "UTF-8";
	}
}
