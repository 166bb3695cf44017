/*
 * Builds an untitled alert dialog whose custom layout shows a result line and a details line, with
 * a positive and a negative button. Callers chain the setters on an instance from newInstance
 * before showing it, because onCreateDialog reads the stored texts only when it builds the dialog.
 * Text set after the dialog is built does not reach it. Each button click is forwarded to an
 * optional OnButtonClickListener; with none set, a click only closes the dialog.
 */
package com.cymetix.supercode.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.cymetix.supercode.R;

/**
 * 无标题对话框
 */

public class SystemDialogFragment extends DialogFragment {

    /**
     * Assigned in onCreateDialog from the inflated layout and null before it runs.
     */
    private TextView resultView;
    private TextView detailsView;

    /**
     * Held only in fields and read once, when onCreateDialog builds the dialog.
     */
    private String resultText;
    private String detailsText;
    private String positiveText;
    private String negativeText;
    /**
     * Optional; both click handlers check it for null.
     */
    private OnButtonClickListener listener;

    /**
     * Each setter returns this so calls can be chained, e.g.
     * newInstance().setResultText(a).setPositiveText(b).
     */
    public SystemDialogFragment setResultText(String resultText) {
        this.resultText = resultText;
        return this;
    }

    public SystemDialogFragment setDetailsText(String detailsText) {
        this.detailsText = detailsText;
        return this;
    }

    public SystemDialogFragment setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public SystemDialogFragment setNegativeText(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    /**
     * The arguments bundle stays empty; all configuration goes through the setters.
     */
    public static SystemDialogFragment newInstance() {
        Bundle args = new Bundle();
        SystemDialogFragment fragment = new SystemDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns nothing, so unlike the text setters it cannot be chained.
     */
    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses getActivity(), so the fragment must be attached when the dialog is built.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Inflated with a null parent because the builder's setView attaches the view to the
        // dialog.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_fragment_system, null);
        resultView = (TextView) view.findViewById(R.id.tv_result);
        detailsView = (TextView) view.findViewById(R.id.tv_result_details);
        resultView.setText(resultText);
        detailsView.setText(detailsText);
        builder.setView(view)
                // Add action buttons
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        onPositiveClick();
                    }
                }).setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                onNegativeClick();
            }
        });
        return builder.create();
    }

    /**
     * The null check lets a dialog shown without a listener still close on click.
     */
    private void onPositiveClick() {
        if (listener != null) {
            listener.onPositive();
        }
    }

    private void onNegativeClick() {
        if (listener != null) {
            listener.onNegative();
        }
    }

    /**
     * Callbacks run from the dialog's button handlers, one per button.
     */
    public interface OnButtonClickListener {
        void onPositive();

        void onNegative();
    }
}
