/*
 * Shows one guide's profile inside GuideDetailsActivity and offers toolbar actions on it: edit,
 * view integral records, clear integral, and enable or disable. The Guide passed in the host
 * intent supplies the user ID. loadGuideData uses that ID to fetch the full GuideData, moves the
 * StateView through its loading and error states, and fills the bound views. The toolbar menu is
 * built from the labels FunctionTools returns for the current status text. A single label becomes
 * a direct toolbar item; several labels sit behind a "更多" item that opens an ActionSheet. A
 * finished edit triggers a reload through onActivityResult, while a status change finishes the
 * host activity with a refresh flag.
 */
package com.cymetix.supercode.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.RequestParams;
import cn.trinea.android.common.util.PreferencesUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.baoyz.actionsheet.ActionSheet;
import com.cymetix.supercode.R;
import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.request.impl.GuideChangeStatusRequest;
import com.cymetix.supercode.request.impl.GuideIntegralClearRequest;
import com.cymetix.supercode.request.impl.guide.GetGuideDataRequest;
import com.cymetix.supercode.request.result.GetGuideListRespons;
import com.cymetix.supercode.request.result.GuideChangeStatusReponse;
import com.cymetix.supercode.request.result.guide.GetGuideDataRespons;
import com.cymetix.supercode.request.result.guide.GuideIntegralClearRespons;
import com.cymetix.supercode.request.result.model.Guide;
import com.cymetix.supercode.request.result.model.GuideData;
import com.cymetix.supercode.tools.ValueTools;
import com.cymetix.supercode.tools.function.FunctionTools;
import com.cymetix.supercode.ui.activity.guide.GuideDataEditActivity;
import com.cymetix.supercode.ui.activity.guide.GuideDetailsActivity;
import com.cymetix.supercode.ui.activity.integral.IntegralDetailsActivity;
import com.cymetix.supercode.ui.base.StateViewFragment;
import com.cymetix.supercode.ui.base.indicator.StateView;
import com.cymetix.supercode.ui.widget.CircleImageView;

import java.util.List;

/**
 * 导购跟详情页面进入之后显示的页面
 */
public class GuideDataFragment extends StateViewFragment {

    @Bind(R.id.civ_head)
    CircleImageView civHead;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.tv_rank)
    TextView tvRank;
    @Bind(R.id.tv_remain_integral)
    TextView tvRemainIntegral;
    @Bind(R.id.tv_total_integral)
    TextView tvTotalIntegral;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_mobile)
    TextView tvMobile;
    @Bind(R.id.tv_login_name)
    TextView tvLoginName;
    @Bind(R.id.ll_birthday)
    LinearLayout llBirthday;
    @Bind(R.id.tv_org_name)
    TextView tvOrgName;
    @Bind(R.id.ll_note)
    LinearLayout llNote;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_org_code)
    TextView tvOrgCode;
    @Bind(R.id.tv_create_time)
    TextView tvCreateTime;
    @Bind(R.id.tv_note)
    TextView tvNote;
    @Bind(R.id.stateView)
    StateView stateView;
    @Bind(R.id.tv_valid_time)
    TextView tvValidTime;
    @Bind(R.id.tv_role)
    TextView tvRole;
    @Bind(R.id.ll_role)
    LinearLayout llRole;
    /**
     * Set from the host intent in onCreate and read by onCreate, loadGuideData and the status
     * actions, so it must not be null. guideData stays null until the first load succeeds and is
     * replaced on each reload.
     */
    private Guide guide;
    private GuideData guideData;

    /**
     * Request code for GuideDataEditActivity; onActivityResult reloads only for this code together
     * with RESULT_OK.
     */
    private static final int REQUEST_CODE_EDIT = 1;

    /**
     * Filled in refreshMenu and read in onOptionsItemSelected, so it is null until
     * onCreateOptionsMenu has run. Its size picks the menu mode: 0 shows no action, 1 shows one
     * direct item, and more shows "更多" with an action sheet.
     */
    private List<String> menuItems;
    private View rootView;
    /**
     * The host activity's toolbar, fetched in onCreateView. refreshMenu edits this toolbar's menu
     * directly rather than the Menu passed to onCreateOptionsMenu.
     */
    private Toolbar toolbar;
    /**
     * Label of the status action on offer: "启用" (enable) when the guide's status is "0", otherwise
     * "禁用" (disable). It is computed once in onCreate and never updated, since a successful change
     * finishes the host activity.
     */
    private String statusText = "";
    private String statusOff = "0";
    /**
     * Shown in changeStatus's onStart and dismissed in its onFinish.
     */
    private MaterialDialog progressDialog4;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must have put a Serializable Guide under "guide". A different type fails the
        // cast, and a missing extra makes the next line throw.
        guide = (Guide) getActivity().getIntent().getSerializableExtra("guide");
        // For example, status "0" gives "启用", while "1" or any other value gives "禁用".
        statusText = statusOff.equals(guide.getStatus()) ? "启用" : "禁用";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needed so that onCreateOptionsMenu is called for this fragment at all.
        setHasOptionsMenu(true);
        rootView = inflater.inflate(R.layout.fragment_guide_data, container, false);
        ButterKnife.bind(this, rootView);
        // Must come after ButterKnife.bind, because stateView is null before it.
        setStateView(stateView);
        loadGuideData();
        // Requires the host to be a GuideDetailsActivity. The toolbar must be set here before
        // onCreateOptionsMenu calls refreshMenu, which uses it.
        toolbar = ((GuideDetailsActivity) getActivity()).getToolbar();
        return rootView;
    }

    private void loadGuideData() {
        // Each call, retries included, builds a new request object. Its callbacks cast the generic
        // response to GetGuideDataRespons and route it to the typed handlers below.
        GetGuideDataRequest<GetGuideDataRespons> request = new GetGuideDataRequest() {
            @Override
            public void onLogicSuccess(BaseApiResponse baseApiResponse) {
                handleLogicSuccess((GetGuideDataRespons) baseApiResponse);
            }

            @Override
            public void onLogicFailure(BaseApiResponse baseApiResponse) {
                handleLogicFailure((GetGuideDataRespons) baseApiResponse);
            }

            @Override
            public void onStart() {
                super.onStart();
                // Puts the state view into its loading state before the request runs.
                showLoading();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            public void handleLogicSuccess(GetGuideDataRespons getGuideDataRespons) {
                super.onLogicSuccess(getGuideDataRespons);
                // Callbacks may arrive after the fragment has lost its activity; this check skips
                // all view work in that case.
                if (getActivity() != null) {
                    showNetworkError();
                    guideData = getGuideDataRespons.getData();
                    bindData(guideData);
                }
            }

            public void handleLogicFailure(GetGuideDataRespons getGuideDataRespons) {
                super.onLogicFailure(getGuideDataRespons);
                if (getActivity() != null) {
                    // The error text is shown twice: once as a toast and once in the state view,
                    // with a retry action.
                    Toast.makeText(getContext(), getGuideDataRespons.getError(), Toast.LENGTH_SHORT).show();
                    showErrorWithAction(getGuideDataRespons.getError(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            retryLoad();
                        }
                    });
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                if (getActivity() != null) {
                    // Transport failures map to fixed messages. 1003 shows "网络未连接" (network not
                    // connected), and 500 and 1004 both show "服务器异常" (server error). Any other
                    // code is joined to the message with no separator, e.g. 404 and "Not Found"
                    // give "404Not Found". Every branch offers retry.
                    switch (errorCode) {
                        case 1003:
                            showErrorWithAction("网络未连接", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    retryLoad();
                                }
                            });
                            break;
                        case 500:
                            showErrorWithAction("服务器异常", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    retryLoad();
                                }
                            });
                            break;
                        case 1004:
                            showErrorWithAction("服务器异常", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    retryLoad();
                                }
                            });
                            break;
                        default:
                            showErrorWithAction(errorCode + msg, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    retryLoad();
                                }
                            });
                            break;
                    }
                }
            }
        };

        GetGuideDataRequest.Param param = new GetGuideDataRequest.Param();
        // The server looks the guide up by the user ID from the intent's Guide, not from
        // GuideData.
        param.setId(guide.getUserID());
        request.setParam(param);
        request.get();
    }

    /**
     * Reruns the full load, including the loading state.
     */
    private void retryLoad() {
        loadGuideData();
    }

    /**
     * Needs bound views and an attached activity; it is only called from the success handler after
     * the activity check.
     */
    private void bindData(GuideData data) {
        ValueTools.setText(tvUserName, data.getUserName());
        ValueTools.setText(tvRemainIntegral, data.getRemainIntegral());
        ValueTools.setText(tvTotalIntegral, data.getTotalIntegral());
        ValueTools.setText(tvPhone, data.getPhone());
        ValueTools.setText(tvMobile, data.getMobile());
        ValueTools.setText(tvLoginName, data.getLoginName());
        ValueTools.setText(tvOrgName, data.getOrgName());
        // The parts are joined with no separator, e.g. "ProvX", "CityY" and "DistZ" give
        // "ProvXCityYDistZ".
        ValueTools.setText(tvAddress, data.getProvince() + data.getCity() + data.getDistrict());
        ValueTools.setText(tvOrgCode, data.getOrgCode());
        ValueTools.setText(tvNote, data.getNote());
        ValueTools.setText(tvValidTime, data.getExpiryDate());
        ValueTools.setText(tvCreateTime, data.getCreateTime());
        ValueTools.setText(tvRole, data.getUserRole());
        // The avatar comes from the intent Guide's user ID, so a guide keeps the same image across
        // reloads.
        civHead.setImageResource(getAvatarResource(guide.getUserID()));
        getActivity().setTitle(data.getUserName());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds "更多" (more) with id 1, the id that the multi-label branch of onOptionsItemSelected
        // checks. refreshMenu then replaces the toolbar items when there are zero labels or one.
        menu.add(0, 1, 0, "更多").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        refreshMenu();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // With exactly one label, the item id set in refreshMenu picks the action: 0 edit, 1
        // integral records, 2 clear, 3 status toggle. The toggle sends "1" when the status is "0",
        // otherwise "0". With more labels, only the "更多" item (id 1) does anything: it opens the
        // sheet.
        int size = menuItems.size();
        if (size == 1) {
            switch (item.getItemId()) {
                case 0: {
                    openEditor();
                    break;
                }
                case 1: {
                    openIntegralDetails();
                    break;
                }
                case 2: {
                    showIntegralClearDialog();
                    break;
                }
                case 3: {
                    confirmStatusChange(statusOff.equals(guide.getStatus()) ? "1" : "0");
                    break;
                }
            }
        } else if (item.getItemId() == 1) {
            // The final array lets the listener map a tapped index back to its label. Actions are
            // chosen by label text, so labels from FunctionTools must match these strings exactly.
            final String[] menuArray = menuItems.toArray(new String[size]);
            ActionSheet.createBuilder(getActivity(), getActivity().getSupportFragmentManager())
                    .setCancelButtonTitle("取消").setOtherButtonTitles(menuArray).setCancelableOnTouchOutside(true)
                    .setListener(new ActionSheet.ActionSheetListener() {
                @Override
                public void onDismiss(ActionSheet actionSheet, boolean b) {
                }

                @Override
                public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                    String lable = menuArray[index];
                    // "启用" sends status "1" and "禁用" sends "0", independent of statusText.
                    switch (lable) {
                        case "编辑": {
                            openEditor();
                            break;
                        }
                        case "查看积分记录": {
                            openIntegralDetails();
                            break;
                        }
                        case "积分清零": {
                            showIntegralClearDialog();
                            break;
                        }
                        case "启用": {
                            confirmStatusChange("1");
                            break;
                        }
                        case "禁用": {
                            confirmStatusChange("0");
                            break;
                        }
                        case "重置密码": {
                            break;
                        }
                    }
                }
            }).show();
        }
        // Returns whatever the superclass returns, even after an action was started here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields through the generated binder, so they stay null until the next
        // onCreateView.
        ButterKnife.unbind(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK is a static constant of Activity, read here through the instance.
        int resultOK = getActivity().RESULT_OK;
        if (resultCode == resultOK) {
            switch (requestCode) {
                case REQUEST_CODE_EDIT: {
                    // After a successful edit, the data is fetched again from the server rather
                    // than taken from the result intent.
                    loadGuideData();
                    break;
                }
            }
        }
    }

    private void refreshMenu() {
        // FunctionTools decides which labels to offer for the given status label.
        menuItems = FunctionTools.getInstance().getGuideNames(statusText);

        // With no labels, the toolbar menu is emptied, which also removes "更多".
        if (menuItems.size() == 0) {
            toolbar.getMenu().clear();
        } else if (menuItems.size() == 1) {
            int i;
            // The single label is mapped to an item id: "编辑" 0, "查看积分记录" 1, "积分清零" 2, "重置密码" 4,
            // and any other label (such as "禁用") 3.
            switch (menuItems.get(0)) {
                case "编辑": {
                    i = 0;
                    addMenuAction(i, menuItems.get(0));
                    break;
                }
                case "查看积分记录": {
                    i = 1;
                    addMenuAction(i, menuItems.get(0));
                    break;
                }
                case "积分清零": {
                    i = 2;
                    addMenuAction(i, menuItems.get(0));
                    break;
                }
                case "重置密码":
                    i = 4;
                    addMenuAction(i, menuItems.get(0));
                    break;
                default: {
                    i = 3;
                    addMenuAction(i, menuItems.get(0));
                    break;
                }
            }
        }
    }

    private void addMenuAction(int id, String title) {
        // Clearing before adding leaves exactly one item, and also removes the "更多" item added in
        // onCreateOptionsMenu.
        toolbar.getMenu().clear();
        toolbar.getMenu().add(0, id, 0, title).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    public void openEditor() {
        Intent intent = new Intent(getContext(), GuideDataEditActivity.class);
        // guideData is null if the editor is opened before the first load succeeds.
        intent.putExtra("guide_data", guideData);
        intent.putExtra("guide", guide);
        startActivityForResult(intent, REQUEST_CODE_EDIT);
    }

    /**
     * Posts a clear request for the guide's user ID. On logic success it shows a toast and
     * reloads, so the views show the new integral values; on logic failure it only shows the
     * error.
     */
    void clearIntegral() {
        GuideIntegralClearRequest<GuideIntegralClearRespons> request = new GuideIntegralClearRequest() {
            @Override
            public void onLogicSuccess(BaseApiResponse baseApiResponse) {
                handleLogicSuccess((GuideIntegralClearRespons) baseApiResponse);
            }

            @Override
            public void onLogicFailure(BaseApiResponse baseApiResponse) {
                handleLogicFailure((GuideIntegralClearRespons) baseApiResponse);
            }

            // Both onSuccess overloads cast and pass to handleSuccess, which only calls the
            // superclass.
            @Override
            protected void onSuccess(BaseApiResponse baseApiResponse) {
                handleSuccess((GuideIntegralClearRespons) baseApiResponse);
            }

            @Override
            protected void onSuccess(Object o) {
                handleSuccess((GuideIntegralClearRespons) o);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            public void handleLogicSuccess(GuideIntegralClearRespons guideIntegralClearRespons) {
                super.onLogicSuccess(guideIntegralClearRespons);
                ToastUtils.show(getActivity(), "该导购积分已被清零");
                loadGuideData();
            }

            public void handleLogicFailure(GuideIntegralClearRespons guideIntegralClearRespons) {
                super.onLogicFailure(guideIntegralClearRespons);
                ToastUtils.show(getActivity(), guideIntegralClearRespons.getError());
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            protected void handleSuccess(GuideIntegralClearRespons guideIntegralClearRespons) {
                super.onSuccess(guideIntegralClearRespons);
            }

        };
        request.setId(guide.getUserID());
        request.post(new RequestParams(this));
    }

    /**
     * Clearing only happens after the entered text matches the stored password.
     */
    public void showIntegralClearDialog() {
        // Built on a custom layout and made non-cancelable below, so back and outside taps do
        // nothing and the two buttons are the only way out.
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(getActivity()).create();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_integral, null);
        Button btn_left = (Button) view.findViewById(R.id.btn_left);
        Button btn_right = (Button) view.findViewById(R.id.btn_right);
        final EditText et_integral = (EditText) view.findViewById(R.id.et_integral);
        et_integral.setText("");
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before validation, so an empty or wrong entry closes it
                // and the user must reopen it from the menu.
                dialog.dismiss();

                // The trimmed entry must equal the "password" preference exactly; an empty entry
                // shows the hint, and a mismatch shows "密码错误" (wrong password).
                String str_pass = PreferencesUtils.getString(getActivity(), "password");
                String str_new = et_integral.getText().toString().trim();
                if (TextUtils.isEmpty(str_new)) {
                    ToastUtils.show(getActivity(), getActivity().getString(R.string.vip_data_integral_hint));
                    return;
                }
                if (! str_pass.equals(str_new)) {
                    ToastUtils.show(getActivity(), "密码错误");
                    return;
                }
                clearIntegral();

            }
        });

        dialog.setView(view);  // 自定义dialog
        dialog.setCancelable(false);
        dialog.show();
    }

    void openIntegralDetails() {
        Intent intent = new Intent(getContext(), IntegralDetailsActivity.class);
        // Sends target_type 3 together with a row built from the intent's Guide.
        intent.putExtra("target_type", 3);
        intent.putExtra("row", buildRow(guide));
        startActivity(intent);
    }

    /**
     * Copies the intent's Guide into the list-row shape that IntegralDetailsActivity receives.
     * Values come from Guide, not from the reloaded GuideData, so they can be older than an edit.
     */
    GetGuideListRespons.Row buildRow(Guide guide) {
        GetGuideListRespons.Row row = new GetGuideListRespons.Row();
        row.setOrgName(guide.getOrgName());
        row.setCreateTime(guide.getCreatetime());
        row.setAddress(guide.getAddress());
        // For example, login "g01" and CorpID "c9" give "g01@c9".
        row.setLoginName(guide.getLoginName() + "@" + PreferencesUtils.getString(getActivity(), "CorpID"));
        row.setMobile(guide.getMobile());
        row.setRemainIntegral(guide.getRemainIntegral());
        row.setPhone(guide.getPhone());
        row.setStatus(guide.getStatus());
        row.setTotalIntegral(guide.getTotalIntegral());
        row.setUserID(guide.getUserID());
        row.setUserName(guide.getUserName());
        return row;
    }

    /**
     * The title uses statusText, while the tag and the request use status. Only the right button
     * calls changeStatus; the left one just closes the dialog.
     */
    void confirmStatusChange(final String status) {
        final CommonDialogFragment fragment = CommonDialogFragment.newInstance();
        fragment.setTitle("确定" + statusText + "该导购？")
                .setLeftText(getString(R.string.cancel))
                .setRightText(getString(R.string.ok))
                .setOnButtonClickListener(new CommonDialogFragment.OnButtonClickListener() {
                    @Override
                    public void onLeftClick(View v) {

                    }

                    @Override
                    public void onRightClick(View v) {
                        changeStatus(status);
                    }
                });
        fragment.setCancelable(false);
        // The tag reads "导购启用" for status "1" and "导购禁用" otherwise.
        fragment.show(getActivity().getSupportFragmentManager(), "导购" + ("1".equals(status) ? "启用" : "禁用"));
    }

    /**
     * Posts the status and the user ID. A progress dialog covers the request from onStart to
     * onFinish.
     */
    void changeStatus(final String status) {
        GuideChangeStatusRequest<GuideChangeStatusReponse> request = new GuideChangeStatusRequest() {
            @Override
            public void onLogicSuccess(BaseApiResponse baseApiResponse) {
                handleLogicSuccess((GuideChangeStatusReponse) baseApiResponse);
            }

            @Override
            public void onLogicFailure(BaseApiResponse baseApiResponse) {
                handleLogicFailure((GuideChangeStatusReponse) baseApiResponse);
            }

            @Override
            protected void onSuccess(BaseApiResponse baseApiResponse) {
                handleSuccess((GuideChangeStatusReponse) baseApiResponse);
            }

            @Override
            protected void onSuccess(Object o) {
                handleSuccess((GuideChangeStatusReponse) o);
            }

            @Override
            public void onStart() {
                super.onStart();
                // Kept in a field so that onFinish can dismiss it.
                progressDialog4 = new MaterialDialog.Builder(getActivity())
                        .content("正在" + ("1".equals(status) ? "启用..." : "禁用..."))
                        .progress(true, 0)
                        .show();
            }

            public void handleLogicFailure(GuideChangeStatusReponse validateMobileReponse) {
                super.onLogicFailure(validateMobileReponse);
                ToastUtils.show(getActivity(), validateMobileReponse.getError());
            }

            public void handleLogicSuccess(GuideChangeStatusReponse validateMobileReponse) {
                super.onLogicSuccess(validateMobileReponse);
                // On success, the host returns RESULT_OK with isNeedRefresh set to true and then
                // finishes, so its caller can refresh.
                ToastUtils.show(getActivity(), "1".equals(status) ? "导购启用成功" : "导购禁用成功");
                Intent data = new Intent();
                data.putExtra("isNeedRefresh", true);
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the progress dialog opened in onStart.
                progressDialog4.dismiss();
            }

            protected void handleSuccess(GuideChangeStatusReponse validateMobileReponse) {
                super.onSuccess(validateMobileReponse);
            }
        };
        request.setStatus(status);
        request.setId(guide.getUserID());
        request.post(new RequestParams(this));
    }

    /**
     * Maps a user ID to one of six head images by hashCode % 6, e.g. hashCode 14 gives 2, which is
     * icon_guide_head3. Java's % keeps the sign, so a negative hash code yields -5 to -1, matches
     * no case, and keeps the icon_guide_head1 default.
     */
    int getAvatarResource(String userID) {
        int resource = R.mipmap.icon_guide_head1;
        switch (userID.hashCode() % 6) {
            case 0: {
                resource = R.mipmap.icon_guide_head1;
                break;
            }
            case 1: {
                resource = R.mipmap.icon_guide_head2;
                break;
            }
            case 2: {
                resource = R.mipmap.icon_guide_head3;
                break;
            }
            case 3: {
                resource = R.mipmap.icon_guide_head4;
                break;
            }
            case 4: {
                resource = R.mipmap.icon_guide_head5;
                break;
            }
            case 5: {
                resource = R.mipmap.icon_guide_head6;
                break;
            }
        }
        return resource;
    }

}
