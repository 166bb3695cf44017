package com.cymetix.supercode.ui.activity.store.address;

import android.content.Intent;
import android.view.View;

import com.cymetix.supercode.request.result.model.OrgAddress;
import com.zhy.base.adapter.ViewHolder;

/**
 * 点击某项的编辑按钮：打开编辑页面编辑当前address，并记录当前的Position
 */
class SeeAddressListActivityClosure1x1 implements View.OnClickListener {
    final SeeAddressListActivityClosure properties;
    final ViewHolder holder;
    final OrgAddress address;

    SeeAddressListActivityClosure1x1(SeeAddressListActivityClosure properties, ViewHolder holder, OrgAddress address) {
        this.properties = properties;
        this.holder = holder;
        this.address = address;
    }

    @Override
    public void onClick(View v) {
        properties.activity.selectedPosition = properties.getPosition(holder);
        Intent intentEdit = new Intent(properties.activity.getContext(), SeeAddressEditActivity.class);
        intentEdit.putExtra("org_address", address);
        intentEdit.putExtra("Org_id", properties.activity.orgId);
        intentEdit.putExtra("FROM", properties.activity.from);
        intentEdit.putExtra("TYPE", properties.activity.type);
        properties.activity.startActivityForResult(intentEdit, 2);
    }
}
