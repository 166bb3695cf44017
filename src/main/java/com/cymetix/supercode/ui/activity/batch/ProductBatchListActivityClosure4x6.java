package com.cymetix.supercode.ui.activity.batch;

import android.view.View;

import com.cymetix.supercode.litepal.entity.Batch;

class ProductBatchListActivityClosure4x6 implements View.OnClickListener {
    final ProductBatchListActivityClosure4 adapter;
    final Batch       batch;
    
    ProductBatchListActivityClosure4x6(final ProductBatchListActivityClosure4 adapter, final Batch batch) {
        this.adapter = adapter;
        this.batch = batch;
    }
    
    @Override
    public void onClick(final View v) {
        // Hands the batch over to the activity's own handler
        ProductBatchListActivity.access$4200(this.adapter.activity, this.batch);
    }
}
