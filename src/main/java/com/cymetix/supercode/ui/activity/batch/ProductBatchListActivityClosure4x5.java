package com.cymetix.supercode.ui.activity.batch;

import android.content.Intent;
import android.view.View;

import com.cymetix.supercode.litepal.entity.Batch;

class ProductBatchListActivityClosure4x5 implements View.OnClickListener {
    final ProductBatchListActivityClosure4 adapter;
    final Batch       batch;
    
    ProductBatchListActivityClosure4x5(final ProductBatchListActivityClosure4 adapter, final Batch batch) {
        this.adapter = adapter;
        this.batch = batch;
    }
    
    @Override
    public void onClick(final View v) {
        final Intent intent = new Intent(this.adapter.activity.getContext(), NodeListActivity.class);
        intent.putExtra("product_batch_id", this.batch.getProductBatchID());
        this.adapter.activity.startActivity(intent);
    }
}
