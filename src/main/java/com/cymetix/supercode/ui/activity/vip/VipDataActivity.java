/*
 * Shows one member's details and lets the user view their points records, enable or disable them,
 * or reset their password. The Vip passed in is shown at once, and then the full record is fetched
 * by its customer ID and bound over it. The status field drives the status label, the text of the
 * change-status menu item and which change is sent. After the details are bound, the menu is
 * rebuilt so its items match the loaded status. A successful status change returns RESULT_OK with
 * isNeedRefresh set to true and closes the screen.
 */
package com.cymetix.supercode.ui.activity.vip;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.RequestParams;
import cn.trinea.android.common.util.ToastUtils;

import com.cymetix.supercode.R;
import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.request.impl.Integral.IntegralRechargeVipRequest;
import com.cymetix.supercode.request.impl.vip.VipChangeStatusRequest;
import com.cymetix.supercode.request.result.model.Vip;
import com.cymetix.supercode.request.result.model.IntegralRechargeVip;
import com.cymetix.supercode.request.result.Integral.IntegralRechargeVipRespons;
import com.cymetix.supercode.tools.CheckValueTools;
import com.cymetix.supercode.tools.VipDataTools;
import com.cymetix.supercode.tools.function.FunctionTools;
import com.cymetix.supercode.ui.activity.integral.IntegralDetailsActivity;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.cymetix.supercode.ui.fragment.CommonDialogFragment;

import java.util.List;

/**
 * <h2> 类描述：&会员详情</h2>
 * 从会员列表、会员搜索、注册成功页进入，extra "vip"（{@link Vip}，至少带 customerID）。
 * 按 customerID 取会员详情（GetCustomerInfo）；菜单按权限给出：查看积分记录、启用/禁用、重置密码。
 * 启用/禁用成功后 setResult(RESULT_OK) 并关闭，列表据此刷新。
 */
public class VipDataActivity extends StateViewActivity {

    /**
     * Read back with getSerializableExtra, so the caller must put a Vip object under this key.
     */
    public static final String EXTRA_VIP = "vip";

    /**
     * Menu item ids; the orders 0, 1 and 2 passed to menu.add keep the items in this sequence
     * whichever of them are present.
     */
    private static final int MENU_INTEGRAL_DETAILS = 1;
    private static final int MENU_CHANGE_STATUS = 2;
    private static final int MENU_RESET_PASSWORD = 3;

    /**
     * Any status other than exactly "0", including a missing one, is shown and handled as enabled.
     */
    private static final String STATUS_OFF = "0";

    private ImageView ivVipHead;
    private TextView tvLoginName;
    private TextView tvCustomerName;
    private TextView tvStatus;
    private TextView tvRemainIntegral;
    private TextView tvTotalIntegral;
    private TextView tvOrgName;
    private TextView tvOrgCode;
    private TextView tvAddress;
    private TextView tvEmail;
    private TextView tvBirthday;
    private TextView tvSourceName;
    private TextView tvCreateTime;
    private TextView tvNote;

    /**
     * Its customer ID keys the detail load, the status change and the password reset, and it is
     * passed on to the points records screen.
     */
    private Vip vip;
    /**
     * Null until a detail load succeeds with data; openIntegralDetails checks for that before
     * copying from it.
     */
    private IntegralRechargeVip vipData;
    /**
     * 当前状态（1：启用 0：禁用）
     */
    private String status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_data);
        setTitle("会员详情");
        vip = (Vip) getIntent().getSerializableExtra(EXTRA_VIP);
        // Without a Vip there is no customer ID to load, so the screen closes; the return keeps
        // the view setup below from running.
        if (vip == null) {
            finish();
            return;
        }
        status = String.valueOf(vip.getStatus());
        initViews();
        // Binding the passed-in values first means the screen is filled while the detail request
        // is still running.
        bindVip(vip);
        loadVipData();
    }

    private void initViews() {
        ivVipHead = (ImageView) findViewById(R.id.iv_vip_head);
        tvLoginName = (TextView) findViewById(R.id.tv_login_name);
        tvCustomerName = (TextView) findViewById(R.id.tv_customer_name);
        tvStatus = (TextView) findViewById(R.id.tv_status);
        tvRemainIntegral = (TextView) findViewById(R.id.tv_remain_integral);
        tvTotalIntegral = (TextView) findViewById(R.id.tv_total_integral);
        tvOrgName = (TextView) findViewById(R.id.tv_org_name);
        tvOrgCode = (TextView) findViewById(R.id.tv_org_code);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvEmail = (TextView) findViewById(R.id.tv_email);
        tvBirthday = (TextView) findViewById(R.id.tv_birthday);
        tvSourceName = (TextView) findViewById(R.id.tv_source_name);
        tvCreateTime = (TextView) findViewById(R.id.tv_create_time);
        tvNote = (TextView) findViewById(R.id.tv_note);
    }

    /**
     * 先显示列表里带过来的数据
     */
    private void bindVip(Vip vip) {
        ivVipHead.setImageResource(vip.getImgId());
        setText(tvLoginName, vip.getLoginName());
        setText(tvOrgName, vip.getOrgName());
        setText(tvRemainIntegral, vip.getRemainIntegral());
        setText(tvTotalIntegral, vip.getTotalIntegral());
        tvStatus.setText(STATUS_OFF.equals(status) ? "已禁用" : "已启用");
    }

    private void bindData(IntegralRechargeVip data) {
        // An empty status from the server keeps the one taken from the Vip, so the label and menu
        // don't fall back to enabled.
        if (!TextUtils.isEmpty(data.getStatus())) {
            status = data.getStatus();
        }
        // The head icon is replaced only when a login name arrived; otherwise the icon set by
        // bindVip stays.
        if (!TextUtils.isEmpty(data.getLoginName())) {
            ivVipHead.setImageResource(CheckValueTools.getHeadIconRes(data.getLoginName()));
        }
        setText(tvLoginName, data.getLoginName());
        setText(tvCustomerName, data.getCustomerName());
        tvStatus.setText(STATUS_OFF.equals(status) ? "已禁用" : "已启用");
        setText(tvRemainIntegral, data.getRemainIntegral());
        setText(tvTotalIntegral, data.getTotalIntegral());
        setText(tvOrgName, data.getOrgName());
        setText(tvOrgCode, data.getOrgCode());
        // Each null part becomes an empty string, so a missing city shows just province and
        // district rather than the text "null".
        setText(tvAddress, nullToEmpty(data.getProvince()) + nullToEmpty(data.getCity()) + nullToEmpty(data.getDistrict()));
        setText(tvEmail, data.getEmail());
        String birthday = data.getBirthday();
        // Keeps only the text before the first space, which drops a time part that follows the
        // date; null or empty values pass through unchanged.
        setText(tvBirthday, TextUtils.isEmpty(birthday) ? birthday : birthday.split(" ")[0]);
        setText(tvSourceName, data.getSourceName());
        setText(tvCreateTime, data.getCreateTime());
        setText(tvNote, data.getNote());
        // Rebuilds the options menu so the change-status item shows the text for the status just
        // loaded.
        invalidateOptionsMenu();
    }

    private void loadVipData() {
        IntegralRechargeVipRequest<IntegralRechargeVipRespons> request = new IntegralRechargeVipRequest<IntegralRechargeVipRespons>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onLogicSuccess(IntegralRechargeVipRespons response) {
                super.onLogicSuccess(response);
                // The response can arrive after the user has left, so views are not touched once
                // the activity is finishing.
                if (isFinishing()) {
                    return;
                }
                showContent();
                // When the response has no data, vipData stays null and the values from the Vip
                // stay on screen.
                vipData = response.getData();
                if (vipData != null) {
                    bindData(vipData);
                }
            }

            @Override
            public void onLogicFailure(IntegralRechargeVipRespons response) {
                super.onLogicFailure(response);
                if (isFinishing()) {
                    return;
                }
                // The retry action starts a fresh request through loadVipData.
                showErrorWithAction(response.getError(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadVipData();
                    }
                });
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                if (isFinishing()) {
                    return;
                }
                String text;
                // For example, 1003 shows the no-network text, 500 and 1004 show the server-error
                // text, and code 404 with message "x" shows "404x".
                switch (errorCode) {
                    case 1003:
                        text = NO_NETWORK_TEXT;
                        break;
                    case 500:
                    case 1004:
                        text = SERVER_ERROR_TEXT;
                        break;
                    default:
                        text = errorCode + msg;
                        break;
                }
                showErrorWithAction(text, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadVipData();
                    }
                });
            }
        };
        IntegralRechargeVipRequest.Param param = new IntegralRechargeVipRequest.Param();
        param.setId(vip.getCustomerID());
        request.setParam(param);
        request.get();
    }

    /**
     * @return 变更状态的菜单文字：已禁用时为“启用”，否则为“禁用”
     */
    private String getStatusText() {
        // Gives the action opposite to the current status, so the same text serves as the menu
        // item title and in the confirm dialog title.
        return STATUS_OFF.equals(status) ? "启用" : "禁用";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        FunctionTools tools = FunctionTools.getInstance();
        String statusText = getStatusText();
        // The change-status item appears only when the list returned for this text contains that
        // same text; reset password is gated the same way.
        List<String> names = tools.getCustomerNames(statusText);
        // The points records item depends on its own permission, separate from the names list.
        if (tools.hasPower("CustomerIntegralList")) {
            menu.add(0, MENU_INTEGRAL_DETAILS, 0, "查看积分记录").setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        }
        if (names.contains(statusText)) {
            menu.add(0, MENU_CHANGE_STATUS, 1, statusText).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        }
        if (names.contains("重置密码")) {
            menu.add(0, MENU_RESET_PASSWORD, 2, "重置密码").setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MENU_INTEGRAL_DETAILS:
                openIntegralDetails();
                return true;
            case MENU_CHANGE_STATUS:
                // The request value is chosen from the current status: a disabled member gets
                // ENABLE, any other status gets DISABLE.
                confirmStatusChange(STATUS_OFF.equals(status) ? VipChangeStatusRequest.ENABLE : VipChangeStatusRequest.DISABLE);
                return true;
            case MENU_RESET_PASSWORD:
                VipDataTools.getInstance().confirmResetPassword(getSupportFragmentManager(), vip.getCustomerID(), getContext());
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 查看积分记录
     */
    void openIntegralDetails() {
        // Copies the freshly loaded values into the Vip before handing it on. The two names are
        // copied only when non-empty, but both point totals are always overwritten, even with
        // null.
        if (vipData != null) {
            if (!TextUtils.isEmpty(vipData.getLoginName())) {
                vip.setLoginName(vipData.getLoginName());
            }
            if (!TextUtils.isEmpty(vipData.getOrgName())) {
                vip.setOrgName(vipData.getOrgName());
            }
            vip.setRemainIntegral(vipData.getRemainIntegral());
            vip.setTotalIntegral(vipData.getTotalIntegral());
        }
        Intent intent = new Intent(getContext(), IntegralDetailsActivity.class);
        intent.putExtra("target_type", 1);
        intent.putExtra("vip", vip);
        startActivity(intent);
    }

    void confirmStatusChange(final String newStatus) {
        // Read when the dialog is built, so the title reads "确定禁用该会员？" for an enabled member.
        final String statusText = getStatusText();
        CommonDialogFragment fragment = CommonDialogFragment.newInstance();
        fragment.setTitle("确定" + statusText + "该会员？")
                .setLeftText(getString(R.string.cancel))
                .setRightText(getString(R.string.ok))
                .setOnButtonClickListener(new CommonDialogFragment.OnButtonClickListener() {
                    @Override
                    public void onLeftClick(View v) {

                    }

                    @Override
                    public void onRightClick(View v) {
                        changeStatus(newStatus);
                    }
                });
        // The dialog can't be closed with back or by touching outside it, so the user must pick
        // one of its buttons.
        fragment.setCancelable(false);
        fragment.show(getSupportFragmentManager(), "会员" + statusText);
    }

    void changeStatus(final String newStatus) {
        VipChangeStatusRequest<BaseApiResponse> request = new VipChangeStatusRequest<BaseApiResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showMessageDialog("正在" + (VipChangeStatusRequest.ENABLE.equals(newStatus) ? "启用..." : "禁用..."));
            }

            @Override
            public void onLogicSuccess(BaseApiResponse response) {
                super.onLogicSuccess(response);
                // On success the caller is told to refresh and the screen closes; the list page
                // depends on this result to show the new status.
                ToastUtils.show(getContext(), VipChangeStatusRequest.ENABLE.equals(newStatus) ? "会员启用成功" : "会员禁用成功");
                Intent data = new Intent();
                data.putExtra("isNeedRefresh", true);
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onLogicFailure(BaseApiResponse response) {
                super.onLogicFailure(response);
                // On a logic failure the server's error text is shown as a toast and the screen
                // stays open, so the user can try again from the menu.
                ToastUtils.show(getContext(), response.getError());
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // Unlike the detail load, every code other than 1003 shows the server-error text
                // here.
                ToastUtils.show(getContext(), errorCode == 1003 ? NO_NETWORK_TEXT : SERVER_ERROR_TEXT);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the progress dialog opened in onStart.
                dismissDialog();
            }
        };
        request.setId(vip.getCustomerID());
        request.setStatus(newStatus);
        request.post(new RequestParams());
    }

    /**
     * Used to join the address parts without the text "null".
     */
    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    /**
     * Null becomes an empty string, so a field left empty by the server clears whatever bindVip
     * showed there.
     */
    private static void setText(TextView textView, String text) {
        textView.setText(text == null ? "" : text);
    }
}
