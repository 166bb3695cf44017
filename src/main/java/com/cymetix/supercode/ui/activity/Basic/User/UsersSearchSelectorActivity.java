/*
 * Searches users by typed name through NetDataTask.getUserList and returns the tapped user to the
 * caller as a RESULT_OK result under EditMode.kEditData. loadData fills the users list that the
 * adapter renders, and onItemClick reads it by position. On failure an error view offers a retry
 * through retryLoad, which pulls to refresh only when the network is available.
 */
package com.cymetix.supercode.ui.activity.Basic.User;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.trinea.android.common.util.ListUtils;

import com.cymetix.Basic.User.UserInfoEntity;
import com.cymetix.EditMode;
import com.cymetix.supercode.R;
import com.cymetix.supercode.tools.CheckValueTools;
import com.cymetix.supercode.tools.NetWorkTools;
import com.cymetix.supercode.ui.activity.batch.base.BaseListSearchActivity;
import com.cymetix.supercodeprovider.JgwCallback;
import com.cymetix.supercodeprovider.retrofit.NetDataTask;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索选择用户
 */

public class UsersSearchSelectorActivity extends BaseListSearchActivity {
    /**
     * Backing list handed to the adapter in createAdapter; it is changed in place and never
     * reassigned.
     */
    private List<UserInfoEntity> users = new ArrayList<>();
    /**
     * User passed in by the caller; it is stored by setEditUser and read nowhere else here.
     */
    private UserInfoEntity editUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        searchEnabled = true;
        searchHint = getResources().getString(R.string.please_enter_user_name);

        super.onCreate(savedInstanceState);

        // Called after super.onCreate, so the keyboard opens on searchView right away.
        showKeyboard(searchView);

        Intent intent = getIntent();
        if (intent.getSerializableExtra(EditMode.kEditData) != null) {
            setEditUser((UserInfoEntity) intent.getSerializableExtra(EditMode.kEditData));
        }
    }

    public void setEditUser(UserInfoEntity editUser) {
        this.editUser = editUser;
    }

    @Override
    protected void createAdapter() {
        adapter = new CommonAdapter<UserInfoEntity>(this, R.layout.listitem_user, users) {
            @Override
            public void convert(ViewHolder viewHolder, UserInfoEntity userInfoEntity, int i) {
                // CheckValueTools picks the avatar resource from the user's id. userInfoEntity.org
                // must be non-null, or binding the org name throws.
                viewHolder.setImageResource(R.id.iv_user, CheckValueTools.getGuideHeadIconRes(userInfoEntity.strID));
                viewHolder.setText(R.id.tv_user_name, userInfoEntity.strName);
                viewHolder.setText(R.id.tv_user_phone, userInfoEntity.strMobile);
                viewHolder.setText(R.id.tv_user_org, userInfoEntity.org.strName);
            }
        };
    }

    @Override
    protected void onItemClick(int position) {

        // Builds the result inline: the clicked user goes under EditMode.kEditData with RESULT_OK,
        // then the screen closes.
        UserInfoEntity user = users.get(position);
        Intent data = new Intent();
        data.putExtra(EditMode.kEditData, user);
        setResult(RESULT_OK, data);
        finish();


    }

    @Override
    protected void loadData(final int page, String content) {

        // The full loading view appears only when no users are listed yet.
        if (ListUtils.isEmpty(users)) {
            showLoading();
        }
        // The typed text goes in the first argument; UsersSelectorActivity passes null there
        // instead.
        NetDataTask.getUserList(content, null, true, page, new JgwCallback<List<UserInfoEntity>>() {
            @Override
            public void onSuccess(List<UserInfoEntity> userInfoEntities) {
                // Page 1 replaces the list and sets nextPage to 2. Later pages append and step
                // nextPage, e.g. from 2 to 3.
                if (page == 1) {
                    users.clear();
                    users.addAll(userInfoEntities);
                    nextPage = 2;
                } else {
                    if (!ListUtils.isEmpty(userInfoEntities)) {
                        users.addAll(userInfoEntities);
                    }
                    nextPage++;
                }

                // a short page means there is nothing more to load
                if (userInfoEntities.size() < NetDataTask.pageSize) {
                    mRvList.setHasLoadMore(false);
                } else {
                    mRvList.setHasLoadMore(true);
                }

                showContent();
                // The no-data view checks the whole list, not just this page, so an empty later
                // page leaves the earlier rows visible.
                if (ListUtils.isEmpty(users)) {
                    llNoneData.setVisibility(View.VISIBLE);
                } else {
                    llNoneData.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(String msg, int code, Throwable throwable) {
                // The error view's action retries through retryLoad, not loadData, so a retry goes
                // through the refresh layout.
                showErrorWithAction("服务器异常", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        retryLoad();
                    }
                });


            }

            @Override
            public void onStart() {
                // Runs when the request starts. It ends the page's indicator and redraws the
                // adapter from the rows already held.
                if (page == 1) {
                    refreshLayout.refreshComplete();
                } else {
                    mRvList.onLoadMoreComplete();
                }
                adapter.notifyDataSetChanged();

            }
        });
    }

    /**
     * Does nothing when offline or when refreshLayout is null, so an offline tap leaves the error
     * view up.
     */
    private void retryLoad() {
        if (NetWorkTools.isNetworkAvailable(getContext()) && refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Appends while holding the activity's monitor, the same lock that refreshAdapter uses.
     */
    private synchronized void addUsers(List<UserInfoEntity> userInfoEntities) {
        users.addAll(userInfoEntities);
    }

    private synchronized void refreshAdapter() {
        adapter.notifyDataSetChanged();

    }


}
