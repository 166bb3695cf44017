package com.cymetix.supercode.ui;

import android.support.v4.app.Fragment;

import com.cymetix.supercode.fragment.VipDataFragment;
import com.cymetix.supercode.fragment.VipIntegralRecordFragment;
import com.cymetix.supercode.fragment.VipIntegralExchangeFragment;

import java.util.Arrays;
import java.util.List;

/** A member's details (older version): data, integral records and exchanges, from the member list; extras ID and TitleID. */
public class CustomerDataActivity extends TabPagesActivity {

    @Override
    protected String titleExtra() {
        return "TitleID";
    }

    @Override
    protected List<Fragment> pages() {
        return Arrays.<Fragment>asList(new VipDataFragment(), new VipIntegralRecordFragment(), new VipIntegralExchangeFragment());
    }

    @Override
    protected String[] pageTitles() {
        return new String[]{"会员资料", "积分记录", "兑换记录"};
    }
}
