package com.cymetix.supercode.ui.activity.store.address;

import android.view.View;

import cn.trinea.android.common.util.ToastUtils;

import com.cymetix.supercode.ui.fragment.CommonDialogFragment;

/**
 * 删除当前选中的地址Item
 */
class SeeAddressListActivityClosure1x2x1 implements CommonDialogFragment.OnButtonClickListener {
    final SeeAddressListActivityClosure1x2 properties;

    SeeAddressListActivityClosure1x2x1(SeeAddressListActivityClosure1x2 properties) {
        this.properties = properties;
    }

    @Override
    public void onLeftClick(View v) {

    }

    @Override
    public void onRightClick(View v) {
        int position = properties.listAdapter.a(properties.holder);
        switch (properties.listAdapter.activity.from) {
            case 10001://当前是发货单/收单层级打开，此时的删除只需要本地删除一下集合
                switch (properties.listAdapter.activity.type) {
                    case 0://收获地址
                        properties.listAdapter.activity.receiveRows.remove(position);
                        break;
                    case 1://发货地址
                        properties.listAdapter.activity.sendRows.remove(position);
                        break;
                    default:
                        break;
                }
                ToastUtils.show(properties.listAdapter.activity.getContext(), "地址删除成功");
                properties.listAdapter.activity.addresses.remove(position);
                properties.listAdapter.activity.adapter.notifyItemRemoved(position);

                break;
            case 10002://当前是地址管理，删除时只需要请求网络接口进行地址移除
                SeeAddressListActivity.access$4200(properties.listAdapter.activity,
                        properties.address.getReceiveAddressID(), properties.listAdapter.a(properties.holder));
                break;
            default:
                break;
        }
    }
}
