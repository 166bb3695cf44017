package com.cymetix.supercode.ui.activity.store.address;

import android.content.Context;

import com.cymetix.supercode.R;
import com.cymetix.supercode.request.result.model.OrgAddress;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.List;

class SeeAddressListActivityClosure extends CommonAdapter<OrgAddress> {
    final SeeAddressListActivity activity;

    SeeAddressListActivityClosure(SeeAddressListActivity activity, Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder holder, OrgAddress address) {
        holder.setText(R.id.tv_receipt_name, address.getReceivePepole());
        holder.setText(R.id.tv_receipt_phone, address.getMobile());
        holder.setText(R.id.tv_address, address.getProvince() + address.getCity() + address.getDistrict() + address.getAddress());
        holder.setOnClickListener(R.id.tv_edit, new SeeAddressListActivityClosure1x1(this, holder, address));
        holder.setOnClickListener(R.id.tv_delete, new DeleteAddressClickListener(this, holder, address));
    }
}
