/*
 * One row of the enforcement list, showing the record's code, name and result, with edit and
 * delete buttons. Edit opens EditLawEnforcementActivity in Modify mode via startActivityForResult
 * on the top activity, so the list screen can receive the outcome. Delete first opens a
 * confirmation dialog that uses this cell as its listener. Its right button sends
 * deleteMobileEnforcement and, on success, asks the list activity to remove the record. Both
 * buttons read the enforcement field at click time, so they act on the record from the latest
 * bindEnforcement, and that call must come before any click.
 */
package com.cymetix.supercode.ui.activity.law_enforcement;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.cymetix.EditMode;
import com.cymetix.supercode.R;
import com.cymetix.supercode.litepal.entity.LawEnforcement;
import com.cymetix.supercode.net.BaseResponse;
import com.cymetix.supercode.net.HttpClient;
import com.cymetix.supercode.net.MyCallback;
import com.cymetix.supercode.net.response.GetDeleteRecordResponse;
import com.cymetix.supercode.tools.AppTools;
import com.cymetix.supercode.ui.IApplication;
import com.cymetix.supercode.ui.fragment.CommonDialogFragment;

/**  执法检查列表单元显示 */

class LawEnforcementCell extends RecyclerView.ViewHolder implements CommonDialogFragment.OnButtonClickListener {

    private LawEnforcement enforcement;
    private ImageView deleteButton; //删除按钮
    private TextView editButton; //编辑按钮
    private TextView codeView;
    private TextView nameView;
    private TextView resultView;

    /**
     * Views are looked up once per holder, before the listeners are attached. The listeners
     * survive rebinding because they read the enforcement field lazily.
     */
    public LawEnforcementCell(View itemView) {
        super(itemView);
        initViews(itemView);
        this.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//点击监听事件
                Resources resources = IApplication.getInstance().getResources();
                // The top activity must be a FragmentActivity, because the dialog is shown through
                // its support fragment manager.
                FragmentActivity activity = (FragmentActivity) ActivityUtils.getTopActivity();
                CommonDialogFragment commonDialogFragment = new CommonDialogFragment();
                commonDialogFragment.setTitle(resources.getString(R.string.text_deleteConfirm)) //删除确认？标题
                        .setLeftText(resources.getString(R.string.cancel)) //取消按钮
                        .setRightText(resources.getString(R.string.ok))//确认按钮
                        .setOnButtonClickListener(LawEnforcementCell.this);  //设置按钮点击监听事件
                // "deleteEnforcement" is the fragment tag under which the confirmation dialog is
                // added.
                commonDialogFragment.show(activity.getSupportFragmentManager(),"deleteEnforcement"); //弹出删除窗口提示
            }
        });

        this.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Activity activity = ActivityUtils.getTopActivity();//ActivityUtils执法检查列表的activity
                Intent intent = new Intent(activity, EditLawEnforcementActivity.class); //适配类跳转到编辑执法检查的界面
                intent.putExtra(EditMode.kEditData, enforcement); //界面跳转传值
                // Modify mode tells the edit screen to change the passed record rather than create
                // a new one.
                intent.putExtra(EditMode.kEditMode, EditMode.Modify);
                // The request code nActivityCode_Modify lets the top activity's result handler
                // tell this edit apart from other results.
                activity.startActivityForResult(intent, EditMode.nActivityCode_Modify); //界面之间的值传递,用于更新界面，由修改按钮触发
            }
        });
    }

    /**
     * Called by LawEnforcementAdapt on every bind. The record must be non-null, because its
     * getters are called directly.
     */
    public void bindEnforcement(LawEnforcement enforcement) {
        this.enforcement = enforcement;

        this.codeView.setText(this.enforcement.getEnforcementCode());
        this.nameView.setText(this.enforcement.getEnforcementName());
        this.resultView.setText(this.enforcement.getEnforcementResult());
    }

    private void initViews(View parent) {
        this.deleteButton = (ImageView) parent.findViewById(R.id.id_btn_delete);
        this.codeView = (TextView) parent.findViewById(R.id.tv_enforcement_code);
        this.nameView = (TextView) parent.findViewById(R.id.id_tv_name);
        this.resultView = (TextView) parent.findViewById(R.id.id_tv_result);
        this.editButton = (TextView) parent.findViewById(R.id.id_btn_edit);
        this.nameView = (TextView) parent.findViewById(R.id.id_tv_name);

    }

    /**
     * Cancel needs no work in this class.
     */
    @Override
    public void onLeftClick(View v) {

    }

    @Override
    public void onRightClick(final View v) {

        // When confirm is pressed, the top activity must be a LawEnforcementListActivity. It
        // supplies the progress dialog and removes the deleted row.
        final LawEnforcementListActivity listActivity = (LawEnforcementListActivity) ActivityUtils.getTopActivity();
        listActivity.showMessageDialog("正在删除...");

        // The request carries the record id plus the token, the client type and AppTools.VERSION,
        // in the order deleteMobileEnforcement takes them.
        String token  = AppTools.getToken(IApplication.getInstance());
        String customerID = AppTools.getClientType(IApplication.getInstance());
        String enterpriseID = AppTools.VERSION;
        HttpClient.getNetWorkTask().deleteMobileEnforcement
                (enforcement.getEnforcementID(), token, customerID, enterpriseID)
                .enqueue(new MyCallback<BaseResponse<GetDeleteRecordResponse>>() {
            @Override
            public void onSuccess(Object response) {
                ToastUtils.show(listActivity.getContext(), "刪除成功");
                listActivity.removeEnforcement(enforcement);
            }

            @Override
            public void onError(String statusCode, String errorMsg) {
                // Dismisses the progress dialog before showing the server's error message.
                listActivity.dismissDialog();
                ToastUtils.show(listActivity.getContext(), errorMsg);
            }

            @Override
            public void onFinish() {
                // Also dismisses the dialog here, so it closes once the request completes.
                listActivity.dismissDialog();
            }
        });
    }
}
