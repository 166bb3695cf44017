/*
 * Lists the locally stored relate records of one code type and uploads them to the server one
 * relate at a time, 50 logistics codes per request. The list pages in from CodeRelateDao on a
 * background thread and is appended on the UI thread. The upload button runs network, count and
 * confirmation checks and then starts a chain: each request's success or logic-failure callback
 * fetches the next page of codes for the same relate or moves on to the next relate. The counters
 * and codePage are fields shared by the whole chain. After the last relate, a result dialog is
 * shown and either of its buttons deletes every record of the type.
 */
package com.cymetix.supercode.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.cymetix.supercode.R;
import com.cymetix.supercode.litepal.dao.CodeRelateDao;
import com.cymetix.supercode.litepal.dao.UserDao;
import com.cymetix.supercode.litepal.entity.CodeRelate;
import com.cymetix.supercode.request.impl.LogisticsCodeRelateRequest;
import com.cymetix.supercode.request.result.LogisticsCodeRelateRespons;
import com.cymetix.supercode.request.result.model.ErrorCode;
import com.cymetix.supercode.tools.NetWorkTools;
import com.cymetix.supercode.tools.ValueTools;
import com.cymetix.supercode.ui.activity.message.UploadFailedActivity;
import com.cymetix.supercode.ui.base.StateViewFragment;
import com.cymetix.supercode.ui.base.indicator.StateView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Un-uploaded relate records for single-code (code bind type "3"), uploaded
 * in batches of 50 codes per request.
 */
public class UnUploadSingleCodeRelateFragment extends StateViewFragment {

	/**
	 * successCount is set only when an upload finishes, as the stored count of the type minus
	 * failCount; failCount grows by one per failed code, whether the server listed it or its whole
	 * batch was rejected.
	 */
	protected int successCount;
	protected int failCount;

	@Bind(R.id.rv_list)
	RecyclerViewFinal mRvList;
	@Bind(R.id.tv_codes)
	TextView tvCodes;
	@Bind(R.id.btn_delete)
	Button btnDelete;
	@Bind(R.id.btn_un_upload)
	Button btnUnUpload;
	@Bind(R.id.stateView)
	StateView stateView;

	private UserDao userDao;
	protected CommonAdapter adapter;

	private CodeRelateDao codeRelateDao;
	/**
	 * Relates fetched grouped at upload start; uploadAt indexes into this list and the chain stops
	 * when currentIndex reaches its size.
	 */
	private List<CodeRelate> pendingRelates;

	/**
	 * Backing list of the adapter; page 1 clears it and each later page is appended to it.
	 */
	private List<CodeRelate> loadedRelates;

	/**
	 * Last page read by the loader thread; it is written off the UI thread and read inside the
	 * runnable posted back to it.
	 */
	private List<CodeRelate> pageRelates;

	private boolean hasUploadRight;

	/**
	 * Page that the load-more listener requests next, set to one past the page just shown.
	 */
	private int nextPage = 1;

	private int currentIndex;

	/**
	 * Running sum of the codes sent in all requests of the current upload, passed to
	 * updateProgress after each reply.
	 */
	protected int requestedCount;

	/**
	 * Failed codes with their messages, collected across the whole upload; cleared on each tap of
	 * upload and handed to the failure screen.
	 */
	private List<ErrorCode> errorList = new ArrayList<>();
	/**
	 * 1-based page of codes within the current relate; reset to 1 when a relate runs out or a
	 * request fails at transport level.
	 */
	private int codePage = 1;
	/**
	 * Type key passed to every DAO query, count and delete in this fragment.
	 */
	private String codeType = "单码";

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Binding must come first, because setStateView and initData both read the bound views.
		contentView = inflater.inflate(R.layout.fragment_un_upload_common, container, false);
		ButterKnife.bind(this, contentView);
		setStateView(stateView);
		initData();
		initRecyclerView();
		return contentView;
	}

	protected void initData() {
		loadedRelates = new ArrayList<>();
		userDao = new UserDao();
		hasUploadRight = userDao.getLoginState(getContext()) == 1;
		btnUnUpload.setVisibility(hasUploadRight ? View.VISIBLE : View.GONE);
		btnUnUpload.setText("上传");
		// Deleting is not offered here; INVISIBLE hides the button but keeps its space in the
		// layout.
		btnDelete.setVisibility(View.INVISIBLE);

		codeRelateDao = new CodeRelateDao();
		refreshCountView();
	}

	private void refreshCountView() {
		tvCodes.setText(getCountText());
	}

	private void initRecyclerView() {
		setupRecyclerNoLoadMore(mRvList);
		mRvList.setLayoutManager(new LinearLayoutManager(getActivity()));
		// The adapter holds a reference to loadedRelates, so paging changes that list in place and
		// then notifies the adapter rather than replacing the list.
		adapter = new CommonAdapter<CodeRelate>(getActivity(), R.layout.item_unupload_common, loadedRelates) {
			@Override
			public void convert(ViewHolder holder, CodeRelate model, int index) {
				// Codes are shown with separators taken from string resources; the end-code and
				// batch rows of the shared item layout are hidden.
				String code3 = getResources().getString(R.string.space_three);
				String code4 = getResources().getString(R.string.space_four);
				holder.setText(R.id.tv_startcode, "关联码：" + ValueTools.formatCode(model.getRelatedCode(), code4));
				holder.setVisible(R.id.tv_endcode, false);
				holder.setText(R.id.tv_product, "单码：" + ValueTools.formatCode(model.getLogisticsCode(), code3));
				holder.setVisible(R.id.tv_batch, false);
			}
		};
		mRvList.setAdapter(adapter);
		loadFirstPage();
	}

	private void loadFirstPage() {
		loadPage(1);
		// The listener is registered after page 1 is requested; each load-more call uses nextPage,
		// which the UI-thread callback advances.
		mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void loadMore() {
				loadPage(nextPage);
			}
		});
	}

	private void loadPage(final int newPage) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The query runs on a plain thread, and its result is handed to the UI thread only
				// if the fragment still has an activity.
				pageRelates = codeRelateDao.findPageByType(50, newPage, codeType);

				if (getActivity() != null) {
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// The views may already be unbound when this runs, so nothing is
							// updated after onDestroyView.
							if (mRvList == null) {
								return;
							}
							if (ListUtils.isEmpty(pageRelates)) {
								pageRelates = new ArrayList<>();
							}
							nextPage = newPage + 1;
							// A page of fewer than 20 rows ends paging: a page of 12 rows turns
							// load-more off, while a full page of 50 leaves it on.
							boolean finish = pageRelates.size() < 20;
							// Page 1 replaces the list instead of appending to it.
							if (newPage == 1) {
								loadedRelates.clear();
							}
							appendRelates(pageRelates);
							mRvList.setHasLoadMore(!finish);
							if (ListUtils.isEmpty(loadedRelates)) {
								stateView.showEmpty();
							} else {
								stateView.showContent();
							}
							mRvList.onLoadMoreComplete();
							refreshAdapter();
						}
					});
				}
			}
		}).start();
	}

	/**
	 * Both helpers lock on the fragment instance; here they are only called from the UI-thread
	 * runnable.
	 */
	private synchronized void appendRelates(List<CodeRelate> newRelates) {
		loadedRelates.addAll(newRelates);
	}

	private synchronized void refreshAdapter() {
		adapter.notifyDataSetChanged();
	}

	protected String getCountText() {
		int count = codeRelateDao.countByType(codeType);
		return String.valueOf(count);
	}

	protected void startUpload() {
		// When nothing is stored the result is null or empty, and only a toast is shown.
		pendingRelates = codeRelateDao.findByTypeGrouped(codeType);
		if (!ListUtils.isEmpty(pendingRelates)) {
			showProgressDialog("正在上传...", codeRelateDao.countByType(codeType));
			uploadAt(0, 1);
		} else {
			ToastUtils.show(getContext(), "您没有码可以上传");
		}
	}

	/**
	 * Sends page nextPageNum of the relate at index; both callers pass page 1, and later pages go
	 * straight through uploadCodes from advancePage.
	 */
	private void uploadAt(int index, int nextPageNum) {
		CodeRelate relate = pendingRelates.get(index);
		uploadCodes(relate, getCodesPage(relate, nextPageNum), index);
	}

	private List<String> getCodesPage(CodeRelate relate, int pageNum) {
		// Codes of one relate in pages of 50, numbered from 1; an empty result means the relate
		// has no more codes.
		return codeRelateDao.logisticsCodesByRelate(relate, 50, pageNum);
	}

	private void uploadCodes(final CodeRelate relate, final List<String> codes, final int index) {
		final LogisticsCodeRelateRequest<LogisticsCodeRelateRespons> request = new LogisticsCodeRelateRequest<LogisticsCodeRelateRespons>() {
			@Override
			public void onLogicSuccess(LogisticsCodeRelateRespons response) {
				handleSuccess(response);
			}

			@Override
			public void onLogicFailure(LogisticsCodeRelateRespons response) {
				handleFailure(response);
			}

			@Override
			public void onStart() {
				super.onStart();
			}

			// Both logic outcomes end in advancePage, so a rejected batch does not stop the chain.
			public void handleSuccess(LogisticsCodeRelateRespons response) {
				super.onLogicSuccess(response);
				updateProgress(requestedCount);
				addErrors(response.getData().getErrorList());
				advancePage();
			}

			private void addErrors(List<ErrorCode> errorCodes) {
				if (ListUtils.isEmpty(errorCodes)) {
					errorCodes = new ArrayList<>();
				}
				errorList.addAll(errorCodes);
				// For example, a batch of 50 where the server lists 3 errors adds 3 to failCount.
				int failedThisRound = errorCodes.size();
				failCount = failedThisRound + failCount;
			}

			// Upload the next batch of this relate, or move on to the next relate once it is exhausted
			private void advancePage() {
				// For example, a relate with 120 codes sends pages 1, 2 and 3 (50, 50 and 20
				// codes). The page-4 query comes back empty, so codePage returns to 1 and the next
				// relate starts.
				codePage = codePage + 1;
				List<String> nextCodes = getCodesPage(relate, codePage);
				if (ListUtils.isEmpty(nextCodes)) {
					codePage = 1;
					currentIndex = index + 1;
					if (currentIndex < pendingRelates.size()) {
						uploadAt(currentIndex, 1);
					} else {
						dismissDialog();
						// Success is derived rather than counted: a stored count of 120 with 5
						// failures gives 115.
						successCount = codeRelateDao.countByType(codeType) - failCount;
						showUploadResult();
					}
				} else {
					uploadCodes(relate, nextCodes, index);
				}
			}

			// The whole batch counts as failed, and each of its codes is recorded with the
			// response's error text.
			public void handleFailure(LogisticsCodeRelateRespons response) {
				super.onLogicFailure(response);
				updateProgress(requestedCount);
				String errorMsg = response.getError();
				addFailures(codes, errorMsg);
				advancePage();
			}

			private synchronized void addFailures(List<String> codes, String message) {
				for (String code : codes) {
					ErrorCode errorCode = new ErrorCode();
					errorCode.setCode(code);
					errorCode.setMsg(message);
					errorList.add(errorCode);
				}
				int failedThisRound = codes.size();
				failCount = failCount + failedThisRound;
			}

			// A transport failure ends the chain with no result dialog and resets the counters;
			// the records stay stored, so a later upload starts over.
			@Override
			public void onFailure(int statusCode, String responseString) {
				super.onFailure(statusCode, responseString);
				codePage = 1;
				failCount = 0;
				requestedCount = 0;
				dismissDialog();
				ToastUtils.show(UnUploadSingleCodeRelateFragment.this.getContext(), responseString);
			}
		};
		LogisticsCodeRelateRequest.Param param = new LogisticsCodeRelateRequest.Param();
		param.setRelatedCode(relate.getRelatedCode());
		param.setCodeBindType("3");
		param.setLogisticsCode(codes);
		// The count is raised before the request is sent, so the progress reported after a reply
		// already includes this batch.
		requestedCount = requestedCount + codes.size();
		request.setParam(param);
		request.get();
	}

	private void showUploadResult() {
		final CommonDialogFragment dialog = new CommonDialogFragment();
		dialog.setCancelable(false);
		// When nothing failed, the right button finishes the activity instead of opening the
		// failure list.
		dialog.setTitle("上传结果")
				.setDetails("成功：" + String.valueOf(successCount) + "条，失败：" + String.valueOf(failCount) + "条")
				.setLeftText("确定")
				.setRightText(failCount == 0 ? "返回" : "查看失败原因")
				.setOnButtonClickListener(new CommonDialogFragment.OnButtonClickListener() {
					@Override
					public void onLeftClick(View v) {
						dialog.dismiss();
						// clearRecords deletes all stored records of the type whatever the
						// outcome, so failed codes stay listed only in errorList.
						clearRecords();
					}

					@Override
					public void onRightClick(View v) {
						if (failCount > 0) {
							showFailedList();
						} else {
							getActivity().finish();
						}
						clearRecords();
					}
				});
		dialog.show(getChildFragmentManager(), "码定义结果");
	}

	@OnClick({R.id.btn_un_upload})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_un_upload:
				// The error list is reset on every tap, before the checks, so a new upload never
				// carries earlier failures.
				errorList.clear();
				if (!NetWorkTools.isNetworkAvailable(getContext())) {
					ToastUtils.show(getContext(), "网络未连接...");
				} else if (codeRelateDao.countByType(codeType) == 0) {
					ToastUtils.show(getContext(), "您没有码可以上传");
				} else {
					confirmUpload();
				}
				break;
		}
	}

	private void confirmUpload() {
		final CommonDialogFragment dialog = new CommonDialogFragment();
		dialog.setCancelable(false);
		dialog.setTitle("是否对当前码进行上传").setLeftText("否").setRightText("是").setOnButtonClickListener(new CommonDialogFragment.OnButtonClickListener() {
			@Override
			public void onLeftClick(View v) {
				// Cancel — keep records
			}

			@Override
			public void onRightClick(View v) {
				startUpload();
			}
		});
		dialog.show(getChildFragmentManager(), "验证失败");
	}

	private void clearRecords() {
		// Storage is emptied first, then the in-memory list and counters are reset, so the screen
		// shows an empty state with a count of 0.
		codeRelateDao.deleteByType(codeType);
		loadedRelates.clear();
		currentIndex = 0;
		adapter.notifyDataSetChanged();
		successCount = 0;
		failCount = 0;
		tvCodes.setText(String.valueOf(successCount));
		stateView.showEmpty("您还没有记录哦");
	}

	private void showFailedList() {
		Intent intent = new Intent(getContext(), UploadFailedActivity.class);
		intent.putExtra("title", "单码定义失败");
		// The list is cast to Serializable so it can be put into the intent as an extra.
		intent.putExtra("error_list", (Serializable) errorList);
		startActivity(intent);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releases the bound views; the loader callback checks mRvList for null after this.
		ButterKnife.unbind(this);
	}
}
