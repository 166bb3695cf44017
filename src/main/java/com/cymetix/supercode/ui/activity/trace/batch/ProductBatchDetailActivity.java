/*
 * Shows the fields of one product batch passed in the intent and offers actions that depend on the
 * user's permissions and on whether the batch uses trace nodes. Edit and copy both open
 * ProductBatchEditActivity with this batch and differ only in mode and request code; a RESULT_OK
 * from either makes this screen pass RESULT_OK back and close. The trace-info and add-trace
 * buttons start the node screens without waiting for a result. onCreate must load the batch before
 * showBatch and initButtons, since both read it.
 */
package com.cymetix.supercode.ui.activity.trace.batch;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cymetix.EditMode;
import com.cymetix.UserEntity;
import com.cymetix.supercode.R;
import com.cymetix.supercode.ui.activity.trace.node.TraceInfosActivity;
import com.cymetix.supercode.ui.activity.trace.node.TraceNodesActivity;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.cymetix.trace.ProductBatchEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 产品批次详情（在线）
 * 传入 EditMode.kEditData = ProductBatchEntity
 * 可编辑、复制批次，查看/录入该批次的溯源信息；编辑或复制保存后返回 RESULT_OK（列表刷新）。
 */
public class ProductBatchDetailActivity extends StateViewActivity {

    private ProductBatchEntity batch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_batch_detail);

        Serializable data = getIntent().getSerializableExtra(EditMode.kEditData);
        // A missing or wrongly typed extra falls back to an empty entity, so showBatch and
        // initButtons still read a non-null batch and the fields render empty.
        if (data instanceof ProductBatchEntity) {
            batch = (ProductBatchEntity) data;
        } else {
            batch = new ProductBatchEntity();
        }
        // The batch name is the title; an empty name falls back to the generic product batch
        // string.
        setTitle(TextUtils.isEmpty(batch.strName) ? getResources().getString(R.string.product_batch) : batch.strName);

        showBatch();
        initButtons();
    }

    private void showBatch() {
        ImageView thumbnail = (ImageView) findViewById(R.id.imageview_thumbnail);
        // Uses the same thumbnail fallback as the list cell: the bundled icon when there is no
        // URL, and also as placeholder and error image.
        if (TextUtils.isEmpty(batch.strThumbnailUrl)) {
            thumbnail.setImageResource(R.mipmap.icon_product_batch);
        } else {
            Glide.with(this).load(batch.strThumbnailUrl)
                    .placeholder(R.mipmap.icon_product_batch)
                    .error(R.mipmap.icon_product_batch)
                    .into(thumbnail);
        }

        setText(R.id.textview_product_name, batch.product == null ? null : batch.product.strName);
        setText(R.id.textview_batch_name, batch.strName);
        setText(R.id.textview_batch_no, batch.strNo);
        setText(R.id.textview_org, batch.org == null ? null : batch.org.strName);
        setText(R.id.textview_plot, batch.plot == null ? null : batch.plot.strName);
        setText(R.id.textview_video_url, batch.strVideoUrl);
        setText(R.id.textview_trace_type, batch.getTraceTypeName());
        //H5模板只对溯源节点方式的批次有意义
        findViewById(R.id.panel_h5_mode).setVisibility(batch.isMicroPage() ? View.GONE : View.VISIBLE);
        setText(R.id.textview_h5_mode, batch.getH5ModelName());
        // The count is appended to a unit suffix, so a batch with 3 nodes shows 3条.
        setText(R.id.textview_node_count, batch.nTraceNodeCount + "条");
        setText(R.id.textview_creator, batch.strCreateByName);
        setText(R.id.textview_create_time, batch.strCreateTime);
        setText(R.id.textview_note, batch.strNote);
    }

    /**
     * Null values become empty text, so the callers above can pass nested fields guarded only by
     * their own null checks.
     */
    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text == null ? "" : text);
    }

    private void initButtons() {
        UserEntity user = UserEntity.sharedInstance();
        // The edit and copy buttons depend on separate permission checks against the user's batch
        // permissions, and adding trace info depends on the trace permissions.
        boolean canEdit = user.powerProductBatch.hasPower(4);
        boolean canCopy = user.powerProductBatch.hasPower(16);
        // Trace records apply only to batches that are not micro pages. Adding records
        // additionally needs the trace permission, so canInputTrace implies traceNodes.
        boolean traceNodes = !batch.isMicroPage();
        boolean canInputTrace = traceNodes && user.powerTrace.hasPower(1);

        Button btnEdit = (Button) findViewById(R.id.btn_edit);
        Button btnCopy = (Button) findViewById(R.id.btn_copy);
        Button btnTraceInfos = (Button) findViewById(R.id.btn_trace_infos);
        Button btnAddTrace = (Button) findViewById(R.id.btn_add_trace);

        btnEdit.setVisibility(canEdit ? View.VISIBLE : View.GONE);
        btnCopy.setVisibility(canCopy ? View.VISIBLE : View.GONE);
        btnTraceInfos.setVisibility(traceNodes ? View.VISIBLE : View.GONE);
        btnAddTrace.setVisibility(canInputTrace ? View.VISIBLE : View.GONE);
        // The bottom bar is hidden only when no button would show. canInputTrace is left out
        // because it can be true only when traceNodes is.
        findViewById(R.id.panel_bottom).setVisibility(canEdit || canCopy || traceNodes ? View.VISIBLE : View.GONE);

        // One listener routes all four buttons to onViewClicked, which dispatches on the view ID.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        };
        btnEdit.setOnClickListener(listener);
        btnCopy.setOnClickListener(listener);
        btnTraceInfos.setOnClickListener(listener);
        btnAddTrace.setOnClickListener(listener);
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_edit) {
            Intent intent = new Intent(this, ProductBatchEditActivity.class);
            intent.putExtra(EditMode.kEditData, batch);
            intent.putExtra(EditMode.kEditMode, EditMode.Modify);
            startActivityForResult(intent, EditMode.nActivityCode_Modify);
        } else if (id == R.id.btn_copy) {
            Intent intent = new Intent(this, ProductBatchEditActivity.class);
            // Copy sends the source batch in Add mode, so the edit screen starts from its values
            // but saves a new batch.
            intent.putExtra(EditMode.kEditData, batch);
            intent.putExtra(EditMode.kEditMode, EditMode.Add);
            startActivityForResult(intent, EditMode.nActivityCode_Add);
        } else if (id == R.id.btn_trace_infos) {
            Intent intent = new Intent(this, TraceInfosActivity.class);
            intent.putExtra(EditMode.kEditData, batch);
            startActivity(intent);
        } else if (id == R.id.btn_add_trace) {
            // TraceNodesActivity expects a list of batches, so this batch is wrapped in a
            // one-element ArrayList, which is Serializable and can go into the intent.
            List<ProductBatchEntity> batches = new ArrayList<>();
            batches.add(batch);
            Intent intent = new Intent(this, TraceNodesActivity.class);
            intent.putExtra(EditMode.kEditData, (Serializable) batches);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both edit and copy results are handled the same way, and only RESULT_OK counts; a
        // cancelled edit leaves this screen open.
        if (resultCode == RESULT_OK
                && (requestCode == EditMode.nActivityCode_Modify || requestCode == EditMode.nActivityCode_Add)) {
            //批次已修改或复制，回到列表刷新
            setResult(RESULT_OK);
            finish();
        }
    }
}
