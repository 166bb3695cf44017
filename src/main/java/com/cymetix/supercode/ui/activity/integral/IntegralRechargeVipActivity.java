/*
 * Shows the details of one integral recharge record together with the VIP customer it belongs to.
 * onCreate inflates the layout, binds the view fields and reads the record id from the intent.
 * initStateView then fills the product and change section straight from the serialized record in
 * the intent. loadVipDetail sends a GET with that id, shows the loading state when the request
 * starts, and on a successful response shows the content and fills the customer, organisation and
 * guide fields. The views must be bound before either method runs, because both write into the
 * bound fields.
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
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.cymetix.supercode.R;
import com.cymetix.supercode.request.impl.Integral.IntegralRechargeVipRequest;
import com.cymetix.supercode.request.result.Integral.IntegralRechargeVipRespons;
import com.cymetix.supercode.request.result.model.IntegralRecharge;
import com.cymetix.supercode.request.result.model.IntegralRechargeVip;
import com.cymetix.supercode.tools.ValueTools;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.cymetix.supercode.ui.widget.glide.GlideRoundTransform;

public class IntegralRechargeVipActivity extends StateViewActivity {

    /**
     * Filled from the server response in loadVipDetail, together with the phone, address,
     * organisation and guide fields below.
     */
    @Bind(R.id.tv_customer_name)
    TextView tvCustomerName;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_org_name)
    TextView tvOrgName;
    @Bind(R.id.tv_org_name_in)
    TextView tvOrgNameIn;
    @Bind(R.id.tv_guide_name)
    TextView tvGuideName;
    @Bind(R.id.tv_guide_login_name)
    TextView tvGuideLoginName;
    /**
     * Sits inside llIntegralCode, which initStateView hides when the record carries no integral
     * code.
     */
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
    /**
     * Wraps the guide name and login rows, and is hidden when the server returns neither value.
     */
    @Bind(R.id.ll_gone)
    LinearLayout llGone;
    @Bind(R.id.ll_integral_code)
    LinearLayout llIntegralCode;

    /**
     * Read from the intent extra "id" and sent as the only request parameter.
     */
    private String rechargeId;
    /**
     * Record that the caller passes through the "Integral_Recharge" extra. It supplies every
     * product and change field, so the intent must carry it.
     */
    private IntegralRecharge integralRecharge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_recharge_vip);
        // Binding must come after setContentView and before initStateView, which writes into the
        // bound fields.
        ButterKnife.bind(this);
        rechargeId = getIntent().getStringExtra("id");
        initStateView();
        loadVipDetail();
    }

    private void initStateView() {
        integralRecharge = (IntegralRecharge) getIntent().getSerializableExtra("Integral_Recharge");
        String integralCode = integralRecharge.getIntegralCode();
        ValueTools.setText(tvIntegralCode, integralCode);
        String img = integralRecharge.getImg();
        // The default icon shows while the image loads and again if loading fails; the result is
        // cropped to fill ivImg and passed through GlideRoundTransform.
        Glide.with(getContext()).load(img).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.icon_default).error(R.mipmap.icon_default)
                .centerCrop()
                .transform(new BitmapTransformation[]{new GlideRoundTransform(getContext(), 4)})
                .into(ivImg);
        ValueTools.setText(tvProductName, integralRecharge.getProductName());
        ValueTools.setText(tvProductSpec, integralRecharge.getProductSpec());
        ValueTools.setText(tvProductSpec, integralRecharge.getProductSpec());
        // Positive values get an explicit plus sign: 5 becomes "+5", while -3 stays "-3" and 0
        // stays "0".
        int changeValue = integralRecharge.getChangeValue();
        String s = String.valueOf(changeValue);
        if (changeValue > 0) {
            s = "+" + changeValue;
        }
        ValueTools.setText(tvChangeValue, s);
        ValueTools.setText(tvCauseName, integralRecharge.getCauseName());
        ValueTools.setText(tvCreateTime, integralRecharge.getCreateTime());
        ValueTools.setText(tvSourceName, integralRecharge.getSourceName());
        ValueTools.setText(tvOrgNameIn, integralRecharge.getOrgName());
        // A null or empty code hides the whole code row, so no blank label is left on screen.
        if (TextUtils.isEmpty(integralRecharge.getIntegralCode())) {
            llIntegralCode.setVisibility(View.GONE);
        } else {
            llIntegralCode.setVisibility(View.VISIBLE);
        }
    }

    private void loadVipDetail() {
        IntegralRechargeVipRequest<IntegralRechargeVipRespons> request=new IntegralRechargeVipRequest<IntegralRechargeVipRespons>(){
            @Override
            public void onLogicSuccess(IntegralRechargeVipRespons response) {
                // The base handler runs first. showContent then replaces the loading state even
                // when the data is null, and in that case the customer fields keep whatever the
                // layout had.
                super.onLogicSuccess(response);
                showContent();
                IntegralRechargeVip vip = response.getData();
                if(vip==null){
                    return;
                }
                ValueTools.setText(tvCustomerName,vip.getCustomerName());
                ValueTools.setText(tvPhone,vip.getPhone());
                // Province, city and district are joined with no separator, so the parts "A", "B"
                // and "C" show as "ABC".
                ValueTools.setText(tvAddress,vip.getProvince()+vip.getCity()+vip.getDistrict());
                ValueTools.setText(tvOrgName,vip.getOrgName());
                String guideName = vip.getGuideName();
                String guideLoginName = vip.getGuideLoginName();
                // The row is hidden only when both names are empty; one name alone keeps it
                // visible.
                if (TextUtils.isEmpty(guideName)&&TextUtils.isEmpty(guideLoginName)){
                    llGone.setVisibility(View.GONE);
                }else {
                    llGone.setVisibility(View.VISIBLE);
                }
                ValueTools.setText(tvGuideName,vip.getGuideName());
                ValueTools.setText(tvGuideLoginName,vip.getGuideLoginName());
            }
            @Override
            public void onStart() {
                super.onStart();
                // The loading state is shown as the request starts, and showContent in
                // onLogicSuccess ends it.
                showLoading();
            }

        };
        // The id taken from the intent is the only parameter, and get() sends the request.
        IntegralRechargeVipRequest.Param param=new IntegralRechargeVipRequest.Param();
        param.setId(rechargeId);
        request.setParam(param);
        request.get();
    }
}
