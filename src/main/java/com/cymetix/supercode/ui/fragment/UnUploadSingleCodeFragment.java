/*
 * Lists the locally stored code binds of one type and uploads them to the server. On creation the
 * views are bound, and the upload button is shown only for a login state of 1. The list is filled
 * page by page on a background thread, which hands each page to the UI thread. Pressing upload
 * checks the network and the stored count and asks for confirmation. It then walks the grouped
 * binds one at a time, sending each bind's codes in pages of 50; each request's success callback
 * starts the next request. Once every bind is sent, a result dialog shows the success and failure
 * counts, and either of its buttons deletes all stored codes of this type and resets the screen.
 */
package com.cymetix.supercode.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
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
import com.cymetix.supercode.litepal.dao.CodeBindDao;
import com.cymetix.supercode.litepal.dao.UserDao;
import com.cymetix.supercode.litepal.entity.CodeBind;
import com.cymetix.supercode.request.impl.LogisticsCodeBindRequest;
import com.cymetix.supercode.request.result.LogisticsCodeBindRespons;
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

public class UnUploadSingleCodeFragment extends StateViewFragment {
	@Bind(R.id.rv_list) RecyclerViewFinal mRvList;
	@Bind(R.id.tv_codes) TextView tvCodes;
	@Bind(R.id.btn_delete) Button btnDelete;
	@Bind(R.id.btn_un_upload) Button btnUnUpload;
	@Bind(R.id.stateView) StateView stateView;

	protected CommonAdapter adapter;
	/**
	 * Total error entries the server reported across all batches of one upload run.
	 */
	protected int failCount;
	/**
	 * Only computed when a run finishes, then shown in the result dialog.
	 */
	protected int successCount;
	private boolean canUpload;
	private CodeBindDao codeBindDao;
	private UserDao userDao;
	private List<CodeBind> codeBinds;
	/**
	 * The page being sent within the current bind; the chained callbacks share it, and it goes
	 * back to 1 when they move to the next bind.
	 */
	private int codePage = 1;
	private List<CodeBind> displayList;
	private int bindIndex;
	/**
	 * Running total of codes sent in this run, used as the progress value.
	 */
	private int submittedCount;
	/**
	 * Error entries collected from every batch response; they are cleared on each press of the
	 * upload button and handed to the failure list screen.
	 */
	private List<ErrorCode> errorList = new ArrayList<>();
	/**
	 * Written by the loader thread and then read inside the UI-thread runnable it posts.
	 */
	private List<CodeBind> pageList;
	private int nextPage = 1;
	/**
	 * Selects which stored codes this screen lists, counts, uploads and deletes.
	 */
	private String codeType = "单码";

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The views must be bound before setStateView and initData run, because both read the
		// bound fields.
		contentView = inflater.inflate(R.layout.fragment_un_upload_common, container, false);
		ButterKnife.bind(this, contentView);
		setStateView(stateView);

		initData();
		initRecyclerView();
		return contentView;
	}

	protected void initData() {
		displayList = new ArrayList<>();

		userDao = new UserDao();
		// The upload button is visible only when the login state equals 1; otherwise it is GONE
		// and takes no space.
		canUpload = userDao.getLoginState(getContext()) == 1;

		btnUnUpload.setVisibility(canUpload ? View.VISIBLE : View.GONE);
		btnUnUpload.setText("上传");
		// INVISIBLE hides the delete button but keeps its space in the layout.
		btnDelete.setVisibility(View.INVISIBLE);
		codeBindDao = new CodeBindDao();
		refreshCodeCount();
	}

	/**
	 * 刷新 码个数
	 */
	private void refreshCodeCount() {
		tvCodes.setText(getUnuploadCountText());
	}

	private void initRecyclerView() {
		setupRecyclerNoLoadMore(mRvList);
		mRvList.setLayoutManager(new LinearLayoutManager(getActivity()));

		// The adapter is given displayList itself, so loadPage only mutates that list and then
		// calls notify.
		adapter = new CommonAdapter<CodeBind>(getActivity(), R.layout.item_unupload_common, displayList) {
			@Override
			public void convert(ViewHolder holder, CodeBind data, int position) {
				String value = getResources().getString(R.string.space_three);

				holder.setText(R.id.tv_startcode, "单码：" + ValueTools.formatCode(data.getLogisticsCode(), value));
				holder.setVisible(R.id.tv_endcode, false);
				// The batch and product text is set even when empty; only the visibility decides
				// whether it shows.
				holder.setVisible(R.id.tv_batch, !TextUtils.isEmpty(data.getProductBatchName()));
				holder.setText(R.id.tv_batch, "批次：" + data.getProductBatchName());
				holder.setVisible(R.id.tv_product, !TextUtils.isEmpty(data.getProductName()));
				holder.setText(R.id.tv_product, "产品：" + data.getProductName());
			}
		};
		mRvList.setAdapter(adapter);
		setupLoadMore();
	}

	private void setupLoadMore() {
		// The first page loads at once, and later load-more events request nextPage.
		loadPage(1);
		mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void loadMore() {
				loadPage(nextPage);
			}
		});
	}

	/** 加载指定的页码数据 */
	private void loadPage(final int page) {
		// The DAO query runs off the UI thread, and all view and list changes are posted back to
		// the UI thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				pageList = codeBindDao.findPageByType(50, page, codeType);

				// If the fragment is no longer attached to an activity, the loaded page is
				// dropped.
				if (getActivity() != null) {
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (mRvList == null) {
								// Views have been unbound
								return;
							}
							if (ListUtils.isEmpty(pageList)) {
								pageList = new ArrayList<>();
							}
							// Load-more continues after the page just loaded; for example, after
							// page 3 the next request is page 4.
							nextPage = page + 1;
							// Fewer than 20 codes means there is nothing more to load
							boolean listEnd = pageList.size() < 20;

							// Reloading page 1 replaces the shown rows instead of appending them a
							// second time.
							if (page == 1) {
								// Clear the display list
								displayList.clear();
							}

							appendCodes(pageList);
							mRvList.setHasLoadMore(!listEnd);

							if (ListUtils.isEmpty(displayList)) {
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
	 * Called only from the UI-thread runnable in loadPage.
	 */
	private synchronized void appendCodes(List<CodeBind> codes) {
		displayList.addAll(codes);
	}

	private synchronized void refreshAdapter() {
		adapter.notifyDataSetChanged();
	}

	protected String getUnuploadCountText() {
		// Counts the stored codes of codeType on the calling thread, not on a background thread.
		int count = codeBindDao.countByType(codeType);

		return String.valueOf(count);
	}

	/**
	 * 开始上传
	 */
	protected void startUpload() {
		codeBinds = codeBindDao.findByTypeGrouped(codeType);

		if (!ListUtils.isEmpty(codeBinds)) {
			// The progress maximum is the stored count of this type, and submittedCount moves
			// toward it.
			int total = codeBindDao.countByType(codeType);
			// The counters are reset for each run; errorList is not reset here, but each button
			// press clears it.
			codePage = 1;
			submittedCount = 0;
			failCount = 0;
			showProgressDialog("正在上传...", total);
			// Start with the first code bind, first page
			uploadBatch(0, 1);
		} else {
			ToastUtils.show(getContext(), "您没有码可以上传");
		}
	}

	/**
	 * 上传码批次，每次上传 50 条
	 * @param index 码绑定序号
	 * @param page 页码
	 */
	private void uploadBatch(final int index, int page) {
		// The index must be below codeBinds.size(): startUpload calls this only on a non-empty
		// list, and fetchNextBatch checks the bound first.
		final CodeBind bind = codeBinds.get(index);
		List<String> logisticsCodes = fetchCodes(bind, page);
		uploadCodes(bind, logisticsCodes, index);
	}

	private List<String> fetchCodes(CodeBind codeBind, int page) {
		// Returns up to 50 codes for this bind at a 1-based page; an empty result means the bind
		// is finished.
		List<String> logisticsCodes = codeBindDao.logisticsCodesByBind(codeBind, 50, page);
		return logisticsCodes;
	}

	/**
	 * Each call builds a new request whose callbacks capture bind and index, so the continuation
	 * knows which group it is on.
	 */
	private void uploadCodes(final CodeBind bind, final List<String> logisticsCodes, final int index) {
		final LogisticsCodeBindRequest<LogisticsCodeBindRespons> logisticsCodeRegisterRequest = new LogisticsCodeBindRequest<LogisticsCodeBindRespons>() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onLogicSuccess(LogisticsCodeBindRespons model) {
				handleSuccess(model);
			}

			@Override
			public void onLogicFailure(LogisticsCodeBindRespons model) {
				handleFailure(model);
			}

			private void handleSuccess(LogisticsCodeBindRespons model) {
				super.onLogicSuccess(model);

				// For example, with batches of 50, 50 and 20, the progress reads 50, 100 and then
				// 120.
				updateProgress(submittedCount);
				appendErrors(model.getData().getErrorList());

				fetchNextBatch();
			}

			private void appendErrors(List<ErrorCode> errorCodes) {
				if (ListUtils.isEmpty(errorCodes)) {
					// new list to prevent null exception
					errorCodes = new ArrayList<>();
				}

				// append error list
				errorList.addAll(errorCodes);

				// increment fail count
				failCount += errorCodes.size();
			}

			private void fetchNextBatch() {
				// For a bind with 120 codes, pages 2 and 3 return 50 and 20 codes, and page 4
				// returns none, which moves the upload to the next bind.
				codePage++;
				List<String> fetchCodes = fetchCodes(bind, codePage);

				if (ListUtils.isEmpty(fetchCodes)) {
					// Reset page, and proceed to next code bind
					codePage = 1;
					bindIndex = index + 1;

					if (bindIndex < codeBinds.size()) {
						// Still have code bind groups to upload
						uploadBatch(bindIndex, 1);
					} else {
						// No more to upload
						dismissDialog();
						// For example, if 120 codes are stored and 5 errors came back, this gives
						// 115; the count is still complete because nothing is deleted until
						// resetState.
						successCount = codeBindDao.countByType(codeType) - failCount;
						showUploadResult();
					}
				} else {
					// Upload the next page of the same code bind
					uploadCodes(bind, fetchCodes, index);
				}
			}

			// A logic failure ends the chain: no further batch is sent and no result dialog
			// appears.
			public void handleFailure(LogisticsCodeBindRespons respons) {
				super.onLogicFailure(respons);
				dismissDialog();
				ToastUtils.show(getContext(), respons.getError());
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				// A transport failure ends the chain in the same way, with no retry.
				super.onFailure(errorNo, strMsg);

				dismissDialog();
				ToastUtils.show(getContext(), strMsg);
			}
		};

		LogisticsCodeBindRequest.Param param = new LogisticsCodeBindRequest.Param();
		param.setProductID(bind.getProductID());
		param.setProductBatchID(bind.getProductBatchID());
		param.setCodeBindType("3");
		param.setLogisticsCode(logisticsCodes);
		// The count grows before the request is sent, so the progress shown on success already
		// includes this batch.
		submittedCount += logisticsCodes.size();
		logisticsCodeRegisterRequest.setParam(param);
		logisticsCodeRegisterRequest.get();
	}

	private void showUploadResult() {
		CommonDialogFragment dialog = new CommonDialogFragment();
		dialog.setCancelable(false);
		dialog.setTitle("上传结果")
				.setDetails("成功：" + String.valueOf(successCount) + "条，失败：" + String.valueOf(failCount) + "条")
				.setLeftText("确定")
				.setRightText(failCount == 0 ? "返回" : "查看失败原因")
				.setOnButtonClickListener(new CommonDialogFragment.OnButtonClickListener() {
					@Override
					public void onLeftClick(View v) {
						dialog.dismiss();
						resetState();
					}

					@Override
					public void onRightClick(View v) {
						// When there were failures, the failure list opens; otherwise the host
						// activity finishes. In both cases the stored codes are then deleted.
						if (failCount > 0) {
							openFailedList();
						} else {
							getActivity().finish();
						}
						resetState();
					}
				});
		dialog.show(getChildFragmentManager(), "码定义结果");
	}

	@OnClick({
			R.id.btn_un_upload
	})
	public void onClick(View view) {
		// Only the upload button is routed to this handler.
		switch (view.getId()) {
			case R.id.btn_un_upload:
				// 清空错误列表
				errorList.clear();

				if (!NetWorkTools.isNetworkAvailable(getContext())) {
					ToastUtils.show(getContext(), "网络未连接...");
					break;
				}

				// This checks the stored count before asking; startUpload checks again on the
				// grouped list.
				if (codeBindDao.countByType(codeType) == 0) {
					ToastUtils.show(getContext(), "您没有码可以上传");
					break;
				}

				showUploadConfirm();
				break;
		}
	}

	/**
	 * 提示确认上传
	 */
	private void showUploadConfirm() {
		CommonDialogFragment dialog = new CommonDialogFragment();
		dialog.setCancelable(false);
		dialog.setTitle("是否对当前码进行上传")
				.setLeftText("否")
				.setRightText("是")
				.setOnButtonClickListener(new CommonDialogFragment.OnButtonClickListener() {
					@Override
					public void onLeftClick(View v) {
					}

					@Override
					public void onRightClick(View v) {
						// Only the right button starts the upload; the left button has no action
						// of its own.
						startUpload();
					}
				});
		dialog.show(getChildFragmentManager(), "验证失败");
	}

	private void resetState() {
		// This removes every stored code of this type, including codes the server rejected; those
		// remain visible only through errorList.
		codeBindDao.deleteByType(codeType);
		// 清空显示列表
		displayList.clear();
		// reset indexes
		bindIndex = 0;
		// 刷新界面
		adapter.notifyDataSetChanged();
		// 将成功失败的数量重置为0
		tvCodes.setText(String.valueOf(successCount = 0));
		// failCount is cleared here as well, so a later result dialog starts from zero.
		successCount = failCount = 0;
		stateView.showEmpty("您还没有记录哦");
	}

	/**
	 * 打开失败原因列表
	 */
	private void openFailedList() {
		Intent intent = new Intent(getContext(), UploadFailedActivity.class);
		intent.putExtra("title", "单码定义失败");
		// errorList is created as an ArrayList, which is Serializable, so this cast holds.
		intent.putExtra("error_list", (Serializable) errorList);
		startActivity(intent);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unbinding sets the view fields to null, and loadPage's UI runnable checks for that
		// before using them.
		ButterKnife.unbind(this);
	}
}
