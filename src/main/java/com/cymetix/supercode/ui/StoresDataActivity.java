package com.cymetix.supercode.ui;

import android.support.v4.app.Fragment;

import com.cymetix.supercode.fragment.StoresDataFragment;
import com.cymetix.supercode.fragment.StoresIntegralFragment;
import com.cymetix.supercode.fragment.StoresExchangeFragment;

import java.util.Arrays;
import java.util.List;

/** A store's details (older version): data, integral records and exchanges, from the store list; extras ID and title. */
public class StoresDataActivity extends TabPagesActivity {

    @Override
    protected String titleExtra() {
        return "title";
    }

    @Override
    protected List<Fragment> pages() {
        return Arrays.<Fragment>asList(new StoresDataFragment(), new StoresIntegralFragment(), new StoresExchangeFragment());
    }

    @Override
    protected String[] pageTitles() {
        return new String[]{"门店资料", "积分记录", "兑换记录"};
    }
}
