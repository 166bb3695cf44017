/*
 * Displays the user's name, organization and role in the profile layout, reading them from shared
 * preferences when the activity is created.
 */
package com.cymetix.supercode.ui.activity.mine;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.trinea.android.common.util.PreferencesUtils;

import com.cymetix.supercode.R;
import com.cymetix.supercode.tools.JsonTools;
import com.cymetix.supercode.ui.base.StateViewActivity;

import java.util.List;

public class UserInfoActivity extends StateViewActivity {

    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.ll_note)
    LinearLayout llNote;
    @Bind(R.id.tv_username)
    TextView tvUsername;
    @Bind(R.id.tv_playrole)
    TextView tvPlayrole;
    @Bind(R.id.tv_org_name)
    TextView tvOrgName;
    @Bind(R.id.activity_user_info)
    LinearLayout activityUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);

        // Values come only from the preference keys OrgName, UserName and RoleName; nothing is
        // requested from the network here.
        String orgName = PreferencesUtils.getString(getContext(), "OrgName");
        String userName = PreferencesUtils.getString(getContext(), "UserName");
        // RoleName holds a JSON array of strings that is turned back into a list here. Only the
        // first entry is shown, so for ["Teacher","Admin"] the view shows Teacher.
        List<String> roleName = JsonTools.jsonToList(PreferencesUtils.getString(getContext(), "RoleName"), String.class);

        tvPlayrole.setText(roleName.get(0));
        tvOrgName.setText(orgName);
        tvUsername.setText(userName);
    }
}
