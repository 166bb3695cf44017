/*
 * Looks up the stock ledger for one logistics code and shows the product header, the route and a
 * timeline of stock-out and stock-in records. onCreate binds the views, reads the "code" extra and
 * starts loadBookDetail. If the response has a non-empty detail list, the rows go into detailList
 * and fillHeader runs, which fills the optional header rows and then calls bindLogistics to format
 * the code and attach the timeline adapter over detailList. An empty list or a failed request
 * shows a dialog instead, and its only button closes the screen.
 */
package com.cymetix.supercode.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.trinea.android.common.util.ListUtils;

import com.cymetix.supercode.R;
import com.cymetix.supercode.net.BaseResponse;
import com.cymetix.supercode.net.HttpClient;
import com.cymetix.supercode.net.MyCallback;
import com.cymetix.supercode.net.response.GetBookResponse;
import com.cymetix.supercode.tools.AppTools;
import com.cymetix.supercode.tools.HtmlTools;
import com.cymetix.supercode.tools.ValueTools;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.cymetix.supercode.ui.fragment.CommonDialogFragment;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BookActivity extends StateViewActivity{
    /**
     * An iOFlag equal to this value selects the stock-out icon and text; any other value selects
     * stock-in.
     */
    private static final int NO_VALUE = -1;
    /**
     * Only this page is requested; nothing loads further pages.
     */
    private static final int DEFAULT_PAGE = 1;
    @Bind(R.id.tv_book_productName)
    TextView tvBookProductName;
    @Bind(R.id.tv_book_productNum)
    TextView tvBookProductNum;
    @Bind(R.id.tv_book_productBatch)
    TextView tvBookProductBatch;
    @Bind(R.id.ll_batch)
    LinearLayout llBatch;
    @Bind(R.id.tv_book_productNorm)
    TextView tvBookProductNorm;
    @Bind(R.id.ll_norm)
    LinearLayout llNorm;
    @Bind(R.id.tv_productCount)
    TextView tvProductCount;
    @Bind(R.id.ll_count)
    LinearLayout llCount;
    @Bind(R.id.tv_productUnit)
    TextView tvProductUnit;
    @Bind(R.id.ll_unit)
    LinearLayout llUnit;
    @Bind(R.id.tv_productCellCount)
    TextView tvProductCellCount;
    @Bind(R.id.ll_cellCount)
    LinearLayout llCellCount;
    @Bind(R.id.tv_start)
    TextView tvStart;
    @Bind(R.id.tv_end)
    TextView tvEnd;
    @Bind(R.id.ll_content)
    LinearLayout llContent;
    @Bind(R.id.tv_book_company)
    TextView tvBookCompany;
    @Bind(R.id.tv_book_code)
    TextView tvBookCode;
    @Bind(R.id.rv_book_logistics_detail)
    RecyclerViewFinal rvBookLogisticsDetail;
    @Bind(R.id.ll_book_title)
    LinearLayout llBookTitle;
    /**
     * Timeline rows. The header and the company line read their first element, and the adapter
     * renders the whole list.
     */
    private List<GetBookResponse.DetailListBean> detailList=new ArrayList<>();
    private String code;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book);
        // Binding has to happen before loadBookDetail, because the request's callbacks write into
        // these fields.
        ButterKnife.bind(this);
        code=getIntent().getStringExtra("code");
        loadBookDetail(code);
    }
    private void loadBookDetail(String code) {
        showLoading();
        // A single request for page 1 with 20 rows, sent with the token, client type and app
        // version.
        HttpClient.getNetWorkTask().getBatchStockDetail(code, DEFAULT_PAGE, 20, AppTools.getToken(getContext()), AppTools.getClientType(getContext()), AppTools.VERSION).enqueue(new MyCallback<BaseResponse<GetBookResponse>>() {
            @Override
            public void onFinish() {
            }
            @Override
            public void onSuccess(Object response) {
                // The loading state is cleared before the list is checked, so the dialog never
                // appears on top of the spinner.
                showContent();
                GetBookResponse resrponse = (GetBookResponse) response;
                List<GetBookResponse.DetailListBean> list = resrponse.getDetailList();
                // Only a non-empty list fills the screen, which lets fillHeader and bindLogistics
                // safely read element 0.
                if(!ListUtils.isEmpty(list)){
                    detailList.addAll(list);
                    fillHeader(resrponse);
                }else {
                    showErrorDialog("该物流码无台账信息",code);
                }
            }
            @Override
            public void onError(String errorCode, String errorMessage) {
                // The loading state is cleared on error as well, then the server's message is
                // shown with the code as details.
                showContent();
                showErrorDialog(errorMessage,code);
            }
        });
    }
    private void fillHeader(GetBookResponse resrponse) {
        // The content block becomes visible only here, after a non-empty response.
        llContent.setVisibility(View.VISIBLE);
        tvBookProductName.setText(resrponse.getProductName());
        tvBookProductNum.setText(resrponse.getProductCode());
        String productBatchCode=resrponse.getProductBatchCode();
        // Each optional row, such as batch, spec, stock, unit or layer-3 count, is shown only when
        // its value is non-empty; otherwise it keeps its layout visibility.
        if(!productBatchCode.isEmpty()){
            llBatch.setVisibility(View.VISIBLE);
            tvBookProductBatch.setText(productBatchCode);
        }
        String spec=resrponse.getSpec();
        if(!spec.isEmpty()){
            llNorm.setVisibility(View.VISIBLE);
            tvBookProductNorm.setText(spec);
        }
        String stockNumber=resrponse.getStockNumber();
        if(!stockNumber.isEmpty()){
            llCount.setVisibility(View.VISIBLE);
            tvProductCount.setText(stockNumber);
        }
        String unitName=resrponse.getUnitName();
        if(!unitName.isEmpty()){
            llUnit.setVisibility(View.VISIBLE);
            tvProductUnit.setText(unitName);
        }
        String layer3Number=resrponse.getLayer3Number();
        if(!layer3Number.isEmpty()){
            llCellCount.setVisibility(View.VISIBLE);
            tvProductCellCount.setText(layer3Number);
        }
        GetBookResponse.DetailListBean detailListBean = detailList.get(0);
        // The route is fixed start text, with the first record's org name as its end.
        tvStart.setText("总部");
        tvEnd.setText(detailListBean.getOrgName());
        bindLogistics(resrponse);
    }
    private void bindLogistics(GetBookResponse resrponse) {
        // A code of exactly 32 characters is displayed through ValueTools.formatCode; any other
        // length is shown as it is.
        if(code.length()==32){
            tvBookCode.setText(ValueTools.formatCode(code));
        }else{
            tvBookCode.setText(code);
        }
            GetBookResponse.DetailListBean detailListBean = detailList.get(0);
            // If the first record carries the stock-out flag, the bracket text is put in front of
            // its org name on the company line.
            if(NO_VALUE==detailListBean.getiOFlag()){
                String bracket="(未收货)";
                String comptTenant=bracket+detailListBean.getOrgName();
                tvBookCompany.setText(comptTenant);
            }else{
                tvBookCompany.setText(detailListBean.getOrgName());
            }
        LinearLayoutManager linearLayout=new LinearLayoutManager(this);
        linearLayout.setOrientation(LinearLayoutManager.VERTICAL);
        rvBookLogisticsDetail.setLayoutManager(linearLayout);
        rvBookLogisticsDetail.setAdapter(new CommonAdapter<GetBookResponse.DetailListBean>(this,R.layout.item_book_logistics_detail,detailList) {
            @Override
            protected void convert(ViewHolder holder, GetBookResponse.DetailListBean detailListBean, int pos) {
                // createTime is split on spaces. Index 0 goes to the date view and index 1 to the
                // time view, so a value such as "A B" shows "A" as the date and "B" as the time.
                String[] strs = detailListBean.getCreateTime().split(" ");
                String createTime=strs[0];
                holder.setText(R.id.tv_book_time,strs[1]);
                holder.setText(R.id.tv_book_date,createTime);
                int iOFlag = detailListBean.getiOFlag();
                TextView tvBookState = holder.getView(R.id.tv_book_state);
                // The flag picks both the icon and the HTML builder; each builder gets the
                // subject, the creator and a location.
                if(NO_VALUE==iOFlag){
                    holder.setImageResource(R.id.iv_book_logistics_out,R.mipmap.icon_chu);
                    tvBookState.setText(HtmlTools.buildStockOutHtml(detailListBean.getSubjectName(), detailListBean.getCreateByName(), getLocation(detailListBean)));
                }else{
                    holder.setImageResource(R.id.iv_book_logistics_out,R.mipmap.icon_ru);
                    tvBookState.setText(HtmlTools.buildStockInHtml(detailListBean.getSubjectName(), detailListBean.getCreateByName(), getLocation(detailListBean)));
                }
                //如果为最后一个
                ImageView ivBookLogisticsArrow = holder.getView(R.id.iv_arrow);
                // The last row hides its arrow with INVISIBLE rather than GONE, so the row keeps
                // its size. With 3 records, position 2 hides the arrow and positions 0 and 1 show
                // it.
                if(pos==detailList.size()-1){
                    ivBookLogisticsArrow.setVisibility(View.INVISIBLE);
                }else{
                    ivBookLogisticsArrow.setVisibility(View.VISIBLE);
                }
            }
            private String getLocation(GetBookResponse.DetailListBean detailListBean) {
                // The warehouse name is used when it is present; otherwise the org name is the
                // location.
                if (detailListBean.getHouseName().isEmpty()) {
                    return detailListBean.getOrgName();
                } else {
                    return detailListBean.getHouseName();
                }
            }
        });
    }
    private void showErrorDialog(String message, String code) {
        CommonDialogFragment dialogFragment = null;

        if(null == dialogFragment) {
            dialogFragment = CommonDialogFragment.newInstanceWithButtonMode(1);
        }

        // The dialog cannot be cancelled, so the right button, which finishes the activity, is the
        // way off this screen.
        dialogFragment.setCancelable(false);
        dialogFragment.setTitle(message)
                .setRightText("确定")
                .setDetails(code)
                .setOnButtonClickListener(new CommonDialogFragment.OnButtonClickListener() {
                    @Override
                    public void onLeftClick(View view) {
                    }

                    @Override
                    public void onRightClick(View view) {
                        BookActivity.this.finish();
                    }
                });

        // The dialog is shown through the support fragment manager, using the no-ledger text as
        // its tag.
        dialogFragment.show(getSupportFragmentManager(), "该物流码无台账信息");
    }
}
