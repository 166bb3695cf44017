/*
 * Filters an EditText as the user types: it deletes every character matched by a regex, trims the
 * rest and can show the kept length in a separate TextView. With the one-argument constructor, the
 * regex removes everything outside the basic CJK ideograph range, so only Chinese characters
 * remain.
 */
package com.cymetix.supercode.tools;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * @ProjectName: SuperCode
 * @Package: com.cymetix.supercode.tools
 * @ClassName: LimitInputTextWatcher
 */
public class LimitInputTextWatcher implements TextWatcher {
    /**
     * 非汉字正则表达式
     */
    public static final String NON_CHINESE_REGEX = "[^\u4e00-\u9fa5]";
    /**
     * The pattern describes what to remove, not what to keep.
     */
    private String filterRegex;
    private EditText editText = null;
    private TextView countView;

    public LimitInputTextWatcher(EditText editText) {
        this.editText = editText;
        filterRegex = NON_CHINESE_REGEX;
    }

    public LimitInputTextWatcher(EditText editText, String regEx,TextView countView) {
        this.countView = countView;
        this.editText = editText;
        this.filterRegex = regEx;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String originStr = s.toString();
        String filterStr = stripByRegex(filterRegex, originStr);

        // The watcher is detached during the replace, because the replace would otherwise call
        // afterTextChanged on this same watcher again.
        editText.removeTextChangedListener(this);
        // With the default regex, pasting "ab中文" leaves "中文".
        s.replace(0, s.length(), filterStr.trim());
        editText.addTextChangedListener(this);
        // 单参数构造时没有计数控件
        if (countView != null) {
            // The count is read after filtering, so it shows the kept length, e.g. 2 for "中文".
            countView.setText(editText.getText().length() + "");
        }
    }

    /**
     * 获取原字符串去掉指定正则表达式匹配的部分
     *
     * @param regex
     * @param originStr
     * @return
     */
    private String stripByRegex(String regex, String originStr) {
        return originStr.replaceAll(regex, "");
    }

}
