/*
 * Shows one points-exchange order that is passed in through the starting Intent. onCreate sets the
 * layout, binds the views and reads the IntegralExchange extra. It then shows or hides the audit
 * block depending on whether an audit time is present, and hands off to initStateView.
 * initStateView writes the receiver, money, order and audit fields through ValueTools, then fills
 * a vertical list with one row for each OrderDetailListBean of the order. The exchange field is
 * the state both methods share, and it is set before initStateView runs.
 */
package com.cymetix.supercode.ui.activity.integral;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.cymetix.supercode.request.result.model.IntegralExchange;
import com.cymetix.supercode.tools.ValueTools;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.cymetix.supercode.ui.widget.glide.GlideRoundTransform;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 兑换单详情
 */
public class IntegralExchangeDetailsActivity extends StateViewActivity {

    @Bind(R.id.tv_receiver_name)
    TextView tvReceiverName;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_receiver_address)
    TextView tvReceiverAddress;
    @Bind(R.id.tv_company_name)
    TextView tvCompanyName;
    @Bind(R.id.tv_sum_money)
    TextView tvSumMoney;
    @Bind(R.id.tv_use_integrals)
    TextView tvUseIntegrals;
    @Bind(R.id.tv_freight)
    TextView tvFreight;
    @Bind(R.id.tv_actual_money)
    TextView tvActualMoney;
    @Bind(R.id.tv_order_code)
    TextView tvOrderCode;
    @Bind(R.id.tv_source_name)
    TextView tvSourceName;
    @Bind(R.id.tv_create_time)
    TextView tvCreateTime;
    @Bind(R.id.tv_payment_way)
    TextView tvPaymentWay;
    @Bind(R.id.tv_status_name)
    TextView tvStatusName;
    @Bind(R.id.tv_note)
    TextView tvNote;
    @Bind(R.id.tv_integral_value)
    TextView tvIntegralValue;
    @Bind(R.id.rv_list)
    RecyclerView mRvList;
    /**
     * Row adapter, created in initStateView over exchange.getOrderDetailList().
     */
    private CommonAdapter adapter;
    /**
     * The order being shown. It is read from the Intent in onCreate and is only read after that.
     */
    private IntegralExchange exchange;
    @Bind(R.id.tv_discount_money)
    TextView tvDiscountMoney;
    @Bind(R.id.tv_integral_value_other)
    TextView tvIntegralValueOther;
    @Bind(R.id.tv_pay_date)
    TextView tvPayDate;
    @Bind(R.id.tv_audit_byname)
    TextView tvAuditByname;
    @Bind(R.id.tv_audit_result)
    TextView tvAuditResult;
    @Bind(R.id.tv_org_name)
    TextView tvOrgName;
    @Bind(R.id.tv_store_name)
    TextView tvStoreName;
    @Bind(R.id.ll_audit)
    LinearLayout llAudit;
    @Bind(R.id.ll_audit_time)
    LinearLayout llAuditTime;
    @Bind(R.id.tv_audit_time)
    TextView tvAuditTime;
    @Bind(R.id.view_line_audit)
    View viewLineAudit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_exchange_details);
        // Binding must come before the visibility changes and before initStateView, because both
        // write to the bound fields.
        ButterKnife.bind(this);
        // Callers must put a serializable IntegralExchange under the key integral_exchange,
        // because the next line calls methods on it straight away.
        exchange = (IntegralExchange) getIntent().getSerializableExtra("integral_exchange");
        // TextUtils.isEmpty is true for both a null and an empty audit time. So an order without
        // an audit time hides the two audit rows and their divider, and any non-empty value shows
        // all three.
        if (TextUtils.isEmpty(exchange.getAuditTime())) {//兑换审核状态隐藏
            llAudit.setVisibility(View.GONE);
            llAuditTime.setVisibility(View.GONE);
            viewLineAudit.setVisibility(View.GONE);
        } else {
            llAudit.setVisibility(View.VISIBLE);
            llAuditTime.setVisibility(View.VISIBLE);
            viewLineAudit.setVisibility(View.VISIBLE);
        }

        initStateView();
    }


    private void initStateView() {
        // The screen title is the order's status name, which is also placed in tvStatusName below.
        setTitle(exchange.getStatusName());

        ValueTools.setOrgText(tvOrgName, exchange.getOrgName());

        ValueTools.setText(tvReceiverName, exchange.getReceiverName());
        ValueTools.setText(tvPhone, exchange.getPhone());
        // The address is a plain join of province, city, district and street with no separator, so
        // the parts A, B, C and D show as ABCD.
        ValueTools.setText(tvReceiverAddress, exchange.getProvince() + exchange.getCity() + exchange.getDistrict() + exchange.getReceiverAddress());
        ValueTools.setOrgText(tvCompanyName, exchange.getCompanyName());

        // Amounts go through ValueTools.setMoney, while points and plain text go through setText.
        // Moving a field from one helper to the other changes how its value is formatted.
        ValueTools.setMoney(tvSumMoney, exchange.getSumMoney());
        ValueTools.setText(tvUseIntegrals, exchange.getUseIntegral());
        ValueTools.setMoney(tvFreight, exchange.getFreight());
        ValueTools.setMoney(tvActualMoney, exchange.getActualMoney());

        ValueTools.setText(tvOrderCode, exchange.getOrderCode());
        ValueTools.setText(tvSourceName, exchange.getSourceName());
        ValueTools.setText(tvCreateTime, exchange.getCreateTime());
        ValueTools.setText(tvPaymentWay, exchange.getPaymentWay());
        ValueTools.setText(tvStatusName, exchange.getStatusName());
        ValueTools.setText(tvNote, exchange.getNote());
        // Both integral-value views show the same getIntegralValue result.
        ValueTools.setText(tvIntegralValue, exchange.getIntegralValue());
        ValueTools.setText(tvIntegralValueOther, exchange.getIntegralValue());
        ValueTools.setText(tvPayDate, exchange.getPayDate());
        ValueTools.setText(tvAuditByname, exchange.getAuditByName());
        ValueTools.setText(tvAuditResult, exchange.getAuditResult());
        ValueTools.setText(tvStoreName, exchange.getStoreName());

        ValueTools.setMoney(tvDiscountMoney, exchange.getDiscountMoney());
        // The RecyclerView needs a layout manager before it can lay out any rows, so a vertical
        // LinearLayoutManager is set first.
        LinearLayoutManager ms = new LinearLayoutManager(this);
        ms.setOrientation(LinearLayoutManager.VERTICAL);
        mRvList.setLayoutManager(ms);

        // The order's detail list is the data behind the adapter, and convert binds one order line
        // into each row as that row is shown.
        adapter = new CommonAdapter<IntegralExchange.OrderDetailListBean>(this, R.layout.listitem_integral_exchange_details, exchange.getOrderDetailList()) {
            @Override
            protected void convert(ViewHolder holder, IntegralExchange.OrderDetailListBean item, int position) {
                ImageView iv = holder.getView(R.id.iv_product_img);
                // Loads the product image with full disk caching and shows icon_default both while
                // loading and on failure. The image is center-cropped before the rounding
                // transform is applied.
                Glide.with(IntegralExchangeDetailsActivity.this.getContext()).load(item.getProductImg()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.icon_default).error(R.mipmap.icon_default).centerCrop().transform(new GlideRoundTransform(IntegralExchangeDetailsActivity.this.getContext(), 4)).into(iv);


                holder.setText(R.id.tv_product_name, item.getProductName());
                ValueTools.setMoney((TextView) holder.getView(R.id.tv_product_price), item.getProductPrice());

                // The spec text joins both name/value pairs with no separator. For example, names
                // Color and Size with values Red and L give ColorRedSizeL.
                holder.setText(R.id.tv_product_color, item.getSpecName1() + item.getSpecValue1() + item.getSpecName2() + item.getSpecValue2());

                // The quantity text is set only when the count is non-empty. A count of 3 shows as
                // x3.
                if (!TextUtils.isEmpty(item.getProductNumber()))
                    holder.setText(R.id.tv_product_number, "x" + item.getProductNumber());
                // An empty per-item point cost shows as 0 rather than a blank label. A cost of 20
                // shows as 单件消耗积分：20.
                if (!TextUtils.isEmpty(item.getUseIntegral())) {
                    holder.setText(R.id.tv_use_integral, "单件消耗积分：" + item.getUseIntegral());
                } else {
                    holder.setText(R.id.tv_use_integral, "单件消耗积分：0");
                }
            }
        };
        mRvList.setAdapter(adapter);

    }

}
