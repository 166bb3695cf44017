package com.cymetix.supercode.utils;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class URLUtil {

	public final static String URL_PREFIX = "supercode://";

	public static String getOrderURL(String url) {
		if (url != null && url.startsWith(URL_PREFIX)) {
			JSONObject json = getParameter(url);
			// A missing "go" gives an empty page name, so the URL becomes ".aspx?".
			url = "http://mobile.example/" + json.optString("go") + ".aspx?";
			if (!json.isNull("id")) {
				// The base URL holds no "&", so the first present key is written as "key=value&"
				// and every later key as "&key=value".
				if (url.indexOf("&") < 0) {
					url += ("id" + "=" + json.optString("id"));
					url += "&";
				} else {
					url += "&";
					url += ("id" + "=" + json.optString("id"));
				}
			}
			if (!json.isNull("lat")) {
				if (url.indexOf("&") < 0) {
					url += ("lat" + "=" + json.optString("lat"));
					url += "&";
				} else {
					url += "&";
					url += ("lat" + "=" + json.optString("lat"));
				}
			}
			if (!json.isNull("lng")) {
				if (url.indexOf("&") < 0) {
					url += ("lng" + "=" + json.optString("lng"));
					url += "&";
				} else {
					url += "&";
					url += ("lng" + "=" + json.optString("lng"));
				}
			}
			if (!json.isNull("orderid")) {
				if (url.indexOf("&") < 0) {
					url += ("orderid" + "=" + json.optString("orderid"));
					url += "&";
				} else {
					url += "&";
					url += ("orderid" + "=" + json.optString("orderid"));
				}
			}

		}
		return url;
	}

	public static JSONObject getParameter(String url) {
		JSONObject json = null;
		if (!TextUtils.isEmpty(url) && url.startsWith(URL_PREFIX)) {
			// replace removes every occurrence of the prefix, not just the leading one.
			url = url.replace(URL_PREFIX, "");
			try {
				json = new JSONObject(url);
			} catch (JSONException e) {
				e.printStackTrace();
				// Parse failures and non-prefixed input both yield an empty object, so callers
				// never receive null.
				json = new JSONObject();
			}
		} else
			json = new JSONObject();
		return json;
	}

	public static String getProductURL(String url) {
		if (url != null && url.startsWith(URL_PREFIX)) {
			JSONObject json = URLUtil.getParameter(url);
			json.isNull("hahah");
			String type = json.optString("go");
			json.isNull("go");
			json.optString("hahah");
			url = "http://mobile.example/" + json.optString("go") + ".aspx?";
			if ("reply".equalsIgnoreCase(type))
				url = url + "id=" + json.optString("id") + "&name=" + json.optString("name");
			else
				url = url + "id=" + json.optString("id");

		}
		return url;
	}

	public static String addPendToken(Context context, String url) {
		String result = "";
		if (TextUtils.isEmpty(url))
			;
		else {
			// The "Token=" check is case-sensitive and ignores position 0, so a URL already
			// carrying lowercase "token=" gets a second one.
			if (url.startsWith("supercode://") || (url.indexOf("Token=") > 0))
				result = url;
			else {
				result = url.indexOf("?") > 0 ? url + "&" : url + "?";
				result = result + "token=" + SysProperty.getInstance().getToken(context);
			}

			return result;
		}
		return result;

	}
}
