/*
 * Relates a range of logistics codes to one code that was already authenticated and passed in
 * through the arguments; the start and end codes are typed or scanned. onCreateView binds the
 * views and loads the arguments, onStart fills the header from them, and the save click checks
 * both codes and compares their numeric tails. A user whose login state is 1 sends the range to
 * the server and sees a result dialog. Any other user stores the range locally through
 * CodeRelateDao. Scans come back through onActivityResult into the two input fields.
 */
package com.cymetix.supercode.ui.activity.codebindrelate;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.trinea.android.common.util.ToastUtils;

import com.cymetix.supercode.R;
import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.litepal.dao.CodeRelateDao;
import com.cymetix.supercode.litepal.dao.UserDao;
import com.cymetix.supercode.litepal.entity.CodeRelate;
import com.cymetix.supercode.request.impl.LogisticsCodeRelateRequest;
import com.cymetix.supercode.request.result.CodeAuthenticateRespons;
import com.cymetix.supercode.request.result.LogisticsCodeRelateRespons;
import com.cymetix.supercode.tools.NetWorkTools;
import com.cymetix.supercode.ui.activity.CaptureActivity;
import com.cymetix.supercode.ui.base.StateViewFragment;
import com.cymetix.supercode.ui.fragment.CommonDialogFragment;

import java.math.BigInteger;

/**
 * 批量关联
 */

public class NumberRelateFragment extends StateViewFragment {

	/**
	 * True when UserDao reports login state 1; it decides between server upload and local save.
	 */
	private boolean isSuperUser;
	private View rootView;

	@Bind(R.id.tv_relate_code)
	TextView mTvRelateCode;
	@Bind(R.id.tv_product_name)
	TextView mTvProductName;
	@Bind(R.id.ll_product_name)
	LinearLayout mLlProductName;
	@Bind(R.id.tv_batch_name)
	TextView mTvBatchName;
	@Bind(R.id.ll_batch_name)
	LinearLayout mLlBatchName;
	@Bind(R.id.tv_bind_type)
	TextView mTvBindType;
	@Bind(R.id.et_start_code)
	EditText mEtStartCode;
	@Bind(R.id.iv_start_clear)
	ImageView mIvStartClear;
	@Bind(R.id.btn_start_add)
	ImageButton mBtnStartAdd;
	@Bind(R.id.et_end_code)
	EditText mEtEndCode;
	@Bind(R.id.iv_end_clear)
	ImageView mIvEndClear;
	@Bind(R.id.btn_end_add)
	ImageButton mBtnEndAdd;
	@Bind(R.id.btn_save)
	Button mBtnSave;
	@Bind(R.id.ll_bind_type)
	LinearLayout mLlBindType;

	/**
	 * Set from the arguments in loadArguments. onStart and both save paths read it, so it must be
	 * non-null before the view starts.
	 */
	private CodeAuthenticateRespons.Data codeData;
	/**
	 * Request codes passed to startActivityForResult; onActivityResult uses them to pick which
	 * field gets the scanned code.
	 */
	private static final int REQUEST_START_CODE = 1;
	private static final int REQUEST_END_CODE = 2;

	/**
	 * startCode and endCode hold trimmed copies of the two fields, and readInputs refreshes them
	 * before each check.
	 */
	private String bindType;
	private String startCode;
	private String endCode;
	private CodeRelateDao codeRelateDao;

	/**
	 * Extra keys under which the scanner's result intent carries the code.
	 */
	public static final String startCodeKey = "startCode";
	public static final String endCodeKey = "endCode";

	/**
	 * This is the path that sets the arguments loadArguments reads later. A fragment created with
	 * a plain constructor has no bundle there.
	 */
	static NumberRelateFragment newInstance(CodeAuthenticateRespons.Data data, String status) {
		NumberRelateFragment element = new NumberRelateFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("intent_data", data);
		bundle.putString("bind_type", status);
		element.setArguments(bundle);
		return element;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_number_relate, container, false);
		ButterKnife.bind(this, rootView);
		isSuperUser = new UserDao().getLoginState(getContext()) == 1;
		codeRelateDao = new CodeRelateDao();
		// Arguments load before the view is returned, so codeData is set before onStart reads it.
		loadArguments();
		readInputs();
		return rootView;
	}

	private void loadArguments() {
		Bundle bundle = getArguments();
		codeData = (CodeAuthenticateRespons.Data) bundle.getSerializable("intent_data");
		bindType = bundle.getString("bind_type");
	}

	@Override
	public void onStart() {
		super.onStart();
		// An empty product name or batch code hides the whole row instead of showing a blank
		// value.
		if (!TextUtils.isEmpty(codeData.getProductName()))
			mTvProductName.setText(codeData.getProductName());
		else
			mLlProductName.setVisibility(View.GONE);

		if (!TextUtils.isEmpty(codeData.getProductBatchCode()))
			mTvBatchName.setText(codeData.getProductBatchCode());
		else
			mLlBatchName.setVisibility(View.GONE);

		mTvRelateCode.setText(codeData.getLogisticsCode());

		mTvBindType.setText(bindType);
	}


	private void readInputs() {
		startCode = mEtStartCode.getText().toString().trim();
		endCode = mEtEndCode.getText().toString().trim();
	}

	@OnClick({R.id.btn_start_add, R.id.et_end_code, R.id.btn_end_add, R.id.btn_save})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.btn_start_add:
				Intent csIntent = new Intent(getActivity(), CaptureActivity.class);
				// Indexes 13 and 14 of SCAN_TYPES choose the scan mode CaptureActivity uses for
				// the start and the end code.
				csIntent.putExtra(CaptureActivity.EXTRA_SCAN_TYPE, CaptureActivity.SCAN_TYPES[13]);
				startActivityForResult(csIntent, REQUEST_START_CODE);
				break;
			case R.id.btn_end_add:
				Intent ceIntent = new Intent(getActivity(), CaptureActivity.class);
				ceIntent.putExtra(CaptureActivity.EXTRA_SCAN_TYPE, CaptureActivity.SCAN_TYPES[14]);
				startActivityForResult(ceIntent, REQUEST_END_CODE);
				break;
			case R.id.btn_save:
				// Re-read both fields so the checks see what is on screen now, not what was read
				// in onCreateView.
				readInputs();
				if (TextUtils.isEmpty(startCode) || TextUtils.isEmpty(endCode)) {
					ToastUtils.show(getContext(), "请输入起始码和结束码");
				} else if (startCode.length() < 16 || startCode.length() > 36) {
					ToastUtils.show(getContext(), "起始码格式不正确");
				} else if (endCode.length() < 16 || endCode.length() > 36) {
					ToastUtils.show(getContext(), "结束码格式不正确");
				} else {
					BigInteger start;
					BigInteger end;
					try {
						// The start code's length alone picks the prefix to strip, and the same
						// offset is used on the end code. A 20-character start parses from index 5
						// (15 digits); a 30-character start parses from index 16 (14 digits). With
						// a 30-character start and a 16-character end, substring(16) of the end is
						// empty, BigInteger rejects it, and the catch shows the format message.
						if (startCode.length() < 26) {
							start = new BigInteger(startCode.substring(5));
							end = new BigInteger(endCode.substring(5));
						} else {
							start = new BigInteger(startCode.substring(16));
							end = new BigInteger(endCode.substring(16));
						}
					} catch (NumberFormatException e) {
						ToastUtils.show(getContext(), "起始码或结束码格式不正确");
						return;
					}
					// Equal tails pass, so a range of one code is allowed.
					if (start.compareTo(end) > 0) {
						ToastUtils.show(getContext(), "起始码不能大于结束码");
					} else {
						// Super users need a network connection and upload; other users save
						// locally with no network check.
						if (isSuperUser) {
							if (!NetWorkTools.isNetworkAvailable(getContext())) {
								if (isSuperUser) {
									ToastUtils.show(getContext(), "网络未连接...");
									return;
								}
							}
							submitRelation();
						} else
							saveRelation();
					}
				}
				break;
		}
	}

	private void saveRelation() {
		CodeRelate codeRelate = new CodeRelate();
		codeRelate.setRelatedCode(codeData.getLogisticsCode());
		codeRelate.setProductName(codeData.getProductName());
		codeRelate.setProductBatchName(codeData.getProductBatchCode());
		codeRelate.setCodeBindType(bindType);
		codeRelate.setBeginLogisticsCode(startCode);
		codeRelate.setEndLogisticsCode(endCode);
		// Local records store the reset flag "1" and the bind type text taken from the arguments.
		codeRelate.setReset("1");
		boolean success = codeRelateDao.saveRelate(codeRelate);
		ToastUtils.show(getContext(), success ? "保存成功" : "保存失败");
		// Inputs are cleared whatever saveRelation returned, so after a failed save the codes must
		// be entered again.
		clearInputs();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		getActivity();
		// -1 is Activity.RESULT_OK; a cancelled scan or a null intent leaves the fields unchanged.
		if (resultCode == -1 && data != null) {
			switch (requestCode) {
				case REQUEST_START_CODE:
					// This local string hides the codeData field only inside the switch.
					String codeData = data.getStringExtra(startCodeKey);
					mEtStartCode.setText(codeData);
					break;
				case REQUEST_END_CODE:
					codeData = data.getStringExtra(endCodeKey);
					mEtEndCode.setText(codeData);
					break;
			}
		}
	}

	private void submitRelation() {
		// The progress dialog stays open until one of the request callbacks dismisses it.
		showMessageDialog("正在上传...");
		uploadCodes(startCode, endCode);
	}

	private void uploadCodes(String startCode, String endCode) {
		LogisticsCodeRelateRequest<LogisticsCodeRelateRespons> codeRelateRequest
				= new LogisticsCodeRelateRequest() {
			@Override
			public void onLogicSuccess(BaseApiResponse response) {
				handleSuccess((LogisticsCodeRelateRespons) response);
			}

			@Override
			public void onLogicFailure(BaseApiResponse response) {
				handleFailure((LogisticsCodeRelateRespons) response);
			}

			public void handleSuccess(LogisticsCodeRelateRespons response) {
				super.onLogicSuccess(response);
				dismissDialog();
				// The response's result string is passed as the code, so the dialog shows success
				// only when it equals "200".
				showResultDialog(response.getResult(), "");
			}

			public void handleFailure(LogisticsCodeRelateRespons response) {
				super.onLogicFailure(response);
				dismissDialog();
				// Logic failures pass an empty code, so the dialog shows the failure title with
				// the server's error text.
				showResultDialog("", response.getError());
			}

			@Override
			public void onFailure(int code, String errorString) {
				super.onFailure(code, errorString);
				dismissDialog();
				// Transport failures pass the numeric code as text, and the error string becomes
				// the dialog details.
				showResultDialog(code + "", errorString);
			}
		};
		LogisticsCodeRelateRequest.Param param = new LogisticsCodeRelateRequest.Param();
		param.setRelatedCode(codeData.getLogisticsCode());
		// The upload always sends bind type "1", while the local save stores the bindType
		// argument.
		param.setCodeBindType("1");
		param.setBeginLogisticsCode(startCode);
		param.setEndLogisticsCode(endCode);
		param.setReset("1");
		codeRelateRequest.setParam(param);
		codeRelateRequest.get();
	}

	private void showResultDialog(String code, String msg) {
		final CommonDialogFragment dialog = new CommonDialogFragment();
		// The dialog can't be cancelled, so the user must choose continue or back.
		dialog.setCancelable(false);
		dialog.setTitle(code.equals("200") ? "关联成功" : "关联失败")
				.setDetails(msg)
				.setLeftText("继续")
				.setRightText("返回")
				.setOnButtonClickListener(new CommonDialogFragment.OnButtonClickListener() {
					@Override
					public void onLeftClick(View v) {
						dialog.dismiss();
						clearInputs();
					}

					@Override
					public void onRightClick(View v) {
						// Back clears the inputs and finishes the host activity without dismissing
						// the dialog first.
						clearInputs();
						getActivity().finish();
					}
				});
		dialog.show(getChildFragmentManager(), "码关联结果");
	}

	/**
	 * Reads the fields again; returns true when either one is non-empty, and whitespace-only text
	 * counts as empty after the trim.
	 */
	public boolean hasInput() {
		readInputs();
		return !TextUtils.isEmpty(startCode) || !TextUtils.isEmpty(endCode);
	}

	private void clearInputs() {
		mEtStartCode.setText("");
		mEtEndCode.setText("");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unbinding nulls every bound view field, so no code may touch them after this point.
		ButterKnife.unbind(this);
	}
}
