/*
 * Asks for confirmation in a two-button dialog and, when the right button is pressed, sends a
 * request to reset a member's password, then toasts the outcome. Cancelling sends nothing. The
 * singleton holds no state; memberID and context are captured by the dialog and request callbacks,
 * so the context must still be usable for a toast when the response arrives.
 */
package com.cymetix.supercode.tools;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;

import cn.finalteam.okhttpfinal.RequestParams;
import cn.trinea.android.common.util.ToastUtils;

import com.cymetix.supercode.R;
import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.request.impl.vip.ResetVipPasswordRequest;
import com.cymetix.supercode.ui.fragment.CommonDialogFragment;

/**
 * 会员数据处理逻辑
 */

public class VipDataTools {


    private static VipDataTools instance;

    private VipDataTools() {

    }

    public static VipDataTools getInstance() {
        if (instance == null) {
            synchronized (CacheInfoManager.class) {
                if (instance == null) {
                    instance = new VipDataTools();
                }
            }
        }
        return instance;
    }

    /**
     * 确认重置密码
     */
    public void confirmResetPassword(FragmentManager fm, final String memberID, final Context context) {
        // The button labels come from string resources of the passed context, and the dialog is
        // shown under the tag 重置密码.
        final CommonDialogFragment dialog = CommonDialogFragment.newInstance();
        dialog.setTitle("确定要重置该会员的密码吗")
                .setLeftText(context.getString(R.string.cancel))
                .setRightText(context.getString(R.string.ok))
                .setOnButtonClickListener(new CommonDialogFragment.OnButtonClickListener() {
                    @Override
                    public void onLeftClick(View v) {

                    }

                    @Override
                    public void onRightClick(View v) {
                        VipDataTools.this.resetPassword(memberID, context);
                    }
                });
        dialog.show(fm, "重置密码");
    }

    /**
     * 重置会员密码
     */
    private void resetPassword(String memberID, final Context context) {
        // An anonymous subclass hooks the request's callbacks, and each override calls super
        // first. On success it reports that the new password went to the member's phone; on
        // failure it toasts the server's error text.
        ResetVipPasswordRequest<BaseApiResponse> resetVipPasswordRequest = new ResetVipPasswordRequest() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onLogicSuccess(BaseApiResponse result) {
                super.onLogicSuccess(result);
                ToastUtils.show(context, "新密码已经发送到会员手机");
            }

            @Override
            public void onLogicFailure(BaseApiResponse response) {
                super.onLogicFailure(response);
                ToastUtils.show(context, response.getError());
            }

        };
        resetVipPasswordRequest.setId(memberID);
        // The member id travels through setId, and the posted RequestParams is empty.
        resetVipPasswordRequest.post(new RequestParams());

    }
}
