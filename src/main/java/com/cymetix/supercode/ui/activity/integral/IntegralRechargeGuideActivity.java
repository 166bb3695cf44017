/*
 * Shows one IntegralRecharge record passed in the launching intent, then fills the remaining
 * fields from a server request. onCreate inflates the layout, binds the views and reads the
 * request id. It then fills the record fields from the intent in initStateView and starts
 * requestGuide. The request's callbacks switch the StateViewActivity between loading and content
 * and write the response's login name, user name, org name, phone and address. The intent must
 * supply both the "id" and "Integral_Recharge" extras.
 */
package com.cymetix.supercode.ui.activity.integral;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cymetix.supercode.R;
import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.request.impl.Integral.IntegralRechargeGuideRequest;
import com.cymetix.supercode.request.result.Integral.IntegralRechargeGuideRespons;
import com.cymetix.supercode.request.result.model.IntegralRecharge;
import com.cymetix.supercode.request.result.model.IntegralRechargeGuide;
import com.cymetix.supercode.tools.ValueTools;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.cymetix.supercode.ui.widget.glide.GlideRoundTransform;

public class IntegralRechargeGuideActivity extends StateViewActivity {
    /**
     * Id sent as the only request parameter. It is taken from the "id" extra and is null if that
     * extra is absent.
     */
    private String requestId;
    private IntegralRecharge integralRecharge;

    @Bind(R.id.tv_login_name)
    TextView tvLoginName;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_org_name)
    TextView tvOrgName;
    @Bind(R.id.tv_org_name_in)
    TextView tvOrgNameIn;
    @Bind(R.id.tv_vip_login_name)
    TextView tvVipLoginName;
    @Bind(R.id.tv_integral_code)
    TextView tvIntegralCode;
    @Bind(R.id.iv_img)
    ImageView ivImg;
    @Bind(R.id.tv_product_name)
    TextView tvProductName;
    @Bind(R.id.tv_product_spec)
    TextView tvProductSpec;
    @Bind(R.id.tv_change_value)
    TextView tvChangeValue;
    @Bind(R.id.tv_cause_name)
    TextView tvCauseName;
    @Bind(R.id.tv_create_time)
    TextView tvCreateTime;
    @Bind(R.id.tv_source_name)
    TextView tvSourceName;
    @Bind(R.id.ll_gone)
    LinearLayout llGone;
    @Bind(R.id.ll_integral_code)
    LinearLayout llIntegralCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up the view ids in
        // the inflated content.
        setContentView(R.layout.activity_integral_recharge_guide);
        ButterKnife.bind(this);
        requestId = getIntent().getStringExtra("id");

        // Record fields come straight from the intent and need no network call. requestGuide then
        // fetches only the remaining fields.
        initStateView();

        requestGuide();
    }

    private void initStateView() {
        // getSerializableExtra returns null when the extra is missing, and every following line
        // dereferences integralRecharge, so callers must always supply this extra.
        integralRecharge = (IntegralRecharge) getIntent().getSerializableExtra("Integral_Recharge");
        ValueTools.setText(tvIntegralCode, integralRecharge.getIntegralCode());
        Glide.with(getContext()).load(integralRecharge.getImg()).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.icon_default).error(R.mipmap.icon_default).centerCrop().transform(new GlideRoundTransform((getContext()), 4)).into(ivImg);
        ValueTools.setText(tvProductName, integralRecharge.getProductName());
        ValueTools.setText(tvProductSpec, integralRecharge.getProductSpec());
        int changeValue = integralRecharge.getChangeValue();
        // Positive values get an explicit plus sign, while zero and negatives use String.valueOf,
        // which already carries the minus. For example, 5 gives "+5", 0 gives "0" and -3 gives
        // "-3".
        String valueStr;
        if (changeValue > 0) {
            valueStr = "+" + changeValue;
        } else {
            valueStr = String.valueOf(changeValue);
        }
        ValueTools.setText(tvChangeValue, valueStr);
        ValueTools.setText(tvCauseName, integralRecharge.getCauseName());
        ValueTools.setText(tvCreateTime, integralRecharge.getCreateTime());
        ValueTools.setText(tvSourceName, integralRecharge.getSourceName());

        ValueTools.setText(tvOrgNameIn, integralRecharge.getOrgName());
        ValueTools.setText(tvVipLoginName, integralRecharge.getCustomerLoginName());
        // TextUtils.isEmpty treats null and "" alike, so the llGone row is hidden whenever the
        // record has no customer login name. Both branches set the visibility explicitly, so the
        // layout's default does not matter.
        if (TextUtils.isEmpty(integralRecharge.getCustomerLoginName())) {
            llGone.setVisibility(View.GONE);
        } else {
            llGone.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(integralRecharge.getIntegralCode())) {
            llIntegralCode.setVisibility(View.GONE);
        } else {
            llIntegralCode.setVisibility(View.VISIBLE);
        }
    }

    private void requestGuide() {
        // An anonymous subclass of the raw request type supplies the callbacks. onLogicSuccess
        // casts the generic response to IntegralRechargeGuideRespons and hands it to
        // onGuideSuccess.
        IntegralRechargeGuideRequest<IntegralRechargeGuideRespons> req = new IntegralRechargeGuideRequest() {
            @Override
            public void onLogicSuccess(BaseApiResponse result) {
                onGuideSuccess((IntegralRechargeGuideRespons) result);
            }

            @Override
            public void onStart() {
                super.onStart();
                IntegralRechargeGuideActivity.this.showLoading();
            }

            // Runs the base onLogicSuccess here, because the override above does not call super
            // itself, and then switches to content. A null data payload still shows the content
            // but leaves these fields as the layout set them.
            public void onGuideSuccess(IntegralRechargeGuideRespons result) {
                super.onLogicSuccess(result);
                IntegralRechargeGuideActivity.this.showContent();
                IntegralRechargeGuide data = result.getData();
                if (data == null) {
                    return;
                }
                ValueTools.setText(tvLoginName, data.getLoginName());
                ValueTools.setText(tvUserName, data.getUserName());
                ValueTools.setText(tvOrgName, data.getOrgName());
                ValueTools.setText(tvPhone, data.getPhone());
                // Province, city and district are joined with no separator, so parts "A", "B" and
                // "C" show as "ABC".
                ValueTools.setText(tvAddress, data.getProvince() + data.getCity() + data.getDistrict());
            }

        };
        // The single parameter is the id from the intent, and req.get() issues the request with
        // it.
        IntegralRechargeGuideRequest.Param param = new IntegralRechargeGuideRequest.Param();
        param.setId(requestId);
        req.setParam(param);
        req.get();
    }


}
