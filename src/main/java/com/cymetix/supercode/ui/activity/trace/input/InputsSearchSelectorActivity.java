/*
 * Lets the user search batch raw materials by name in a paged list and returns the tapped one to
 * the caller as the activity result. The base list-search screen calls loadData with the page and
 * the search text, and the adapter renders inputList, which loadData fills. Page 1 replaces the
 * list and sets nextPage to 2, and later pages append and advance it. Tapping a row puts that
 * entity under EditMode.kEditData, sets RESULT_OK and closes the screen.
 */
package com.cymetix.supercode.ui.activity.trace.input;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.trinea.android.common.util.ListUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cymetix.EditMode;
import com.cymetix.supercode.R;
import com.cymetix.supercode.tools.NetWorkTools;
import com.cymetix.supercode.ui.activity.batch.base.BaseListSearchActivity;
import com.cymetix.supercode.ui.widget.glide.GlideRoundTransform;
import com.cymetix.supercodeprovider.JgwCallback;
import com.cymetix.supercodeprovider.retrofit.NetDataTask;
import com.cymetix.trace.InputEntity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/** 
 * 批次原料 选择列表界面 支持搜索
 ***********************/
public class InputsSearchSelectorActivity extends BaseListSearchActivity {

	private InputEntity editInput;
	/**
	 * Shared by the adapter and loadData; positions from onItemClick index into it.
	 */
	private List<InputEntity> inputList = new ArrayList<InputEntity>();

	protected void onCreate(final Bundle savedInstanceState) {
		// Set before super.onCreate so the search box settings exist while the base screen is
		// built.
		searchEnabled = true;
		searchHint = getResources().getString(R.string.please_enter_input_name);

		super.onCreate(savedInstanceState);

		Intent intent = this.getIntent();
		if (intent.getSerializableExtra(EditMode.kEditData) != null) {
			this.setEditInput((InputEntity) intent.getSerializableExtra(EditMode.kEditData));
		}
	}

	public void setEditInput(InputEntity editInput) {
		this.editInput = editInput;
	}

	@Override
	protected void createAdapter() {
		adapter = new CommonAdapter<InputEntity>(this, R.layout.listitem_common_img,
				inputList) {
			@Override
			public void convert(ViewHolder holder, InputEntity entity,
					int position) {
				holder.setText(R.id.tv_common, entity.strName);

				ImageView iv = holder.getView(R.id.iv_common);
				// Images load only when showImage is set; DiskCacheStrategy.ALL keeps both the
				// downloaded copy and the cropped, rounded copy on disk.
				if (showImage) {
					Glide.with(getContext())
							.load(entity.strImagePath)
							.diskCacheStrategy(DiskCacheStrategy.ALL)
							.placeholder(R.mipmap.icon_default)
							.error(R.mipmap.icon_default)
							.centerCrop()
							.transform(new GlideRoundTransform(getContext(), 4))
							.into(iv);
				}
			}
		};
	}

	@Override
	protected void onItemClick(int position) {
		InputEntity input = inputList.get(position);

		// The result intent carries the picked input under kEditData, the key that
		// InputsSelectorActivity reads back in onActivityResult.
		Intent i = new Intent();
		i.putExtra(EditMode.kEditData, input);
		setResult(RESULT_OK, i);
		finish();
	}

	// 加载批次原料(网络)数据
	@Override
	protected void loadData(final int page, String searchText) {
		// The loading state shows only while the list is empty, so paging keeps the existing rows
		// visible.
		if (ListUtils.isEmpty(inputList)) {
			showLoading();
		}
		
		// 获取批次原料
		NetDataTask.getInputs(null, searchText, page,
				new JgwCallback<List<InputEntity>>() {
					@Override
					public void onSuccess(List<InputEntity> entities) {
						if (page == 1) {
							inputList.clear();
							inputList.addAll(entities);

							nextPage = 2;
						} else {
							if (!ListUtils.isEmpty(entities)) {
								inputList.addAll(entities);
							}

							nextPage++;
						}
						// Fewer than NetDataTask.pageSize items means the last page was reached,
						// so load-more is switched off.
						if (entities.size() < NetDataTask.pageSize) {
							mRvList.setHasLoadMore(false);
						} else {
							mRvList.setHasLoadMore(true);
						}

						// Content is always shown here, and an empty list is signalled by making
						// llNoneData visible rather than by calling showEmpty.
						showContent();

						if (ListUtils.isEmpty(inputList)) {
							llNoneData.setVisibility(View.VISIBLE);
						} else {
							llNoneData.setVisibility(View.GONE);
						}
					}

					@Override
					public void onError(String message, int code, Throwable e) {
						showErrorWithAction("服务器异常",
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										retryLoad();
									}
								});
					}

					@Override
					public void onStart() {
						// Closes pull-to-refresh for page 1 or the load-more footer for later
						// pages.
						if (page == 1) {
							refreshLayout.refreshComplete();
						} else {
							mRvList.onLoadMoreComplete();
						}
						adapter.notifyDataSetChanged();
					}
				});
	}

	private void retryLoad() {
		// The retry only refreshes when a network is available and the refresh layout exists.
		if (NetWorkTools.isNetworkAvailable(getContext())) {
			if (refreshLayout != null) {
				refreshLayout.autoRefresh();
			}
		}
	}

	private synchronized void appendInputs(List<InputEntity> inputs) {
		inputList.addAll(inputs);
	}

	private synchronized void notifyAdapterChanged() {
		adapter.notifyDataSetChanged();
	}
}
