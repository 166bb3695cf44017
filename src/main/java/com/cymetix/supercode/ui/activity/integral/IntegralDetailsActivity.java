/*
 * Shows integral recharge and exchange history for one member, organization or guide, with the
 * remaining and total integral in the collapsing app bar. onCreate reads the target type and its
 * record from the intent and fills in the two totals. It then reuses fragments the fragment
 * manager restored, or creates new ones, and places them as two ViewPager pages. Changing the page
 * switches toolbar collapsing on or off, or refreshes the exchange fragment's current inner tab.
 * While the activity is resumed, app bar offset changes allow pull-to-refresh and show the
 * exchange tabs only when the bar is fully expanded.
 */
package com.cymetix.supercode.ui.activity.integral;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import cn.trinea.android.common.util.ListUtils;

import com.cymetix.supercode.R;
import com.cymetix.supercode.adapter.TabLayoutAdapter;
import com.cymetix.supercode.request.result.GetGuideListRespons;
import com.cymetix.supercode.request.result.GetOrgListRespons;
import com.cymetix.supercode.request.result.model.Vip;
import com.cymetix.supercode.tools.ValueTools;
import com.cymetix.supercode.ui.fragment.IntegralExchangeFragment;
import com.cymetix.supercode.ui.fragment.IntegralRechargeFragment;

public class IntegralDetailsActivity extends AppCompatActivity implements AppBarLayout.OnOffsetChangedListener {
    /**
     * These are the values accepted for TARGET_TYPE_EXTRA, and they decide which intent key and
     * record class onCreate reads.
     */
    public static final int TYPE_VIP = 1;
    public static final int TYPE_ORG = 2;
    public static final int TYPE_GUIDE = 3;
    public static final String ID_EXTRA = "id";
    public static final String TARGET_TYPE_EXTRA = "target_type";
    public static final String ORDER_STATUS_EXTRA = "order_status";

    @Bind(R.id.tab_layout_customer)
    TabLayout mTabLayoutCustomer;
    @Bind(R.id.vp_customer)
    ViewPager mVpCustomer;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.appbar)
    AppBarLayout appBarLayout;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_remain_integral)
    TextView tvRemainIntegral;
    @Bind(R.id.tv_total_integral)
    TextView tvTotalIntegral;
    @Bind(R.id.main_content)
    CoordinatorLayout mainContent;
    @Bind(R.id.ll_toolbar)
    LinearLayout llToolbar;

    private TabLayoutAdapter tabAdapter;
    /**
     * Set to -1 when the extra is absent. In that case targetId stays null and is still passed to
     * both fragments.
     */
    private int targetType;
    private String targetId;

    /**
     * Kept as fields so that the page and offset listeners can call into the two fragments
     * directly.
     */
    private IntegralRechargeFragment rechargeFragment;
    private IntegralExchangeFragment exchangeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_details);
        // Must run after setContentView so the views exist to be bound. Every field use below
        // depends on it.
        ButterKnife.bind(this);

        // The toolbar has to be installed first, or getSupportActionBar would return no bar to set
        // the up arrow on.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setHomeAsUpIndicator(R.mipmap.icon_back);
        }

        targetType = getIntent().getIntExtra(TARGET_TYPE_EXTRA, -1);
        // Each known type reads its record as a Serializable extra: "vip" for members and "row"
        // for organizations and guides. The caller must supply the record under that key, because
        // it is read without a null check. Any other type leaves the totals unchanged.
        switch (targetType) {
            case TYPE_VIP:
                Vip vip = (Vip) getIntent().getSerializableExtra("vip");
                targetId = vip.getCustomerID();
                ValueTools.setIntegralValue(tvRemainIntegral, vip.getRemainIntegral());
                ValueTools.setIntegralValue(tvTotalIntegral, vip.getTotalIntegral());
                break;
            case TYPE_ORG:
                GetOrgListRespons.Row org = (GetOrgListRespons.Row) getIntent().getSerializableExtra("row");
                targetId = org.getOrgID();
                ValueTools.setIntegralValue(tvRemainIntegral, org.getRemainIntegral());
                ValueTools.setIntegralValue(tvTotalIntegral, org.getTotalIntegral());
                break;
            case TYPE_GUIDE:
                com.cymetix.supercode.request.result.GetGuideListRespons.Row guide = (GetGuideListRespons.Row) getIntent().getSerializableExtra("row");
                targetId = guide.getUserID();
                ValueTools.setIntegralValue(tvRemainIntegral, guide.getRemainIntegral());
                ValueTools.setIntegralValue(tvTotalIntegral, guide.getTotalIntegral());
                break;
            default:
                break;
        }

        // After recreation the fragment manager has already restored both fragments. Looking them
        // up here lets the adapter reuse those instances instead of adding duplicates.
        if (savedInstanceState != null) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            if (fragments != null) {
                for (Fragment fragment : fragments) {
                    if (fragment instanceof IntegralRechargeFragment) {
                        rechargeFragment = (IntegralRechargeFragment) fragment;
                    } else if (fragment instanceof IntegralExchangeFragment) {
                        exchangeFragment = (IntegralExchangeFragment) fragment;
                    }
                }
            }
        }
        // New fragments are created only when none was restored, and they receive the same type
        // and id as the totals shown above.
        if (rechargeFragment == null) {
            rechargeFragment = IntegralRechargeFragment.newInstance(targetType, targetId);
        }
        if (exchangeFragment == null) {
            exchangeFragment = IntegralExchangeFragment.newInstance(targetType, targetId);
        }

        tabAdapter = new TabLayoutAdapter(getSupportFragmentManager());

        // A limit of 1 keeps the other page alive as well, because there are only two pages.
        mVpCustomer.setOffscreenPageLimit(1);
        // The order of these calls fixes the positions: 0 is recharge and 1 is exchange, which is
        // what onPageSelected switches on.
        tabAdapter.addFragment(rechargeFragment, "积分充值明细");
        tabAdapter.addFragment(exchangeFragment, "积分兑换明细");
        mVpCustomer.setAdapter(tabAdapter);
        // This runs after setAdapter, so the tabs take their titles from the adapter's two pages.
        mTabLayoutCustomer.setupWithViewPager(mVpCustomer);
        mVpCustomer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        if (rechargeFragment != null) {
                            if (ListUtils.isEmpty(rechargeFragment.recharges)) {
                                disableToolbarScroll();
                            } else {
                                enableToolbarScroll();
                            }
                        }
                        break;
                    case 1:
                        if (exchangeFragment != null && exchangeFragment.mVpCustomer != null) {
                            // Maps the exchange fragment's inner pager index 0 to 4 to its all,
                            // pending, shipped, done and rejected tabs and refreshes only that
                            // tab. Any other index does nothing.
                            switch (exchangeFragment.mVpCustomer.getCurrentItem()) {
                                case 0:
                                    exchangeFragment.updateAllTab();
                                    break;
                                case 1:
                                    exchangeFragment.updatePendingTab();
                                    break;
                                case 2:
                                    exchangeFragment.updateShippedTab();
                                    break;
                                case 3:
                                    exchangeFragment.updateDoneTab();
                                    break;
                                case 4:
                                    exchangeFragment.updateRejectedTab();
                                    break;
                            }
                        }
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (toolbar != null) {
            toolbar.setTitle("");
        }
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered in onResume and removed in onPause, so offset callbacks only reach the
        // fragments while the activity is in the foreground.
        appBarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        appBarLayout.removeOnOffsetChangedListener(this);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        if (rechargeFragment != null) {
            if (i == 0) {
                rechargeFragment.setRefreshEnabled(true);
            } else {
                rechargeFragment.setRefreshEnabled(false);
            }
        }
        if (exchangeFragment != null) {
            if (i == 0) {
                exchangeFragment.setTabsVisible(true);
            } else {
                exchangeFragment.setTabsVisible(false);
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow in the toolbar behaves the same as the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Takes the layout params of the app bar's first child, sets scroll, enter-always and snap,
     * and applies that params object to llToolbar. With these flags the bar scrolls away with the
     * content, comes back on any downward scroll, and settles fully open or fully closed.
     */
    public void enableToolbarScroll() {
        if (appBarLayout != null) {
            View mToolbar = appBarLayout.getChildAt(0);
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) mToolbar.getLayoutParams();
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL |
                    AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS |
                    AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
            llToolbar.setLayoutParams(params);
        }
    }

    /**
     * Clearing the scroll flags to 0 keeps the bar fixed in place. This is used when the recharge
     * page has nothing to scroll.
     */
    public void disableToolbarScroll() {
        if (appBarLayout != null) {
            View mToolbar = appBarLayout.getChildAt(0);
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) mToolbar.getLayoutParams();
            params.setScrollFlags(0);
            llToolbar.setLayoutParams(params);
        }
    }
}
