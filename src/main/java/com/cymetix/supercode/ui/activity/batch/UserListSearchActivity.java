/*
 * Lists users page by page for a typed keyword and hands the tapped one back to the caller. The
 * base search class calls loadData(1, keyword) on every text change, and load-more calls
 * loadData(nextPage, keyword). loadData queries the server when loggedIn is set, and otherwise
 * queries the local database on a background thread. Both paths end in showPage, which ignores
 * results for an outdated keyword, replaces the list on page 1 and appends on later pages. The
 * adapter is bound to the shared users list, and tapping a row puts that user into the result
 * intent and finishes.
 */
package com.cymetix.supercode.ui.activity.batch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.cymetix.supercode.R;
import com.cymetix.supercode.litepal.dao.UsersDao;
import com.cymetix.supercode.litepal.entity.Users;
import com.cymetix.supercode.net.BaseResponse;
import com.cymetix.supercode.net.HttpClient;
import com.cymetix.supercode.net.MyCallback;
import com.cymetix.supercode.net.response.GetSysUserResponse;
import com.cymetix.supercode.tools.AppTools;
import com.cymetix.supercode.tools.CheckValueTools;
import com.cymetix.supercode.ui.activity.batch.base.BaseListSearchActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索用户（UserListActivity 的搜索页）：在线时按关键字查询服务器，离线时查本地同步的用户。
 * 选中后返回 "users"（Users）以及 "config_option_value"（用户名）、"config_option_id"（UserID）
 */

public class UserListSearchActivity extends BaseListSearchActivity {

    /**
     * Page size for both the server and the local query; a page shorter than this turns load-more
     * off.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Backing list of the adapter built in createAdapter; showPage changes it in place, so
     * reassigning the field would detach it from the adapter.
     */
    private List<Users> users = new ArrayList<>();
    /**
     * Written by the background thread in searchLocal and read by its UI-thread runnable.
     */
    private List<Users> searchResults;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate because the base classes read searchHint while building the
        // search view; a non-null hint also stops the base from moving title into it.
        searchHint = "请输入用户名称";
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createAdapter() {
        super.createAdapter();
        // The base createAdapter does nothing; this adapter must exist before the base onCreate
        // attaches it to the list.
        adapter = new CommonAdapter<Users>(this, R.layout.listitem_user, users) {
            @Override
            public void convert(ViewHolder holder, Users user, int position) {
                holder.setImageResource(R.id.iv_user, getUserIconRes(user));
                holder.setText(R.id.tv_user_name, user.getUserName());
                holder.setText(R.id.tv_user_phone, user.getMobile());
                holder.setText(R.id.tv_user_org, user.getOrgName());
            }
        };
    }

    private static int getUserIconRes(Users user) {
        // A user without an ID gets the default head icon; otherwise the icon is chosen from the
        // ID.
        if (TextUtils.isEmpty(user.getUserID())) {
            return R.mipmap.icon_guide_head1;
        }
        return CheckValueTools.getGuideHeadIconRes(user.getUserID());
    }

    @Override
    protected void onItemClick(int position) {
        super.onItemClick(position);
        // The position indexes users directly, because that list is the adapter's data.
        returnUser(users.get(position));
    }

    @Override
    protected void loadData(final int page, final String key) {
        if (loggedIn) {
            searchOnline(page, key);
        } else {
            searchLocal(page, key);
        }
    }

    /**
     * 在线：按关键字查询服务器的用户
     */
    private void searchOnline(final int page, final String key) {
        HttpClient.getNetWorkTask()
            .getOfflineSysUserListWithKeyword(page, PAGE_SIZE, "", AppTools.getToken(getContext()),
                AppTools.getClientType(getContext()), AppTools.VERSION, key)
            .enqueue(new MyCallback<BaseResponse<GetSysUserResponse>>() {
                @Override
                public void onSuccess(Object result) {
                    // Each keystroke sends a request, so replies can arrive out of order; typing
                    // "ab" sends "a" then "ab", and a late reply for "a" is ignored here.
                    if (!TextUtils.equals(key, keyword)) {
                        return;//关键字已变化，丢弃旧结果
                    }
                    showPage(page, ((GetSysUserResponse) result).getRows());
                }

                @Override
                public void onEmptyData(String code, String errorMessage) {
                    // An empty reply for the current keyword counts as an empty page, which clears
                    // the list on page 1 and shows the no-data view.
                    if (TextUtils.equals(key, keyword)) {
                        showPage(page, null);
                    }
                }

                @Override
                public void onError(String code, String errorMessage) {
                    // On error the list is left as it was and only the message is shown.
                    ToastUtils.show(getContext(), errorMessage);
                }

                @Override
                public void onFinish() {
                    // Runs for every outcome, including ignored stale replies, so the refresh and
                    // load-more indicators always stop.
                    refreshLayout.refreshComplete();
                    mRvList.onLoadMoreComplete();
                }
            });
    }

    /**
     * 离线：查询本地数据库的用户
     */
    private void searchLocal(final int page, final String key) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The query runs off the UI thread, and its result reaches the UI runnable through
                // the searchResults field.
                searchResults = new UsersDao().searchPage(PAGE_SIZE, page, key);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Same stale check as the online path, but here the indicators are stopped
                        // only when the result is kept.
                        if (!TextUtils.equals(key, keyword)) {
                            return;
                        }
                        showPage(page, searchResults);
                        refreshLayout.refreshComplete();
                        mRvList.onLoadMoreComplete();
                    }
                });
            }
        }).start();
    }

    private void showPage(int page, List<Users> pageUsers) {
        // A null or empty page becomes an empty list, so the size check and addAll below still
        // work.
        if (ListUtils.isEmpty(pageUsers)) {
            pageUsers = new ArrayList<>();
        }
        // nextPage advances even when the page is empty.
        nextPage = page + 1;
        if (page == 1) {
            users.clear();
        }
        addUsers(pageUsers);
        // With PAGE_SIZE 20, a full page of 20 keeps load-more on, and a page of 7 turns it off.
        mRvList.setHasLoadMore(pageUsers.size() >= PAGE_SIZE);
        // The no-data view depends on the whole accumulated list, not only on this page.
        llNoneData.setVisibility(ListUtils.isEmpty(users) ? View.VISIBLE : View.GONE);
        stateView.showContent();
        refreshAdapter();
    }

    private synchronized void addUsers(List<Users> list) {
        users.addAll(list);
    }

    private synchronized void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    private void returnUser(Users user) {
        Intent intent = new Intent();
        intent.putExtra("users", user);
        intent.putExtra("config_option_value", user.getUserName());
        intent.putExtra("config_option_id", user.getUserID());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
