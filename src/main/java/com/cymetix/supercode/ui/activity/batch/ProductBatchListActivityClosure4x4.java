package com.cymetix.supercode.ui.activity.batch;

import android.view.View;

import com.cymetix.supercode.litepal.entity.Batch;

class ProductBatchListActivityClosure4x4 implements View.OnClickListener {
    final ProductBatchListActivityClosure4 adapter;
    final Batch       batch;

    ProductBatchListActivityClosure4x4(final ProductBatchListActivityClosure4 adapter, final Batch batch) {
        this.adapter = adapter;
        this.batch = batch;
    }

    @Override
    public void onClick(final View v) {
        // 复制产品批次
        this.adapter.activity.copyBatch(this.batch);
    }
}
