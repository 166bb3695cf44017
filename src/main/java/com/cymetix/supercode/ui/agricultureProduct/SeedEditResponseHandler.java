/*
 * Handles the server reply to a record submission. It always resets
 * SeedEditActivity.successBoolean, shows the Error text when Result is not 1, and on success shows
 * a confirmation dialog whose button finishes the activity. It stores the dialog's views in the
 * activity's fields, which it reaches through the JsToJava bridge.
 */
package com.cymetix.supercode.ui.agricultureProduct;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymetix.supercode.R;
import com.cymetix.supercode.utils.DialogUtil;
import com.cymetix.supercode.utils.ToastUtils;
import com.cymetix.supercode.utils.agriculture.JsonHttpResponseHandlerWithDialog;
import com.cymetix.supercode.widget.MyDialog;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Holds the bridge rather than the activity itself and reads the activity through the bridge's
 * activity field.
 */
class SeedEditResponseHandler extends JsonHttpResponseHandlerWithDialog {

    final SeedEditActivity.JsToJava jsToJava;

    SeedEditResponseHandler(SeedEditActivity.JsToJava jsToJava, String encode, Context context) {
        super(encode, context);
        this.jsToJava = jsToJava;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        // The reset runs before the Result check, so both failed and successful replies clear the
        // flag.
        SeedEditActivity.successBoolean = true;
        Log.v("response", "response" + response);
        if (response.optInt("Result") != 1) {
            ToastUtils.simpleToast(jsToJava.activity, response.optString("Error"));
        } else {
            if (response.optInt("Result") == 1) {
                MyDialog dialog = DialogUtil.createdialog(jsToJava.activity, R.layout.showdialognoedit);
                dialog.show();
                // The views are looked up in the dialog's own layout, not the activity's, and kept
                // on the activity.
                jsToJava.activity.dialog_text_title = (TextView) dialog.findViewById(R.id.title_dialog);
                jsToJava.activity.center = (LinearLayout) dialog.findViewById(R.id.center);
                jsToJava.activity.line = (ImageView) dialog.findViewById(R.id.line);
                jsToJava.activity.confirm_dialog = (Button) dialog.findViewById(R.id.button_dialog);

                jsToJava.activity.dialog_text_title.setText("提交成功");
                jsToJava.activity.dialog_text_title.setTextColor(Color.BLACK);
                // Hiding the center block and the divider leaves only the title and the confirm
                // button visible.
                jsToJava.activity.center.setVisibility(View.GONE);
                jsToJava.activity.line.setVisibility(View.GONE);

                jsToJava.activity.confirm_dialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // The button closes the activity that hosted the edit page, which ends the
                        // edit after a successful submit.
                        jsToJava.activity.finish();
                    }
                });

            }
        }
    }
}
