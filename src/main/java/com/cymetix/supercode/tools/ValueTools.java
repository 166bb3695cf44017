/*
 * Helpers that put server values into views: valueOrDefault treats null, "" and the literal text
 * "null" as empty, and each setter swaps in its own default. They also cover grouping codes into
 * blocks of four and forwarding EditText changes to a simple callback. Every TextView setter does
 * nothing when the view is null.
 */
package com.cymetix.supercode.tools;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;

/**
 * 界面取值、赋值
 */
public class ValueTools {

    public interface OnTextChangeListener {
        void onTextChange(String txt);
    }

    //空值（null、"null"）显示为空串
    public static void setText(TextView textView, String value) {
        if (textView == null) {
            return;
        }
        textView.setText(valueOrDefault(value, ""));
    }

    //金额，保留两位小数，空值显示0.00
    public static void setMoney(TextView textView, String value) {
        if (textView == null) {
            return;
        }
        // Empty values become "0", and trim removes surrounding spaces before parsing.
        String money = valueOrDefault(value, "0").trim();
        try {
            // The string constructor keeps the exact decimal, so "2.005" rounds half-up to "2.01",
            // "12.3" becomes "12.30", and null shows "¥0.00".
            money = new BigDecimal(money).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            // 不是数字时原样显示
        }
        textView.setText("¥" + money);
    }

    //积分值，空值显示0
    public static void setIntegralValue(TextView textView, String value) {
        if (textView == null) {
            return;
        }
        textView.setText(valueOrDefault(value, "0"));
    }

    //机构名称，空值显示"无"
    public static void setOrgText(TextView textView, String orgName) {
        if (textView == null) {
            return;
        }
        textView.setText(valueOrDefault(orgName, "无"));
    }

    //value为空（null、""、"null"）时返回defaultValue
    public static String valueOrDefault(String value, String defaultValue) {
        // Only the exact lowercase text "null" matches; "NULL" or " null" is returned unchanged.
        if (TextUtils.isEmpty(value) || "null".equals(value)) {
            return defaultValue;
        }
        return value;
    }

    //码每4位加一个空格分隔，便于阅读
    public static String formatCode(String code) {
        return formatCode(code, " ");
    }

    //码每4位用separator分隔；空码返回空串
    public static String formatCode(String code, String separator) {
        if (TextUtils.isEmpty(code)) {
            return "";
        }
        // A null separator joins the blocks with nothing, which returns the code unchanged.
        if (separator == null) {
            separator = "";
        }
        StringBuilder sb = new StringBuilder();
        // Steps four characters at a time, and the last block can be shorter: "1234567890" becomes
        // "1234 5678 90".
        for (int i = 0; i < code.length(); i += 4) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(code, i, Math.min(i + 4, code.length()));
        }
        return sb.toString();
    }

    //输入内容变化时回调
    public static void setOnTextChangeListener(EditText editText, final OnTextChangeListener listener) {
        // Each call adds another watcher instead of replacing one, and the callback also fires for
        // programmatic setText calls.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only afterTextChanged is used, so the listener gets the full current text once
                // per edit.
                listener.onTextChange(s.toString());
            }
        });
    }
}
