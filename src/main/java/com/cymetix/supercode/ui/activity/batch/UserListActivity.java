/*
 * Lets the user pick one user and returns that user to the calling screen as an activity result.
 * When logged in, loadData requests pages of system users from the server through HttpClient;
 * otherwise it reads pages from the local UsersDao on a worker thread. Both paths merge rows into
 * users, the list behind the adapter, and update nextPage, the load-more flag and the empty or
 * content state. A tapped row, or a user sent back by UserListSearchActivity, ends in
 * finishWithUser, which sets RESULT_OK and closes the screen.
 */
package com.cymetix.supercode.ui.activity.batch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.trinea.android.common.util.ListUtils;

import com.cymetix.supercode.R;
import com.cymetix.supercode.litepal.dao.UserDao;
import com.cymetix.supercode.litepal.dao.UsersDao;
import com.cymetix.supercode.litepal.entity.Users;
import com.cymetix.supercode.net.BaseResponse;
import com.cymetix.supercode.net.HttpClient;
import com.cymetix.supercode.net.MyCallback;
import com.cymetix.supercode.net.response.GetSysUserResponse;
import com.cymetix.supercode.tools.AppTools;
import com.cymetix.supercode.tools.CheckValueTools;
import com.cymetix.supercode.tools.NetWorkTools;
import com.cymetix.supercode.ui.activity.batch.base.BaseListActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class UserListActivity extends BaseListActivity
{
	private String		deviceId;
	private String		versionName;
	private String		channelCode;
	private List<Users>	users	= new ArrayList<>();
	private List<Users>	fetchedUsers;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		title = "找用户";
		searchActivityClass = UserListSearchActivity.class;
		// Login state is set here, before super.onCreate, and loadData uses it to choose between
		// the remote and the local data source.
		if (new UserDao().isLoggedIn(getContext()))
		{
			loggedIn = true;
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void createAdapter()
	{
		super.createAdapter();
		adapter = new CommonAdapter<Users>(this, R.layout.listitem_user, users)
		{
			@Override
			public void convert(ViewHolder holder, Users users, int pos)
			{
				// The head icon is a local resource that CheckValueTools picks from the user ID,
				// so no image is downloaded.
				holder.setImageResource(R.id.iv_user, CheckValueTools.getGuideHeadIconRes(users.getUserID()));
				holder.setText(R.id.tv_user_name, users.getUserName());
				holder.setText(R.id.tv_user_phone, users.getMobile());
				holder.setText(R.id.tv_user_org, users.getOrgName());
			}
		};
	}

	@Override
	protected void onItemClick(int position)
	{
		super.onItemClick(position);
		finishWithUser(users.get(position));
	}

	@Override
	protected void loadData(final int page, final String searchText)
	{
		if (loggedIn)
		{
			// The loading view appears only while nothing is listed yet, so refresh and load-more
			// keep the current rows on screen.
			if (ListUtils.isEmpty(users))
			{
				showLoading();
			}
			deviceId = AppTools.getToken(this);
			versionName = AppTools.getClientType(this);
			channelCode = AppTools.VERSION;
			HttpClient.getNetWorkTask()
					.getOfflineSysUserList(page, 100, "", deviceId, versionName, channelCode)
					.enqueue(new MyCallback<BaseResponse<GetSysUserResponse>>()
					{
						@Override
						public void onSuccess(Object result)
						{
							List<Users> list = ((GetSysUserResponse) result).getRows();
							if (list == null)
							{
								list = new ArrayList<>();
							}
							// Page 1 replaces the list and sets nextPage to 2. Later pages append
							// and increment nextPage from its current value rather than from page;
							// for example, nextPage 3 becomes 4.
							if (page == 1)
							{
								users.clear();
								addUsers(list);
								nextPage = 2;
							}
							else
							{
								if (!ListUtils.isEmpty(list))
								{
									addUsers(list);
								}
								nextPage++;
							}
							if (list.size() < 20)
							{
								mRvList.setHasLoadMore(false);
							}
							else
							{
								mRvList.setHasLoadMore(true);
							}
							if (ListUtils.isEmpty(users))
							{
								setEmptyText("您还没有巡检人员");
							}
							else
							{
								showContent();
							}
							notifyAdapter();
						}

						@Override
						public void onError(String errCode, String errMsg)
						{
							// A failed request shows an error state whose action reruns loading
							// through retryLoad.
							showErrorWithAction("服务器异常", new View.OnClickListener()
							{
								@Override
								public void onClick(View v)
								{
									retryLoad();
								}
							});
							dismissDialog();
						}

						@Override
						public void onFinish()
						{
							// Ends whichever indicator started the request: pull-to-refresh for
							// page 1, load-more for later pages.
							if (page == 1)
							{
								refreshLayout.refreshComplete();
							}
							else
							{
								mRvList.onLoadMoreComplete();
							}
							adapter.notifyDataSetChanged();
						}
					});
		}
		else
		{
			new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					final UsersDao dao = new UsersDao();
					fetchedUsers = dao.searchPage(20, page, searchText);
					runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							if (ListUtils.isEmpty(fetchedUsers))
							{
								fetchedUsers = new ArrayList<>();
							}
							// The offline path reads pages of 20 from UsersDao; for example, page
							// 2 returning 5 rows sets nextPage to 3 and turns load-more off.
							nextPage = page + 1;
							boolean lastData = fetchedUsers.size() < 20;
							if (page == 1)
							{
								users.clear();
							}
							addUsers(fetchedUsers);
							mRvList.setHasLoadMore(!lastData);
							if (ListUtils.isEmpty(users))
							{
								stateView.showEmpty();
							}
							else
							{
								stateView.showContent();
							}
							mRvList.onLoadMoreComplete();
							notifyAdapter();
						}
					});
				}
			}).start();
		}
	}

	private void retryLoad()
	{
		// Without a network connection a retry does nothing. Otherwise it triggers the refresh
		// layout's autoRefresh, which is skipped if the layout is null.
		if (!NetWorkTools.isNetworkAvailable(getContext()))
		{
			return;
		}
		if (refreshLayout != null)
		{
			refreshLayout.autoRefresh();
		}
	}

	private synchronized void addUsers(List<Users> list)
	{
		users.addAll(list);
	}

	private synchronized void notifyAdapter()
	{
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == searchRequestCode && data != null)
		{
			finishWithUser((Users) data.getSerializableExtra("users"));
		}
	}

	private void finishWithUser(Users users)
	{
		Intent data = new Intent();
		// The users key is the same one onActivityResult reads from the search screen's result.
		// The name and ID are also added as config_option_value and config_option_id.
		data.putExtra("users", users);
		data.putExtra("config_option_value", users.getUserName());
		data.putExtra("config_option_id", users.getUserID());

		setResult(RESULT_OK, data);
		finish();
	}
}
