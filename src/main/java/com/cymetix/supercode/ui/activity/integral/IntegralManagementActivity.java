/*
 * Shows point balances on up to three pages, for members, guides and stores, chosen from
 * permission codes stored in preferences. onCreate first loads those codes through initStateView.
 * It then adds one fragment for each granted code to a TabLayoutAdapter, links the pager to the
 * tab strip, and dismisses the other pages' filters on each page change. The search bar opens
 * IntegralManagementSearchActivity with a fixed index for the fragment on screen, which
 * getPageIndex works out from the fragment's type rather than from the pager position. The three
 * fragment fields are created once with the activity and are shared by the adapter, the page
 * listener and the search handler.
 */
package com.cymetix.supercode.ui.activity.integral;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.trinea.android.common.util.PreferencesUtils;

import com.cymetix.supercode.R;
import com.cymetix.supercode.adapter.TabLayoutAdapter;
import com.cymetix.supercode.tools.JsonTools;
import com.cymetix.supercode.tools.ListTools;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.cymetix.supercode.ui.base.indicator.StateView;
import com.cymetix.supercode.ui.fragment.IntegralGuideFragment;
import com.cymetix.supercode.ui.fragment.IntegralOrgFragment;
import com.cymetix.supercode.ui.fragment.IntegralVipFragment;

import java.util.List;

/**
 * 积分管理页面
 */
public class IntegralManagementActivity extends StateViewActivity {

    /**
     * Fixed page indexes in the full three-page order. getPageIndex returns these same values.
     */
    public static final int TAB_VIP = 0;
    public static final int TAB_GUIDE = 1;
    public static final int TAB_ORG = 2;

    @Bind(R.id.ll_org_search)
    LinearLayout llOrgSearch;
    @Bind(R.id.tab_layout_customer)
    TabLayout tabLayoutCustomer;
    @Bind(R.id.vp_customer)
    ViewPager vpCustomer;
    @Bind(R.id.stateView)
    StateView stateView;
    @Bind(R.id.tv_integral_recharge)
    TextView tvIntegralRecharge;
    @Bind(R.id.ll_bottom_btn)
    LinearLayout llBottomBtn;

    /**
     * These fragments are created with the activity, so the page listener can call their dismiss
     * methods whether or not each one was added to the pager.
     */
    IntegralVipFragment vipFragment = new IntegralVipFragment();
    IntegralGuideFragment guideFragment = new IntegralGuideFragment();
    IntegralOrgFragment orgFragment = new IntegralOrgFragment();
    /**
     * Permission codes loaded in initStateView. The field stays null when the stored preference is
     * empty.
     */
    private List<String> powerCodes;
    private TabLayoutAdapter pagerAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_management);
        ButterKnife.bind(this);
        // This call must come before the branch chain, because every branch reads powerCodes.
        initStateView();
        pagerAdapter = new TabLayoutAdapter(getSupportFragmentManager());

        // The seven branches each test an exact combination of the three codes, and together they
        // cover every non-empty combination. A single grant hides the tab strip and sets the
        // title, while several grants leave the strip visible. When contains reports none of the
        // three codes, no page is added.
        if (ListTools.contains("CustomerIntegralList", powerCodes) && !ListTools.contains("GuideIntegralList", powerCodes) && !ListTools.contains("ShopIntegralList", powerCodes)) {//可以看会员
            pagerAdapter.addFragment(vipFragment, "会员积分");
            setTitle("会员积分");
            tabLayoutCustomer.setVisibility(View.GONE);
        } else if (!ListTools.contains("CustomerIntegralList", powerCodes) && ListTools.contains("GuideIntegralList", powerCodes) && !ListTools.contains("ShopIntegralList", powerCodes)) {//可以看导购积分
            pagerAdapter.addFragment(guideFragment, "导购积分");
            tabLayoutCustomer.setVisibility(View.GONE);
            setTitle("导购积分");
        } else if (!ListTools.contains("CustomerIntegralList", powerCodes) && !ListTools.contains("GuideIntegralList", powerCodes) && ListTools.contains("ShopIntegralList", powerCodes)) {//可以看门店积分
            pagerAdapter.addFragment(orgFragment, "门店积分");
            tabLayoutCustomer.setVisibility(View.GONE);
            setTitle("门店积分");
        } else if (ListTools.contains("CustomerIntegralList", powerCodes) && ListTools.contains("GuideIntegralList", powerCodes) && !ListTools.contains("ShopIntegralList", powerCodes)) {//可以看会员和导购积分
            pagerAdapter.addFragment(vipFragment, "会员积分");
            pagerAdapter.addFragment(guideFragment, "导购积分");
        } else if (ListTools.contains("CustomerIntegralList", powerCodes) && !ListTools.contains("GuideIntegralList", powerCodes) && ListTools.contains("ShopIntegralList", powerCodes)) {//可以看会员和门店积分
            pagerAdapter.addFragment(vipFragment, "会员积分");
            pagerAdapter.addFragment(orgFragment, "门店积分");
        } else if (!ListTools.contains("CustomerIntegralList", powerCodes) && ListTools.contains("GuideIntegralList", powerCodes) && ListTools.contains("ShopIntegralList", powerCodes)) {//可以看导购和门店积分
            pagerAdapter.addFragment(guideFragment, "导购积分");
            pagerAdapter.addFragment(orgFragment, "门店积分");
        } else if (ListTools.contains("CustomerIntegralList", powerCodes) && ListTools.contains("GuideIntegralList", powerCodes) && ListTools.contains("ShopIntegralList", powerCodes)) {//全部都能看
            pagerAdapter.addFragment(vipFragment, "会员积分");
            pagerAdapter.addFragment(guideFragment, "导购积分");
            pagerAdapter.addFragment(orgFragment, "门店积分");
        }
        vpCustomer.setAdapter(pagerAdapter);
        // setupWithViewPager builds the tabs from the adapter's page titles, so it must come after
        // setAdapter.
        tabLayoutCustomer.setupWithViewPager(vpCustomer);

        vpCustomer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // notify the pages that are no longer shown
                switch (position) {
                    case 0:
                        guideFragment.dismissFilter();
                        orgFragment.dismissFilter();
                        break;

                    case 1:
                        vipFragment.dismissFilterPopup();
                        orgFragment.dismissFilter();
                        break;

                    case 2:
                        vipFragment.dismissFilterPopup();
                        guideFragment.dismissFilter();
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // A limit of 2 keeps up to two pages on each side alive, so with three pages none of them
        // is destroyed while switching tabs.
        vpCustomer.setOffscreenPageLimit(2);//设置缓存页面

    }

    @OnClick({R.id.ll_org_search})
    void searchOnClick(View view) {
        Intent intent = new Intent(getApplicationContext(), IntegralManagementSearchActivity.class);
        // Sends the fragment's fixed index rather than the pager position. For example, with only
        // the guide and store pages, position 0 holds the guide fragment, so the value 1 is sent.
        intent.putExtra("viewpageid", getPageIndex(pagerAdapter.getItem(vpCustomer.getCurrentItem())));
        startActivity(intent);
    }

    /**
     * Maps a fragment to 0, 1 or 2 by its type. Any other fragment, or null, falls back to 0.
     */
    int getPageIndex(Fragment fragment) {
        int index = 0;
        if (fragment instanceof IntegralVipFragment) {
            index = 0;
        } else if (fragment instanceof IntegralGuideFragment) {
            index = 1;
        } else if (fragment instanceof IntegralOrgFragment) {
            index = 2;
        }
        return index;
    }

    public void initStateView() {
        // Reads the stored JSON list of permission codes and turns it into the string list that
        // onCreate checks for names such as CustomerIntegralList.
        String powerJson = PreferencesUtils.getString(getApplicationContext(), "PowerCode");
        if (!TextUtils.isEmpty(powerJson)) {
            powerCodes = JsonTools.jsonToList(powerJson, String.class);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
