/*
 * Decides whether a scanned or typed logistics code is acceptable and whether it may join the
 * current scan list. canAddScanCode shows a toast explaining each rejection, so it needs a context
 * that can display toasts.
 */
package com.cymetix.supercode.tools;

import android.content.Context;
import android.text.TextUtils;

import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.common.util.ToastUtils;

import java.util.List;

/**
 * @ProjectName: SuperCode
 * @Package: com.cymetix.supercode.tools
 * @ClassName: CaptureTools
 */
public class CaptureTools {

    /**
     * 判断是否是有效的物流码
     * @param result
     * @return
     */
    public static boolean isValidLogisticsCode(String result) {
        // A digits-only code is valid only with 16 to 36 characters. A string that is not all
        // digits passes only if StringFormatMatcherUtil accepts it as an official link.
        if (StringFormatMatcherUtil.isDigits(result)) {
            return result.length() >= 16 && result.length() <= 36;
        } else if (StringFormatMatcherUtil.isOfficialLink(result)) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否能添加到物流码列表中
     * @param context
     * @param list
     * @param result
     * @return
     */
    public static boolean canAddScanCode(Context context,List<String> list, String result) {
        boolean isValid = false;
        if (TextUtils.isEmpty(result)) {
            ToastUtils.show(context,"请输入物流码");
            isValid = false;
        } else if (!TextUtils.isEmpty(result) && result.length() >= 16 && result.length() <= 36) {
            if (list.size() >= 500) {
                ToastUtils.show(context,"扫码数量已达上限");
                isValid = false;
            } else {
                if (containsCode(list,result)) {
                    ToastUtils.show(context,"该码已经扫描过");
                    isValid = false;
                } else {
                    isValid = true;
                }
            }
        } else {
            ToastUtils.show(context,"物流码格式不正确");
            isValid = false;
        }
        return isValid;
    }

    /**
     * 列表中是否包含某个物流码
     * @param list 物流码列表
     * @param targetCode 目标编码
     * @return
     */
    public static boolean containsCode(List<String> list,String targetCode) {
        // Matching is exact and case-sensitive, and a null or empty list never contains the code.
        if (!ListUtils.isEmpty(list)) {
            for (String code : list) {
                if (code.equals(targetCode)) {
                    return true;
                }
            }
        }
        return false;
    }
}
