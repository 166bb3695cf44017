/*
 * Lets the user build a list of scanned logistics codes to relate to one authenticated code, then
 * store them locally or store them and upload them. Scan and back-scan results come back through
 * onActivityResult and grow or shrink the codes list, which the adapter shows newest first.
 * Confirming runs saveRelates on a worker thread; it writes one CodeRelate row per code and keeps
 * the first row id in lastRelateId. In upload mode the rows from that id are sent group by group
 * and page by page, each request callback starting the next one. At the end a result dialog shows
 * success and failure counts, and resetState clears the batch.
 */
package com.cymetix.supercode.ui.activity.codebindrelate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.cymetix.supercode.R;
import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.bean.Code;
import com.cymetix.supercode.litepal.dao.CodeRelateDao;
import com.cymetix.supercode.litepal.dao.UserDao;
import com.cymetix.supercode.litepal.entity.CodeRelate;
import com.cymetix.supercode.request.impl.LogisticsCodeRelateRequest;
import com.cymetix.supercode.request.result.CodeAuthenticateRespons;
import com.cymetix.supercode.request.result.LogisticsCodeRelateRespons;
import com.cymetix.supercode.request.result.model.ErrorCode;
import com.cymetix.supercode.tools.CameraTools;
import com.cymetix.supercode.tools.NetWorkTools;
import com.cymetix.supercode.tools.ValueTools;
import com.cymetix.supercode.ui.activity.CaptureActivity;
import com.cymetix.supercode.ui.activity.message.UploadFailedActivity;
import com.cymetix.supercode.ui.base.StateViewFragment;
import com.cymetix.supercode.ui.fragment.CommonDialogFragment;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 单个码关联
 */
public class SingleCodeRelateFragment extends StateViewFragment {
    private View rootView;
    /**
     * The two request codes let onActivityResult tell a scan result from a back-scan result.
     */
    private static final int scanRequestCode = 1;//扫描请求码
    private static final int scanBackRequestCode = 2;//反扫请求码
    /**
     * Public so the scanning screen can put its result list under the same extra keys that
     * onActivityResult reads.
     */
    public static final String scanKey = "scan";//扫描intent的key
    public static final String scanBackKey = "scanBack";//反扫码intent的key
    /**
     * Set from the stored login state; it decides whether confirming only saves rows or saves them
     * and then uploads them.
     */
    private boolean uploadMode;//是否为联网模式
    @Bind(R.id.iv_scan)
    ImageView mIvScan;//扫描按钮
    @Bind(R.id.tv_relate_code)
    TextView mTvRelateCode;
    @Bind(R.id.tv_product_name)
    TextView mTvProductName;
    @Bind(R.id.ll_product_name)
    LinearLayout mLlProductName;
    @Bind(R.id.tv_batch_name)
    TextView mTvBatchName;
    @Bind(R.id.ll_batch_name)
    LinearLayout mLlBatchName;
    @Bind(R.id.tv_bind_type)
    TextView mTvBindType;//关联类型

    @Bind(R.id.rv_list)
    RecyclerViewFinal mRvList;//展示扫描列表的容器

    @Bind(R.id.tv_codes)
    TextView mTvCodes;//扫描的码数量
    @Bind(R.id.btn_delete)
    Button mBtnDelete;
    @Bind(R.id.btn_un_upload)
    Button mBtnUnUpload;//关联按钮


    /**
     * Holds the same list object as codes, so changes to codes appear once notifyDataSetChanged is
     * called.
     */
    private CommonAdapter<Code> codeAdapter;//数据适配器
    private List<Code> codes = new ArrayList<>();//要上传的码

    private CodeRelateDao codeRelateDao;
    private String bindType;//关联类型
    /**
     * Saved rows from lastRelateId grouped by the DAO; each entry starts one series of paged
     * upload requests.
     */
    private List<CodeRelate> relateList;
    private CodeAuthenticateRespons.Data authData;

    /**
     * Running total of codes put into requests; it grows before each request is sent and is passed
     * to updateProgress by both logic callbacks.
     */
    private int sentCount;
    private int successCount;
    private int failCount;
    /**
     * Collects per-code failures from server replies and from whole pages that failed, for the
     * failure list screen.
     */
    private List<ErrorCode> errorList = new ArrayList<>();
    private int currentIndex;//当前关联的商品的索引
    /**
     * Id of the first row saved in the current batch, or -1 when there is none; it is the lower
     * bound for later queries and the delete in resetState.
     */
    private int lastRelateId = -1;
    private boolean firstSave = true;//是否为本批次的第一次保存
    /**
     * 1-based page number of the group being uploaded; nextRelateBatch moves it forward and sets
     * it back to 1 when a group runs out.
     */
    private int pageNo = 1;

    /**
     * The auth data and bind type travel in the arguments bundle under the same keys that
     * loadArguments reads, so the fragment still has them after it is recreated.
     */
    static SingleCodeRelateFragment newInstance(CodeAuthenticateRespons.Data authData, String bindType) {
        SingleCodeRelateFragment singleCodeRelateFragment = new SingleCodeRelateFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_data", authData);
        bundle.putString("bind_type", bindType);
        singleCodeRelateFragment.setArguments(bundle);
        return singleCodeRelateFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_single_code_relate, container, false);
        ButterKnife.bind(this, rootView);
        // A login state of 1 means upload mode; any other value means local save only.
        uploadMode = new UserDao().getLoginState(getContext()) == 1;

        //初始化

        codeRelateDao = new CodeRelateDao();
        mBtnUnUpload.setText(uploadMode ? "上传" : "保存");

        // Must run before onStart, which reads authData and bindType to fill the header.
        loadArguments();//初始化接收到的数据
        initRecyclerView();//初始化码列表
        return rootView;
    }

    /**
     * 初始化接收到的数据
     */
    private void loadArguments() {
        authData = (CodeAuthenticateRespons.Data) getArguments().getSerializable("intent_data");
        bindType = getArguments().getString("bind_type");
    }


    @Override
    public void onStart() {
        super.onStart();
        //初始化展示数据
        if (!TextUtils.isEmpty(authData.getProductName())) {
            mTvProductName.setText(authData.getProductName());
        } else {
            mLlProductName.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(authData.getProductBatchCode())) {
            mTvBatchName.setText(authData.getProductBatchCode());
        } else {
            mLlBatchName.setVisibility(View.GONE);
        }

        mTvRelateCode.setText(authData.getLogisticsCode());
        mTvBindType.setText(bindType);
    }

    /**
     * 初始化recyclerView容器
     */
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvList.setLayoutManager(linearLayoutManager);
        //初始化列表，倒序显示
        codeAdapter = new CommonAdapter<Code>(getActivity(),
                R.layout.item_delivery_goods, codes) {
            @Override
            protected void convert(ViewHolder viewHolder, Code item, int position) {
                // Reverses the order so the most recently added code shows first: with 3 codes,
                // position 0 shows codes.get(2).
                int index = codes.size() - 1 - position;
                viewHolder.setText(R.id.tv_code, ValueTools.formatCode(codes.get(index).getCode()));
                viewHolder.setText(R.id.tv_code_status, "");
            }
        };
        mRvList.setAdapter(codeAdapter);
    }


    @OnClick({R.id.btn_delete, R.id.btn_un_upload, R.id.iv_scan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_delete:
                //反扫
                if (codes == null || codes.size() <= 0) {
                    ToastUtils.show(getContext(), "没有码可以反扫");
                } else {
                    Intent intent = new Intent(getActivity(), CaptureActivity.class);
                    intent.putExtra(CaptureActivity.EXTRA_SCAN_MODE, CaptureActivity.SCAN_MODES[12]);
                    intent.putExtra(CaptureActivity.EXTRA_CODE_LIST, (Serializable) codes);
                    startActivityForResult(intent, scanBackRequestCode);
                }
                break;
            case R.id.btn_un_upload:
                //保存或上传
                if (ListUtils.isEmpty(codes)) {
                    ToastUtils.show(getContext(), "您没有码可以定义");
                } else {
                    showConfirmDialog();
                }
                break;
            case R.id.iv_scan:
                //开启扫描
                if (!CameraTools.isCameraAvailable(getContext())) {
                    ToastUtils.show(getContext(), "无法使用摄像头");
                } else {
                    Intent intent = new Intent(getContext(), CaptureActivity.class);
                    intent.putExtra(CaptureActivity.EXTRA_SCAN_MODE, CaptureActivity.SCAN_MODES[11]);
                    intent.putExtra(CaptureActivity.EXTRA_CODE_LIST, (Serializable) codes);
                    startActivityForResult(intent, scanRequestCode);
                }
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored and leave the list as it was.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case scanRequestCode:
                    //有扫到码时
                    List<Code> scannedCodes = (List<Code>) data.getSerializableExtra(scanKey);
                    // New scans are appended to the list, and the adapter then shows them at the
                    // top.
                    codes.addAll(scannedCodes);
                    refreshCodeList();
                    break;
                case scanBackRequestCode:
                    //反扫到码
                    List<Code> backCodes = (List<Code>) data.getSerializableExtra(scanBackKey);
                    List<Code> findBackCodes = new ArrayList<Code>();
                    // Every list entry whose code string equals a returned code is collected, so
                    // duplicates of one code are all removed; codes that are not in the list are
                    // ignored.
                    for (Code item : backCodes) {
                        for (Code obj : codes) {
                            if (obj.getCode().equals(item.getCode())) {
                                findBackCodes.add(obj);
                            }
                        }
                    }
                    codes.removeAll(findBackCodes);
                    refreshCodeList();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 刷新显示列表
     */
    private void refreshCodeList() {
        // Posts to the UI thread so the list and count can be refreshed from the worker threads as
        // well as from callbacks.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                codeAdapter.notifyDataSetChanged();
                mTvCodes.setText(codes.size() + "");
            }
        });
    }


    /**
     * 上传或保存码
     */
    private void uploadOrSaveCodes() {
        if (uploadMode) {//联网上传
            //检查网络状况
            if (!NetWorkTools.isNetworkAvailable(getContext()) && uploadMode) {
                ToastUtils.show(getContext(), "网络未连接...");
                return;
            }
            errorList.clear();

            //开始上传
            showMessageDialog("正在加载...");
            // The database writes in saveRelates run off the UI thread; the follow-up steps are
            // posted back because they touch dialogs and views.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    saveRelates();

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissDialog();
                            // Only rows saved from lastRelateId onward are read back, so rows left
                            // over from earlier batches are not uploaded again.
                            relateList = codeRelateDao.findByTypeFromIdGrouped(bindType, lastRelateId);
                            if (!ListUtils.isEmpty(relateList)) {
                                int count = codeRelateDao.countByTypeFromId(bindType, lastRelateId);
                                // The progress dialog is sized to the total row count of this
                                // batch, the same scale as sentCount.
                                showProgressDialog("正在上传...", count);
                                // Starts with the first group and page 1; every later request is
                                // chained from the previous request's callback.
                                uploadBatch(0,1);
                            }
                        }
                    });
                }
            }).start();
        } else {
            //本地保存
            showMessageDialog("正在保存...");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    saveRelates();

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissDialog();
                            ToastUtils.show(getContext(), "保存成功");
                            // In save mode the rows stay in the database and only the on-screen
                            // list is cleared.
                            codes.clear();
                            refreshCodeList();
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * 保存要关联的码
     */
    private void saveRelates() {
        // Each scanned code becomes its own row, carrying the shared related code, product, batch
        // and bind type.
        for (Code code : codes) {
            CodeRelate codeRelate = new CodeRelate();
            codeRelate.setRelatedCode(authData.getLogisticsCode());
            codeRelate.setProductName(authData.getProductName());
            codeRelate.setProductBatchName(authData.getProductBatchCode());
            codeRelate.setCodeBindType(bindType);
            codeRelate.setLogisticsCode(code.getCode());
            boolean result = codeRelateDao.saveRelate(codeRelate);
            // Only the first successful save in a batch sets lastRelateId; if the first attempt
            // fails, a toast is shown and the next code tries to set it.
            if (firstSave) {
                if (result) {
                    //记录当前批量数据最初的id，便于重置和清除
                    lastRelateId = codeRelate.getId();
                    firstSave = false;
                } else {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(getContext(), "保存失败");
                        }
                    });
                }
            }
        }
    }


    /**
     * 发送关联请求
     */
    private void uploadBatch(int index,int pageNo) {
        // Takes the group at index and the given page of its codes, then sends them as a single
        // request.
        CodeRelate relate = relateList.get(index);
        List<String> logisticsCodes = queryPendingCodes(relate, pageNo);
        sendRelateRequest(relate, logisticsCodes, index);
    }

    /**
     * 查询准备上传的物流码
     */
    private List<String> queryPendingCodes(CodeRelate relate, int offset) {
        // At most 50 codes per request; the page value passed in is given to the DAO as its offset
        // argument.
        int limit = 50;
        return codeRelateDao.logisticsCodesByRelateFromId(relate, limit, offset, lastRelateId);
    }

    /**
     * 发送关联请求
     */
    private void sendRelateRequest(final CodeRelate relate, final List<String> logisticsCodes, final int relateIndex) {
        LogisticsCodeRelateRequest<LogisticsCodeRelateRespons> request = new LogisticsCodeRelateRequest() {
            @Override
            public void onLogicFailure(BaseApiResponse respons) {
                handleFailure((LogisticsCodeRelateRespons) respons);
            }

            @Override
            public void onLogicSuccess(BaseApiResponse respons) {
                handleSuccess((LogisticsCodeRelateRespons) respons);
            }

            // A success reply can still list failed codes; those are added to failCount, and the
            // batch then moves on.
            public void handleSuccess(LogisticsCodeRelateRespons respons) {
                super.onLogicSuccess(respons);
                //统计关联失败的数量，然后通过总条数和失败的数量得到关联成功的数据条数
                updateProgress(sentCount);
                List<ErrorCode> errors = respons.getData().getErrorList();
                addErrors(errors);
                nextRelateBatch();
            }

            private void addErrors(List<ErrorCode> errors) {
                // A null or empty error list adds no failures.
                if (ListUtils.isEmpty(errors)) {
                    errors = new ArrayList<>();
                }
                errorList.addAll(errors);
                int errorCount = errors.size();
                failCount += errorCount;
            }

            private void nextRelateBatch() {
                //查询下一页
                pageNo++;
                List<String> codes = queryPendingCodes(relate, pageNo);
                if (ListUtils.isEmpty(codes)) {
                    //从下一个批次的第一页开始查询数据
                    pageNo = 1;
                    // When a group has no more pages, the next group index is tried; once past the
                    // last group, the batch ends.
                    currentIndex = relateIndex + 1;
                    if (currentIndex < relateList.size()) {
                        //如果当前的索引还是小于商品类型的索引，表示还没遍历完，还可以在上传
                        uploadBatch(currentIndex, pageNo);
                    } else {
                        //结束
                        dismissDialog();
                        int total = codeRelateDao.countByTypeFromId(bindType, lastRelateId);
                        // Success is taken as total minus failures: 120 saved rows, 5 errors in
                        // one reply and one failed page of 20 codes give failCount 25 and
                        // successCount 95.
                        successCount = total - failCount;
                        showResultDialog();
                    }
                } else {
                    //当前批次还有数据则接着发送下一页
                    sendRelateRequest(relate, codes, currentIndex);
                }
            }

            // A logic failure marks every code in this page as failed with the reply's error text,
            // then carries on with the next page as a success would.
            public void handleFailure(LogisticsCodeRelateRespons respons) {
                super.onLogicFailure(respons);
                updateProgress(sentCount);
                String error = respons.getError();
                addFailedCodes(logisticsCodes, error);
                nextRelateBatch();
            }

            private synchronized void addFailedCodes(List<String> logisticsCodes, String error) {
                for (String code : logisticsCodes) {
                    ErrorCode errorCode = new ErrorCode();
                    errorCode.setCode(code);
                    errorCode.setMsg(error);
                    errorList.add(errorCode);
                }
                failCount += logisticsCodes.size();
            }

            // This callback stops the chain and does not call nextRelateBatch; it resets the batch
            // markers and failCount so the next save starts a new batch.
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                dismissDialog();
                firstSave = true;
                lastRelateId = -1;
                pageNo = 1;
                failCount = 0;
                ToastUtils.show(getContext(), strMsg);
            }
        };
        LogisticsCodeRelateRequest.Param param = new LogisticsCodeRelateRequest.Param();
        param.setRelatedCode(authData.getLogisticsCode());
        // The bind type sent with every request is the fixed value "3", not the bindType field.
        param.setCodeBindType("3");
        param.setLogisticsCode(logisticsCodes);
        // Added before the request goes out, so the progress value passed by either callback
        // includes this page.
        sentCount += logisticsCodes.size();
        request.setParam(param);
        request.get();
    }


    /**
     * 判断是否有需要上传的码
     */
    public boolean hasCodes() {
        // Returns true while any scanned code has not yet been saved or uploaded.
        return !ListUtils.isEmpty(codes);
    }

    /**
     * 弹出关联结果框
     */
    private void showResultDialog() {
        final CommonDialogFragment dialog = new CommonDialogFragment();
        dialog.setCancelable(false);
        dialog.setTitle("码关联结果")
                .setDetails("成功：" + successCount + "条，失败：" + failCount + "条")
                .setLeftText("继续")
                .setRightText(failCount == 0 ? "返回" : "查看失败原因")
                .setOnButtonClickListener(new CommonDialogFragment.OnButtonClickListener() {
                    @Override
                    public void onLeftClick(View view) {
                        //继续
                        dialog.dismiss();
                        resetState();
                    }

                    @Override
                    public void onRightClick(View v) {
                        //查看
                        dialog.dismiss();
                        // failCount is read before resetState sets it to zero; with no failures
                        // the host activity is closed, otherwise the failure list is opened.
                        if (failCount == 0) {
                            getActivity().finish();
                        } else {
                            showErrorList();
                        }
                        resetState();
                    }
                });
        dialog.show(getChildFragmentManager(), "码定义结果");
    }

    /**
     * 查看失败列表
     */
    private void showErrorList() {
        Intent intent = new Intent(getContext(), UploadFailedActivity.class);
        intent.putExtra("title", "码关联失败");
        // The failure list is passed as a Serializable extra; resetState does not clear it.
        intent.putExtra("error_list", (Serializable) errorList);
        startActivity(intent);
    }


    /**
     * 弹出确定上传框
     */
    private void showConfirmDialog() {
        final CommonDialogFragment dialog = new CommonDialogFragment();
        dialog.setCancelable(false);
        dialog.setTitle("是否对当前码进行上传或保存")
                .setLeftText("否")
                .setRightText("是")
                .setOnButtonClickListener(new CommonDialogFragment.OnButtonClickListener() {
                    // The "No" handler does nothing here, so the list and the saved rows stay as
                    // they are.
                    @Override
                    public void onLeftClick(View v) {

                    }

                    @Override
                    public void onRightClick(View v) {
                        //继续
                        uploadOrSaveCodes();
                    }
                });
        dialog.show(getChildFragmentManager(), "验证失败");
    }


    /**
     * 重置状态，一般用来在操作完成后使用
     */
    private void resetState() {
        // Must run while lastRelateId still marks the batch, before it is set back to -1 below; it
        // deletes this batch's saved rows for the current bind type.
        codeRelateDao.deleteByTypeFromId(bindType, lastRelateId);
        codes.clear();
        refreshCodeList();
        firstSave = true;
        currentIndex = 0;
        lastRelateId = -1;

        successCount = 0;
        failCount = 0;

        // The count label goes back to 0, because successCount was just cleared.
        mTvCodes.setText(String.valueOf(successCount));//初始化数据
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views when the view is destroyed, so the fields are null until the
        // next onCreateView binds them again.
        ButterKnife.unbind(this);
    }
}
