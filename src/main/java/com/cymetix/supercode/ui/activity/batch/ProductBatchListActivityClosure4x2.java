package com.cymetix.supercode.ui.activity.batch;

import android.view.View;

import com.cymetix.supercode.litepal.entity.Batch;

class ProductBatchListActivityClosure4x2 implements View.OnClickListener {
    final ProductBatchListActivityClosure4 adapter;
    final Batch       batch;

    ProductBatchListActivityClosure4x2(final ProductBatchListActivityClosure4 adapter, final Batch batch) {
        this.adapter = adapter;
        this.batch = batch;
    }

    @Override
    public void onClick(final View v) {
        // 删除该批次（确认后提交服务器）
        this.adapter.activity.deleteBatch(this.batch);
    }
}
