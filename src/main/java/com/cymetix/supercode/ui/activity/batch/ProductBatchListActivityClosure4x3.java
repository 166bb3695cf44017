package com.cymetix.supercode.ui.activity.batch;

import android.view.View;

import com.cymetix.supercode.litepal.entity.Batch;

class ProductBatchListActivityClosure4x3 implements View.OnClickListener {
    final ProductBatchListActivityClosure4 adapter;
    final Batch       batch;

    ProductBatchListActivityClosure4x3(final ProductBatchListActivityClosure4 adapter, final Batch batch) {
        this.adapter = adapter;
        this.batch = batch;
    }

    @Override
    public void onClick(final View v) {
        // 编辑产品批次
        this.adapter.activity.editBatch(this.batch);
    }
}
