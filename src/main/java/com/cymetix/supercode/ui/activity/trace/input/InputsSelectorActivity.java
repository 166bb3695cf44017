/*
 * Shows the full paged list of batch raw materials and returns the chosen one to its caller,
 * either from a direct tap or through the search screen. The search box does not filter this list:
 * touching it opens InputsSearchSelectorActivity for a result and passes the current selection. A
 * RESULT_OK pick from that screen is relayed back through finishWithInput. loadData fills
 * inputList for the adapter, replacing it on page 1 and appending later pages while nextPage
 * tracks the following page.
 */
package com.cymetix.supercode.ui.activity.trace.input;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import cn.trinea.android.common.util.ListUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cymetix.EditMode;
import com.cymetix.supercode.R;
import com.cymetix.supercode.tools.NetWorkTools;
import com.cymetix.supercode.ui.activity.batch.base.BaseListActivity;
import com.cymetix.supercode.ui.widget.glide.GlideRoundTransform;
import com.cymetix.supercodeprovider.JgwCallback;
import com.cymetix.supercodeprovider.retrofit.NetDataTask;
import com.cymetix.trace.InputEntity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/****************************
 * 批次原料 选择列表界面
 */
public class InputsSelectorActivity extends BaseListActivity {

    /**
     * The input passed in by the caller; it is only forwarded to the search screen under
     * kEditData.
     */
    private InputEntity selectedInput;
    private List<InputEntity> inputList = new ArrayList<InputEntity>();

    protected void onCreate(final Bundle savedInstanceState) {
        // The search flag, the hint, the search target class and the selected input are all set
        // before super.onCreate so they exist while the base screen builds, and the title is set
        // afterwards.
        searchEnabled = true;
        Resources resources = getResources();

        // The hint is the find string followed directly by the input string, with no separator.
        searchHint = resources.getString(R.string.find);
        searchHint += resources.getString(R.string.input);
        searchActivityClass = InputsSearchSelectorActivity.class;

        Intent intent = this.getIntent();
        if (intent.getSerializableExtra(EditMode.kEditData) != null) {
            this.setSelectedInput((InputEntity) intent.getSerializableExtra(EditMode.kEditData));
        }

        super.onCreate(savedInstanceState);

        // The title joins the select and input strings in the same way.
        String strTitle = resources.getString(R.string.select);
        strTitle += resources.getString(R.string.input);
        setTitle(strTitle);
    }

    public void setSelectedInput(InputEntity selectedInput) {
        this.selectedInput = selectedInput;
    };

    @Override
    protected void createAdapter() {
        adapter = new CommonAdapter<InputEntity>(this, R.layout.listitem_common_img, inputList) {
            @Override
            public void convert(ViewHolder holder, InputEntity entity, int position) {
                holder.setText(R.id.tv_common, entity.strName);

                ImageView iv = holder.getView(R.id.iv_common);
                // Images load only when showImage is set, and DiskCacheStrategy.ALL caches both
                // the downloaded image and the transformed one.
                if (showImage) {
                    Glide.with(getContext()).load(entity.strImagePath).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.icon_default).error(R.mipmap.icon_default)
                            .centerCrop().transform(new GlideRoundTransform(getContext(), 4)).into(iv);
                }
            }
        };
    }

    @Override
    protected void onItemClick(int position) {
        // The base handling runs first, then the tapped entity is returned and the screen closes.
        super.onItemClick(position);
        InputEntity input = inputList.get(position);
        finishWithInput(input);
    }

    // 加载批次原料(网络)数据
    @Override
    protected void loadData(final int page, String searchText) {
        // The full-screen loading state shows only while nothing is listed yet.
        if (ListUtils.isEmpty(inputList)) {
            showLoading();
        }

        // 获取批次原料
        NetDataTask.getInputs(null, null, page,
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
                        // A page shorter than NetDataTask.pageSize ends paging, and a full page
                        // keeps load-more on.
                        if (entities.size() < NetDataTask.pageSize) {
                            mRvList.setHasLoadMore(false);
                        } else {
                            mRvList.setHasLoadMore(true);
                        }

                        // Unlike the search screen, an empty list here switches to showEmpty
                        // instead of toggling a placeholder view.
                        if (ListUtils.isEmpty(inputList)) {
                            showEmpty(getResources().getString(R.string.no_org));
                        } else {
                            showContent();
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

    /**
     * Shared exit path for direct taps and for search results: sets RESULT_OK with the entity
     * under kEditData and finishes.
     */
    private void finishWithInput(InputEntity entity) {
        Intent i = new Intent();
        i.putExtra(EditMode.kEditData, entity);
        setResult(RESULT_OK, i);
        finish();
    }

    private synchronized void appendInputs(List<InputEntity> inputEntities) {
        inputList.addAll(inputEntities);
    }

    private synchronized void notifyAdapterChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Opens the search screen only when the finger lifts; returning true consumes every touch
     * event, including the down and move events before it.
     */
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // 打开批次原料搜索界面
                Intent intent = new Intent(getContext(), searchActivityClass);
                // Passes the current selection, which is null when none was given.
                intent.putExtra(EditMode.kEditData, selectedInput);
                startActivityForResult(intent, EditMode.nActivityCode_Selector);
                break;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the selector request code that carries data is relayed, so a
        // cancelled search leaves this screen open.
        if (resultCode == RESULT_OK) {
            if (requestCode == EditMode.nActivityCode_Selector) {
                if (data != null) {
                    InputEntity input = (InputEntity) data
                            .getSerializableExtra(EditMode.kEditData);
                    // Forwards the search screen's pick to this screen's caller, which receives
                    // the same kind of result whichever path made the choice.
                    finishWithInput(input);
                }
            }
        }

    }
}
