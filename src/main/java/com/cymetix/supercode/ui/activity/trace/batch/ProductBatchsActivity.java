/*
 * Shows a paged, pull-to-refresh list of product batches and lets the user search, add, copy,
 * edit, view or delete them, with each action shown only when the current user's batch permissions
 * allow it. onCreate binds the views and calls initStateView, which sets up the list, the
 * permission-gated add button and a search header, and then starts an automatic refresh. A refresh
 * loads page 1 through loadBatches, which replaces productBatches, and scrolling to the end loads
 * currentPage + 1 and appends it. Add, copy and edit open ProductBatchEditActivity for a result,
 * and any RESULT_OK that comes back triggers a fresh load from page 1.
 */
package com.cymetix.supercode.ui.activity.trace.batch;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.cymetix.EditMode;
import com.cymetix.UserEntity;
import com.cymetix.supercode.R;
import com.cymetix.supercode.net.BaseResponse;
import com.cymetix.supercode.net.HttpClient;
import com.cymetix.supercode.net.MyCallback;
import com.cymetix.supercode.net.response.GetDeleteRecordResponse;
import com.cymetix.supercode.tools.AppTools;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.cymetix.supercode.ui.base.indicator.StateView;
import com.cymetix.supercode.ui.fragment.CommonDialogFragment;
import com.cymetix.supercodecommonui.UIHoldSearchView;
import com.cymetix.supercodeprovider.JgwCallback;
import com.cymetix.supercodeprovider.retrofit.NetDataTask;
import com.cymetix.trace.ProductBatchEntity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ProductBatchsActivity extends StateViewActivity {


  @Bind(R.id.stateView)
  StateView stateView;
  @Bind(R.id.ptr_rv_layout)
  PtrClassicFrameLayout mPtrClassicFrameLayout;
  @Bind(R.id.rv_list)
  RecyclerViewFinal mRecyclerView;
  @Bind(R.id.btn_add)
  Button mBtnAdd;

  /**
   * Rows shown by the adapter: a page-1 load clears this list and later pages append to it, and
   * each change is followed by notifyDataSetChanged.
   */
  List<ProductBatchEntity> productBatches = new ArrayList<>();
  /**
   * Last page that loaded successfully; it starts at 0 and is set only in loadBatches' success
   * path, so a failed load-more asks for the same page again.
   */
  int currentPage;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Set before super.onCreate so the value is already in place while the base class's onCreate
    // runs.
    stateViewEnabled = false;
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_product_batch);
    // Must come after setContentView, since the view lookups need the inflated layout, and every
    // later method uses these fields.
    ButterKnife.bind(this);
    setTitle(R.string.product_batch);
    initStateView();
  }

  protected void initStateView() {
    LinearLayoutManager manager = new LinearLayoutManager(this);
    manager.setOrientation(LinearLayoutManager.VERTICAL);
    mRecyclerView.setLayoutManager(manager);

    CommonAdapter adapter = createAdapter();
    mRecyclerView.setAdapter(adapter);

    setupRefreshHeader(mPtrClassicFrameLayout);
    // This also calls autoRefresh, so loading of the first page starts here.
    setUpRefreshAndLoadMore();

    // The add button shows only when hasPower(2) is true for product batches; otherwise it is set
    // to GONE and takes no space.
    setAddButtonVisible(UserEntity.sharedInstance().powerProductBatch.hasPower(2));
    setUpSearchView();
  }

  private void setUpSearchView() {
    // The search box is a header row above the batches; tapping it opens
    // ProductBatchsSearchActivity with a FROM extra of 2 instead of searching in place.
    UIHoldSearchView view = UIHoldSearchView.create(this);
    mRecyclerView.addHeaderView(view);
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent intent = new Intent(getContext(), ProductBatchsSearchActivity.class);
        intent.putExtra("FROM", 2);
        startActivity(intent);
      }
    });

    view.setHoldText(R.string.search_product_batch);
  }

  private void setAddButtonVisible(boolean visible) {
    if (visible) {
      mBtnAdd.setVisibility(View.VISIBLE);
    } else {
      mBtnAdd.setVisibility(View.GONE);
    }
  }

  private CommonAdapter createAdapter() {

    // Each row is a ProductBatchCell filled from its entity, and the listeners are attached again
    // on every bind so they refer to the entity now at that position.
    CommonAdapter adapter = new CommonAdapter<ProductBatchEntity>(this, R.layout.product_batch_cell, productBatches) {

      @Override
      public void convert(ViewHolder holder, final ProductBatchEntity entity, int position) {
        final ProductBatchCell itemView = (ProductBatchCell) holder.itemView;
        itemView.setData(ProductBatchsActivity.this, entity);

        holder.setOnClickListener(R.id.btn_delete, new View.OnClickListener() {
          @Override
          public void onClick(View v) {

            // Deletion asks for confirmation first; the left button's handler is empty, and only
            // the right button sends the request.
            final CommonDialogFragment fragment = new CommonDialogFragment();
            fragment.setTitle("确定删除该批次？").setLeftText("取消").setRightText("确定").setOnButtonClickListener(new CommonDialogFragment.OnButtonClickListener() {
              @Override
              public void onLeftClick(View view) {

              }

              @Override
              public void onRightClick(View view) {
                showMessageDialog("正在删除...");
                // Sends a DeleteSingleProductBatch request with the batch's strID plus the token,
                // client type and app version; onFinish closes the progress dialog shown just
                // before.
                HttpClient.getNetWorkTask().submitProductBatchId("DeleteSingleProductBatch", entity.strID, AppTools.getToken(getContext()), AppTools.getClientType(getContext()), AppTools.VERSION).enqueue(new MyCallback<BaseResponse<GetDeleteRecordResponse>>() {
                  @Override
                  public void onSuccess(Object object) {
                    ToastUtils.show(getContext(), "刪除成功");
                    // Removes the entity captured for this row and then redraws the whole list.
                    productBatches.remove(entity);
                    mRecyclerView.getAdapter().notifyDataSetChanged();
                  }

                  @Override
                  public void onError(String errType, String errInfo) {
                    ToastUtils.show(getContext(), errInfo);
                  }

                  @Override
                  public void onFinish() {
                    dismissDialog();
                  }
                });
              }
            });
            fragment.show(getSupportFragmentManager(), "删除批次");
          }
        });

        // Copy reuses the edit screen in Add mode with this batch passed as its edit data, unlike
        // the plain add, which passes none.
        holder.setOnClickListener(R.id.btn_copy, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Intent intent = new Intent(ProductBatchsActivity.this, ProductBatchEditActivity.class);
            intent.putExtra(EditMode.kEditData, entity);
            intent.putExtra(EditMode.kEditMode, EditMode.Add);
            startActivityForResult(intent, EditMode.nActivityCode_Add);
          }
        });

        // Edit passes the same data, but in Modify mode and with the modify request code.
        holder.setOnClickListener(R.id.btn_edit, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Intent intent = new Intent(ProductBatchsActivity.this, ProductBatchEditActivity.class);
            intent.putExtra(EditMode.kEditData, entity);
            intent.putExtra(EditMode.kEditMode, EditMode.Modify);
            startActivityForResult(intent, EditMode.nActivityCode_Modify);
          }
        });

        // Tapping the row body opens the detail screen with the viewer request code; its result
        // also goes through onActivityResult.
        itemView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            Intent intent = new Intent(getContext(), ProductBatchDetailActivity.class);
            intent.putExtra(EditMode.kEditData, entity);
            startActivityForResult(intent, EditMode.nActivityCode_Viewer);
          }
        });
        // The cell layout has an add button and a check image that this list never shows.
        holder.setVisible(R.id.btn_add, false);
        holder.setVisible(R.id.imageview_check, false);

        // Row buttons follow the batch permissions: hasPower(8) shows delete, 4 shows edit and 16
        // shows copy. The bottom panel's visibility depends only on edit and copy, not on delete.
        UserEntity user = UserEntity.sharedInstance();
        boolean canEdit = user.powerProductBatch.hasPower(4);
        boolean canCopy = user.powerProductBatch.hasPower(16);
        holder.setVisible(R.id.btn_delete, user.powerProductBatch.hasPower(8));
        holder.setVisible(R.id.btn_edit, canEdit);
        holder.setVisible(R.id.btn_copy, canCopy);
        holder.setVisible(R.id.panel_bottom, canCopy || canEdit);
      }

    };

    return adapter;
  }


  private void setUpRefreshAndLoadMore() {

    mPtrClassicFrameLayout.setLastUpdateTimeRelateObject(this);
    mPtrClassicFrameLayout.setKeepHeaderWhenRefresh(true);
    mPtrClassicFrameLayout.setOnRefreshListener(new OnDefaultRefreshListener() {
      @Override
      public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        // When the user is not logged in online, the pull ends at once and nothing is fetched.
        if (UserEntity.sharedInstance().isOnlineLogin) {
          // The full-screen loading state shows only when there is nothing to display yet; when
          // rows are present, the refresh header alone shows progress.
          if (ListUtils.isEmpty(productBatches)) {
            showLoading();
          }
          loadBatches(1);
        } else {
          ptrFrameLayout.refreshComplete();
        }
      }
    });

    // Starts the first refresh from code, which runs onRefreshBegin and loads page 1.
    mPtrClassicFrameLayout.autoRefresh();


    mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void loadMore() {
        // Asks for the page after the last one that loaded; with currentPage 2, this requests page
        // 3.
        loadBatches(currentPage + 1);
      }
    });
    setupRecyclerNoLoadMore(mRecyclerView);
  }

  /**
   * Opens the edit screen in Add mode without any edit data.
   */
  public void onBtnClickedAdd(View view) {
    Intent intent = new Intent(this, ProductBatchEditActivity.class);
    intent.putExtra(EditMode.kEditMode, EditMode.Add);
    startActivityForResult(intent, EditMode.nActivityCode_Add);
  }

  /**
   * Page 1 replaces the list and drives the pull-refresh header, while later pages append and
   * drive the load-more footer. Load-more stays on while a page returns at least 20 items. For
   * example, 20 rows on page 1 leave it on, and then 7 rows on page 2 are appended and turn it
   * off.
   */
  public void loadBatches(final int page) {

    if (ListUtils.isEmpty(productBatches)) {
      showLoading();
    }

    NetDataTask.getProductBatches(null, null, page, new JgwCallback<List<ProductBatchEntity>>() {
      @Override
      public void onSuccess(List<ProductBatchEntity> result) {

        if (page == 1) {
          // Page 1 clears old rows first so a refresh never duplicates them; an empty or null
          // result then shows the no-batch text instead of the list.
          productBatches.clear();
          if (ListUtils.isEmpty(result)) {
            setEmptyText(getResources().getString(R.string.no_product_batch));
          } else {
            showContent();
            productBatches.addAll(result);
          }
          // The null check keeps a null page-1 result from throwing here; fewer than 20 rows means
          // no further page will be asked for.
          mRecyclerView.setHasLoadMore(result != null && result.size() >= 20);
          mPtrClassicFrameLayout.refreshComplete();
        } else {
          // For later pages the footer is ended first; an empty page just turns off load-more and
          // leaves the list as it is.
          mRecyclerView.onLoadMoreComplete();
          if (ListUtils.isEmpty(result)) {
            mRecyclerView.setHasLoadMore(false);
          } else {
            productBatches.addAll(result);
            mRecyclerView.setHasLoadMore(result.size() >= 20);
          }
        }
        // Recorded on both branches, so even after an empty later page, currentPage moves to that
        // page number.
        currentPage = page;
        mRecyclerView.getAdapter().notifyDataSetChanged();
      }

      @Override
      public void onStart() {
        if (page == 1) {
          mPtrClassicFrameLayout.refreshComplete();
        } else {
          mRecyclerView.onLoadMoreComplete();
        }
      }

      @Override
      public void onError(String errType, int errCode, Throwable tr) {
        if (page == 1) {
          mPtrClassicFrameLayout.refreshComplete();
        } else {
          mRecyclerView.onLoadMoreComplete();
        }
        showErrorText(errType);
        dismissDialog();
      }

    });

  }

  /**
   * Reloads from page 1 after any screen started here returns RESULT_OK, whatever the request
   * code; other results leave the list as it is.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == RESULT_OK) {
      mPtrClassicFrameLayout.autoRefresh();
    }
  }
}
