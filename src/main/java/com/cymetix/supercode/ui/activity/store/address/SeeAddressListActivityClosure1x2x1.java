package com.cymetix.supercode.ui.activity.store.address;

import android.view.View;

import cn.trinea.android.common.util.ToastUtils;

import com.cymetix.supercode.ui.fragment.CommonDialogFragment;

/**
 * 删除当前选中的地址Item
 */
class SeeAddressListActivityClosure1x2x1 implements CommonDialogFragment.OnButtonClickListener {
    final DeleteAddressClickListener properties;

    SeeAddressListActivityClosure1x2x1(DeleteAddressClickListener properties) {
        this.properties = properties;
    }

    @Override
    public void onLeftClick(View v) {

    }

    @Override
    public void onRightClick(View v) {
        int position = properties.adapter.getPosition(properties.holder);
        switch (properties.adapter.activity.from) {
            case 10001://当前是发货单/收单层级打开，此时的删除只需要本地删除一下集合
                switch (properties.adapter.activity.type) {
                    case 0://收获地址
                        properties.adapter.activity.receiveRows.remove(position);
                        break;
                    case 1://发货地址
                        properties.adapter.activity.sendRows.remove(position);
                        break;
                    default:
                        break;
                }
                ToastUtils.show(properties.adapter.activity.getContext(), "地址删除成功");
                properties.adapter.activity.addresses.remove(position);
                properties.adapter.activity.adapter.notifyItemRemoved(position);

                break;
            case 10002://当前是地址管理，删除时只需要请求网络接口进行地址移除
                SeeAddressListActivity.access$4200(properties.adapter.activity,
                        properties.address.getReceiveAddressID(), properties.adapter.getPosition(properties.holder));
                break;
            default:
                break;
        }
    }
}
