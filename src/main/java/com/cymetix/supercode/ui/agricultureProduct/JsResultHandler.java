/*
 * Handles the server reply to the farming-record post made by SeedActivity1.JsToJava. Failures go
 * to the base handler unchanged. On success, any Result other than 1 is toasted with the server's
 * Error text. A Result of 1 shows a farming_result_dialog, stores its views in the activity's
 * dialog fields, retitles it and hides its centre and line. Its right button is wired to a
 * ConfirmClickListener that finishes the activity.
 */
package com.cymetix.supercode.ui.agricultureProduct;

import android.content.Context;
import android.graphics.Color;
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

final class JsResultHandler extends JsonHttpResponseHandlerWithDialog {

	private final SeedActivity1 activity;

	JsResultHandler(SeedActivity1.JsToJava jtj, String encoding, Context ctx) {
		super(encoding, ctx);
		// ctx must be a SeedActivity1, since it is cast here and later used for the toast and the
		// dialog.
		this.activity = (SeedActivity1) ctx;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
						  String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject obj) {
		super.onSuccess(statusCode, headers, obj);
		// The flag is set on every parsed response, before Result is examined.
		SeedActivity1.successBoolean=true;
		int res = obj.optInt("Result");

		if (res != 1) {
			ToastUtils.simpleToast(activity, obj.optString("Error"));
		}else if (obj.optInt("Result")==1){

			MyDialog builder = DialogUtil.createdialog(activity,
					R.style.farming_result_dialog);


			// show() runs first, and the lookups below depend on the dialog's content being in
			// place.
			builder.show();
			activity.dialog_text_title = (TextView) builder
					.findViewById(R.id.dialog_text_title);
			activity.center = (LinearLayout) builder
					.findViewById(R.id.center);
			activity.line = (ImageView) builder
					.findViewById(R.id.line);
			activity.confirm_dialog = (Button) builder
					.findViewById(R.id.right_button);

			activity.dialog_text_title.setText("提交成功");
			activity.dialog_text_title.setTextColor(Color.BLACK);
			activity.center.setVisibility(View.GONE);
			activity.line.setVisibility(View.GONE);
			activity.confirm_dialog.setOnClickListener(new ConfirmClickListener(activity, builder));

		}
	}
}
