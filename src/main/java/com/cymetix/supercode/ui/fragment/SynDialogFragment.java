/*
 * Progress dialog whose settings can be given before or after the dialog exists. Each setter
 * stores its value in a field and, if the views exist, writes it to them at once. onCreateDialog
 * inflates the layout and applies the stored values, and onDestroyView drops the view references
 * so later setters only store. Progress is clamped to 0..100 and shown both on the bar and as a
 * percent label. The cancel button and dismiss both end in dismissAllowingStateLoss when the
 * fragment is attached.
 */
package com.cymetix.supercode.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cymetix.supercode.R;

/**
 * 同步/上传进度对话框：提示文字、0~100 的进度条和可选的取消按钮。
 * 工作台同步数据（WorkFragment）和未上传批次上传（UnUploadBatchActivity）时使用：
 * new 出来后 setMessage/setCancelText/setCancelEnabled，show 显示，setProgress 更新进度，dismiss 关闭。
 */
public class SynDialogFragment extends DialogFragment {

    /**
     * Used as the bar's maximum, so the stored progress doubles as the percent shown.
     */
    public static final int MAX_PROGRESS = 100;

    private TextView messageView;
    private TextView progressTextView;
    private ProgressBar progressBar;
    private Button cancelButton;

    private String message;
    private String cancelText;
    /**
     * The cancel button is shown unless this is turned off.
     */
    private boolean cancelEnabled = true;
    private int progress;

    public SynDialogFragment setMessage(String message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
        return this;
    }

    public SynDialogFragment setCancelText(String cancelText) {
        this.cancelText = cancelText;
        if (cancelButton != null) {
            cancelButton.setText(cancelText);
        }
        return this;
    }

    /**
     * 是否显示取消按钮（取消只关闭对话框，后台任务继续）
     */
    public SynDialogFragment setCancelEnabled(boolean cancelEnabled) {
        this.cancelEnabled = cancelEnabled;
        if (cancelButton != null) {
            cancelButton.setVisibility(cancelEnabled ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    /**
     * 更新进度，0~100；对话框还没创建时先记下，创建时显示
     */
    public void setProgress(int progress) {
        // Out-of-range values are clamped: -5 becomes 0 and 150 becomes 100. A value of 42 shows
        // as a bar at 42 of 100 with the label 42%.
        if (progress < 0) {
            progress = 0;
        } else if (progress > MAX_PROGRESS) {
            progress = MAX_PROGRESS;
        }
        this.progress = progress;
        showProgress();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_fragment_syn, null);
        messageView = (TextView) dialogView.findViewById(R.id.tv_syn_message);
        progressBar = (ProgressBar) dialogView.findViewById(R.id.pb_syn_progress);
        progressTextView = (TextView) dialogView.findViewById(R.id.tv_syn_progress);
        cancelButton = (Button) dialogView.findViewById(R.id.btn_syn_cancel);

        messageView.setText(message);
        progressBar.setMax(MAX_PROGRESS);
        showProgress();
        // An empty or null cancel text keeps the button text from the layout; a text set through
        // setCancelText after creation is written as given.
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }
        cancelButton.setVisibility(cancelEnabled ? View.VISIBLE : View.GONE);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the overridden dismiss below, which closes only the dialog.
                dismiss();
            }
        });

        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        // Touches outside the dialog don't close it; the back key follows the fragment's
        // cancelable setting.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private void showProgress() {
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
        if (progressTextView != null) {
            progressTextView.setText(progress + "%");
        }
    }

    /**
     * 同步结束时调用方可能在对话框还没显示、或界面已经保存状态时关闭它：都不能崩溃
     */
    @Override
    public void dismiss() {
        // A null fragment manager means the fragment isn't attached, for example because it was
        // never shown, and the call does nothing. dismissAllowingStateLoss also works after the
        // activity has saved its state.
        if (getFragmentManager() == null) {
            return;
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The stored values stay in their fields and are applied again by the next onCreateDialog.
        messageView = null;
        progressTextView = null;
        progressBar = null;
        cancelButton = null;
    }
}
