/*
 * Edits one text value for a config field. The field arrives as a serialized ConfigText extra. The
 * screen shows the field name as its title, the unit, a live character count and an optional
 * length limit. Save trims the text and returns it under the ConfigText key as the result, then
 * closes the screen.
 */
package com.cymetix.supercode.ui.activity.batch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymetix.supercode.R;
import com.cymetix.supercode.litepal.entity.node.ConfigText;
import com.cymetix.supercode.ui.base.StateViewActivity;

/**
 * 输入类型
 * 配置输入内容
 */
public class ConfigTextActivity extends StateViewActivity {

    @Bind(R.id.et_text)
    EditText etText;
    @Bind(R.id.tv_constraint)
    TextView tvConstraint;
    @Bind(R.id.btn_save)
    Button btnSave;
    @Bind(R.id.activity_config_text)
    LinearLayout activityConfigText;
    @Bind(R.id.tv_unitvalue)
    TextView tvUnitvalue;
    @Bind(R.id.tv_constraint_do)
    TextView tvConstraintDo;
    /**
     * Read from the ConfigText extra. Callers must supply it, because onCreate calls its getters
     * right away.
     */
    private ConfigText config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_text);
        // Binding must follow setContentView so the views exist when they are looked up.
        ButterKnife.bind(this);
        config = (ConfigText) getIntent().getSerializableExtra("ConfigText");

        setTitle(config.getFieldName());
        // With maxSize "50", the label shows "/50". With an empty maxSize, it shows "/10000", but
        // no length filter is applied in that case.
        tvConstraint.setText(TextUtils.isEmpty(config.getMaxSize()) ? "/10000" : "/".concat(config.getMaxSize()));
        // The unit "无单位" is shown as blank. getUnitValue must not return null, since equals is
        // called on it.
        tvUnitvalue.setText(config.getUnitValue().equals("无单位") ? "" : config.getUnitValue());
        etText.setText(config.getValue());
        //输入控制
        if (!TextUtils.isEmpty(config.getMaxSize())) {
            // maxSize must be a numeric string, because Integer.parseInt throws
            // NumberFormatException on anything else.
            etText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(config.getMaxSize()))});//最大输入长度
        }

        // The watcher is added after the initial setText, so the count label stays unset until the
        // first edit.
        etText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvConstraintDo.setText(etText.getText().length() + "");
            }
        });

    }

    @OnClick(R.id.btn_save)
    public void onViewClicked() {

        String mEdiContent = etText.getText().toString().trim();
        // Naming a component here starts nothing. setResult only passes the extras back to the
        // activity that started this one.
        Intent mIntent = new Intent(this, NodeConfigDetailsActivity.class);
        mIntent.putExtra("ConfigText", mEdiContent);
        setResult(Activity.RESULT_OK, mIntent);
        finish();

    }

}
