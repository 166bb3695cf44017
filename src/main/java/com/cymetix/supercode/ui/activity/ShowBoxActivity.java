/*
 * Shows where a scanned code sits in the packing hierarchy: it reads the code from the launching
 * intent, requests its layer and type from the server, then builds one tab page per related group
 * of codes. configureTabs decides the tab names, icons and mode from codeType and codeLayer,
 * setupTabs turns the names into BoxingAllDataFragment pages in the ViewPager, and applyTabViews
 * replaces each tab header with a custom view. While registered, the activity keeps the text of
 * each BoxingAllEvent, which a page change hands to the second tab for a single code at layer
 * three. Request failures show a blocking dialog whose only button closes the activity.
 */
package com.cymetix.supercode.ui.activity;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.trinea.android.common.util.ListUtils;

import com.cymetix.supercode.R;
import com.cymetix.supercode.adapter.TabLayoutAdapter;
import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.event.BoxingAllEvent;
import com.cymetix.supercode.request.impl.GetCodeLayerRequest;
import com.cymetix.supercode.request.result.GetCodeLayerReponse;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.cymetix.supercode.ui.base.indicator.StateView;
import com.cymetix.supercode.ui.fragment.BoxingAllDataFragment;
import com.cymetix.supercode.ui.fragment.CommonDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShowBoxActivity extends StateViewActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tab_layout_customer)
    TabLayout mTabLayoutCustomer;
    @Bind(R.id.vp_customer)
    ViewPager mVpCustomer;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_code_type)
    TextView tvCodeType;
    @Bind(R.id.tv_code)
    TextView tvCode;
    @Bind(R.id.ll_toolbar)
    LinearLayout llToolbar;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    @Bind(R.id.main_content)
    CoordinatorLayout mainContent;
    @Bind(R.id.nest_null)
    NestedScrollView nestNull;
    @Bind(R.id.stateView)
    StateView stateView;
    /**
     * Both stay 0 until the layer request succeeds; setupTabs and every tab helper read them, so
     * they must be filled before setupTabs runs.
     */
    private int codeType;
    private int codeLayer;
    private String code;
    private List<String> tabNames = new ArrayList<>();
    private TabLayoutAdapter tabAdapter;
    private int[] tabIcons;
    /**
     * Text of the most recent BoxingAllEvent; stays null until an event arrives, and is then given
     * to the second tab when that tab is selected.
     */
    private String eventCode;
    /**
     * The scanned code as shown in the header, handed back to the first tab when it is selected.
     */
    private String currentCode;
    private static final int DEFAULT_LAYER = 1;

    /**
     * configureTabs picks entries by index, so reordering this array changes which tabs each code
     * type shows.
     */
    public static final String[] TAB_TITLES = new String[]{"所属垛标", "所属箱标", "已装箱标", "已装单标"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_box);
        // Binding needs the layout set first, and setStateView needs the bound stateView, so these
        // three lines must keep this order.
        ButterKnife.bind(this);
        setStateView(stateView);
        initStateView();
    }

    private void initStateView() {

        // May be null if the caller passed no extra; it is sent as-is in the request and shown in
        // the header.
        code = getIntent().getStringExtra("code");

        loadCodeLayer(code);
    }

    private void loadCodeLayer(String code) {
        requestCodeLayer(code);
    }

    private void requestCodeLayer(final String code) {
        GetCodeLayerRequest<GetCodeLayerReponse> request = new GetCodeLayerRequest() {
            @Override
            public void onLogicFailure(BaseApiResponse reponse) {
                handleFailure((GetCodeLayerReponse) reponse);
            }

            @Override
            public void onLogicSuccess(BaseApiResponse reponse) {
                handleSuccess((GetCodeLayerReponse) reponse);
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            // The layer and type are stored before setupTabs because configureTabs and
            // createTabView branch on them.
            public void handleSuccess(GetCodeLayerReponse reponse) {
                super.onLogicSuccess(reponse);
                showNetworkError();
                codeLayer = reponse.getData().getCodeLayer();
                codeType = reponse.getData().getCodeType();
                setupTabs();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            // Logic failures show the server's error text with the code as details; the network
            // failure callback below uses the transport message instead.
            public void handleFailure(GetCodeLayerReponse reponse) {
                super.onLogicFailure(reponse);
                showNetworkError();
                showErrorDialog(reponse.getError(), code);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                showNetworkError();
                showErrorDialog(msg, code);
            }
        };
        // Only the code is sent; the result reaches the callbacks above.
        GetCodeLayerRequest.Param param = new GetCodeLayerRequest.Param();
        param.setCode(code);
        request.setParam(param);
        request.get();
    }

    //"类型,1=垛标，2=箱标，3=单标"
    private String getCodeTypeName(int codeType) {

        String codeText = null;

        // Example: 2 gives the box label name; any value outside 1 to 3 leaves the result null.
        switch (codeType) {

            case 1:

                codeText = "垛标";

                break;

            case 2:

                codeText = "箱标";

                break;

            case 3:

                codeText = "单标";

                break;

            default:

                break;

        }

        return codeText;

    }

    private void setupTabs() {

        tvCodeType.setText(getCodeTypeName(codeType));

        tvCode.setText(code);

        currentCode = code;

        // When configureTabs returns false the pager is hidden and nothing below runs, so
        // tabAdapter stays null.
        if (configureTabs()) {

            tabAdapter = new TabLayoutAdapter(getSupportFragmentManager());

            for (int i = 0; i < tabNames.size(); i++) {

                // Each page gets its tab name and the scanned code, so pages differ only by the
                // name they receive.
                BoxingAllDataFragment fragment = BoxingAllDataFragment.newInstance(tabNames.get(i), code);

                tabAdapter.addFragment(fragment, tabNames.get(i));

            }

            mVpCustomer.setAdapter(tabAdapter);

            // Tabs exist only after linking to the pager, so applyTabViews has to come after this
            // call.
            mTabLayoutCustomer.setupWithViewPager(mVpCustomer);

            applyTabViews();

            // Selecting page 1 and then page 0 leaves the first tab selected; the listener is
            // added only afterwards, so neither move reaches onPageSelected.
            mVpCustomer.setCurrentItem(1);

            mVpCustomer.setCurrentItem(0);

            mVpCustomer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // A fresh fragment stands in when the adapter holds no pages, so the calls
                    // below never act on null.
                    BoxingAllDataFragment allDataFragment = new BoxingAllDataFragment();
                    List<Fragment> fragments = tabAdapter.getFragments();
                    if (!ListUtils.isEmpty(fragments)) {
                        allDataFragment = (BoxingAllDataFragment) fragments.get(i);
                    }
                    // With codeType 3 and codeLayer 3, configureTabs' default branch has made two
                    // pages; page 0 receives the scanned code and page 1 the last event text,
                    // which may still be null.
                    if (codeType == 3 && codeLayer == 3) {
                        switch (i) {
                            case 0:

                                allDataFragment.setCurrentCode(currentCode);

                                break;
                            case 1:

                                allDataFragment.setCurrentCode(eventCode);

                                break;
                            default:

                                break;

                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }
    }

    /**
     * setupWithViewPager made one tab per page, and tabIcons must have as many entries as
     * tabNames; configureTabs sets both together so the indices line up.
     */
    private void applyTabViews() {
        for (int i = 0; i < tabNames.size(); i++) {
            mTabLayoutCustomer.getTabAt(i).setCustomView(createTabView(i));
        }
    }

    /**
     * 创建Tab的视图
     */
    public View createTabView(int position) {

        View view = LayoutInflater.from(this).inflate(R.layout.listitem_tab, null);

        TextView tabText = (TextView) view.findViewById(R.id.tv_tab);

        ImageView tabIcon = (ImageView) view.findViewById(R.id.iv_tab);

        View vLine = view.findViewById(R.id.v_line);

        tabText.setText(tabNames.get(position));

        tabIcon.setImageResource(tabIcons[position]);

        // This condition covers every configuration to which configureTabs gives a single tab
        // (codeType 1, or codeLayer 2 for box or single codes), so a lone tab shows its icon
        // selected and no divider line.
        if (codeLayer == 2 || codeType == 1) {

            vLine.setVisibility(View.GONE);

            tabIcon.setSelected(true);

        } else {

            vLine.setVisibility(View.VISIBLE);

        }

        return view;
    }

    /**
     * The dialog cannot be cancelled, so its right button, which finishes the activity, is the
     * only way to leave it.
     */
    private void showErrorDialog(String msg, String code) {
        CommonDialogFragment dialogFragment = null;

        if (dialogFragment == null) {
            dialogFragment = CommonDialogFragment.newInstanceWithButtonMode(1);
        }
        dialogFragment.setCancelable(false);
        dialogFragment.setTitle(msg)
                .setRightText("我知道了")
                .setDetails(code)
                .setOnButtonClickListener(new CommonDialogFragment.OnButtonClickListener() {
                    @Override
                    public void onLeftClick(View view) {
                    }

                    @Override
                    public void onRightClick(View view) {
                        finish();
                    }
                });

        dialogFragment.show(getSupportFragmentManager(), "验证失败");

    }

    private boolean configureTabs() {

        // Example: codeType 2 with codeLayer 3 takes the inner default, giving two fixed tabs,
        // TAB_TITLES[3] then TAB_TITLES[0], with matching icons. A codeType outside 1 to 3 changes
        // nothing and returns true, so setupTabs builds pages from whatever tabNames holds, none
        // on the first run.
        switch (codeType) {

            case 1://1=垛标
                mTabLayoutCustomer.setTabMode(TabLayout.MODE_SCROLLABLE);

                setTabNames(TAB_TITLES[2]);

                tabIcons = new int[]{R.drawable.selector_boxing_all_box};

                break;
            case 2://2=箱标

                switch (codeLayer) {

                    case 2:

                        mTabLayoutCustomer.setTabMode(TabLayout.MODE_SCROLLABLE);

                        setTabNames(TAB_TITLES[3]);

                        tabIcons = new int[]{R.drawable.selector_boxing_all_single};

                        break;

                    default:

                        mTabLayoutCustomer.setTabMode(TabLayout.MODE_FIXED);

                        setTabNames(TAB_TITLES[3], TAB_TITLES[0]);

                        tabIcons = new int[]{R.drawable.selector_boxing_all_single, R.drawable.selector_boxing_all_stack};

                        break;

                }

                break;

            case 3://3=单标
                switch (codeLayer) {

                    case 1:

                        // A single code at layer one has nothing to list, so the tabs and pager
                        // are hidden in favour of the empty view, and false tells setupTabs to
                        // stop.
                        mTabLayoutCustomer.setVisibility(View.GONE);

                        mVpCustomer.setVisibility(View.GONE);

                        nestNull.setVisibility(View.VISIBLE);

                        return false;

                    case 2:

                        mTabLayoutCustomer.setTabMode(TabLayout.MODE_SCROLLABLE);

                        setTabNames(TAB_TITLES[1]);

                        tabIcons = new int[]{R.drawable.selector_boxing_all_box};

                        break;

                    default:

                        mTabLayoutCustomer.setTabMode(TabLayout.MODE_FIXED);

                        setTabNames(TAB_TITLES[1], TAB_TITLES[0]);

                        tabIcons = new int[]{R.drawable.selector_boxing_all_box, R.drawable.selector_boxing_all_stack};


                        break;

                }
                break;
            default:

                break;

        }

        return true;

    }

    private void setTabNames(String... tabNames) {

        // Clearing first makes each call replace the tab list rather than append to it.
        this.tabNames.clear();

        for (int i = 0; i < tabNames.length; i++) {

            this.tabNames.add(tabNames[i]);

        }

    }

    /**
     * Delivered on the main thread, so the field is written on the same thread that reads it in
     * onPageSelected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BoxingAllEvent event) {
        eventCode = event.getText();

    }

    @Override
    public void onStart() {
        super.onStart();

        // onStart runs again each time the activity returns to the foreground; the check keeps it
        // from registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Events are thus received from the first onStart until destruction, including while
        // stopped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
