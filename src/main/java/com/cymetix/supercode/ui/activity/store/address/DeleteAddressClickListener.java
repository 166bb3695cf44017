package com.cymetix.supercode.ui.activity.store.address;

import android.view.View;

import com.cymetix.supercode.R;
import com.cymetix.supercode.request.result.model.OrgAddress;
import com.cymetix.supercode.ui.fragment.CommonDialogFragment;
import com.zhy.base.adapter.ViewHolder;

// Asks for confirmation before an address is deleted.
class DeleteAddressClickListener implements View.OnClickListener {
    final SeeAddressListActivityClosure adapter;
    final ViewHolder holder;
    final OrgAddress address;

    DeleteAddressClickListener(SeeAddressListActivityClosure adapter, ViewHolder holder, OrgAddress address) {
        this.adapter = adapter;
        this.holder = holder;
        this.address = address;
    }

    @Override
    public void onClick(View view) {
        final CommonDialogFragment fragment = CommonDialogFragment.newInstance();
        fragment.setTitle("确定删除该地址").setLeftText(this.adapter.activity.getString(R.string.cancel)).setRightText(this.adapter.activity.getString(R.string.ok)).setOnButtonClickListener(new SeeAddressListActivityClosure1x2x1(this));
        fragment.show(this.adapter.activity.getSupportFragmentManager(), "会员禁用");
    }
}
