/*
 * Binds each stock movement record to a row showing its time, direction, organisation and creator,
 * using BasicAdapter with an inline callback.
 */
package com.cymetix.supercode.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cymetix.supercode.R;
import com.cymetix.supercode.bean.BatchStockRecordBean;

import java.util.ArrayList;

/** The stock movements (ledger) of a code. */
public class BatchStockRecordAdapter extends BasicAdapter<BatchStockRecordBean> {

    public BatchStockRecordAdapter(final ArrayList<BatchStockRecordBean> list, Context context) {
        // The callback reads the same list object given to the super constructor, so both see the
        // caller's additions once the adapter is notified.
        super(list, context, new BaseAdapterCallback() {
            @Override
            public View getView(int position, View convertView, ViewGroup parent, LayoutInflater inflater) {
                // A recycled row is reused as is, and every field below is rewritten, so no text
                // from another position is left behind.
                View v = convertView != null ? convertView : inflater.inflate(R.layout.item_batch_stock_record, parent, false);
                // IOFlag "1" shows 入库 and any other value, null included, shows 出库; putting the
                // constant first means equals never throws on null.
                BatchStockRecordBean r = list.get(position);
                ((TextView) v.findViewById(R.id.tv_record_time)).setText(r.getCreateTime());
                ((TextView) v.findViewById(R.id.tv_record_subject)).setText("1".equals(r.getIOFlag()) ? "入库" : "出库");
                ((TextView) v.findViewById(R.id.tv_record_org)).setText(r.getOrgName());
                ((TextView) v.findViewById(R.id.tv_record_by)).setText(r.getCreateByName());
                return v;
            }
        });
    }
}
