/*
 * Shows the list of failed upload codes together with their reasons. onCreate reads a title and a
 * serialized list of ErrorCode from the intent and copies the list into errorList. It then shows
 * the list size as the failure count and binds the list to a RecyclerView through CommonAdapter.
 * An empty list switches the state view to its empty state instead of the content.
 */
package com.cymetix.supercode.ui.activity.message;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import cn.trinea.android.common.util.ListUtils;

import com.cymetix.supercode.R;
import com.cymetix.supercode.request.result.model.ErrorCode;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传失败的码及失败原因（码定义、码关联、补标入箱、未上传数据的上传结果中“查看失败原因”）
 * 参数：
 * "title"      String            标题（如“码定义失败”）
 * "error_list" List&lt;ErrorCode&gt;  失败的码（号段上传时另有结束码）和失败原因
 */
public class UploadFailedActivity extends StateViewActivity {

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_ERROR_LIST = "error_list";

    /**
     * The adapter holds this same list, so rows always reflect what was copied in onCreate.
     */
    private List<ErrorCode> errorList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_failed);

        String title = getIntent().getStringExtra(EXTRA_TITLE);
        // A missing or empty title falls back to the default title string resource.
        setTitle(TextUtils.isEmpty(title) ? getString(R.string.upload_failed_title) : title);

        // toList only checks that the extra is a List; its elements are treated as ErrorCode when
        // they are read.
        List<ErrorCode> errors = toList(getIntent().getSerializableExtra(EXTRA_ERROR_LIST));
        if (!ListUtils.isEmpty(errors)) {
            errorList.addAll(errors);
        }

        TextView tvFailedCount = (TextView) findViewById(R.id.tv_failed_count);
        // The count is taken after the copy, so it shows 0 when the extra was missing or not a
        // list.
        tvFailedCount.setText(getString(R.string.upload_failed_count, errorList.size()));

        RecyclerView rvList = (RecyclerView) findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rvList.setAdapter(new CommonAdapter<ErrorCode>(this, R.layout.listitem_upload_failed, errorList) {
            @Override
            public void convert(ViewHolder holder, ErrorCode error, int position) {
                holder.setText(R.id.tv_code, valueOf(error.getCode()));
                //号段上传失败时另有结束码
                holder.setVisible(R.id.tv_end_code, !TextUtils.isEmpty(error.getEndCode()));
                // valueOf turns null into an empty string, so a missing code or end code shows as
                // blank text.
                holder.setText(R.id.tv_end_code, valueOf(error.getEndCode()));
                // A missing or empty message is shown as the unknown-reason string inside the
                // reason template.
                holder.setText(R.id.tv_msg, getString(R.string.upload_failed_reason,
                        TextUtils.isEmpty(error.getMsg()) ? getString(R.string.upload_failed_unknown) : error.getMsg()));
            }
        });

        if (errorList.isEmpty()) {
            showEmpty();
        } else {
            showContent();
        }
    }

    private static String valueOf(String text) {
        return text == null ? "" : text;
    }

    @SuppressWarnings("unchecked")
    private static List<ErrorCode> toList(Serializable extra) {
        if (extra instanceof List) {
            // Unchecked cast; the same list object is returned, and a non-list extra gives null.
            return (List<ErrorCode>) extra;
        }
        return null;
    }
}
