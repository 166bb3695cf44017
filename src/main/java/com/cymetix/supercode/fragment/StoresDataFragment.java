/*
 * Shows the details of one store, fetched by the ID in the host activity's intent, and lets the
 * user switch the store between enabled and disabled. initView binds the text views, calls getData
 * (whose response fills each field), then listens to the KySwitch. A switch change flips the shown
 * status at once and sends it through status(). If that request fails or the server answers
 * anything but 200, restoreStatus flips the field, label and switch back. The status field is the
 * state shared by the listener, status() and restoreStatus, and a LoadingTips indicator runs
 * around each request.
 */
package com.cymetix.supercode.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cymetix.supercode.R;
import com.cymetix.supercode.bean.OrgInfoBean;
import com.cymetix.supercode.constants.HttpPath;
import com.cymetix.supercode.utils.DisplayUtil;
import com.cymetix.supercode.utils.JsonUtils;
import com.cymetix.supercode.utils.StringUtils;
import com.cymetix.supercode.utils.SysProperty;
import com.cymetix.supercode.utils.ToastUtils;
import com.cymetix.supercode.widget.KySwitch;
import com.cymetix.supercode.widget.LoadingTips;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class StoresDataFragment extends BaseFragment {
    /**
     * One text view per store field, each bound in initView from fragment_storesdata.
     */
    TextView tv_storesDataFragment_code, tv_storesDataFragment_storeName, tv_storesDataFragment_orgType,
            tv_storesDataFragment_orgParent, tv_storesDataFragment_address, tv_storesDataFragment_detailAddress, tv_storesDataFragment_linkman,
            tv_storesDataFragment_phone, tv_storesDataFragment_tel, tv_storesDataFragment_remark, tv_status,
            tv_storesDataFragment_total, tv_storesDataFragment_available;
    KySwitch status_store;
    /**
     * The status to send, "1" or "0", set by the switch listener just before status() runs.
     */
    String status;
    private View view;
    /**
     * Taken from the "ID" intent extra and sent with both the info request and the status change.
     */
    private String storeID;
    OrgInfoBean bean;
    private JsonUtils utils;
    LoadingTips loadingTips;


    /**
     * Created lazily by getInstance and never cleared here, so every call returns the same
     * fragment object.
     */
    private static StoresDataFragment instance;


    public static StoresDataFragment getInstance() {
        if (null == instance) {
            instance = new StoresDataFragment();
        }
        return instance;
    }

    /**
     * Requests the store info by GET, with the query string built from getOrgInfoParams; every
     * response path stops the loading indicator.
     */
    public void getData() {
        loadingTips.loadingStart();
        HashMap<String, String> map = HttpPath.getOrgInfoParams(getActivity(), storeID);
        utils.get("http://interface.service.example/JsonDataService.ashx" + StringUtils.generateGetParams(map), new JsonUtils.JsonCallBack() {
            @Override
            public void onFailure(IOException e) {
                e.printStackTrace();
                loadingTips.loadingStop();
            }

            @Override
            public void onPreExecute() {
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                // A null response object is treated as a network error.
                if (jsonObject == null) {
                    ToastUtils.simpleToast(DisplayUtil.getContext(), "网络异常！");
                    loadingTips.loadingStop();
                    return;
                }
                // Only Result 200 fills the fields; any other result shows the server's Error
                // text.
                if (jsonObject.optInt("Result") == 200) {
                    String data = null;
                    try {
                        data = jsonObject.getString("Data");
                        bean = JSON.parseObject(data, OrgInfoBean.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Empty values show the placeholder meaning "no data yet". Each getter used
                    // this way must return non-null, because equals is called on its result.
                    tv_storesDataFragment_storeName.setText(bean.getOrgName().equals("") ? "暂无数据" : bean.getOrgName());
                    tv_storesDataFragment_code.setText(bean.getOrgCode().equals("") ? "暂无数据" : bean.getOrgCode());
                    // Org type "4" is shown as a store; any other value is shown as a sub-store.
                    tv_storesDataFragment_orgType.setText(bean.getOrgType().equals("4") ? "门店" : "子门店");
                    tv_storesDataFragment_orgParent.setText(bean.getParentOrgName().equals("") ? "暂无数据" : bean.getParentOrgName());
                    // Province, city and district are joined with commas and have no placeholder,
                    // e.g. "A,B,C".
                    tv_storesDataFragment_address.setText(bean.getProvince() + "," + bean.getCity() + "," + bean.getDistrict());
                    tv_storesDataFragment_detailAddress.setText(bean.getAddress().equals("") ? "暂无数据" : bean.getAddress());
                    tv_storesDataFragment_linkman.setText(bean.getManager().equals("") ? "暂无数据" : bean.getManager());
                    tv_storesDataFragment_phone.setText(bean.getManagerPhone().equals("") ? "暂无数据" : bean.getManagerPhone());
                    tv_storesDataFragment_tel.setText(bean.getPhone().equals("") ? "暂无数据" : bean.getPhone());
                    tv_storesDataFragment_remark.setText(bean.getNote().equals("") ? "暂无数据" : bean.getNote());
                    // Status "1" means enabled for both the label and the switch; any other value
                    // means disabled.
                    tv_status.setText(bean.getStatus().equals("1") ? "已启用" : "已禁用");
                    status_store.setValue(bean.getStatus().equals("1") ? KySwitch.ON : KySwitch.OFF);
                    tv_storesDataFragment_total.setText(bean.getTotalIntegral().equals("") ? "暂无数据" : bean.getTotalIntegral());
                    tv_storesDataFragment_available.setText(bean.getRemainIntegral().equals("") ? "暂无数据" : bean.getRemainIntegral());
                    loadingTips.loadingStop();
                } else {
                    ToastUtils.simpleToast(DisplayUtil.getContext(), jsonObject.optString("Error"));
                    loadingTips.loadingStop();
                }
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field so initView can look up the child views.
        view = inflater.inflate(R.layout.fragment_storesdata, null);
        initView();
        return view;
    }

    public void initView() {
        loadingTips = new LoadingTips(getActivity(), "玩命加载中");
        utils = new JsonUtils();
        storeID = getActivity().getIntent().getStringExtra("ID");
        tv_storesDataFragment_code = (TextView) view.findViewById(R.id.tv_storesDataFragment_code);//编码
        tv_storesDataFragment_storeName = (TextView) view.findViewById(R.id.tv_storesDataFragment_storeName);//门店名称
        tv_storesDataFragment_orgType = (TextView) view.findViewById(R.id.tv_storesDataFragment_orgType);//类型
        tv_storesDataFragment_orgParent = (TextView) view.findViewById(R.id.tv_storesDataFragment_orgParent);//父级门店
        tv_storesDataFragment_address = (TextView) view.findViewById(R.id.tv_storesDataFragment_address);//地址
        tv_storesDataFragment_detailAddress = (TextView) view.findViewById(R.id.tv_storesDataFragment_detailAddress);//详细地址
        tv_storesDataFragment_linkman = (TextView) view.findViewById(R.id.tv_storesDataFragment_linkman);//联系人
        tv_storesDataFragment_phone = (TextView) view.findViewById(R.id.tv_storesDataFragment_phone);//手机
        tv_storesDataFragment_tel = (TextView) view.findViewById(R.id.tv_storesDataFragment_tel);//固定电话
        tv_storesDataFragment_remark = (TextView) view.findViewById(R.id.tv_storesDataFragment_remark);//备注
        tv_status = (TextView) view.findViewById(R.id.tv_status);//状态
        status_store = (KySwitch) view.findViewById(R.id.status_store);//切换状态
        tv_storesDataFragment_total = (TextView) view.findViewById(R.id.tv_storesDataFragment_total);//累计积分
        tv_storesDataFragment_available = (TextView) view.findViewById(R.id.tv_storesDataFragment_available);//可用积分

        // Data is fetched only after every view is bound, because the callback writes to all of
        // them.
        getData();


        status_store.setOnSwitchChangedListener(new KySwitch.OnSwitchChangedListener() {
            @Override
            public void onSwitchChanged(View view, int position) {
                // The current label, not the position argument, decides the new status: enabled
                // goes to "0" and disabled goes to "1".
                if (tv_status.getText().equals("已启用")) {
                    status = "0";
                    // The label changes before the request so the user sees the change at once;
                    // restoreStatus undoes it if the request is rejected.
                    tv_status.setText("已禁用");
                    status();
                } else {
                    status = "1";
                    tv_status.setText("已启用");
                    status();
                }
            }
        });
    }

    /**
     * Inverts status to undo the change just sent, then redraws the label and switch from it.
     * Example: a failed attempt to disable sent "0"; this sets status back to "1", the label to
     * enabled and the switch to ON.
     */
    private void restoreStatus() {
        status = "1".equals(status) ? "0" : "1";
        tv_status.setText("1".equals(status) ? "已启用" : "已禁用");
        status_store.setValue("1".equals(status) ? KySwitch.ON : KySwitch.OFF);
    }

    /**
     * Sends the OrgChangeStatus function as a GET query carrying the token, client, store ID and
     * the new status.
     */
    public void status() {
        loadingTips.loadingStart();
        HashMap<String, String> params = new HashMap<>();
        params.put("function", "OrgChangeStatus");
        params.put("Token", SysProperty.getInstance().getToken(DisplayUtil.getContext()));
        params.put("id", storeID);
        params.put("status", status);
        params.put("client", SysProperty.getInstance().getClient(DisplayUtil.getContext()));

        utils.get("http://interface.service.example/JsonDataService.ashx" + StringUtils.generateGetParams(params), new JsonUtils.JsonCallBack() {
            @Override
            public void onFailure(IOException e) {
                e.printStackTrace();
                loadingTips.loadingStop();
                restoreStatus();
            }

            @Override
            public void onPreExecute() {
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Any Result other than 200 undoes the switch. Result -3 shows a verification-code
                // error toast; other results show the server's Error text.
                if (200 != jsonObject.optInt("Result")) {
                    restoreStatus();
                    if (jsonObject.optInt("Result") == -3) {
                        ToastUtils.simpleToast(getActivity(), "验证码错误!");
                    } else {
                        ToastUtils.simpleToast(getActivity(), jsonObject.optString("Error"));
                    }
                }
                // The indicator is stopped for both accepted and rejected answers.
                loadingTips.loadingStop();
            }
        });
    }
}
