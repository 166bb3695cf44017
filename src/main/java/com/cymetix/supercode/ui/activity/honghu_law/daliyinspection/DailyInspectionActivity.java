/*
 * Shows a paged list of daily inspection records fetched from the server, and lets the user add,
 * edit, delete, open or export each one. The base list activity drives paging by calling loadData
 * with a page number. Its callback fills inspectionList, sets nextPage and the load-more flag, and
 * notifies the adapter that createAdapter built over that same list. Add and edit open
 * AddDailyInspectionActivity with REQUEST_CODE, and onActivityResult reloads page 1 when it
 * returns. Export renders one record into an off-screen sheet layout and saves it to the gallery
 * as an image.
 */
package com.cymetix.supercode.ui.activity.honghu_law.daliyinspection;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.cymetix.supercode.R;
import com.cymetix.supercode.net.BaseResponse;
import com.cymetix.supercode.net.HttpClient;
import com.cymetix.supercode.net.MyCallback;
import com.cymetix.supercode.net.response.DailyInspection;
import com.cymetix.supercode.net.response.DailyInspectionResponse;
import com.cymetix.supercode.tools.AppTools;
import cn.trinea.android.common.util.ScreenUtils;
import com.cymetix.supercode.tools.NetWorkTools;
import com.cymetix.supercode.ui.activity.batch.base.BaseListActivity;
import com.cymetix.supercode.ui.fragment.CommonDialogFragment;
import com.serenegiant.utils.BitmapUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 日常检查 列表
 */

public class DailyInspectionActivity extends BaseListActivity implements View.OnClickListener {

    /**
     * Backing list shared by the adapter and by the load and delete callbacks. It is only cleared,
     * appended to or trimmed in place, never reassigned, because the adapter was built over this
     * instance.
     */
    private List<DailyInspection> inspectionList = new ArrayList<>();
    /**
     * Request code used by both the add and the edit screens; onActivityResult reloads page 1 only
     * for this code.
     */
    private static final int REQUEST_CODE = 1;

    /**
     * The search fields are assigned before super.onCreate, so they are already set when the base
     * class's onCreate runs. The add bar is attached afterwards.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        searchEnabled = true;
        searchHint = "搜索日常巡检";
        searchActivityClass = DailyInspectionSearchActivity.class;
        super.onCreate(savedInstanceState);
        // The 44 passed here is the same value as the 44 dp height that createAddView gives the
        // bar.
        addBottomView(true, createAddView(), 44);
        setTitle(R.string.DAILY_INSPECTION_LIST);
    }

    private View createAddView() {
        TextView tvAdd = new TextView(this);
        tvAdd.setText(getResources().getString(R.string.text_addLawEnforcement));
        tvAdd.setHeight(ScreenUtils.dpToPxInt(this, 44));
        tvAdd.setTextColor(getResources().getColor(R.color.white));
        tvAdd.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvAdd.setBackgroundColor(getResources().getColor(R.color.nav_background));
        tvAdd.setGravity(Gravity.CENTER);
        // onClick switches on the id tv_id to recognise this bar; the activity itself is the
        // listener.
        tvAdd.setId(R.id.tv_id);
        tvAdd.setOnClickListener(this);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT
                , RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvAdd.setLayoutParams(param);
        return tvAdd;
    }

    @Override
    protected void createAdapter() {
        super.createAdapter();
        // Rows are bound from inspectionList by position, so each click handler reads the record
        // at the position captured when that row was last bound.
        adapter = new CommonAdapter<DailyInspection>(this, R.layout.listitem_daliy_inspection, inspectionList) {
            @Override
            protected void convert(ViewHolder holder, final DailyInspection dailyInspection, final int position) {
                holder.setVisible(R.id.bt_downloader, true);
                holder.setText(R.id.tv_inspection_number, "巡检编号:" + dailyInspection.InspectionNumber);
                holder.setText(R.id.tv_inspection_name, "巡检名称:" + dailyInspection.InspectionName);
                holder.setText(R.id.tv_inspection_result, "巡检结果:" + dailyInspection.ResultText);
                holder.setOnClickListener(R.id.tv_bianji, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(DailyInspectionActivity.this, AddDailyInspectionActivity.class);
                        // The whole record is passed as a Serializable extra under the key
                        // inspection. Using REQUEST_CODE makes this list reload page 1 after
                        // editing.
                        intent.putExtra("inspection", (Serializable) inspectionList.get(position));
                        startActivityForResult(intent, REQUEST_CODE);
                    }
                });
                holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDeleteConfirm(inspectionList.get(position).InspectionID, position);
                    }
                });
                holder.setOnClickListener(R.id.bt_downloader, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without write-storage permission, the tap only requests it, with request
                        // code 1, and this tap exports nothing.
                        if (ActivityCompat.checkSelfPermission(DailyInspectionActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {

                            ActivityCompat.requestPermissions(DailyInspectionActivity.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    1);

                        } else {
                            // The sheet is drawn over a white background before it is saved to the
                            // gallery.
                            Bitmap bitmap = BitmapUtil.withBackground(getResources().getColor(R.color.white), createSignatureBitmap(dailyInspection));
                            BitmapUtil.saveToGallery(bitmap, DailyInspectionActivity.this);
                        }
                    }
                });
            }
        };
    }

    /**
     * 生成巡检表格
     */
    private Bitmap createSignatureBitmap(DailyInspection dailyInspection1) {
        // Fills an inflated sheet layout with one record's fields and draws it to a bitmap without
        // attaching it to a window. An empty standard, content or remarks field shows 无 instead.
        // The rectification section with the signature image is shown only when a Base64 signature
        // is present.
        final View headerView = LayoutInflater.from(DailyInspectionActivity.this).inflate(R.layout.notification_sheet, null);
        View view = headerView.findViewById(R.id.re_parent);
        EditText etInspectionName = (EditText) view.findViewById(R.id.et_Inspection_Name);
        TextView etInspectionTarget = (TextView) view.findViewById(R.id.et_Inspection_Target);
        EditText etPrincipal = (EditText) view.findViewById(R.id.et_Principal);
        EditText etPrincipalTelphone = (EditText) view.findViewById(R.id.et_Principal_Telphone);
        TextView etAddress = (TextView) view.findViewById(R.id.et_address);
        TextView etInspectionOrg = (TextView) view.findViewById(R.id.et_InspectionOrg);
        TextView etInspectionerName = (TextView) view.findViewById(R.id.et_InspectionerName);
        TextView etInspectionTime = (TextView) view.findViewById(R.id.et_InspectionTime);
        EditText etInspectionStandard = (EditText) view.findViewById(R.id.et_InspectionStandard);
        EditText etContent = (EditText) view.findViewById(R.id.et_Content);
        TextView tvResult = (TextView) view.findViewById(R.id.tv_Result);
        EditText etRemarks = (EditText) view.findViewById(R.id.et_Remarks);
        LinearLayout llBottom = (LinearLayout) view.findViewById(R.id.ll_bottom);
        TextView tvRectificTime = (TextView) view.findViewById(R.id.tv_rectific_time);
        EditText etRectificContents = (EditText) view.findViewById(R.id.et_rectific_contents);
        EditText etQuestion = (EditText) view.findViewById(R.id.et_question);
        ImageView iv = (ImageView) view.findViewById(R.id.iv_add_signature);
        etInspectionName.setText(dailyInspection1.InspectionName);
        etInspectionTarget.setText(dailyInspection1.TargetName);
        etPrincipal.setText(dailyInspection1.Principal);
        etPrincipalTelphone.setText(dailyInspection1.PrincipalTelphone);
        etAddress.setText(dailyInspection1.BaseAddress);
        etInspectionOrg.setText(dailyInspection1.InspectionOrgName);
        etInspectionerName.setText(dailyInspection1.InspectionerName);
        etInspectionTime.setText(dailyInspection1.InspectionTime);
        etInspectionStandard.setText(TextUtils.isEmpty(dailyInspection1.InspectionStandard) ? "无" : dailyInspection1.InspectionStandard);
        etContent.setText(TextUtils.isEmpty(dailyInspection1.Content) ? "无" : dailyInspection1.Content);
        tvResult.setText(dailyInspection1.ResultText);
        etRemarks.setText(TextUtils.isEmpty(dailyInspection1.Remarks) ? "无" : dailyInspection1.Remarks);
        // An empty SignaturePictures hides the whole bottom block, so rectification time, contents
        // and problem text stay unset in that case.
        if (TextUtils.isEmpty(dailyInspection1.SignaturePictures)) {
            llBottom.setVisibility(View.GONE);
        } else {
            llBottom.setVisibility(View.VISIBLE);
            iv.setImageBitmap(BitmapUtil.fromBase64(dailyInspection1.SignaturePictures));
            tvRectificTime.setText(dailyInspection1.RectificationTimeLimit);
            etRectificContents.setText(dailyInspection1.RectificationContents);
            etQuestion.setText(dailyInspection1.ProblemDescription);
        }
        view.setDrawingCacheEnabled(true);
        // Width is fixed at exactly 1080 pixels and height is unspecified, so the sheet grows to
        // fit its text. Both measure and layout must run first, because a detached view has no
        // size until they do.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = BitmapUtil.fromView(view);
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * Asks for confirmation before deleting. The right button starts the delete request and closes
     * the dialog at once, without waiting for the server.
     */
    private void showDeleteConfirm(final String id, final int position) {
        //构造
        final CommonDialogFragment dialog = CommonDialogFragment.newInstance();
        dialog
                .setTitle(getResources().getString(R.string.PELEASE_MAKESURE_DELETE))
                .setLeftText(getResources().getString(R.string.cancel))
                .setRightText(getResources().getString(R.string.ok))
                .setOnButtonClickListener(new CommonDialogFragment.OnButtonClickListener() {
                    @Override
                    public void onLeftClick(View view) {
                        // 关闭dialog
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightClick(View view) {
                        // 确定
                        deleteInspection(id, position);
                        dialog.dismiss();

                    }
                });
        //显示
        dialog.show(getSupportFragmentManager(), "");

    }

    /**
     * Opens the details screen with only the record's InspectionID under the key id, unlike edit,
     * which passes the whole record.
     */
    @Override
    protected void onItemClick(int position) {
        super.onItemClick(position);
        Intent intent = new Intent(DailyInspectionActivity.this, DailyInspectionDeatilsActivity.class);
        intent.putExtra("id", inspectionList.get(position).InspectionID);
        startActivity(intent);
    }

    /**
     * Sends the delete request. Only a successful response changes the list, so after an error the
     * row stays in place.
     */
    private void deleteInspection(final String id, final int position) {
        String appName = AppTools.getToken(getContext());
        String appVersion = AppTools.getClientType(getContext());
        String deviceID = AppTools.VERSION;
        HttpClient.getNetWorkTask().deleteDailyInspection(id, appName, appVersion, deviceID)
                .enqueue(new MyCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Object o) {
                        // Removes the object at the position captured when the row was bound, then
                        // refreshes all rows, because every position after it shifts down by one.
                        inspectionList.remove(inspectionList.get(position));
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Fetches one page of 20 records, filtered by batchNumber, and merges it into inspectionList.
     * Page 1 replaces the list and sets nextPage to 2; later pages append and advance nextPage by
     * one.
     */
    @Override
    protected void loadData(final int page, String batchNumber) {
        String appName = AppTools.getToken(getContext());
        String appVersion = AppTools.getClientType(getContext());
        String deviceID = AppTools.VERSION;

        HttpClient.getNetWorkTask().getDailyInspectionList(page, 20,batchNumber,appName,appVersion,deviceID)
                .enqueue(new MyCallback<BaseResponse<DailyInspectionResponse>>() {
                    @Override
                    public void onSuccess(Object o) {

                        DailyInspectionResponse temp = (DailyInspectionResponse) o;

                        if (page == 1) {
                            inspectionList.clear();
                            addInspections(temp.rows);
                            nextPage = 2;
                        } else {
                            // On a later page, an empty row list adds nothing, yet nextPage still
                            // advances.
                            if (!ListUtils.isEmpty(temp.rows)) {
                                addInspections(temp.rows);
                            }
                            nextPage++;
                        }

                        // A short page ends paging. With 45 records, pages 1 and 2 return 20 each
                        // and page 3 returns 5, so load-more is turned off after page 3. An exact
                        // multiple such as 40 leaves it on until a following page comes back
                        // shorter.
                        if (temp.rows.size() < 20) {
                            mRvList.setHasLoadMore(false);
                        } else {
                            mRvList.setHasLoadMore(true);
                        }

                        // The empty state depends on the whole list, not on this page, so an empty
                        // later page keeps the rows already shown.
                        if (ListUtils.isEmpty(inspectionList)) {
                            showEmpty("您还没有执法检查记录");
                        } else {
                            showContent();
                        }

                        // 加载完了的数据
                        notifyAdapterChanged();
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        showErrorWithAction("服务器异常", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                retryLoad();
                            }
                        });
                    }

                    // This path shows the content view rather than the empty view. It clears the
                    // list only for page 1, so a refresh with no results leaves an empty list,
                    // while a later empty page keeps earlier rows.
                    @Override
                    public void onEmptyData(String code, String message) {
                        super.onEmptyData(code, message);
                        showContent();
                        if (page == 1) {
                            inspectionList.clear();
                        }
                        notifyAdapterChanged();
                        ToastUtils.show(DailyInspectionActivity.this, "暂无数据");
                    }

                    // Stops whichever indicator this request started: pull-to-refresh for page 1,
                    // load-more for any other page.
                    @Override
                    public void onFinish() {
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
     * Retries only when the network is available, by starting an automatic refresh; with no
     * network the retry tap does nothing.
     */
    private void retryLoad() {
        if (!NetWorkTools.isNetworkAvailable(getContext())) {
        } else {
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        }
    }


    /**
     * Both helpers lock on the activity, so appends and adapter notifications made through them do
     * not interleave with each other.
     */
    private synchronized void addInspections(List<DailyInspection> batches) {
        inspectionList.addAll(batches);
    }

    private synchronized void notifyAdapterChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Only the add bar, id tv_id, is handled; it opens an empty add screen with REQUEST_CODE.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_id:
                startActivityForResult(new Intent(DailyInspectionActivity.this, AddDailyInspectionActivity.class), REQUEST_CODE);
                break;
            default:
                break;
        }
    }

    /**
     * Reloads page 1 with an empty batchNumber for REQUEST_CODE, whatever the result code, so the
     * list also refreshes after the user leaves the add or edit screen without saving.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            loadData(1, "");
        }
    }
}
