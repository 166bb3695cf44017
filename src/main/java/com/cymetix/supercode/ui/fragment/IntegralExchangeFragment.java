/*
 * Shows a tabbed list of point exchanges for one target, with one details page per order status,
 * and ties the page on screen to whether the host activity's toolbar may scroll. The factory puts
 * the target type and id into the arguments. onCreateView reads them to build either a four-tab or
 * a five-tab set of status pages, wires those pages to a pager and tab strip, and gives each tab a
 * custom view. After the page listener is attached, each page change checks that page's exchange
 * list and tells the activity to enable or disable toolbar scrolling. The page fragments sit in
 * public fields so callers can refresh or toggle them.
 */
package com.cymetix.supercode.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.trinea.android.common.util.ListUtils;

import com.cymetix.supercode.R;
import com.cymetix.supercode.adapter.TabLayoutAdapter;
import com.cymetix.supercode.tools.DeviceParamHelp;
import com.cymetix.supercode.ui.activity.integral.IntegralDetailsActivity;
import com.cymetix.supercode.ui.base.StateViewFragment;

/**
 * @describe 积分兑换
 */
public class IntegralExchangeFragment extends StateViewFragment {

    /**
     * Use this instead of the bare constructor, because onCreateView reads both argument keys
     * without checking the arguments bundle for null.
     */
    public static IntegralExchangeFragment newInstance(int targetType, String id) {
        Bundle args = new Bundle();
        args.putInt("target_type", targetType);
        args.putString("id", id);
        IntegralExchangeFragment fragment = new IntegralExchangeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Bind(R.id.tab_layout_customer)
    TabLayout mTabLayoutCustomer;
    @Bind(R.id.vp_customer)
    public ViewPager mVpCustomer;

    private TabLayoutAdapter adapter;

    public IntegralExchangeDetailsFragment allFragment;
    public IntegralExchangeDetailsFragment pendingFragment;
    public IntegralExchangeDetailsFragment shippedFragment;
    public IntegralExchangeDetailsFragment doneFragment;
    public IntegralExchangeDetailsFragment rejectedFragment;

    /**
     * Titles and statuses are parallel arrays: the title at index i labels the page built with the
     * status at index i, and that index is also the page's position in the pager.
     */
    private String[] tabTitles = new String[]{"全部", "待发货", "已发货", "交易完成"};
    private int[] tabStatuses = new int[]{0, 2, 3, 5};
    /**
     * Used for every target type other than 1; the extra review and rejection pages give five
     * positions, 0 through 4.
     */
    private String[] otherTabTitles = new String[]{"全部", "待审核", "待发货", "已发货", "审核不通过"};
    private int[] otherTabStatuses = new int[]{0, 20, 2, 3, 22};

    private int targetType;
    private String targetId;

    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_integral_exchange, container, false);
        ButterKnife.bind(this, rootView);

        targetType = getArguments().getInt("target_type");
        targetId = getArguments().getString("id");

        adapter = new TabLayoutAdapter(getChildFragmentManager());

        // Type 1 builds four pages and leaves rejectedFragment null. Any other value builds five,
        // including 0, which getInt returns when the key is absent.
        switch (targetType) {
            case 1:   // 无审核状态的交易
                allFragment = IntegralExchangeDetailsFragment.newInstance(tabStatuses[0], targetType, targetId);
                pendingFragment = IntegralExchangeDetailsFragment.newInstance(tabStatuses[1], targetType, targetId);
                shippedFragment = IntegralExchangeDetailsFragment.newInstance(tabStatuses[2], targetType, targetId);
                doneFragment = IntegralExchangeDetailsFragment.newInstance(tabStatuses[3], targetType, targetId);

                adapter.addFragment(allFragment, tabTitles[0]);
                adapter.addFragment(pendingFragment, tabTitles[1]);
                adapter.addFragment(shippedFragment, tabTitles[2]);
                adapter.addFragment(doneFragment, tabTitles[3]);
                break;
            default:  // 有审核状态的交易
                allFragment = IntegralExchangeDetailsFragment.newInstance(otherTabStatuses[0], targetType, targetId);
                pendingFragment = IntegralExchangeDetailsFragment.newInstance(otherTabStatuses[1], targetType, targetId);
                shippedFragment = IntegralExchangeDetailsFragment.newInstance(otherTabStatuses[2], targetType, targetId);
                doneFragment = IntegralExchangeDetailsFragment.newInstance(otherTabStatuses[3], targetType, targetId);
                rejectedFragment = IntegralExchangeDetailsFragment.newInstance(otherTabStatuses[4], targetType, targetId);

                adapter.addFragment(allFragment, otherTabTitles[0]);
                adapter.addFragment(pendingFragment, otherTabTitles[1]);
                adapter.addFragment(shippedFragment, otherTabTitles[2]);
                adapter.addFragment(doneFragment, otherTabTitles[3]);
                adapter.addFragment(rejectedFragment, otherTabTitles[4]);
                break;
        }

        mVpCustomer.setAdapter(adapter);
        // Keeps four pages on each side of the current one, so with at most five pages every page
        // fragment stays alive while swiping.
        mVpCustomer.setOffscreenPageLimit(4);
        mTabLayoutCustomer.setupWithViewPager(mVpCustomer);

        for (int i = 0; i < mTabLayoutCustomer.getTabCount(); i++) {
            // Each tab gets its own inflated view; its text is copied from the title that
            // setupWithViewPager gave the tab.
            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.tab_layout, mTabLayoutCustomer, false);
            RelativeLayout rlTab = (RelativeLayout) relativeLayout.findViewById(R.id.rl_tab);

            int width = DeviceParamHelp.getScreenWidth(getContext());
            int size = mTabLayoutCustomer.getTabCount();
            // With fewer than five tabs they share the screen width evenly, so 1080 px across four
            // tabs gives 270 px each. Five tabs keep the layout's own width.
            if (size < 5) {
                ViewGroup.LayoutParams params = rlTab.getLayoutParams();
                params.width = width / size;
                rlTab.setLayoutParams(params);
            }

            TabLayout.Tab tab = mTabLayoutCustomer.getTabAt(i);
            TextView tabTitle = (TextView) relativeLayout.findViewById(R.id.tab_title);
            tabTitle.setText(tab.getText());
            tab.setCustomView(relativeLayout);
            // Selecting each tab in turn leaves the last one selected, which is why the pager is
            // set back to the first page after the loop.
            tab.select();
        }

        mVpCustomer.setCurrentItem(0);

        // The listener is added after the initial selections, so those selections trigger no
        // toolbar updates. Positions follow the order in which pages were added, and position 4
        // only occurs when there are five pages.
        mVpCustomer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        updateAllTab();
                        break;
                    case 1:
                        updatePendingTab();
                        break;
                    case 2:
                        updateShippedTab();
                        break;
                    case 3:
                        updateDoneTab();
                        break;
                    case 4:
                        updateRejectedTab();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        return rootView;
    }

    /**
     * Passes the flag to every page fragment that exists; the null checks skip rejectedFragment
     * when only four pages were built.
     */
    public void setTabsVisible(boolean isRefreshEnabled) {
        if (allFragment != null) {
            allFragment.setRefreshEnabled(isRefreshEnabled);
        }
        if (pendingFragment != null) {
            pendingFragment.setRefreshEnabled(isRefreshEnabled);
        }
        if (shippedFragment != null) {
            shippedFragment.setRefreshEnabled(isRefreshEnabled);
        }
        if (doneFragment != null) {
            doneFragment.setRefreshEnabled(isRefreshEnabled);
        }
        if (rejectedFragment != null) {
            rejectedFragment.setRefreshEnabled(isRefreshEnabled);
        }
    }

    public void updateAllTab() {
        updateEmptyState(allFragment);
    }

    public void updatePendingTab() {
        updateEmptyState(pendingFragment);
    }

    public void updateShippedTab() {
        updateEmptyState(shippedFragment);
    }

    public void updateDoneTab() {
        updateEmptyState(doneFragment);
    }

    public void updateRejectedTab() {
        updateEmptyState(rejectedFragment);
    }

    /**
     * Each call overwrites the toolbar state set by the one before it, so the last non-null page
     * decides the result: the done page for type 1, the rejection page otherwise.
     */
    public void refreshAllTabs() {
        updateAllTab();
        updatePendingTab();
        updateShippedTab();
        updateDoneTab();
        updateRejectedTab();
    }

    /**
     * The host must be an IntegralDetailsActivity, or the cast fails. Does nothing when detached
     * or given a null page. A null or empty exchange list disables toolbar scrolling, and a list
     * with any entries enables it.
     */
    public void updateEmptyState(IntegralExchangeDetailsFragment currentFragment) {
        IntegralDetailsActivity activity = (IntegralDetailsActivity) getActivity();
        if (activity != null && currentFragment != null) {
            if (ListUtils.isEmpty(currentFragment.exchangeList)) {
                activity.disableToolbarScroll();
            } else {
                activity.enableToolbarScroll();
            }
        }
    }
}
