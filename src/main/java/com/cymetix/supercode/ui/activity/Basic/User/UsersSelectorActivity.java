/*
 * Lists users page by page through NetDataTask.getUserList and returns the one tapped to the
 * caller as a RESULT_OK result under EditMode.kEditData. Lifting a finger on the search box opens
 * UsersSearchSelectorActivity for a result and forwards editUser. A user picked there is passed
 * straight back through returnResult. When loading fails, an error view offers a retry through
 * retryLoad.
 */
package com.cymetix.supercode.ui.activity.Basic.User;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import cn.trinea.android.common.util.ListUtils;

import com.cymetix.Basic.User.UserInfoEntity;
import com.cymetix.EditMode;
import com.cymetix.supercode.R;
import com.cymetix.supercode.tools.CheckValueTools;
import com.cymetix.supercode.tools.NetWorkTools;
import com.cymetix.supercode.ui.activity.batch.base.BaseListActivity;
import com.cymetix.supercodeprovider.JgwCallback;
import com.cymetix.supercodeprovider.retrofit.NetDataTask;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择用户
 */

public class UsersSelectorActivity extends BaseListActivity {
    /**
     * Shared between the adapter and loadData; it is changed in place because the adapter holds
     * this instance.
     */
    private List<UserInfoEntity> users = new ArrayList<>();
    /**
     * User passed in by the caller, or null; it is only forwarded to the search screen.
     */
    private UserInfoEntity editUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These inherited fields are set before super.onCreate, so they already hold these values
        // when the base onCreate runs.
        searchEnabled = true;
        Resources resources = getResources();
        // The hint and the title are each two string resources joined end to end.
        searchHint = resources.getString(R.string.find)+resources.getString(R.string.user);
        searchActivityClass = UsersSearchSelectorActivity.class;

        Intent intent = getIntent();
        if (intent.getSerializableExtra(EditMode.kEditData)!=null){
            setEditUser((UserInfoEntity)intent.getSerializableExtra(EditMode.kEditData));
        }
        super.onCreate(savedInstanceState);
        setTitle(resources.getString(R.string.select)+resources.getString(R.string.user));

    }

    public void setEditUser(UserInfoEntity editUser) {
        this.editUser = editUser;
    }

    @Override
    protected void createAdapter() {
        adapter = new CommonAdapter<UserInfoEntity>(this, R.layout.listitem_user, users)  {
            @Override
            public void convert(ViewHolder holder, UserInfoEntity userInfoEntity, int position) {
                // The avatar comes from the user's id. org must be non-null for the org line.
                holder.setImageResource(R.id.iv_user, CheckValueTools.getGuideHeadIconRes(userInfoEntity.strID));
                holder.setText(R.id.tv_user_name,userInfoEntity.strName);
                holder.setText(R.id.tv_user_phone,userInfoEntity.strMobile);
                holder.setText(R.id.tv_user_org,userInfoEntity.org.strName);
            }
        };
    }
    @Override
    protected void onItemClick(int position) {
        super.onItemClick(position);
        // The base click handling runs first; then the chosen user is returned and the screen
        // closes.
        returnResult(users.get(position));
    }

    @Override
    protected void loadData(final int page, String content) {

        // The full loading view shows only while the list is empty.
        if (ListUtils.isEmpty(users)){
            showLoading();
        }
        // Passes null where the search screen passes the typed text; content is not sent.
        NetDataTask. getUserList(null, null, true, page, new JgwCallback<List<UserInfoEntity>>() {
            @Override
            public void onSuccess(List<UserInfoEntity> userInfoEntities) {
                // Page 1 replaces the rows and sets nextPage to 2. Each later page appends and
                // advances nextPage by one.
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
                // The empty message checks the accumulated list, so an empty later page still
                // shows content.
                if (ListUtils.isEmpty(users)){
                    showEmpty(getResources().getString(R.string.no_org));
                }else {
                    showContent();
                }

            }

            @Override
            public void onError(String msg, int code, Throwable throwable) {
                // The retry action goes through retryLoad, which needs the network to be
                // available.
                showErrorWithAction("服务器异常", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        retryLoad();
                    }
                });


            }

            @Override
            public void onStart() {
                // Runs at request start. It ends the refresh or load-more indicator for this page
                // and redraws from the rows already held.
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
     * Triggers autoRefresh only when online and when refreshLayout exists; otherwise the tap does
     * nothing.
     */
    private void retryLoad() {
        if (NetWorkTools.isNetworkAvailable(getContext()) && refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    private void returnResult(UserInfoEntity user) {
        Intent data = new Intent();
        data.putExtra(EditMode.kEditData, user);
        setResult(RESULT_OK, data);
        finish();
    }
    /**
     * Synchronized on the activity, as refreshAdapter is.
     */
    private synchronized void addUsers(List<UserInfoEntity> userInfoEntities) {
        users.addAll(userInfoEntities);
    }

    private synchronized void refreshAdapter() {
        adapter.notifyDataSetChanged();

    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The extra is put even when editUser is null. The search screen then reads null and
        // leaves its own field unset.
        if (event.getAction()== MotionEvent.ACTION_UP){
            Intent intent = new Intent(getContext(), searchActivityClass);
            intent.putExtra(EditMode.kEditData,editUser);
            startActivityForResult(intent, EditMode.nActivityCode_Selector);
        }
        return true;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class sees every result first; only a RESULT_OK reply to the selector request
        // code is handled here.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == EditMode.nActivityCode_Selector) {
            if (data != null) {
                UserInfoEntity user = (UserInfoEntity) data.getSerializableExtra(EditMode.kEditData);
                // The user picked in search goes straight on to this screen's caller, which then
                // closes.
                returnResult(user);
            }
        }
    }
}
