/*
 * Hosts GuideDataFragment in the details layout, which shows the guide and handles the menu
 * actions.
 */
package com.cymetix.supercode.ui.activity.guide;

import android.os.Bundle;

import com.cymetix.supercode.R;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.cymetix.supercode.ui.fragment.GuideDataFragment;

/**
 * 导购详情：extra "guide"（Guide，至少带 UserID）。内容与菜单（编辑、积分记录、积分清零、启用/禁用）由
 * {@link GuideDataFragment} 提供；启用/禁用成功后带 RESULT_OK 关闭，列表据此刷新。
 */
public class GuideDetailsActivity extends StateViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_details);
        setTitle("导购详情");
        // Added only on first creation; after a recreation the fragment manager restores the
        // fragment itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, new GuideDataFragment()).commit();
        }
    }
}
