/*
 * Shows a dialog with a title, an optional details line and one or two buttons, configured through
 * chained setters before it is shown. onCreateDialog inflates a custom layout, copies the stored
 * strings into its views, and wires each button to dismiss the dialog and then pass the click to
 * an optional listener. The mode given to newInstance(int) decides whether the left button stays
 * visible.
 */
package com.cymetix.supercode.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cymetix.supercode.R;

public class CommonDialogUpdateFragment extends DialogFragment {
    private TextView titleView;
    private TextView detailsView;
    private Button leftButton;
    private Button rightButton;
    private String title;
    private String details;
    private String leftText;
    private String rightText;
    private OnButtonClickListener buttonClickListener;

    /**
     * Only compared against zero in onCreateDialog, so any non-zero value, not just 1, hides the
     * left button.
     */
    private int buttonMode = 0;//0，两个按钮。 1，一个按钮

    /**
     * The setters only store values in fields, not in the arguments bundle; onCreateDialog reads
     * them once, so they must be called before the dialog is created and later calls do not change
     * a dialog already showing.
     */
    public CommonDialogUpdateFragment setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonDialogUpdateFragment setDetails(String details) {
        this.details = details;
        return this;
    }

    public CommonDialogUpdateFragment setLeftText(String leftText) {
        this.leftText = leftText;
        return this;
    }

    public CommonDialogUpdateFragment setRightText(String rightText) {
        this.rightText = rightText;
        return this;
    }

    /**
     * The mode goes into a field rather than the bundle, which is created empty.
     */
    public static CommonDialogUpdateFragment newInstance(int mode) {
        CommonDialogUpdateFragment fragment = new CommonDialogUpdateFragment();
        fragment.buttonMode = mode;
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Leaves buttonMode at 0, so both buttons are shown.
     */
    public static CommonDialogUpdateFragment newInstance() {
        CommonDialogUpdateFragment fragment = new CommonDialogUpdateFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The listener is optional; with none set, a button tap only dismisses the dialog.
     */
    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.buttonClickListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Stays null, and is returned as null, when the fragment has no activity.
        AlertDialog dialog = null;
        if (getActivity() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_fragment_update, null);
            titleView = (TextView) dialogView.findViewById(R.id.tv_result);
            detailsView = (TextView) dialogView.findViewById(R.id.tv_result_details);
            leftButton = (Button) dialogView.findViewById(R.id.btn_left);
            rightButton = (Button) dialogView.findViewById(R.id.btn_right);

            titleView.setText(title);
            detailsView.setText(details);
            // A null or empty details string hides the view entirely, so no blank line is left
            // under the title.
            if (TextUtils.isEmpty(details)) {
                detailsView.setVisibility(View.GONE);
            } else {
                detailsView.setVisibility(View.VISIBLE);
            }
            leftButton.setText(leftText);
            rightButton.setText(rightText);

            leftButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Dismissal is requested first, so the listener runs with the dialog already
                    // on its way out and can safely show another one.
                    dismiss();
                    notifyLeftClicked(v);
                }
            });

            rightButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                    notifyRightClicked(v);
                }
            });
            builder.setView(dialogView);

            // Hidden after the view is attached to the builder but before create(), so the dialog
            // is built with a single right button.
            if (buttonMode != 0) {
                leftButton.setVisibility(View.GONE);
            }
            dialog = builder.create();
        }
        return dialog;
    }

    /**
     * Both notify methods skip the call when no listener was registered.
     */
    private void notifyLeftClicked(View v) {
        if (buttonClickListener != null) {
            buttonClickListener.onLeftClick(v);
        }
    }

    private void notifyRightClicked(View v) {
        if (buttonClickListener != null) {
            buttonClickListener.onRightClick(v);
        }
    }

    /**
     * Callbacks for the two buttons; each receives the tapped button view.
     */
    public interface OnButtonClickListener {

        void onLeftClick(View v);

        void onRightClick(View v);
    }
}
