/*
 * Validates input strings with regular expressions, picks a drawable resource for an id by hashing
 * it, and maps comma-separated precision keys such as "yyyy,MM,dd" to hyphenated SimpleDateFormat
 * patterns. Each validator uses Matcher.matches, so the whole string must fit the pattern, not
 * just a part of it. A precision key drives three parallel switches: formatDate, getDatePattern
 * and getDatePrecisionFlags. A new key has to be added to all three. The icon pickers use
 * String.hashCode, so the same id always gets the same image.
 */
package com.cymetix.supercode.tools;

import com.cymetix.supercode.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * description:校验字符串工具类
 */

public class CheckValueTools {
	/**
	 * Only this key is public; the other keys serve just as switch labels inside this class.
	 */
	public static final String DATE_PATTERN_YMD = "yyyy,MM,dd";//年月日

	private static final String DATE_PATTERN_SECOND = "yyyy,MM,dd,HH,mm,ss";//年月日 时分秒
	private static final String DATE_PATTERN_MINUTE = "yyyy,MM,dd,HH,mm";//年月日 时分
	private static final String DATE_PATTERN_HOUR = "yyyy,MM,dd,HH";//年月日 时
	private static final String DATE_PATTERN_MONTH = "yyyy,MM";// 年月
	private static final String DATE_PATTERN_YEAR = "yyyy";// 年

	/**
	 * 是否验证手机号
	 *
	 * @param phoneNumber
	 * @return true 成功, false 失败
	 */
	public static boolean isMobilePhone(String phoneNumber) {

		boolean flag = false;



		// Eleven digits: a leading 1, a second digit of 3, 4, 5, 7 or 8, then nine more digits. So
		// 13800000000 matches and 16600000000 does not.
		Pattern pattern = Pattern.compile("1[34578][0-9]{9}");

		Matcher matcher = pattern.matcher(phoneNumber);

		if (matcher.matches()) {
			flag = true;
		}

		return flag;
	}

	/**
	 * 判断固定电话
	 *
	 * @param phoneNumber
	 * @return
	 */
	public static boolean isLocalPhone(String phoneNumber) {
		boolean flag = false;

		// Seven or eight digits, with no area code or separator.
		Pattern pattern = Pattern.compile("[0-9]{7,8}");

		Matcher matcher = pattern.matcher(phoneNumber);

		if (matcher.matches()) {
			flag = true;
		}

		return flag;

	}


	public static boolean isTelephone(String telephone){
		// An optional 3- or 4-digit area code with a hyphen, then 7 or 8 digits. "010-12345678"
		// and "1234567" pass; "010 1234567" fails.
		Pattern pattern = Pattern.compile("^(\\d{3,4}-)?\\d{7,8}$");
		return pattern.matcher(telephone).matches();
	}

	/**
	 * 是否验证邮箱
	 *
	 * @return true 成功, false 失败
	 */
	public static boolean isEmail(String email) {

		boolean flag = false;



		Pattern pattern = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");

		Matcher m = pattern.matcher(email);

		if (m.matches()) {
			flag = true;
		}

		return flag;
	}

	/**
	 * 是否为纯数字
	 */
	public static boolean isAllDigits(String digits){
		boolean flag = false;
		// The star allows zero digits, so an empty string returns true.
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher matcher = pattern.matcher(digits);

		if (matcher.matches()) {
			flag = true;
		}
		return flag;
	}
	/**
	 * 判断是否是字母
	 */
	public static boolean isLetter(String str){
		boolean flag = false;
		// With matches, exactly one ASCII letter is accepted: "a" passes but "ab" fails.
		Pattern pattern = Pattern.compile("[a-zA-Z]");
		Matcher matcher = pattern.matcher(str);
		if (matcher.matches()) {
			flag = true;
		}
		return flag;
	}

	public static int getHeadIconRes(String phoneNumber) {
		int headIconRes=0;
		// Taking the absolute value after the remainder keeps the result in 0 to 5, so every case
		// is reachable. A hashCode of -7 gives -1, then 1, the second icon.
		int value = Math.abs(phoneNumber.hashCode() % 6);
		switch (value) {
			case 0:
				headIconRes = R.mipmap.icon_head1;
				break;
			case 1:
				headIconRes = R.mipmap.icon_head2;
				break;
			case 2:
				headIconRes = R.mipmap.icon_head3;
				break;
			case 3:
				headIconRes = R.mipmap.icon_head4;
				break;
			case 4:
				headIconRes = R.mipmap.icon_head5;
				break;
			case 5:
				headIconRes = R.mipmap.icon_head6;
				break;
		}
		return headIconRes;
	}

	/**
	 * 获取导览头像
	 * @param userId
	 * @return
	 */
	public static int getGuideHeadIconRes(String userId) {
		int headIconRes =R.mipmap.icon_guide_head1;
		// The remainder keeps the hashCode's sign, so a negative hash yields -5 to -1. None of
		// those match a case, and the preset first guide icon is returned.
		int code = userId.hashCode() % 6;
		switch (code) {
			case 0:
				headIconRes = R.mipmap.icon_guide_head1;
				break;
			case 1:
				headIconRes = R.mipmap.icon_guide_head2;
				break;
			case 2:
				headIconRes = R.mipmap.icon_guide_head3;
				break;
			case 3:
				headIconRes = R.mipmap.icon_guide_head4;
				break;
			case 4:
				headIconRes = R.mipmap.icon_guide_head5;
				break;
			case 5:
				headIconRes = R.mipmap.icon_guide_head6;
				break;
		}
		return headIconRes;
	}



	/**
	 * 获取地块头像
	 * @param plotId
	 * @return
	 */
	public static int getPlotIconRes(String plotId) {
		int headIconRes =R.mipmap.icon_plot1;
		// As with the guide icons, a negative remainder matches no case and leaves the first plot
		// icon.
		int code = plotId.hashCode() % 6;
		switch (code) {
			case 0:
				headIconRes = R.mipmap.icon_plot1;
				break;
			case 1:
				headIconRes = R.mipmap.icon_plot2;
				break;
			case 2:
				headIconRes = R.mipmap.icon_plot3;
				break;
			case 3:
				headIconRes = R.mipmap.icon_plot4;
				break;
			case 4:
				headIconRes = R.mipmap.icon_plot5;
				break;
			case 5:
				headIconRes = R.mipmap.icon_plot6;
				break;
		}
		return headIconRes;
	}

	/**
	 * 获取设备头像
	 * @param deviceId
	 * @return
	 */
	public static int getDeviceIconRes(String deviceId) {
		int headIconRes =R.mipmap.icon_device1;
		// A negative remainder matches no case here either, so the first device icon stays.
		int code = deviceId.hashCode() % 6;
		switch (code) {
			case 0:
				headIconRes = R.mipmap.icon_device1;
				break;
			case 1:
				headIconRes = R.mipmap.icon_device2;
				break;
			case 2:
				headIconRes = R.mipmap.icon_device3;
				break;
			case 3:
				headIconRes = R.mipmap.icon_device4;
				break;
			case 4:
				headIconRes = R.mipmap.icon_device5;
				break;
			case 5:
				headIconRes = R.mipmap.icon_device6;
				break;
		}
		return headIconRes;
	}

	/**
	 * 获取码积分头像
	 * @param orgId
	 * @return
	 */
	public static int getOrgIntegralIconRes(String orgId) {
		int headIconRes=0;
		// There are three variants, so the absolute remainder by 3 is 0, 1 or 2.
		int value = Math.abs(orgId.hashCode() % 3);
		switch (value) {
			case 0:
				headIconRes = R.mipmap.icon_org_integral1;
				break;
			case 1:
				headIconRes = R.mipmap.icon_org_integral2;
				break;
			case 2:
				headIconRes = R.mipmap.icon_org_integral3;
				break;
		}
		return headIconRes;
	}

	/**
	 * 获取大尺寸头像
	 * @param phoneNumber
	 * @return
	 */
	public static int getLargeHeadIconRes(String phoneNumber) {
		int headIconRes=0;
		// This uses the same hash and modulus as getHeadIconRes, so a phone number gets the large
		// version of its small head icon.
		int value = Math.abs(phoneNumber.hashCode() % 6);
		switch (value) {
			case 0:
				headIconRes = R.mipmap.icon_head1_large;
				break;
			case 1:
				headIconRes = R.mipmap.icon_head2_large;
				break;
			case 2:
				headIconRes = R.mipmap.icon_head3_large;
				break;
			case 3:
				headIconRes = R.mipmap.icon_head4_large;
				break;
			case 4:
				headIconRes = R.mipmap.icon_head5_large;
				break;
			case 5:
				headIconRes = R.mipmap.icon_head6_large;
				break;
		}
		return headIconRes;
	}

	/**
	 * 获取节点的背景色
	 * @param nodeId
	 * @return
	 */
	public static int getNodeBackgroundRes(String nodeId) {
		int bgRes=0;
		// There are seven backgrounds, chosen by the absolute remainder of the hash by 7.
		int value = Math.abs(nodeId.hashCode() % 7);
		switch (value) {
			case 0:
				bgRes = R.mipmap.bg_node1;
				break;
			case 1:
				bgRes = R.mipmap.bg_node2;
				break;
			case 2:
				bgRes = R.mipmap.bg_node3;
				break;
			case 3:
				bgRes = R.mipmap.bg_node4;
				break;
			case 4:
				bgRes = R.mipmap.bg_node5;
				break;
			case 5:
				bgRes = R.mipmap.bg_node6;
				break;
			case 6:
				bgRes = R.mipmap.bg_node7;
				break;
		}
		return bgRes;
	}

	/**
	 * 格式化日期
	 * @param date
	 * @param expFormat
	 * @return
	 */
	public static String formatDate(Date date,String expFormat) {
		// An expFormat that matches no key keeps this seconds pattern. A null expFormat throws
		// NullPointerException, because switching on a String calls its hashCode.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		switch (expFormat) {
			case DATE_PATTERN_SECOND:
				sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				break;
			case DATE_PATTERN_MINUTE:
				sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				break;
			case DATE_PATTERN_HOUR:
				sdf = new SimpleDateFormat("yyyy-MM-dd HH");
				break;
			case DATE_PATTERN_YMD:
				sdf = new SimpleDateFormat("yyyy-MM-dd");
				break;
			case DATE_PATTERN_MONTH:
				sdf = new SimpleDateFormat("yyyy-MM");
				break;
			case DATE_PATTERN_YEAR:
				sdf = new SimpleDateFormat("yyyy");
				break;
		}
		return sdf.format(date);
	}

	/**
	 * Returns the hyphenated pattern formatDate uses for the same key, e.g. "yyyy,MM" gives
	 * "yyyy-MM". Unknown keys fall back to the same seconds pattern.
	 */
	public static String getDatePattern(String expFormat) {
		String pattern = "yyyy-MM-dd HH:mm:ss";
		switch (expFormat) {
			case DATE_PATTERN_SECOND:
				pattern = "yyyy-MM-dd HH:mm:ss";
				break;
			case DATE_PATTERN_MINUTE:
				pattern = "yyyy-MM-dd HH:mm";
				break;
			case DATE_PATTERN_HOUR:
				pattern = "yyyy-MM-dd HH";
				break;
			case DATE_PATTERN_YMD:
				pattern = "yyyy-MM-dd";
				break;
			case DATE_PATTERN_MONTH:
				pattern = "yyyy-MM";
				break;
			case DATE_PATTERN_YEAR:
				pattern = "yyyy";
				break;
		}
		return pattern;
	}

	public static boolean checkDateFormat(String pattern) {
		try {
			// The constructor throws IllegalArgumentException for an unknown unquoted pattern
			// letter, and such a pattern returns false. A null pattern's exception is not caught.
			new SimpleDateFormat(pattern);
			return true;
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	public static Date parseDate(String dateString,String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
		Date date = null;
		try {
			// Text that cannot be parsed from its start is logged and null is returned, so callers
			// must check for null. Trailing text after a valid date is ignored.
			date = format.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	public static boolean[] getDatePrecisionFlags(String expFormat) {
		// Six flags, in order year, month, day, hour, minute, second. Shorter keys turn off the
		// trailing units: "yyyy,MM,dd,HH" gives four true and two false. Unknown keys keep all six
		// true.
		boolean[] res = {true,true,true,true,true,true};
		switch (expFormat) {
			case DATE_PATTERN_SECOND:
				res = new boolean[]{true,true,true,true,true,true};
				break;
			case DATE_PATTERN_MINUTE:
				res = new boolean[]{true,true,true,true,true,false};
				break;
			case DATE_PATTERN_HOUR:
				res = new boolean[]{true,true,true,true,false,false};
				break;
			case DATE_PATTERN_YMD:
				res = new boolean[]{true,true,true,false,false,false};
				break;
			case DATE_PATTERN_MONTH:
				res = new boolean[]{true,true,false,false,false,false};
				break;
			case DATE_PATTERN_YEAR:
				res = new boolean[]{true,false,false,false,false,false};
				break;

		}
		return res;
	}


}
