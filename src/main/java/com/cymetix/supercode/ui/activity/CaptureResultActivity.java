/*
 * Shows what a scanned code resolved to. The authentication record and the raw code are read from
 * the launching Intent, the header is filled, and a two-column action menu is built. Which menu
 * entries appear depends on the record's HasAntifake, HasLogistics and HasIntegral flags, the
 * length of the code and the permission string saved as PowerCode. onCreate starts two background
 * requests: an anti-fake query, whose result id and text feed the anti-fake page, and an OkHttp
 * logistics query, whose outcome gates the logistics menu item through logisticsLoaded and
 * isLogisticsValid. A paged list of the product's trace node configs is read from the local DAO on
 * a worker thread and posted to the UI thread; tapping a node opens its detail screen, and
 * EventBus events coming back lock single-entry nodes.
 */
package com.cymetix.supercode.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.okhttpfinal.RequestParams;
import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.common.util.PreferencesUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.cymetix.supercode.R;
import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.bean.AddNodeConfig;
import com.cymetix.supercode.env.ApiEnv;
import com.cymetix.supercode.env.UrlConstants;
import com.cymetix.supercode.litepal.dao.TraceNodeConfigDao;
import com.cymetix.supercode.litepal.entity.Batch;
import com.cymetix.supercode.litepal.entity.node.TraceNodeConfig;
import com.cymetix.supercode.receiver.AddNodeConfigEvent;
import com.cymetix.supercode.receiver.SingleEvent;
import com.cymetix.supercode.request.impl.AntiFakeQueryRequest;
import com.cymetix.supercode.request.result.AntiFakeQueryRespons;
import com.cymetix.supercode.request.result.CodeAuthenticateRespons;
import com.cymetix.supercode.request.result.LogisticsQueryRespons;
import com.cymetix.supercode.tools.AppTools;
import com.cymetix.supercode.tools.CheckValueTools;
import com.cymetix.supercode.tools.DeviceParamHelp;
import com.cymetix.supercode.tools.JSONFilterTools;
import com.cymetix.supercode.ui.activity.batch.NodeConfigDetailsActivity;
import com.cymetix.supercode.ui.activity.codebindrelate.CodeRelateSettingActivity;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.cymetix.supercode.ui.fragment.CommonDialogFragment;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The extras under captureResultExtra and codeExtra are expected to be present, because the menu
 * builder, both queries and the node list all read codeData and scanCode directly.
 */
public class CaptureResultActivity extends StateViewActivity {

    /**
     * Value meaning "enabled" in the Has* flags. Comparing as FLAG_ENABLED.equals(flag) also
     * treats a null flag as disabled, since String.equals(null) is false.
     */
    private static final String FLAG_ENABLED = "1";
    /**
     * Intent extra key for the serialized CodeAuthenticateRespons.Data that onCreate casts back.
     */
    public static final String captureResultExtra = "captureresult";
    public static final String captureResultKeyExtra = "captureresultkey";
    /**
     * Intent extra key for the raw scanned code string.
     */
    public static final String codeExtra = "code";

    /**
     * Authentication record for the scanned code. It supplies the company, product, batch,
     * logistics code and the three Has* flags used by the menu and both queries.
     */
    private CodeAuthenticateRespons.Data codeData;
    /**
     * Raw scanned code. Its length picks the header layout in onCreate and the menu set in
     * initStateView.
     */
    private String scanCode;
    /**
     * Set only when the anti-fake query succeeds and null until then. The SecurityCheck item reads
     * this and antiFakeResult at click time, so a click after the response arrives uses the fresh
     * values.
     */
    private String antiFakeResultId;
    private String antiFakeResult;

    /**
     * Views injected by ButterKnife.bind in onCreate. They are null before that call, which is why
     * adjustTopLayout and every text update come after it.
     */
    @Bind(R.id.iv_select_show_item_lable)
    ImageView ivSelectShowItemLable;
    @Bind(R.id.tv_select_show_item_lable)
    TextView tvSelectShowItemLable;
    @Bind(R.id.ll_company)
    LinearLayout llCompany;
    @Bind(R.id.ll_product)
    LinearLayout llProduct;
    @Bind(R.id.ll_production_lots)
    LinearLayout llProductionLots;
    @Bind(R.id.ll_select_show_item)
    LinearLayout llSelectShowItem;
    @Bind(R.id.ll_select_show_item_lable)
    LinearLayout llSelectShowItemLable;
    @Bind(R.id.ll_menu)
    LinearLayout llMenu;
    @Bind(R.id.tv_codecompany)
    TextView tvCodecompany;
    @Bind(R.id.rv_list)
    RecyclerViewFinal mRvList;
    @Bind(R.id.ll_node)
    LinearLayout mLlNode;
    @Bind(R.id.ll_top)
    LinearLayout llTop;
    @Bind(R.id.tv_vipcode)
    TextView tvVipcode;
    @Bind(R.id.tv_product)
    TextView tvProduct;
    @Bind(R.id.tv_production_lots)
    TextView tvProductionLots;
    @Bind(R.id.tv_submitcode)
    TextView mTvSubmitcode;
    @Bind(R.id.ll_submitcode)
    LinearLayout mLlSubmitcode;

    /**
     * Labels indexed by position. Each add*Item method takes its label from one index, and
     * MenuItemOnClick reads the same index for the page title, so reordering the array changes
     * both the menu labels and the titles.
     */
    String[] menuLabels = new String[]{"防伪查询", "溯源查询", "积分查询", "积分充值", "发货\b\b\b\b\b\b\b\b", "物流查询", "现场兑换", "码关联\b\b\b\b"};

    //menu item view
    class MenuItemView {
        /**
         * Holds the left and right halves of one inflated menu row; addMenuRows fills these fields
         * from item_capture_result_menu.
         */
        public LinearLayout llLeft;
        public ImageView ivIconLeft;
        public TextView tvLabelLeft;
        public LinearLayout llRight;
        public ImageView ivIconRight;
        public TextView tvLabelRight;
    }

    //menu item data
    class MenuItem {
        /**
         * One menu cell: an icon resource, a label from menuLabels, and the action that
         * MenuItemOnClick dispatches on.
         */
        public int iconRes;
        public String label;
        public OnMenuClickType clickType;

        /**
         * Used by every add*Item method, which assigns the three fields after construction.
         */
        public MenuItem() {
        }

        public MenuItem(int iconRes, String label, OnMenuClickType clickType) {
            this.iconRes = iconRes;
            this.label = label;
            this.clickType = clickType;
        }
    }

    /**
     * Actions a menu cell can trigger; MenuItemOnClick switches on this value to choose the screen
     * or URL.
     */
    enum OnMenuClickType {
        SecurityCheck,
        TraceabilityQuery,
        IntegralQuery,
        IntegralRecharge,
        DeliverGoods,
        LogisticsQuery,
        SiteExchange,
        CodeRelate
    }

    @OnClick({R.id.ll_select_show_item_lable})
    void showItemClick(View v) {
        // showMore starts true, so the first tap hides llSelectShowItem and shows the expand icon
        // and label. Each later tap flips between the two states.
        switch (v.getId()) {
            case R.id.ll_select_show_item_lable:
                if (showMore) {
                    llSelectShowItem.setVisibility(View.GONE);
                    ivSelectShowItemLable.setImageResource(R.mipmap.icon_gengduo);
                    tvSelectShowItemLable.setText("更多信息");
                } else {
                    llSelectShowItem.setVisibility(View.VISIBLE);
                    ivSelectShowItemLable.setImageResource(R.mipmap.icon_shouqi);
                    tvSelectShowItemLable.setText("收起");
                }
                showMore = !showMore;
                break;
        }

    }

    /**
     * Entries chosen by initStateView, kept in insertion order; that order becomes the grid order
     * left to right, top to bottom in addMenuRows.
     */
    List<MenuItem> menuItems;
    MaterialDialog materialDialog;
    /**
     * Written by the logistics worker thread and read by the LogisticsQuery click once
     * logisticsLoaded is true. logisticsError holds the server's Error text when Result is not
     * 200.
     */
    String logisticsError;
    boolean isLogisticsValid;
    LogisticsQueryRespons logisticsResponse;

    /**
     * Permission string from preferences. initStateView adds a gated item only when this contains
     * the matching name, such as StockDetailView, BillStockOut, LogisticsCodeRelateAdd or
     * CustomerIntegral.
     */
    String powerCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_result);
        // Must come before adjustTopLayout and any view access, since it fills the @Bind fields.
        ButterKnife.bind(this);
        adjustTopLayout();

        // The header is filled only when extras exist, but the calls after this block still read
        // codeData and scanCode.
        if (getIntent() != null && getIntent().getExtras() != null) {
            codeData = (CodeAuthenticateRespons.Data) getIntent().getSerializableExtra(captureResultExtra);
            scanCode = getIntent().getStringExtra(codeExtra);
            // For a 21-character code, the logistics code is shown as the main code and the scan
            // from index 17 goes in the submit row, so its last 4 characters appear there. Any
            // other length shows the scan itself as the main code.
            if (scanCode.length() == 21) {
                mLlSubmitcode.setVisibility(View.VISIBLE);
                tvVipcode.setText(codeData.getLogisticsCode());
                mTvSubmitcode.setText(scanCode.substring(17));
            } else {
                tvVipcode.setText(scanCode);
            }
            tvCodecompany.setText(codeData.getUserCorpName());

            // Falls back to a placeholder label when the product name is empty or null. The batch
            // line below applies the same rule to the batch code.
            tvProduct.setText("".equals(codeData.getProductName()) == false && codeData.getProductName() != null ? codeData.getProductName() : "未关联产品");
            tvProductionLots.setText("".equals(codeData.getProductBatchCode()) == false && codeData.getProductBatchCode() != null ? codeData.getProductBatchCode() : "未关联产品批次");
        }

        // Starts the anti-fake request; its success callback later fills antiFakeResultId and
        // antiFakeResult.
        queryAntiFake(scanCode);

        // Read before initStateView, which calls contains on it for every permission-gated item.
        powerCode = PreferencesUtils.getString(getApplicationContext(), "PowerCode");
        initStateView();
        // Both the logistics query and the node loading run on their own threads, so onCreate
        // returns without waiting for either.
        queryLogistics();
        initNodeList();
    }

    /**
     * Builds menuItems from the three Has* flags, each counted as on when it equals FLAG_ENABLED.
     * Each of the seven combinations with at least one flag on has its own branch; with all three
     * off, no branch matches and the menu is empty. In branches where logistics is on, the scan
     * length picks the set: 16–18 characters gives trace plus the permission-gated items, and
     * 20–22 adds the integral items too. Lengths of 19, below 16 or above 22 add nothing in those
     * branches.
     */
    void initStateView() {
        /*
         *  HasAntifake            是否有防伪                  1 是
         *  HasLogistics           是否有有效物流码（是指有无使用）   1 是
         *  HasIntegral            是否有积分                  1 是
         */

        menuItems = new ArrayList<>();

        // Anti-fake only (1 0 0). No permission checks, so these four items appear in this order
        // whenever this branch runs.
        if (FLAG_ENABLED.equals(codeData.getHasAntifake()) && !FLAG_ENABLED.equals(codeData.getHasLogistics()) && !FLAG_ENABLED.equals(codeData.getHasIntegral())) {
            //1 0 0
            addAntiFakeItem();
            addTraceItem();
            addIntegralItem();
            addSiteExchangeItem();//现场兑换
        } else if (!FLAG_ENABLED.equals(codeData.getHasAntifake()) && !FLAG_ENABLED.equals(codeData.getHasLogistics()) && FLAG_ENABLED.equals(codeData.getHasIntegral())) {
            //0 0 1
            addTraceItem();
            addIntegralItem();
            addSiteExchangeItem();//现场兑换
            // Recharge is added last in this branch and only with the CustomerIntegral permission.
            // The check is a substring test, so, for example, PowerCode
            // "CustomerIntegral,StockDetailView" gives four items.
            if (powerCode.contains("CustomerIntegral")) {
                addRechargeItem();
            }
        } else if (!FLAG_ENABLED.equals(codeData.getHasAntifake()) && FLAG_ENABLED.equals(codeData.getHasLogistics()) && !FLAG_ENABLED.equals(codeData.getHasIntegral())) {
            //0 1 0
            addTraceItem();
            // Logistics only (0 1 0). Only the trace item is unconditional, so without any of the
            // three permissions the menu has a single cell.
            if (powerCode.contains("StockDetailView")) {
                addLogisticsItem();
            }
            if (powerCode.contains("BillStockOut")) {
                addDeliverItem();
            }
            if (powerCode.contains("LogisticsCodeRelateAdd")) {
                addCodeRelateItem();
            }

        } else if (FLAG_ENABLED.equals(codeData.getHasAntifake()) && FLAG_ENABLED.equals(codeData.getHasLogistics()) && !FLAG_ENABLED.equals(codeData.getHasIntegral())) {
            //1 1 0
            if (scanCode.length() >= 16 && scanCode.length() <= 18) {
                //物流码直接加：溯源查询、物流查询、发货、码关联
                addTraceItem();
                if (powerCode.contains("StockDetailView")) {
                    addLogisticsItem();
                }
                if (powerCode.contains("BillStockOut")) {
                    addDeliverItem();
                }
                if (powerCode.contains("LogisticsCodeRelateAdd")) {
                    addCodeRelateItem();
                }
            } else if (scanCode.length() >= 20 && scanCode.length() <= 22) {
                //防伪码直接跳转：防伪查询、溯源查询、积分查询、积分兑换、物流查询、发货、码关联
                addAntiFakeItem();
                addSiteExchangeItem();//现场兑换
                addTraceItem();
                addIntegralItem();
                if (powerCode.contains("StockDetailView")) {
                    addLogisticsItem();
                }
                if (powerCode.contains("BillStockOut")) {
                    addDeliverItem();
                }
                if (powerCode.contains("LogisticsCodeRelateAdd")) {
                    addCodeRelateItem();
                }
            }

        } else if (FLAG_ENABLED.equals(codeData.getHasAntifake()) && !FLAG_ENABLED.equals(codeData.getHasLogistics()) && FLAG_ENABLED.equals(codeData.getHasIntegral())) {
            //1 0 1
            addAntiFakeItem();
            // Anti-fake plus integral (1 0 1). When recharge is permitted it goes before site
            // exchange, making five items, so site exchange ends up alone on a third row.
            addTraceItem();
            addIntegralItem();
            if (powerCode.contains("CustomerIntegral")) {
                addRechargeItem();
            }
            addSiteExchangeItem();//现场兑换
        } else if (!FLAG_ENABLED.equals(codeData.getHasAntifake()) && FLAG_ENABLED.equals(codeData.getHasLogistics()) && FLAG_ENABLED.equals(codeData.getHasIntegral())) {
            //0 1 1
            if (scanCode.length() >= 16 && scanCode.length() <= 18) {
                //物流码直接加：溯源查询、物流查询、发货、码关联
                addTraceItem();
                if (powerCode.contains("StockDetailView")) {
                    addLogisticsItem();
                }
                if (powerCode.contains("BillStockOut")) {
                    addDeliverItem();
                }
                if (powerCode.contains("LogisticsCodeRelateAdd")) {
                    addCodeRelateItem();
                }
            } else if (scanCode.length() >= 20 && scanCode.length() <= 22) {
                //防伪码直接跳转：溯源查询、积分查询、积分兑换、物流查询、发货、码关联
                addTraceItem();
                // No anti-fake item here even for 20–22 character codes, because HasAntifake is
                // off in this branch.
                addIntegralItem();
                if (powerCode.contains("CustomerIntegral")) {
                    addRechargeItem();
                }
                addSiteExchangeItem();//现场兑换
                if (powerCode.contains("StockDetailView")) {
                    addLogisticsItem();
                }
                if (powerCode.contains("BillStockOut")) {
                    addDeliverItem();
                }
                if (powerCode.contains("LogisticsCodeRelateAdd")) {
                    addCodeRelateItem();
                }
            }
        } else if (FLAG_ENABLED.equals(codeData.getHasAntifake()) && FLAG_ENABLED.equals(codeData.getHasLogistics()) && FLAG_ENABLED.equals(codeData.getHasIntegral())) {
            //1 1 1
            if (scanCode.length() >= 16 && scanCode.length() <= 18) {
                //物流码直接加：溯源查询、物流查询、发货、码关联
                addTraceItem();
                if (powerCode.contains("StockDetailView")) {
                    addLogisticsItem();
                }
                if (powerCode.contains("BillStockOut")) {
                    addDeliverItem();
                }
                if (powerCode.contains("LogisticsCodeRelateAdd")) {
                    addCodeRelateItem();
                }
            } else if (scanCode.length() >= 20 && scanCode.length() <= 22) {
                //防伪码直接跳转：防伪查询、溯源查询、积分查询、积分兑换、物流查询、发货、码关联
                addAntiFakeItem();
                // All flags on with an anti-fake-length code gives up to eight items, which
                // addMenuRows lays out as four full rows.
                addTraceItem();
                addIntegralItem();
                if (powerCode.contains("CustomerIntegral")) {
                    addRechargeItem();
                }
                addSiteExchangeItem();//现场兑换
                if (powerCode.contains("StockDetailView")) {
                    addLogisticsItem();
                }
                if (powerCode.contains("BillStockOut")) {
                    addDeliverItem();
                }
                if (powerCode.contains("LogisticsCodeRelateAdd")) {
                    addCodeRelateItem();
                }
            }
        }

        // llMenu is not cleared first, so calling initStateView a second time would append a
        // second set of rows below the first.
        addMenuRows(menuItems);
    }

    void addMenuRows(List<MenuItem> items) {
        // Two items per row, so rows = ceil(size / 2). Five items give 3 rows, with item 4 alone
        // on the last one; an empty list gives 0 rows and adds nothing.
        int rows = (int) Math.ceil(items.size() / (double) 2);
        for (int i = 0; i < rows; i++) {

            // Inflated without a parent, so layout_* attributes on the row's root are dropped and
            // llMenu.addView supplies default layout params.
            View menuRow = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_capture_result_menu, null);
            MenuItemView menuItemViews = new MenuItemView();
            menuItemViews.llLeft = (LinearLayout) menuRow.findViewById(R.id.ll_left);
            menuItemViews.ivIconLeft = (ImageView) menuRow.findViewById(R.id.iv_menu_icon_left);
            menuItemViews.tvLabelLeft = (TextView) menuRow.findViewById(R.id.tv_menu_lable_left);
            menuItemViews.llRight = (LinearLayout) menuRow.findViewById(R.id.ll_right);
            menuItemViews.ivIconRight = (ImageView) menuRow.findViewById(R.id.iv_menu_icon_right);
            menuItemViews.tvLabelRight = (TextView) menuRow.findViewById(R.id.tv_menu_lable_right);

            // Every row except the last is full: items i*2 and i*2+1 fill the left and right
            // cells.
            if (i != rows - 1) {
                //not the last row
                menuItemViews.ivIconLeft.setImageResource(items.get(i * 2).iconRes);
                menuItemViews.ivIconRight.setImageResource(items.get(i * 2 + 1).iconRes);
                menuItemViews.tvLabelLeft.setText(items.get(i * 2).label);
                menuItemViews.tvLabelRight.setText(items.get(i * 2 + 1).label);
                menuItemViews.llLeft.setOnClickListener(new MenuItemOnClick(this, items.get(i * 2).clickType));
                menuItemViews.llRight.setOnClickListener(new MenuItemOnClick(this, items.get(i * 2 + 1).clickType));

            } else {
                //the last row
                if (items.size() % 2 == 0) {
                    // Even count, so the last row is full too. For example, 4 items put items 2
                    // and 3 on row index 1.
                    menuItemViews.ivIconLeft.setImageResource(items.get(i * 2).iconRes);
                    menuItemViews.ivIconRight.setImageResource(items.get(i * 2 + 1).iconRes);
                    menuItemViews.tvLabelLeft.setText(items.get(i * 2).label);
                    menuItemViews.tvLabelRight.setText(items.get(i * 2 + 1).label);
                    menuItemViews.llLeft.setOnClickListener(new MenuItemOnClick(this, items.get(i * 2).clickType));
                    menuItemViews.llRight.setOnClickListener(new MenuItemOnClick(this, items.get(i * 2 + 1).clickType));
                } else {
                    // Odd count, so only item i*2 exists; 7 items leave item 6 alone on row index
                    // 3. Setting the right half INVISIBLE keeps its space in the row's layout.
                    menuItemViews.ivIconLeft.setImageResource(items.get(i * 2).iconRes);
                    menuItemViews.tvLabelLeft.setText(items.get(i * 2).label);
                    menuItemViews.llRight.setVisibility(View.INVISIBLE);
                    menuItemViews.llLeft.setOnClickListener(new MenuItemOnClick(this, items.get(i * 2).clickType));
                }
            }
            llMenu.addView(menuRow);
        }
    }

    /**
     * Bound to one menu cell. It stores only the click type and reads the activity's fields when
     * tapped, so values that arrive after the menu is built, such as the anti-fake result and
     * logistics status, are still used.
     */
    class MenuItemOnClick implements View.OnClickListener {
        private Activity activity;
        private OnMenuClickType clickType;

        public MenuItemOnClick(Activity activity, OnMenuClickType clickType) {
            this.activity = activity;
            this.clickType = clickType;
        }

        @Override
        public void onClick(View v) {
            switch (clickType) {
                case SecurityCheck:
                    // Built from the anti-fake result id and text; both are still null if the
                    // anti-fake request has not succeeded yet.
                    UrlConstants.AntiFakeQueryUrl antiFakeQueryUrl = new UrlConstants.AntiFakeQueryUrl(antiFakeResultId, "Android", antiFakeResult);
                    Intent intentAntiFakeQuery = new Intent(getApplicationContext(), CommonWebActivity.class);
                    intentAntiFakeQuery.putExtra("titleKey", menuLabels[0]);
                    intentAntiFakeQuery.putExtra("urlKey", antiFakeQueryUrl.toString());
                    startActivity(intentAntiFakeQuery);
                    break;
                case TraceabilityQuery:
                    // The trace page is keyed by the raw scanned code, not by the logistics code.
                    UrlConstants.TraceQueryUrl traceQueryUrl = new UrlConstants.TraceQueryUrl(scanCode);
                    Intent intentTraceQueryUrl = new Intent(getApplicationContext(), CommonWebActivity.class);
                    intentTraceQueryUrl.putExtra("titleKey", menuLabels[1]);
                    intentTraceQueryUrl.putExtra("urlKey", traceQueryUrl.toString());
                    startActivity(intentTraceQueryUrl);
                    break;
                case IntegralQuery:
                    // The integral page is per company: its URL comes from the saved CorpID, not
                    // from the scanned code.
                    UrlConstants.IntegralQueryUrl integralQueryUrl = new UrlConstants.IntegralQueryUrl(PreferencesUtils.getString(getApplicationContext(), "CorpID"), "Android");
                    Intent intentIntegralQueryUrl = new Intent(getApplicationContext(), CommonWebActivity.class);
                    intentIntegralQueryUrl.putExtra("titleKey", menuLabels[2]);
                    intentIntegralQueryUrl.putExtra("urlKey", integralQueryUrl.toString());
                    startActivity(intentIntegralQueryUrl);
                    break;
                case IntegralRecharge:
                    // The last argument is "1" when the logistics code has 17 characters and "2"
                    // for any other length.
                    UrlConstants.IntegralRechargeUrl integralRechargeUrl =
                            new UrlConstants.IntegralRechargeUrl(
                                    scanCode, "Android",
                                    codeData.getLogisticsCode().length() == 17 ? "1" : "2");
                    Intent intentIntegralRechargeUrl = new Intent(getApplicationContext(), CommonWebActivity.class);
                    intentIntegralRechargeUrl.putExtra("titleKey", menuLabels[3]);
                    intentIntegralRechargeUrl.putExtra("urlKey", integralRechargeUrl.toString());
                    startActivity(intentIntegralRechargeUrl);
                    break;

                case DeliverGoods:
                    Intent intent = new Intent(getApplicationContext(), DeliverGoodsActivity.class);
                    // Starts delivery with the logistics code and the first entry of
                    // DeliverGoodsActivity.CAPTURE_ACTIVITY_NAMES as the source marker.
                    intent.putExtra("fromway", DeliverGoodsActivity.CAPTURE_ACTIVITY_NAMES[0]);
                    intent.putExtra("code", codeData.getLogisticsCode());
                    startActivity(intent);
                    break;
                case LogisticsQuery:
                    // Blocks the tap until the background logistics query ends. logisticsLoaded is
                    // set in a finally block, so it becomes true even after an IOException.
                    if (logisticsLoaded == false) {
                        ToastUtils.show(getApplicationContext(), "正在获取物流码信息");
                        return;
                    }

                    // Once loading is done, a non-200 Result shows the server's Error text in a
                    // one-button dialog instead of opening the page. If the request threw or came
                    // back without a parsed 200 body, isLogisticsValid keeps its default false and
                    // logisticsError stays null.
                    if (isLogisticsValid == false) {
                        final CommonDialogFragment commonDialog = CommonDialogFragment.newInstanceWithButtonMode(1);
                        // Both button callbacks dismiss, so whichever button the dialog mode shows
                        // will close it.
                        commonDialog.setRightText("确定").setTitle("温馨提示").setDetails(logisticsError).setOnButtonClickListener(new CommonDialogFragment.OnButtonClickListener() {
                            @Override
                            public void onRightClick(View view) {
                                commonDialog.dismiss();
                            }

                            @Override
                            public void onLeftClick(View view) {
                                commonDialog.dismiss();
                            }
                        });
                        commonDialog.show(getSupportFragmentManager(), "");
                        return;
                    }

                    // The URL is built from the saved userName and password preference values plus
                    // the logistics code of this record.
                    UrlConstants.LogisticsQueryUrl logisticsQueryUrl = new UrlConstants.LogisticsQueryUrl(PreferencesUtils.getString(getContext(), "userName"), PreferencesUtils.getString(getContext(), "password"), codeData.getLogisticsCode());
                    Intent intentLogisticsQueryUrl = new Intent(getApplicationContext(), CommonWebActivity.class);
                    intentLogisticsQueryUrl.putExtra("titleKey", menuLabels[5]);
                    intentLogisticsQueryUrl.putExtra("urlKey", logisticsQueryUrl.toString());
                    startActivity(intentLogisticsQueryUrl);
                    break;
                case SiteExchange:
                    // The site-exchange URL uses only the saved userName and password; nothing
                    // from the scanned code goes into it.
                    UrlConstants.SiteExchangeUrl siteExchangeUrl = new UrlConstants.SiteExchangeUrl(PreferencesUtils.getString(getContext(), "userName"), PreferencesUtils.getString(getContext(), "password"));
                    Intent intentSiteExchangeUrl = new Intent(getApplicationContext(), CommonWebActivity.class);
                    intentSiteExchangeUrl.putExtra("titleKey", menuLabels[6]);
                    intentSiteExchangeUrl.putExtra("urlKey", siteExchangeUrl.toString());
                    startActivity(intentSiteExchangeUrl);
                    break;
                case CodeRelate:
                    // Code relation needs both a product and a batch. The product check runs
                    // first, so a code with neither shows the product message.
                    if (TextUtils.isEmpty(codeData.getProductName())) {
                        ToastUtils.show(getContext(), "该码未关联产品");
                    } else if (TextUtils.isEmpty(codeData.getProductBatchCode())) {
                        ToastUtils.show(getContext(), "该码未关联批次");
                    } else {
                        Intent intentCodeRelate = new Intent(getApplicationContext(), CodeRelateSettingActivity.class);
                        intentCodeRelate.putExtra("intent_data", codeData);
                        startActivity(intentCodeRelate);
                    }
                    break;
            }

        }
    }

    /**
     * Each add*Item method appends one MenuItem pairing a menuLabels index with its click type and
     * icon. Calling the same one twice would put a duplicate cell in the menu.
     */
    private void addAntiFakeItem() {
        MenuItem antiFakeItem = new MenuItem();
        antiFakeItem.label = menuLabels[0];
        antiFakeItem.clickType = OnMenuClickType.SecurityCheck;
        antiFakeItem.iconRes = R.mipmap.icon_fanbgweichaxun;
        menuItems.add(antiFakeItem);
    }

    private void addTraceItem() {
        MenuItem traceItem = new MenuItem();
        traceItem.label = menuLabels[1];
        traceItem.clickType = OnMenuClickType.TraceabilityQuery;
        traceItem.iconRes = R.mipmap.icon_suyuanchaxun;
        menuItems.add(traceItem);
    }

    private void addIntegralItem() {
        MenuItem integralItem = new MenuItem();
        integralItem.label = menuLabels[2];
        integralItem.clickType = OnMenuClickType.IntegralQuery;
        integralItem.iconRes = R.mipmap.icon_jifenchaxun;
        menuItems.add(integralItem);
    }

    private void addRechargeItem() {
        MenuItem rechargeItem = new MenuItem();
        rechargeItem.label = menuLabels[3];
        rechargeItem.clickType = OnMenuClickType.IntegralRecharge;
        rechargeItem.iconRes = R.mipmap.icon_jifenchongzhi;
        menuItems.add(rechargeItem);
    }

    private void addDeliverItem() {
        MenuItem deliverItem = new MenuItem();
        deliverItem.label = menuLabels[4];
        deliverItem.clickType = OnMenuClickType.DeliverGoods;
        deliverItem.iconRes = R.mipmap.icon_fahuo;
        menuItems.add(deliverItem);
    }

    private void addLogisticsItem() {
        MenuItem logisticsItem = new MenuItem();
        logisticsItem.label = menuLabels[5];
        logisticsItem.clickType = OnMenuClickType.LogisticsQuery;
        logisticsItem.iconRes = R.mipmap.icon_wuliuchaxun;
        menuItems.add(logisticsItem);
    }

    private void addSiteExchangeItem() {
        MenuItem siteExchangeItem = new MenuItem();
        siteExchangeItem.label = menuLabels[6];
        siteExchangeItem.clickType = OnMenuClickType.SiteExchange;
        siteExchangeItem.iconRes = R.mipmap.icon_xianchangduihuan;
        menuItems.add(siteExchangeItem);
    }

    private void addCodeRelateItem() {
        MenuItem codeRelateItem = new MenuItem();
        codeRelateItem.label = menuLabels[7];
        codeRelateItem.clickType = OnMenuClickType.CodeRelate;
        codeRelateItem.iconRes = R.mipmap.icon_codebind_relate_unupload;
        menuItems.add(codeRelateItem);
    }

    void adjustTopLayout() {
        // Sizes the header to the full screen width with a 750:280 ratio. Multiplying before
        // dividing matters: a 1080 px width gives 1080 * 280 / 750 = 403 px, whereas 280 / 750
        // alone would be 0 in integer math.
        ViewGroup.LayoutParams topParams = llTop.getLayoutParams();
        topParams.width = DeviceParamHelp.getScreenWidth(getApplicationContext());
        topParams.height = DeviceParamHelp.getScreenWidth(getApplicationContext()) * 280 / 750;
        llTop.setLayoutParams(topParams);
    }

    /**
     * Posts the anti-fake lookup for the given code through AntiFakeQueryRequest. Success stores
     * the result id and text for the SecurityCheck item; failure is logged and passed on to the
     * base handler.
     */
    void queryAntiFake(final String code) {
        AntiFakeQueryRequest<AntiFakeQueryRespons> request = new AntiFakeQueryRequest() {
            @Override
            public void onLogicFailure(BaseApiResponse baseApiResponse) {
                handleLogicFailure((AntiFakeQueryRespons) baseApiResponse);
            }

            @Override
            public void onLogicSuccess(BaseApiResponse baseApiResponse) {
                handleLogicSuccess((AntiFakeQueryRespons) baseApiResponse);
            }

            // The base success handling runs first, then the result id and text are copied from
            // getData().
            public void handleLogicSuccess(AntiFakeQueryRespons baseApiResponse) {
                super.onLogicSuccess(baseApiResponse);
                antiFakeResultId = baseApiResponse.getData().getResultId();
                antiFakeResult = baseApiResponse.getData().getResult();
            }

            public void handleLogicFailure(AntiFakeQueryRespons baseApiResponse) {
                Log.e(">>>>>onLogicFailure", "antifake   onLogicFailure");
                super.onLogicFailure(baseApiResponse);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
            }
        };
        // The code has to be set before post, which sends the request with it.
        request.setAntiFakeCode(code);
        request.post(new RequestParams(this));
    }

    /**
     * Set in queryLogistics's finally block on the worker thread and read on the UI thread by the
     * LogisticsQuery click.
     */
    boolean logisticsLoaded = false;

    /**
     * Runs a blocking OkHttp POST on a new thread to the LogisticsQuery function of the JSON data
     * service. It sends the session token, client type, app version, login name and the logistics
     * code with QueryType 1. Only an HTTP 200 body is parsed; otherwise the result fields keep
     * their defaults.
     */
    public void queryLogistics() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A new client for each call; execute() blocks this worker thread, not the UI
                // thread.
                OkHttpClient client = new OkHttpClient.Builder().build();
                FormBody body = new FormBody.Builder()
                        .add("token", PreferencesUtils.getString(getApplicationContext(), "Token"))
                        .add("client", AppTools.getClientType(getApplicationContext()))
                        .add("version", AppTools.VERSION)
                        .add("loginName", PreferencesUtils.getString(getApplicationContext(), "UserName"))
                        .add("Code", codeData.getLogisticsCode())
                        .add("QueryType", "1")
                        .add("QueryBy", "")
                        .build();
                Request.Builder builder = new Request.Builder();

                Request request = builder.url(ApiEnv.getJsonDataServiceUrl() + "?function=LogisticsQuery").post(body).build();
                try {
                    Response response = client.newCall(request).execute();
                    if (response.isSuccessful()) {
                        Log.v("okrequestCode", ">>>>>>>request" + response.code());
                        Log.v("okrequestMessage", ">>>>>>>message" + response.message());
                        if (response.code() == 200) {
                            String responseBody = response.body().string();
                            Log.v("codeChecking", ">>>>>>>>" + responseBody);
                            // Line breaks, tabs and carriage returns are stripped, then the
                            // JSONFilterTools pass runs and every space is removed before fastjson
                            // parses the text. Removing spaces also removes them inside string
                            // values such as Error.
                            responseBody = responseBody.trim().replaceAll("\n", "");
                            responseBody = responseBody.replaceAll("\t", "");
                            responseBody = responseBody.replaceAll("\r", "");

                            responseBody = JSONFilterTools.filter(responseBody).replaceAll(" ", "");

                            JSONObject jsonObject = JSONObject.parseObject(responseBody);
                            Log.v("codeChecking", ">>>>>>>>" + responseBody);
                            // Result is read as a string, so a numeric 200 in the JSON matches
                            // "200" as well as a quoted one.
                            if ("200".equals(jsonObject.getString("Result"))) {
                                isLogisticsValid = true;
                            } else {
                                isLogisticsValid = false;
                                logisticsError = jsonObject.getString("Error");
                            }
                        }

                    }

                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    logisticsLoaded = true;
                }
            }
        }).start();
    }

    private CommonAdapter<TraceNodeConfig> nodeAdapter;
    /**
     * The latest page read by loadNodes. It is assigned on the worker thread and then read in the
     * UI runnable queued after that assignment.
     */
    private List<TraceNodeConfig> traceNodeConfigs;
    /**
     * Backing list of the adapter, holding every loaded page. It is cleared when page 1 loads and
     * extended by appendNodes.
     */
    private List<TraceNodeConfig> nodeConfigs = new ArrayList<>();
    /**
     * Adapter positions whose node entry was saved; onItemClick refuses single-entry nodes at
     * these positions.
     */
    private List<Integer> lockedPositions = new ArrayList<>();
    /**
     * Position of the last tapped node, kept so the next AddNodeConfigEvent can lock it; -1 until
     * the first tap.
     */
    private int clickedPosition = -1;
    /**
     * Next page to load. It starts at 1 and loadNodes advances it after each finished load.
     */
    private int pageIndex = 1;
    /**
     * Passed as first_id to the detail screen; nothing in this class changes it from -1.
     */
    private int firstId = -1;
    /**
     * Reused list holding the single Batch built from codeData for the detail screen.
     */
    private List<Batch> checkedBatches = new ArrayList<>();
    /**
     * Configs returned by the last AddNodeConfigEvent, passed back to the next detail screen as
     * json_contents.
     */
    private List<AddNodeConfig> jsonContents = new ArrayList<>();
    /**
     * Toggle state for showItemClick; true means the next tap hides the extra-info block.
     */
    public boolean showMore = true;

    private void initNodeList() {
        // Sets up the node RecyclerView with a vertical layout and an adapter over nodeConfigs,
        // wires item taps to the detail screen, then loads page 1 through setupLoadMore.
        setupRecyclerNoLoadMore(mRvList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvList.setLayoutManager(layoutManager);
        nodeAdapter = new CommonAdapter<TraceNodeConfig>(this, R.layout.listitem_node_config,
                nodeConfigs) {
            @Override
            public void convert(ViewHolder holder, TraceNodeConfig item, int position) {
                // Shows a 1-based sequence number, so position 0 displays 1.
                holder.setText(R.id.tv_sort_id, position + 1 + "");
                holder.setText(R.id.tv_node_name, item.getNodeName());
                holder.setBackgroundRes(R.id.ll_node_name, CheckValueTools.getNodeBackgroundRes(item.getNodeID()));
                // Only the row at the current end of nodeConfigs shows iv_dot. After a page is
                // appended, the old last row needs the full refresh from refreshNodeAdapter to
                // hide its dot.
                if (nodeConfigs.size() == position + 1)
                    holder.setVisible(R.id.iv_dot, true);
                else
                    holder.setVisible(R.id.iv_dot, false);
            }
        };
        mRvList.setAdapter(nodeAdapter);
        mRvList.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                TraceNodeConfig data = nodeConfigs.get(position);
                // A node with InputTimes 1 can be opened once per lock cycle. After an
                // AddNodeConfigEvent locks its position, taps only show a toast until a
                // SingleEvent with false clears the locks.
                if (1 == data.getInputTimes() && isPositionLocked(position)) {
                    ToastUtils.show(getContext(), "该节点只能录入单次");
                    return;
                }

                // Recorded before opening the detail screen, so an AddNodeConfigEvent posted from
                // there locks this position.
                clickedPosition = position;
                Batch batch = new Batch();
                batch.setProductBatchID(codeData.getProductBatchID());
                batch.setProductBatchCode(codeData.getProductBatchCode());
                // Cleared and refilled so the list holds exactly one batch, built from this code's
                // batch id and batch code.
                checkedBatches.clear();
                checkedBatches.add(batch);

                Intent intent = new Intent(getContext(), NodeConfigDetailsActivity.class);
                intent.putExtra("TraceNodeConfig", data);
                intent.putExtra("product_id", codeData.getProductID());
                intent.putExtra("checked_list", (Serializable) checkedBatches);
                // FROM is 6 when the code has no batch code and 3 otherwise.
                if (TextUtils.isEmpty(codeData.getProductBatchCode()))
                    intent.putExtra("FROM", 6);
                else
                    intent.putExtra("FROM", 3);
                intent.putExtra("first_id", firstId);
                intent.putExtra("json_contents", (Serializable) jsonContents);
                startActivity(intent);
            }
        });
        setupLoadMore();
    }

    private boolean isPositionLocked(int position) {
        // Linear scan of lockedPositions. The Integer from the list is unboxed for == against the
        // int, so values compare by number rather than by reference.
        boolean isLocked = false;
        for (int i = 0; i < lockedPositions.size(); i++) {
            if (lockedPositions.get(i) == position) {
                isLocked = true;
                break;
            }
        }
        return isLocked;
    }

    private void setupLoadMore() {
        // Loads the first page right away, then registers the listener that loads pageIndex, which
        // each finished load advances.
        loadNodes(pageIndex);
        mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadNodes(pageIndex);
            }
        });
    }

    /**
     * Reads every TraceNodeConfig for the product from the DAO on a worker thread and slices out
     * 20 per page. With 45 configs, page 2 takes indexes 20–39, page 3 takes 40–44, and page 4
     * gets an empty slice because both bounds clamp to 45. The UI-thread part then appends the
     * slice, updates paging and visibility, and refreshes the adapter.
     */
    private void loadNodes(final int page) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                TraceNodeConfigDao dao = new TraceNodeConfigDao();
                traceNodeConfigs = dao.findByProductId(codeData.getProductID());
                if (!ListUtils.isEmpty(traceNodeConfigs)) {
                    int from = Math.min((page - 1) * 20, traceNodeConfigs.size());
                    int to = Math.min(page * 20, traceNodeConfigs.size());
                    // Copies the slice into a new list so it does not stay a view over the DAO's
                    // list.
                    traceNodeConfigs = new ArrayList<TraceNodeConfig>(traceNodeConfigs.subList(from, to));
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Turns a null or empty result into an empty list so the size check and
                        // the append below work.
                        if (ListUtils.isEmpty(traceNodeConfigs))
                            traceNodeConfigs = new ArrayList<TraceNodeConfig>();
                        // Advances even when the page came back empty.
                        pageIndex = page + 1;
                        // True when the page has fewer than 20 items, which marks the last page,
                        // so load-more stays enabled only after full pages. For example, exactly
                        // 40 configs allow one more load, which returns empty.
                        boolean hasLoadMore = traceNodeConfigs.size() < 20;
                        // Page 1 replaces earlier content; later pages are appended.
                        if (page == 1)
                            nodeConfigs.clear();
                        appendNodes(traceNodeConfigs);
                        mRvList.setHasLoadMore(!hasLoadMore);
                        // The node section is hidden when no configs have been loaded at all.
                        if (ListUtils.isEmpty(nodeConfigs)) {
                            mLlNode.setVisibility(View.GONE);
                        } else {
                            mLlNode.setVisibility(View.VISIBLE);
                        }
                        // Ends the load-more state before the adapter is refreshed.
                        mRvList.onLoadMoreComplete();
                        refreshNodeAdapter();
                    }
                });
            }
        }).start();
    }

    /**
     * Appends a page to the adapter's list. It is called from the UI runnable in loadNodes, and
     * the adapter must be notified afterwards through refreshNodeAdapter.
     */
    private synchronized void appendNodes(List<TraceNodeConfig> list) {
        this.nodeConfigs.addAll(list);
    }

    private synchronized void refreshNodeAdapter() {
        this.nodeAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddNodeConfigEvent messageEvent) {
        jsonContents = messageEvent.getConfigs();
        lockedPositions.add(clickedPosition);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPositionEvent(SingleEvent event) {
        if (!event.getSingle()) {
            lockedPositions.clear();
        }
    }

    @Override
    public void onStart() {
        // Registration is guarded so a restart does not register twice. Unregistration happens
        // only in onDestroy, so events still arrive while the activity is stopped.
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check avoids unregistering an object that was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
