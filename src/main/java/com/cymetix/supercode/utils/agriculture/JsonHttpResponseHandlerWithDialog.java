/*
 * Response handler that shows a ProgressDialog for the whole run of a request. onStart and
 * onFinish bracket the request, so the dialog is dismissed whether the request succeeds or fails.
 */
package com.cymetix.supercode.utils.agriculture;

import android.app.ProgressDialog;
import android.content.Context;

import com.loopj.android.http.JsonHttpResponseHandler;

/** A JSON reply handler that shows a waiting dialog while the request runs. */
public class JsonHttpResponseHandlerWithDialog extends JsonHttpResponseHandler {

    private final ProgressDialog dialog;

    public JsonHttpResponseHandlerWithDialog(String encoding, Context context) {
        super(encoding);
        dialog = new ProgressDialog(context);
        // The message is fixed, so every request shows the same text.
        dialog.setMessage("正在提交...");
    }

    @Override
    public void onStart() {
        dialog.show();
    }

    @Override
    public void onFinish() {
        dialog.dismiss();
    }
}
