package com.cymetix.supercode.ui.activity.batch;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cymetix.UserEntity;
import com.cymetix.supercode.R;
import com.cymetix.supercode.litepal.entity.Batch;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

class ProductBatchListActivityClosure4 extends CommonAdapter<Batch> {
    final ProductBatchListActivity activity;
    
     ProductBatchListActivityClosure4(final ProductBatchListActivity activity, final Context context, final int n, final List list) {
        super(context, n, list);
        this.activity = activity;
    }
    
    @Override
    public void convert(final ViewHolder viewHolder, final Batch batch, final int n) {
        final int index = n - 1;
        final TextView textView = (TextView)viewHolder.getView(R.id.btn_select);
        final TextView textView2 = (TextView)viewHolder.getView(R.id.btn_do_select);
        final ImageView imageView = (ImageView)viewHolder.getView(R.id.iv_select);
        final TextView textView3 = (TextView)viewHolder.getView(R.id.btn_edit);
        final TextView textView4 = (TextView)viewHolder.getView(R.id.btn_copy);
        final ImageView imageView2 = (ImageView)viewHolder.getView(R.id.iv_batch_delete);
        if (batch.getTraceType() == 0) {
            textView.setVisibility(View.VISIBLE);
            if (UserEntity.sharedInstance().isOnlineLogin) {
                if (UserEntity.sharedInstance().powerTrace.hasPower(1)) {
                    textView2.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.VISIBLE);
                }
                else {
                    textView2.setVisibility(View.GONE);
                    imageView.setVisibility(View.GONE);
                }
            }
            else {
                textView2.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.VISIBLE);
            }
        }
        else {
            textView.setVisibility(View.GONE);
            textView2.setVisibility(View.GONE);
            imageView.setVisibility(View.INVISIBLE);
        }
        if (this.activity.loggedIn) {
            textView.setVisibility(View.VISIBLE);
            final boolean hasPowerCopy = UserEntity.sharedInstance().powerProductBatch.hasPower(4);
            final boolean hasPowerCopy2 = UserEntity.sharedInstance().powerProductBatch.hasPower(16);
            if (hasPowerCopy) {
                textView3.setVisibility(View.VISIBLE);
            }
            else {
                textView3.setVisibility(View.GONE);
            }
            if (hasPowerCopy2) {
                textView4.setVisibility(View.VISIBLE);
            }
            else {
                textView4.setVisibility(View.GONE);
            }
            if (UserEntity.sharedInstance().powerProductBatch.hasPower(8)) {
                imageView2.setVisibility(View.VISIBLE);
            }
            else {
                imageView2.setVisibility(View.GONE);
            }
            // Hide the whole action row when none of its buttons is shown
            if (hasPowerCopy2 || hasPowerCopy || textView.getVisibility() != View.GONE || textView2.getVisibility() != View.GONE) {
                ((View)textView.getParent()).setVisibility(View.VISIBLE);
            }
            else {
                ((View)textView.getParent()).setVisibility(View.GONE);
            }
        }
        else {
            textView3.setVisibility(View.GONE);
            textView4.setVisibility(View.GONE);
            imageView2.setVisibility(View.INVISIBLE);
            textView.setVisibility(View.GONE);
        }
        viewHolder.setText(R.id.tv_batch_code, batch.getProductBatchCode());
        viewHolder.setText(R.id.tv_product_name, batch.getProductName());
        viewHolder.setText(R.id.tv_plots_name, batch.getPlotsName());
        final ImageView imageView3 = (ImageView)viewHolder.getView(R.id.iv_common);
        int n2;
        if (batch.getIsSelect() == 1) {
            n2 = R.mipmap.icon_batch_default_pressed;
        }
        else {
            n2 = R.mipmap.icon_batch_default;
        }
        viewHolder.setImageResource(R.id.iv_select, n2);
        Glide.with(this.activity.getContext()).load(batch.getThumbnail()).placeholder(R.mipmap.icon_default).error(R.mipmap.icon_default).into(imageView3);
        viewHolder.setOnClickListener(R.id.iv_select, new ProductBatchListActivityClosure4x1(this, batch, index));
        viewHolder.setOnClickListener(R.id.iv_batch_delete, new ProductBatchListActivityClosure4x2(this, batch));
        viewHolder.setOnClickListener(R.id.btn_edit, new ProductBatchListActivityClosure4x3(this, batch));
        viewHolder.setOnClickListener(R.id.btn_copy, new ProductBatchListActivityClosure4x4(this, batch));
        viewHolder.setOnClickListener(R.id.btn_select, new ProductBatchListActivityClosure4x5(this, batch));
        viewHolder.setOnClickListener(R.id.btn_do_select, new ProductBatchListActivityClosure4x6(this, batch));
    }
}
