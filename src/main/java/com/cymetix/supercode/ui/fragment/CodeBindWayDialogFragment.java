/*
 * Offers three binding choices in an AlertDialog built from a custom layout, one clickable text
 * per choice. Each click calls the matching GradeOnClick method when a listener has been set, then
 * dismisses the dialog. The listener is held only in a field, so setListener must be called on
 * this instance before the dialog is shown.
 */
package com.cymetix.supercode.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cymetix.supercode.R;

public class CodeBindWayDialogFragment extends DialogFragment {

    private TextView tvSingleCode;
    private TextView tvNumbers;
    private TextView tvGenerationBatch;
    GradeOnClick listener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With no attached activity, no dialog is built and null is returned.
        if (getActivity() != null) {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            LayoutInflater inflater = getActivity().getLayoutInflater();
            // Inflated with a null parent because the AlertDialog supplies its own container
            // through setView; the lint warning is suppressed for this call.
            @SuppressLint("InflateParams") View view = inflater
                    .inflate(R.layout.dialog_fragment_code_bind_way, null);
            tvSingleCode = (TextView) view.findViewById(R.id.tv_single_code);
            tvNumbers = (TextView) view.findViewById(R.id.tv_numbers);
            tvGenerationBatch = (TextView) view.findViewById(R.id.tv_generation_batch);
            tvSingleCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener, the click only dismisses the dialog.
                    if (listener != null) {
                        listener.onSingleCode();
                    }
                    dismiss();
                }
            });
            tvNumbers.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onNumbers();
                    }
                    dismiss();
                }
            });
            tvGenerationBatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onGenerationBatch();
                    }
                    dismiss();
                }
            });
            builder.setView(view);
            return builder.create();
        } else {
            return null;
        }

    }

    public void setListener(GradeOnClick listener) {
        this.listener = listener;
    }

    /**
     * Exactly one of these methods runs per click, before the dialog is dismissed.
     */
    public interface GradeOnClick {
        void onSingleCode();

        void onNumbers();

        void onGenerationBatch();
    }

    public static CodeBindWayDialogFragment newInstance() {
        CodeBindWayDialogFragment dialog = new CodeBindWayDialogFragment();
        // The arguments bundle stays empty; setListener provides the only configuration.
        Bundle args = new Bundle();
        dialog.setArguments(args);
        return dialog;
    }
}
