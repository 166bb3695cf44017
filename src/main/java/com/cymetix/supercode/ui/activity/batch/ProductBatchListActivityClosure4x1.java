package com.cymetix.supercode.ui.activity.batch;

import android.view.View;

import com.cymetix.supercode.litepal.entity.Batch;

class ProductBatchListActivityClosure4x1 implements View.OnClickListener {
    final ProductBatchListActivityClosure4 adapter;
    final Batch       batch;
    final int         index;

    ProductBatchListActivityClosure4x1(final ProductBatchListActivityClosure4 adapter, final Batch batch, final int index) {
        this.adapter = adapter;
        this.batch = batch;
        this.index = index;
    }

    @Override
    public void onClick(final View v) {
        // 勾选/取消勾选该批次（批量录入节点）
        this.adapter.activity.toggleSelect(this.batch, this.index);
    }
}
