/*
 * Form for creating a product batch. Selector rows either open OrgListActivity, PlotListActivity
 * or ProductListActivity for a result, or show a two-choice action sheet. onActivityResult stores
 * each returned id in productId, orgId or plotsId and its label in the matching text view, and a
 * product pick also looks up and fills that product's organization. The add button validates the
 * form, initStateView posts the batch, and on success fetchSavedBatch reloads it from the batch
 * list, saves it locally, posts a SaveEvent and moves on to AddBatchResultActivity, with a
 * progress dialog open across the save and the reload.
 */
package com.cymetix.supercode.ui.activity.batch;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.RequestParams;
import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.baoyz.actionsheet.ActionSheet;
import com.cymetix.supercode.R;
import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.litepal.dao.BatchDao;
import com.cymetix.supercode.litepal.entity.Batch;
import com.cymetix.supercode.net.BaseResponse;
import com.cymetix.supercode.net.HttpClient;
import com.cymetix.supercode.net.MyCallback;
import com.cymetix.supercode.net.response.GetBatchResponse;
import com.cymetix.supercode.receiver.SaveEvent;
import com.cymetix.supercode.request.impl.batch.AddProductBatchRequest;
import com.cymetix.supercode.request.impl.batch.GetOrgInfoByProductRequest;
import com.cymetix.supercode.request.result.batch.AddProductBatchRespons;
import com.cymetix.supercode.request.result.batch.GetOrgInfoByProductRespons;
import com.cymetix.supercode.tools.AppTools;
import com.cymetix.supercode.ui.base.StateViewActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddBatchActivity extends StateViewActivity {




	@Bind(R.id.et_product_batch_code)
	EditText etProductBatchCode;
	@Bind(R.id.et_product_batch_no)
	EditText etProductBatchNo;
	@Bind(R.id.ll_product_name)
	LinearLayout llProductName;
	@Bind(R.id.ll_org_name)
	LinearLayout llOrgName;
	@Bind(R.id.ll_plots_name)
	LinearLayout llPlotsName;
	@Bind(R.id.et_video_url)
	EditText etVideoUrl;
	@Bind(R.id.ll_trace_type)
	LinearLayout llTraceType;
	@Bind(R.id.ll_h5_mode)
	LinearLayout llH5Mode;
	@Bind(R.id.et_note)
	EditText etNote;
	@Bind(R.id.btn_add)
	Button btnAdd;
	@Bind(R.id.tv_product_name)
	TextView tvProductName;
	@Bind(R.id.tv_org_name)
	TextView tvOrgName;
	@Bind(R.id.tv_plots_name)
	TextView tvPlotsName;
	@Bind(R.id.tv_trace_type)
	TextView tvTraceType;
	@Bind(R.id.tv_h5_mode)
	TextView tvH5Mode;
	/**
	 * Distinct request codes so onActivityResult can tell which picker answered.
	 */
	private static final int REQUEST_PRODUCT = 21;
	private static final int REQUEST_ORG = 22;
	private static final int REQUEST_PLOTS = 23;
	/**
	 * Ids from the pickers; each stays null until chosen and is passed to the save request
	 * unchanged.
	 */
	private String productId;
	private String orgId;
	private String plotsId;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_batch);
		ButterKnife.bind(this);
	}


	@OnClick({R.id.btn_add, R.id.ll_h5_mode, R.id.ll_org_name, R.id.ll_plots_name, R.id.ll_product_name, R.id.ll_trace_type})
	public void onViewClicked(View view) {

		// One Intent is built up front; only the picker branches give it a target class.
		Intent intent = new Intent();
		switch (view.getId()) {
			case R.id.btn_add:
				// When validation fails, validateInput has already shown a toast and nothing is
				// sent.
				if (validateInput())
					initStateView();
				break;
			case R.id.ll_h5_mode:
				showOptionSheet(tvH5Mode, "模板一", "模板二");

				break;
			case R.id.ll_org_name:
				intent.setClass(getContext(), OrgListActivity.class);
				startActivityForResult(intent, REQUEST_ORG);

				break;
			case R.id.ll_plots_name:
				intent.setClass(getContext(), PlotListActivity.class);
				startActivityForResult(intent, REQUEST_PLOTS);

				break;
			case R.id.ll_product_name:
				intent.setClass(getContext(), ProductListActivity.class);
				startActivityForResult(intent, REQUEST_PRODUCT);

				break;
			case R.id.ll_trace_type:
				showOptionSheet(tvTraceType, "溯源节点", "微页");
				break;
		}

	}

	private void showOptionSheet(final TextView target, final String... options) {

		// Only options[0] and options[1] become buttons, so callers must pass at least two labels;
		// any further labels are ignored.
		ActionSheet.createBuilder(this, getSupportFragmentManager()).setCancelButtonTitle("取消")
				.setOtherButtonTitles(options[0], options[1])
				.setCancelableOnTouchOutside(true)
				.setListener(new ActionSheet.ActionSheetListener() {
					@Override
					public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
					}

					@Override
					public void onOtherButtonClick(ActionSheet actionSheet, int i) {
						// Button index i matches the options array, e.g. tapping the second button
						// writes options[1]. The first trace-type label shows the H5 mode row and
						// the second hides it; the H5 mode sheet's labels match neither case, so
						// that sheet never changes visibility.
						target.setText(options[i]);
						switch (target.getText().toString()) {
							case "溯源节点":
								llH5Mode.setVisibility(View.VISIBLE);

								break;
							case "微页":
								llH5Mode.setVisibility(View.GONE);

								break;

						}

					}
				}).show();
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			// Every picker answers with config_option_value as the label and config_option_id as
			// the id; a cancelled picker is ignored because only RESULT_OK is handled.
			String name = data.getStringExtra("config_option_value");
			String id;
			switch (requestCode) {
				case REQUEST_PRODUCT:
					id = data.getStringExtra("config_option_id");
					productId = id;
					tvProductName.setText(name);
					// Once the lookup answers, a product pick replaces any organization chosen
					// earlier, since handleOrgInfo overwrites both tvOrgName and orgId.
					loadOrgInfoByProduct(productId);
					break;
				case REQUEST_ORG:
					id = data.getStringExtra("config_option_id");
					orgId = id;
					tvOrgName.setText(name);

					break;
				case REQUEST_PLOTS:
					id = data.getStringExtra("config_option_id");
					plotsId = id;
					tvPlotsName.setText(name);
					break;
			}
		}
	}

	private void loadOrgInfoByProduct(String productID) {
		GetOrgInfoByProductRequest<GetOrgInfoByProductRespons> request = new GetOrgInfoByProductRequest() {
			@Override
			public void onLogicSuccess(BaseApiResponse baseResponse) {
				handleOrgInfo((GetOrgInfoByProductRespons) baseResponse);

			}

			public void handleOrgInfo(GetOrgInfoByProductRespons respons) {
				// The override bypasses the base success handling, so it is called here before the
				// payload is read.
				super.onLogicSuccess(respons);
				tvOrgName.setText(respons.getData().getOrgName());
				orgId = respons.getData().getOrgID();
			}
		};
		request.setProductID(productID);
		request.setIsCopy(1);
		request.post(new RequestParams());
	}

	private void initStateView() {
		// Builds and posts the save from the current form. The dialog opened in onStart stays up
		// after a successful save until fetchSavedBatch gets its answer; both failure paths close
		// it at once.
		AddProductBatchRequest<AddProductBatchRespons> request = new AddProductBatchRequest() {
			@Override
			public void onLogicSuccess(BaseApiResponse baseResponse) {
				handleSaveSuccess((AddProductBatchRespons) baseResponse);
			}

			@Override
			public void onLogicFailure(BaseApiResponse errorResponse) {
				handleSaveFailure((AddProductBatchRespons) errorResponse);
			}

			@Override
			public void onStart() {
				super.onStart();
				showMessageDialog("正在保存...");
			}

			public void handleSaveSuccess(AddProductBatchRespons respons) {
				super.onLogicSuccess(respons);
				fetchSavedBatch(respons.getData().getProductBatchID());
			}

			public void handleSaveFailure(AddProductBatchRespons respons) {
				super.onLogicFailure(respons);
				ToastUtils.show(AddBatchActivity.this.getContext(), respons.getError());
				dismissDialog();
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				// Code and message are joined with no separator, e.g. 500 and "timeout" show as
				// "500timeout".
				ToastUtils.show(AddBatchActivity.this.getContext(), errorNo + strMsg);
				dismissDialog();
			}
		};
		request.setProductBatchCode(etProductBatchCode.getText().toString().trim());
		request.setProductBatchNo(etProductBatchNo.getText().toString().trim());
		request.setProductID(productId);
		request.setPlotsOrgID(orgId);
		request.setPlotsID(plotsId);
		request.setVideoUrl(etVideoUrl.getText().toString().trim());
		request.setTraceType(traceTypeToValue(tvTraceType.getText().toString()));
		request.setH5Mode(h5ModeToValue(tvH5Mode.getText().toString()));
		request.setNote(etNote.getText().toString().trim());
		request.post(new RequestParams());
	}

	private void fetchSavedBatch(String batchId) {
		// Asks the batch list endpoint for this product's batches and treats the first row
		// returned as the batch just saved.
		HttpClient.getNetWorkTask().getProductBatchListByStatus(1, 1, productId, "1", AppTools.getToken(getContext()), AppTools.getClientType(getContext()), AppTools.VERSION).enqueue(new MyCallback<BaseResponse<GetBatchResponse>>() {
			@Override
			public void onSuccess(Object data) {
				GetBatchResponse response = (GetBatchResponse) data;
				dismissDialog();
				List<Batch> list = response.getRows();
				// An empty list only closes the dialog: nothing is stored, no toast appears and
				// the form stays open.
				if (!ListUtils.isEmpty(list)) {
					Batch batch = list.get(0);
					new BatchDao().save(batch);
					ToastUtils.show(getContext(), "保存成功");
					Intent intent = new Intent(getContext(), AddBatchResultActivity.class);
					intent.putExtra("ProductBatch", batch);
					startActivity(intent);
					new EventBus();
					// SaveEvent(true) goes out on the default EventBus to any subscribers, and
					// finish drops the form so the result screen takes its place.
					EventBus.getDefault().post(new SaveEvent(true));
					finish();
				}
			}

			@Override
			public void onError(String code, String msg) {
				ToastUtils.show(getContext(), msg);
				dismissDialog();
			}

			@Override
			public void onFinish() {

			}
		});
	}

	/**
	 * Maps the trace-type label to the request value: the second label gives 1, while the first
	 * label or any other text, empty included, gives 0.
	 */
	private int traceTypeToValue(String name) {
		int type = 0;
		switch (name) {
			case "溯源节点":
				break;
			case "微页":
				type = 1;
				break;
		}
		return type;
	}

	/**
	 * Unlike traceTypeToValue, only the first template label gives 0; the second label, empty text
	 * or anything else gives 1.
	 */
	private int h5ModeToValue(String name) {
		int mode = 0;
		switch (name) {
			case "模板一":
				break;
			case "模板二":
				mode = 1;
				break;
			default:
				mode = 1;
				break;
		}
		return mode;
	}

	/**
	 * Checks the batch code, then the product, then the organization, stopping with a toast at the
	 * first empty one; other fields are optional. A whitespace-only batch code counts as filled
	 * here and is sent trimmed.
	 */
	private boolean validateInput() {

		if (TextUtils.isEmpty(etProductBatchCode.getText())) {
			ToastUtils.show(getContext(), "请输入产品批次名称");
		} else if (TextUtils.isEmpty(tvProductName.getText())) {
			ToastUtils.show(getContext(), "请输入产品名称");
		} else if (TextUtils.isEmpty(tvOrgName.getText())) {
			ToastUtils.show(getContext(), "请输入机构名称");
		} else {
			return true;
		}

		return false;
	}
}
