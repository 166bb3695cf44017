/*
 * Shows the outcome of saving or uploading trace node data, built entirely from intent extras. A
 * non-empty error list switches the screen to the failure icon and a fixed failure text, with one
 * inflated row per message. Otherwise the screen shows the success icon and the caller's message,
 * falling back to the default text. The success count is shown independently of the errors, so a
 * partial save shows both. The button only closes the screen.
 */
package com.cymetix.supercode.ui.activity.batch;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.ListUtils;

import com.cymetix.supercode.R;
import com.cymetix.supercode.ui.base.StateViewActivity;

import java.io.Serializable;
import java.util.List;

/**
 * 溯源节点（溯源信息）保存/上传后的结果页
 * 参数：
 * "msg"          String        提示语（如“溯源信息已保存在未上传数据中”）
 * "upupload_msg" String        未上传数据上传成功的提示语
 * "error_msg"    List&lt;String&gt;  失败信息，每条一行
 * "success"      List          成功的节点（只显示条数）
 */
public class NodeConfigResultActivity extends StateViewActivity {

    public static final String EXTRA_MSG = "msg";
    public static final String EXTRA_UNUPLOAD_MSG = "upupload_msg";
    public static final String EXTRA_ERROR_MSG = "error_msg";
    public static final String EXTRA_SUCCESS = "success";

    private static final String DEFAULT_SUCCESS_MSG = "恭喜你，溯源信息保存成功！";
    private static final String FAILURE_MSG = "部分溯源信息保存失败";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_node_config_result);
        setTitle("保存结果");

        ImageView resultIcon = (ImageView) findViewById(R.id.iv_result);
        TextView resultText = (TextView) findViewById(R.id.tv_result);
        TextView successText = (TextView) findViewById(R.id.tv_success_count);
        TextView errorTitle = (TextView) findViewById(R.id.tv_error_title);
        LinearLayout errorList = (LinearLayout) findViewById(R.id.ll_error_list);
        Button finishButton = (Button) findViewById(R.id.btn_finish);

        Intent intent = getIntent();
        // toList casts without checking element types, so the error extra must hold strings. A
        // missing or non-list extra gives null, which ListUtils.isEmpty treats as no errors.
        List<String> errors = toList(intent.getSerializableExtra(EXTRA_ERROR_MSG));
        List<?> success = toList(intent.getSerializableExtra(EXTRA_SUCCESS));

        // EXTRA_MSG takes priority, and the unupload message is read only when EXTRA_MSG is null
        // or empty. Neither message is shown when errors exist.
        String message = intent.getStringExtra(EXTRA_MSG);
        if (TextUtils.isEmpty(message)) {
            message = intent.getStringExtra(EXTRA_UNUPLOAD_MSG);
        }

        if (ListUtils.isEmpty(errors)) {
            resultIcon.setImageResource(R.mipmap.trace_info_icon);
            resultText.setText(TextUtils.isEmpty(message) ? DEFAULT_SUCCESS_MSG : message);
            errorTitle.setVisibility(View.GONE);
            errorList.setVisibility(View.GONE);
        } else {
            resultIcon.setImageResource(R.mipmap.icon_error_null);
            // With errors present, the caller's message is ignored in favour of the fixed failure
            // text.
            resultText.setText(FAILURE_MSG);
            errorTitle.setVisibility(View.VISIBLE);
            // For example, 2 errors produce the title "失败2条：" followed by two rows.
            errorTitle.setText("失败" + errors.size() + "条：");
            errorList.setVisibility(View.VISIBLE);
            LayoutInflater inflater = LayoutInflater.from(this);
            for (String error : errors) {
                // Inflating against errorList without attaching gives the row that container's
                // layout params; the row is then added explicitly.
                TextView line = (TextView) inflater.inflate(R.layout.listitem_node_config_result_error, errorList, false);
                line.setText(error);
                errorList.addView(line);
            }
        }

        // Only the number of success entries is used and their type is never read, hence List<?>.
        if (ListUtils.isEmpty(success)) {
            successText.setVisibility(View.GONE);
        } else {
            successText.setVisibility(View.VISIBLE);
            successText.setText("成功" + success.size() + "条");
        }

        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> toList(Serializable extra) {
        // The cast is unchecked: elements are not inspected, so a wrong element type only surfaces
        // where an element is used.
        if (extra instanceof List) {
            return (List<T>) extra;
        }
        return null;
    }
}
