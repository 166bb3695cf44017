/*
 * Edits the text value of one trace-node item. The item from the intent sets the title, hint, unit
 * label and length limit, plus a tip built from the allowed character kinds and the minimum
 * length; a counter tracks the typed length against the limit. Saving trims the input and checks
 * the minimum length and character kinds only when the result is non-empty. It then writes the
 * value into the item's content and returns that item as the result. matchFormat and getFormatTip
 * share one rule: a null, All or None format means no restriction.
 */
package com.cymetix.supercode.ui.activity.trace.node;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.cymetix.Basic.Product.TextContentFormat;
import com.cymetix.Basic.Product.TraceNodeItemEntity;
import com.cymetix.Basic.Product.TraceNodeItemTextContent;
import com.cymetix.EditMode;
import com.cymetix.supercode.R;
import com.cymetix.supercode.ui.base.StateViewActivity;

/**
 * 溯源信息：编辑一个文本项
 * 传入 EditMode.kEditData = TraceNodeItemEntity&lt;TraceNodeItemTextContent&gt;，
 * 保存时返回 EditMode.kEditData = 同一项（strValue 为输入的内容）
 */
public class TraceItemTextEditActivity extends StateViewActivity {

    //未配置最大长度时的上限
    private static final int DEFAULT_MAX_LENGTH = 10000;

    private EditText mEditText;
    private TextView mUnitView;
    private TextView mCountView;
    private TextView mFormatView;

    private TraceNodeItemEntity<TraceNodeItemTextContent> mItem;
    /**
     * Shared by the input length filter and the counter; it stays at the default when the item's
     * nMaxLength is zero or negative.
     */
    private int mMaxLength = DEFAULT_MAX_LENGTH;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trace_item_text_edit);

        mEditText = (EditText) findViewById(R.id.edittext_value);
        mUnitView = (TextView) findViewById(R.id.textview_unit);
        mCountView = (TextView) findViewById(R.id.textview_count);
        mFormatView = (TextView) findViewById(R.id.textview_format);
        Button saveButton = (Button) findViewById(R.id.btn_save);

        // With no item or no content, the screen closes immediately without setting a result, and
        // the return stops the setup below from touching null data.
        mItem = (TraceNodeItemEntity<TraceNodeItemTextContent>) getIntent().getSerializableExtra(EditMode.kEditData);
        if (mItem == null || mItem.content == null) {
            finish();
            return;
        }
        TraceNodeItemTextContent content = mItem.content;

        setTitle(mItem.strName);

        if (content.nMaxLength > 0) {
            mMaxLength = content.nMaxLength;
        }
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxLength)});
        mEditText.setHint(getResources().getString(R.string.please_enter) + (mItem.strName == null ? "" : mItem.strName));

        mUnitView.setText(content.strUnit);
        mUnitView.setVisibility(TextUtils.isEmpty(content.strUnit) ? View.GONE : View.VISIBLE);

        String formatTip = getFormatTip(content.textFormat);
        if (content.nMinLength > 0) {
            // For example, a digits-only format with a minimum of 5 gives 只能输入数字，至少输入5个字; with no
            // format restriction the tip is just the minimum-length part.
            formatTip = (formatTip == null ? "" : formatTip + "，") + "至少输入" + content.nMinLength + "个字";
        }
        mFormatView.setText(formatTip);
        mFormatView.setVisibility(TextUtils.isEmpty(formatTip) ? View.GONE : View.VISIBLE);

        // Keeps the counter in step with every edit, including text set from code.
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCount();
            }
        });

        String value = content.strValue;
        if (value == null) {
            value = "";
        }
        mEditText.setText(value);
        // Places the cursor after the existing value so typing appends to it.
        mEditText.setSelection(mEditText.getText().length());
        updateCount();

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBtnClickedSave(v);
            }
        });
    }

    private void updateCount() {
        // Counts untrimmed characters, for example 12/50, while saving checks the trimmed length.
        mCountView.setText(mEditText.getText().length() + "/" + mMaxLength);
    }

    public void onBtnClickedSave(View view) {
        String value = mEditText.getText().toString().trim();
        TraceNodeItemTextContent content = mItem.content;

        // An empty value skips both checks, so clearing an item is always allowed even when it has
        // a minimum length.
        if (value.length() > 0) {
            if (content.nMinLength > 0 && value.length() < content.nMinLength) {
                ToastUtils.showShort(mItem.strName + "至少输入" + content.nMinLength + "个字");
                return;
            }
            if (!matchFormat(value, content.textFormat)) {
                ToastUtils.showShort(mItem.strName + getFormatTip(content.textFormat));
                return;
            }
        }

        // Writes into the item read from the intent and sends that same object back, so the caller
        // receives all other fields unchanged.
        content.strValue = value;
        Intent intent = new Intent();
        intent.putExtra(EditMode.kEditData, mItem);
        setResult(RESULT_OK, intent);
        finish();
    }

    //输入内容是否符合格式要求（中文、字母、数字、符号）
    static boolean matchFormat(String value, TextContentFormat format) {
        // An empty value passes because the loop never runs. Otherwise every character must belong
        // to a kind the format allows.
        if (format == null || format.equalValue(TextContentFormat.All) || format.equalValue(TextContentFormat.None)) {
            return true;
        }
        for (int i = 0; i < value.length(); i++) {
            if (!format.hasValue(charKind(value.charAt(i)))) {
                return false;
            }
        }
        return true;
    }

    private static int charKind(char c) {
        if (c >= '0' && c <= '9') {
            return TextContentFormat.Digit;
        }
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return TextContentFormat.Letter;
        }
        if (c >= '\u4e00' && c <= '\u9fa5') {
            return TextContentFormat.Chinese;
        }
        return TextContentFormat.Symbol;
    }

    //格式提示，如“只能输入数字、字母”；无限制时为null
    static String getFormatTip(TextContentFormat format) {
        // Kinds are listed in a fixed order (Chinese, letters, digits, symbols) regardless of how
        // the format stores them; a format allowing letters and digits gives 只能输入字母、数字.
        if (format == null || format.equalValue(TextContentFormat.All) || format.equalValue(TextContentFormat.None)) {
            return null;
        }
        StringBuilder kinds = new StringBuilder();
        appendKind(kinds, format, TextContentFormat.Chinese, "中文");
        appendKind(kinds, format, TextContentFormat.Letter, "字母");
        appendKind(kinds, format, TextContentFormat.Digit, "数字");
        appendKind(kinds, format, TextContentFormat.Symbol, "符号");
        return "只能输入" + kinds;
    }

    private static void appendKind(StringBuilder kinds, TextContentFormat format, int kind, String name) {
        // The separator is added only before the second and later names, so no leading or trailing
        // 、 appears.
        if (format.hasValue(kind)) {
            if (kinds.length() > 0) {
                kinds.append('、');
            }
            kinds.append(name);
        }
    }
}
