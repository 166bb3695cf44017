/*
 * Shows one product batch as a list row. After inflation it caches its child views, and setData
 * fills them from a ProductBatchEntity, loading the thumbnail through Glide or falling back to the
 * built-in batch icon. The cell's selected state drives the check image. setData clears that state
 * whenever the cell receives a different entity object, so a recycled row does not keep the
 * previous batch's selection. The bound entity is kept so callers can read it back with getBatch.
 */
package com.cymetix.supercode.ui.activity.trace.batch;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cymetix.supercode.R;
import com.cymetix.trace.ProductBatchEntity;

/**
 * 产品批次列表单元（布局 product_batch_cell 的根视图）：
 * 缩略图、批次名称/编号、产品、组织、溯源方式、节点数、创建人/时间，
 * 底部按钮 btn_delete / btn_copy / btn_edit / btn_add 由列表页设置可见与点击，
 * imageview_check 为多选框（setSelected / toggleSelected）。
 */
public class ProductBatchCell extends LinearLayout {

    /**
     * These views are looked up in onFinishInflate, which runs only when the cell is inflated from
     * XML, so setData must only be called on an inflated cell.
     */
    private ImageView thumbnailView;
    private ImageView checkView;
    private TextView nameView;
    private TextView noView;
    private TextView productView;
    private TextView orgView;
    private TextView traceTypeView;
    private TextView nodeCountView;
    private TextView createView;

    /**
     * The entity last passed to setData; setData compares it by reference to decide whether to
     * drop the selection.
     */
    private ProductBatchEntity batch;

    public ProductBatchCell(Context context) {
        super(context);
    }

    public ProductBatchCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        thumbnailView = (ImageView) findViewById(R.id.imageview_thumbnail);
        checkView = (ImageView) findViewById(R.id.imageview_check);
        nameView = (TextView) findViewById(R.id.textview_name);
        noView = (TextView) findViewById(R.id.textview_no);
        productView = (TextView) findViewById(R.id.textview_product);
        orgView = (TextView) findViewById(R.id.textview_org);
        traceTypeView = (TextView) findViewById(R.id.textview_trace_type);
        nodeCountView = (TextView) findViewById(R.id.textview_node_count);
        createView = (TextView) findViewById(R.id.textview_create);
    }

    public ProductBatchEntity getBatch() {
        return batch;
    }

    /** 绑定批次数据 */
    public void setData(Activity activity, ProductBatchEntity entity) {
        // 复用的单元显示另一个批次时，清除选中状态
        if (batch != entity) {
            setSelected(false);
        }
        batch = entity;

        nameView.setText(entity.strName);
        // textOf turns a null field into an empty string, because string concatenation would
        // otherwise print the word null after the label.
        noView.setText("批次编号：" + textOf(entity.strNo));
        productView.setText("产品名称：" + (entity.product == null ? "" : textOf(entity.product.strName)));
        orgView.setText("所属组织：" + (entity.org == null ? "" : textOf(entity.org.strName)));
        traceTypeView.setText("溯源方式：" + entity.getTraceTypeName());
        nodeCountView.setText("溯源信息：" + entity.nTraceNodeCount + "条");

        // With only a creator name, the trailing space is removed by trim. With only a time, the
        // time appears alone. With neither, the line is empty.
        StringBuilder create = new StringBuilder();
        if (!TextUtils.isEmpty(entity.strCreateByName)) {
            create.append(entity.strCreateByName).append(' ');
        }
        if (!TextUtils.isEmpty(entity.strCreateTime)) {
            create.append(entity.strCreateTime);
        }
        createView.setText(create.toString().trim());

        if (TextUtils.isEmpty(entity.strThumbnailUrl)) {
            thumbnailView.setImageResource(R.mipmap.icon_product_batch);
        } else {
            // The same icon serves as placeholder while loading and as the image on load failure,
            // so a row never shows a blank thumbnail.
            Glide.with(activity).load(entity.strThumbnailUrl)
                    .placeholder(R.mipmap.icon_product_batch)
                    .error(R.mipmap.icon_product_batch)
                    .into(thumbnailView);
        }
    }

    /** 同 setData */
    public void bindData(Activity activity, ProductBatchEntity entity) {
        setData(activity, entity);
    }

    /** 切换多选框的选中状态 */
    public void toggleSelected() {
        // Goes through the overridden setSelected, so the check image stays in step with the view
        // state.
        setSelected(!isSelected());
    }

    @Override
    public void setSelected(boolean selected) {
        // The super call comes first so isSelected reflects the new value. checkView is null until
        // onFinishInflate, so an earlier call only changes the view state.
        super.setSelected(selected);
        if (checkView != null) {
            checkView.setImageResource(selected ? R.mipmap.icon_batch_default_pressed : R.mipmap.icon_batch_default);
        }
    }

    /**
     * Maps null to an empty string and returns any other value unchanged.
     */
    private static String textOf(String s) {
        return s == null ? "" : s;
    }
}
