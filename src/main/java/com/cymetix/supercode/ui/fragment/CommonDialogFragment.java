/*
 * A reusable message dialog with a title, optional details and two buttons, configured through
 * chained setters that store values in fields. onCreateDialog reads those fields once to fill an
 * inflated layout, so every setter must run before the dialog is created; later changes do not
 * reach a dialog that is already built. Each button dismisses the dialog and then passes the
 * clicked view to the OnButtonClickListener, if one is set. show adds the fragment with a commit
 * that tolerates state loss instead of using DialogFragment's own show.
 */
package com.cymetix.supercode.ui.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cymetix.supercode.R;

public class CommonDialogFragment extends DialogFragment {

    private TextView tvTitle;
    private TextView tvDetails;
    private Button btnLeft;
    private Button btnRight;

    //标题
    private String title;
    //内容
    private String details;
    //左按钮文本
    private String leftText;
    //右按钮文本
    private String rightText;
    /**
     * Optional; when it is null, both buttons only dismiss the dialog.
     */
    private OnButtonClickListener listener;

    /**
     * -1 means keep the layout's color; any other value is passed to getResources().getColor as a
     * color resource ID.
     */
    private int titleColor = -1;
    private int detailsColor = -1;
    //按钮样式 1:隐藏左按钮 其他:显示左按钮
    private int buttonMode = 2;

    public int getButtonMode() {
        return buttonMode;
    }

    /**
     * Each setter returns this, so calls chain, as in newInstance().setTitle(t).setRightText(r).
     */
    public CommonDialogFragment setButtonMode(int buttonMode) {
        this.buttonMode = buttonMode;
        return this;
    }

    public CommonDialogFragment setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonDialogFragment setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public CommonDialogFragment setDetailsColor(int detailsColor) {
        this.detailsColor = detailsColor;
        return this;
    }

    public CommonDialogFragment setDetails(String details) {
        this.details = details;
        return this;
    }

    public CommonDialogFragment setLeftText(String leftText) {
        this.leftText = leftText;
        return this;
    }

    public CommonDialogFragment setRightText(String rightText) {
        this.rightText = rightText;
        return this;
    }

    public static CommonDialogFragment newInstance() {
        CommonDialogFragment dialog = new CommonDialogFragment();
        Bundle args = new Bundle();
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * @param buttonMode 按钮样式 1:隐藏左按钮 其他:显示左按钮
     */
    public static CommonDialogFragment newInstanceWithButtonMode(int buttonMode) {
        // Same as newInstance but presets buttonMode; passing 1 gives a dialog with only the right
        // button.
        CommonDialogFragment dialog = new CommonDialogFragment();
        Bundle args = new Bundle();
        dialog.setArguments(args);
        dialog.setButtonMode(buttonMode);
        return dialog;
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getActivity() != null) {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            LayoutInflater inflater = getActivity().getLayoutInflater();
            @SuppressLint("InflateParams") View view = inflater
                    .inflate(R.layout.dialog_fragment_common, null);
            // The title goes into the view with ID tv_result and the details into
            // tv_result_details.
            tvTitle = (TextView) view.findViewById(R.id.tv_result);
            tvDetails = (TextView) view.findViewById(R.id.tv_result_details);
            btnLeft = (Button) view.findViewById(R.id.btn_left);
            btnRight = (Button) view.findViewById(R.id.btn_right);
            // A title, details or button text that was never set is null, which TextView shows as
            // empty text.
            tvTitle.setText(title);
            tvDetails.setText(details);
            if (titleColor != -1) {
                tvTitle.setTextColor(getResources().getColor(titleColor));
            }
            if (detailsColor != -1) {
                tvDetails.setTextColor(getResources().getColor(detailsColor));
            }
            // Empty or null details hide the details view entirely, so a title-only dialog has no
            // blank gap.
            if (TextUtils.isEmpty(details)) {
                tvDetails.setVisibility(View.GONE);
            } else {
                tvDetails.setVisibility(View.VISIBLE);
            }
            btnLeft.setText(leftText);
            btnRight.setText(rightText);
            btnLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both buttons dismiss the dialog before their listener method runs.
                    dismiss();
                    onLeftClick(v);
                }
            });
            btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    onRightClick(v);
                }
            });
            builder.setView(view);
            // Only mode 1 hides the left button; the default of 2 and any other value show both
            // buttons.
            if (buttonMode == 1) {
                btnLeft.setVisibility(View.GONE);
            } else {
                btnLeft.setVisibility(View.VISIBLE);
            }
            return builder.create();
        } else {
            return null;
        }

    }

    private void onLeftClick(View view) {
        if (listener != null) {
            listener.onLeftClick(view);
        }
    }

    private void onRightClick(View view) {
        if (listener != null) {
            listener.onRightClick(view);
        }
    }

    /**
     * 以commitAllowingStateLoss方式添加并显示对话框
     */
    public void show(String tag, FragmentManager manager) {
        // commitAllowingStateLoss lets the dialog be added even after the host has saved its
        // state, where a plain commit throws; the addition can then be lost when that state is
        // restored. The tag comes first and the manager second here.
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Each method receives the clicked Button view after the dialog has been dismissed.
     */
    public interface OnButtonClickListener {
        void onLeftClick(View view);

        void onRightClick(View view);
    }
}
