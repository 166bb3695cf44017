package com.cymetix.supercode.ui;

import android.support.v4.app.Fragment;

import com.cymetix.supercode.fragment.GuideDataFragment;
import com.cymetix.supercode.fragment.GuideIntegralFragment;
import com.cymetix.supercode.fragment.GuideIntegralExchangeFragment;

import java.util.Arrays;
import java.util.List;

/** A guide's details (older version): data, integral records and exchanges, from the guide list; extras ID and title. */
public class GuideDataActivity extends TabPagesActivity {

    @Override
    protected String titleExtra() {
        return "title";
    }

    @Override
    protected List<Fragment> pages() {
        return Arrays.<Fragment>asList(new GuideDataFragment(), new GuideIntegralFragment(), new GuideIntegralExchangeFragment());
    }

    @Override
    protected String[] pageTitles() {
        return new String[]{"导购资料", "积分记录", "兑换记录"};
    }
}
