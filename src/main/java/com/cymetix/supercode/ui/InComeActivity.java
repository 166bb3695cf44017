package com.cymetix.supercode.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.cymetix.supercode.R;
import com.cymetix.supercode.fragment.InComeListFragment;
import com.cymetix.supercode.utils.URLUtil;
import com.cymetix.supercode.utils.activity.JumpUtils;

/** My income (older version's home tile): the income page of a date range; an order on it opens the order's details. */
public class InComeActivity extends FragmentActivity implements OnURLClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        // After recreation the list is restored under this tag. Looking it up first avoids a
        // duplicate.
        InComeListFragment list = (InComeListFragment) getSupportFragmentManager().findFragmentByTag("income_list");
        if (list == null) {
            list = new InComeListFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_fragment_host, list, "income_list").commit();
        }
        // The listener is set on a new or a restored list alike, since a restored fragment is a
        // fresh instance.
        list.setOnClickIncomeInfoListener(this);
    }

    @Override
    public void onURLClickListener(String url) {
        Intent intent = new Intent(this, OrderDetailActivity.class);
        // The detail page gets the order URL with the token added.
        intent.putExtra("url", URLUtil.addPendToken(this, URLUtil.getOrderURL(url)));
        // The id comes from the ID parameter of the clicked URL. optString gives "" when it is
        // absent.
        intent.putExtra("id", URLUtil.getParameter(url).optString("ID"));
        JumpUtils.startActivity(this, intent, false, false);
    }
}
