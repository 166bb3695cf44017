/*
 * Small string helpers: a JSON check that also remembers the parsed object in shared static state,
 * plain marker searches that pull a title, description or image URL out of HTML text, a
 * query-string builder and a file-name extractor for URLs. Only isJSONObject and getJSONObject
 * share state, so getJSONObject is meaningful only after a successful isJSONObject call.
 */
package com.cymetix.supercode.utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StringUtils {

	/**
	 * Last object parsed successfully by isJSONObject; a failed parse leaves the previous value
	 * here.
	 */
	private static JSONObject object;

	private static final String JPG = ".jpg";

	private static final String PNG = ".png";

	private static final String JPEG = ".jpeg";

	/**
	 * 判断字符串是否为JSON
	 * 
	 * @param content
	 * @return
	 */
	public static boolean isJSONObject(String content) {
		boolean isJSON = true;
		try {
			object = new JSONObject(content);
		} catch (JSONException e) {
			isJSON = false;
			e.printStackTrace();
		}
		return isJSON;
	}

	/**
	 * Returns null until some isJSONObject call has succeeded.
	 */
	public static JSONObject getJSONObject() {
		return object;
	}

	/**
	 * 判断字符串是否为空
	 * 
	 * @param requestField
	 * @return
	 */
	public static boolean isNull(String requestField) {
		if (requestField == null || requestField.equals("")) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * 从标签中截取部分字符串（最近原则）
	 * 
	 * @param source
	 * @return
	 */
	public static String findNearestTitle(String source) {
		String title = "";
		String start = "<title>";
		String end = "</title>";
		int startIndex = source.indexOf(start);
		// The end tag is searched only after the start tag, so a stray end tag earlier in the text
		// is skipped; for "<title> Hi </title>" the result is "Hi".
		int endIndex = source.indexOf(end, startIndex + 1);
		if (startIndex != -1 && endIndex != -1) {
			title = source.substring(startIndex + start.length(), endIndex).trim();
		}
		return title;
	}

	/**
	 * 从标签中截取部分字符串（最近原则）
	 * 
	 * @param source
	 * @return
	 */
	public static String findNearestDesc(String source) {
		String description = "";
		String start = "<meta name=\"description\" content=\"";
		String end1 = "\">";
		String end2 = "\" />";
		int startIndex = source.indexOf(start);
		int endIndex1 = source.indexOf(end1, startIndex + 1);
		int endIndex2 = source.indexOf(end2, startIndex + 1);
		// When both closing forms exist, the earlier one wins, so a description ending in "\" />"
		// is not cut at a later "\">".
		if (startIndex != -1 && endIndex1 != -1) {
			if (endIndex2 != -1 && endIndex2 < endIndex1) {
				description = source.substring(startIndex + start.length(), endIndex2).trim();
			} else {
				description = source.substring(startIndex + start.length(), endIndex1).trim();
			}
		}
		return description;
	}

	/**
	 * Finds the first ".jpg"; ".png" is tried only when there is no ".jpg" anywhere, and ".jpeg"
	 * only when neither exists. A matched extension with no start marker in range gives "" without
	 * trying the next extension.
	 */
	public static String findNearestImageUrl(String source, String start) {
		String imageUrl = "";
		int firstIndex = source.indexOf(JPG);
		if (firstIndex != -1) {
			int urlStartIndex = -1;
			// The search window starts 250 characters before the extension; String.indexOf treats
			// a negative start as 0.
			int tempIndex = source.indexOf(start, firstIndex - 250);
			int lastIndex = firstIndex;
			while (tempIndex != -1 && tempIndex < lastIndex) {
				urlStartIndex = tempIndex;
				tempIndex = source.indexOf(start, tempIndex + 1);
			}
			if (urlStartIndex != -1) {
				imageUrl = source.substring(urlStartIndex, firstIndex + JPG.length()).trim();
			} 
		}else {
			firstIndex = source.indexOf(PNG);
			if(firstIndex != -1){
				int urlStartIndex = -1;
				int tempIndex = source.indexOf(start, firstIndex - 250);
				int lastIndex = firstIndex;
				while (tempIndex != -1 && tempIndex < lastIndex) {
					urlStartIndex = tempIndex;
					tempIndex = source.indexOf(start, tempIndex + 1);
				}
				if (urlStartIndex != -1) {
					imageUrl = source.substring(urlStartIndex, firstIndex + PNG.length()).trim();
				} 
			}else {
				firstIndex = source.indexOf(JPEG);
				if(firstIndex != -1){
					int urlStartIndex = -1;
					int tempIndex = source.indexOf(start, firstIndex - 250);
					int lastIndex = firstIndex;
					while (tempIndex != -1 && tempIndex < lastIndex) {
						urlStartIndex = tempIndex;
						tempIndex = source.indexOf(start, tempIndex + 1);
					}
					if (urlStartIndex != -1) {
						imageUrl = source.substring(urlStartIndex, firstIndex + JPEG.length()).trim();
					} 
				}
			}
		}
		return imageUrl;
	}

	/**
	 * 组织请求参数
	 * 
	 * @param paramList
	 * @return
	 */
	public static String generateGetParams(HashMap<String, String> paramList) {
		// Entries follow HashMap iteration order and are appended as given; {a=1,b=2} may give
		// "?a=1&b=2".
		String apiUrl = "?";
		for (Map.Entry<String, String> entry : paramList.entrySet()) {
			apiUrl += entry.getKey() + "=" + entry.getValue() + "&";
		}
		// Drops the trailing "&"; for an empty map it drops the "?" itself, giving "".
		apiUrl = apiUrl.substring(0, apiUrl.length() - 1);
		return apiUrl;
	}

	/**
	 * 从图片URL地址中获得图片的名称.
	 *
	 * @param url 图片URL地址
	 * @return 图片的名称.
	 */
	public static String getImageName(String url) {
		String name = "";
		if (url != null && !url.equals("")) {
			int start = url.lastIndexOf("/");
			int end = url.lastIndexOf(".");
			if (end > start) {
				name = url.substring(start + 1, end);
			}
		}
		return name;
	}

}
