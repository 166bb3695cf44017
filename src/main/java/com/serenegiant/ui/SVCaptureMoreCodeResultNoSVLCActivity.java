/*
 * Shows a simpler scan result that only reports whether an SV code was detected. onCreate reads
 * MoreCodeResult from the intent and sets tvSv to the detected text on green or the not-detected
 * text on red. A back press, or any other finish, reopens SVCaptureActivity with CLEAR_TOP and
 * tags the intent with this class's simple name under fromwaykey.
 */
package com.serenegiant.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymetix.supercode.R;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.serenegiant.bean.MoreCodeResult;

public class SVCaptureMoreCodeResultNoSVLCActivity extends StateViewActivity {
	@Bind(R.id.iv_result)
	ImageView ivResult;

	@Bind(R.id.tv_result)
	TextView tvResult;

	@Bind(R.id.tv_sv)
	TextView tvSv;

	MoreCodeResult moreCodeResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sv_capture_more_code_result_no_svlc);
		ButterKnife.bind(this);
		moreCodeResult = (MoreCodeResult) getIntent()
				.getSerializableExtra("MoreCodeResult");
		// moreCodeResult must be present in the extras, since it is read without a null check.
		if (moreCodeResult.isSvIsSuccess()) {
			tvSv.setText("已检测到SV码");
			tvSv.setBackgroundColor(getResources().getColor(
					R.color.green_88C627));
		} else {
			tvSv.setText("未检测到SV码");
			tvSv.setBackgroundColor(getResources().getColor(
					R.color.red_C72727));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press, not a key repeat, triggers the return to the scanner; the
		// event is still passed on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void finish() {
		Intent intent = new Intent(getApplicationContext(),
				SVCaptureActivity.class);
		intent.putExtra("fromwaykey",
				SVCaptureMoreCodeResultNoSVLCActivity.class.getSimpleName());
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		super.finish();
	}
}
