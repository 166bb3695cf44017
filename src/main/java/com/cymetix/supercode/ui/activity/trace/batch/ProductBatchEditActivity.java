/*
 * Hosts the form for creating, copying or modifying a product batch, and picks the path from the
 * intent's edit data and edit mode. For copy and modify, the passed batch becomes originEntity,
 * the server detail is fetched, and a copy is shown through currentEntity; a plain add starts from
 * a fresh entity. The product, org and plot selectors return through onActivityResult, which
 * updates currentEntity and, for a new product, looks up its org and rebuilds the batch number
 * from a server bill code. Saving reads the text fields into currentEntity and sends one of three
 * things: an edit request, a copy request followed by an edit of the new batch, or an add request
 * that then opens a result screen. A successful save posts a SaveEvent, returns RESULT_OK and
 * finishes.
 */
package com.cymetix.supercode.ui.activity.trace.batch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.RequestParams;
import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.baoyz.actionsheet.ActionSheet;
import com.cymetix.Basic.Org.OrgEntity;
import com.cymetix.Basic.Product.ProductEntity;
import com.cymetix.EditMode;
import com.cymetix.supercode.R;
import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.litepal.entity.Batch;
import com.cymetix.supercode.net.BaseResponse;
import com.cymetix.supercode.net.HttpClient;
import com.cymetix.supercode.net.MyCallback;
import com.cymetix.supercode.receiver.SaveEvent;
import com.cymetix.supercode.request.impl.batch.AddProductBatchRequest;
import com.cymetix.supercode.request.impl.batch.CopyProductBatchRequest;
import com.cymetix.supercode.request.impl.batch.EditProductBatchRequest;
import com.cymetix.supercode.request.impl.batch.GetOrgInfoByProductRequest;
import com.cymetix.supercode.request.result.batch.AddProductBatchRespons;
import com.cymetix.supercode.request.result.batch.GetOrgInfoByProductRespons;
import com.cymetix.supercode.tools.AppTools;
import com.cymetix.supercode.ui.activity.Basic.Org.OrgsSelectorActivity;
import com.cymetix.supercode.ui.activity.Basic.Product.ProductsSelectorActivity;
import com.cymetix.supercode.ui.activity.batch.AddBatchResultActivity;
import com.cymetix.supercode.ui.activity.trace.plot.PlotsSelectorActivity;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.cymetix.supercode.ui.fragment.CommonDialogFragment;
import com.cymetix.supercodeprovider.JgwCallback;
import com.cymetix.supercodeprovider.retrofit.NetDataTask;
import com.cymetix.trace.PlotEntity;
import com.cymetix.trace.ProductBatchEntity;

import java.io.Serializable;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class ProductBatchEditActivity
		extends StateViewActivity {

	@Bind(R.id.edittext_batch_name)
	EditText mEditTextBatchName;
	@Bind(R.id.edittext_batch_no)
	EditText mEditTextBatchNo;
	@Bind(R.id.edittext_product)
	TextView mEditTextProduct;
	@Bind(R.id.edittext_org)
	TextView mEditTextOrg;
	@Bind(R.id.edittext_plot_name)
	TextView mEditTextPlotsName;
	@Bind(R.id.edittext_video_device_address)
	EditText mEditTextVideoMonitorAddress;
	@Bind(R.id.textview_notes)
	EditText mEditTextNotes;
	@Bind(R.id.textview_trace_type)
	TextView mTextViewTraceType;
	@Bind(R.id.textview_h5_model)
	TextView mTextViewH5Model;

	/**
	 * Batch passed in the intent for copy or modify. It is null for a plain add, which is how
	 * onClickedSave and fillForm tell the add path from the copy path.
	 */
	private ProductBatchEntity originEntity;
	/**
	 * Read from the intent. It stays null when no mode extra is sent, and then onClickedSave falls
	 * through to submitAdd.
	 */
	private EditMode editMode;
	/**
	 * Working entity that the form, the selectors and the pickers write into, and that the submit
	 * methods send. A plain add creates it in initFromIntent, a copy sets it from
	 * originEntity.copy(), and a modify sets it only when loadBatchDetail succeeds.
	 */
	private ProductBatchEntity currentEntity;
	/**
	 * Last product picked in the selector. onActivityResult compares it by id, so picking the same
	 * product again does nothing.
	 */
	private ProductEntity product;
	/**
	 * Org picked in the selector or filled in by loadOrgByProduct. At save time its id overrides
	 * currentEntity.plot.org.strID.
	 */
	private OrgEntity org;
	/**
	 * Last plot picked. It is also handed back to the plots selector as its edit data.
	 */
	private PlotEntity plot;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the flag is already in place when the base class's onCreate
		// runs.
		stateViewEnabled = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_batch_edit);
		ButterKnife.bind(this);
		initFromIntent();
		((Button) findViewById(R.id.btn_save)).setText(R.string.save);
	}

	/**
	 * Decides the mode from three extras. When edit data is present it fills originEntity for a
	 * copy or modify. When it is absent the screen is a plain add with a fresh entity, and that
	 * entity's trace-type and template labels are shown at once. When a title extra is supplied,
	 * the else branch below is skipped entirely, so none of the mode-specific loading runs.
	 */
	private void initFromIntent() {
		Intent intent = getIntent();
		Serializable serializable = intent.getSerializableExtra(EditMode.kEditData);
		if (serializable != null) {
			originEntity = (ProductBatchEntity) serializable;
		} else {
			currentEntity = new ProductBatchEntity();
			mTextViewTraceType.setText(currentEntity.getTraceTypeName());
			mTextViewH5Model.setText(currentEntity.getH5ModelName());
			setH5ModelVisible(!currentEntity.isMicroPage());
		}
		serializable = intent.getSerializableExtra(EditMode.kEditMode);
		if (serializable != null) {
			editMode = (EditMode) serializable;
		}
		String title = intent.getStringExtra(EditMode.kTitle);
		if (!StringUtils.isEmpty(title)) {
			setTitle(title);
		} else {
			// Add with an originEntity is a copy: the form is filled from a copy of the original,
			// a new batch number is requested, and the server detail is loaded for its org id.
			if (editMode == EditMode.Add) {
				if (originEntity != null) {
					setTitle(getResources().getString(R.string.copy) + getResources().getString(
							R.string.product_batch));
					// The request is only queued here. Its callback reaches applyBatchNoRule,
					// which reads currentEntity.product, the value assigned on the next lines.
					initStateView();
					currentEntity = originEntity.copy();
					fillForm(currentEntity);
					loadBatchDetail(currentEntity);
				} else {
					setTitle(R.string.product_batch);
				}
			} else if (editMode == EditMode.Modify) {
				// In modify mode the product is locked: its text is grayed, the arrow is hidden,
				// and onClickedProduct ignores taps. Only loadBatchDetail fills the form in this
				// mode.
				setTitle(getResources().getString(R.string.edit) + getResources().getString(
						R.string.product_batch));
				mEditTextProduct.setTextColor(getResources().getColor(R.color.gray_aa));
				findViewById(R.id.imageview_product_arrow_right).setVisibility(View.GONE);
				loadBatchDetail(originEntity);
			}
		}
	}

	/**
	 * Writes each field of the given entity into the views, and does nothing for a plain add,
	 * where originEntity is null. It dereferences product, org and plot, so the entity must carry
	 * all three.
	 */
	private void fillForm(ProductBatchEntity entity) {
		if (originEntity != null) {
			mEditTextBatchName.setText(entity.strName);
			mEditTextBatchNo.setText(entity.strNo);
			mEditTextProduct.setText(entity.product.strName);
			mEditTextOrg.setText(entity.org.strName);
			mEditTextPlotsName.setText(entity.plot.strName);
			mEditTextVideoMonitorAddress.setText(entity.strVideoUrl);
			mTextViewTraceType.setText(entity.getTraceTypeName());
			mTextViewH5Model.setText(entity.getH5ModelName());
			setH5ModelVisible(!entity.isMicroPage());
			mEditTextNotes.setText(entity.strNote);
		}
	}

	/**
	 * Fetches the full batch by id and merges it in; it is skipped when the id is empty. In add
	 * mode (a copy), only the plot's org id is taken into the already filled currentEntity.
	 * Otherwise the video url, batch number, note and plot org id are written onto the passed
	 * entity itself, which is then copied into currentEntity and shown.
	 */
	public void loadBatchDetail(final ProductBatchEntity batchEntity) {
		if (!StringUtils.isEmpty(batchEntity.strID)) {
			showLoading();
			String token = AppTools.getToken(getContext());
			String client = AppTools.getClientType(getContext());
			String version = AppTools.VERSION;
			HttpClient.getNetWorkTask().getProductBatch(batchEntity.strID, token, client, version)
					.enqueue(new MyCallback<BaseResponse<ProductBatchEntity>>() {
						@Override
						public void onSuccess(Object data) {
							ProductBatchEntity entity = (ProductBatchEntity) data;
							if (editMode == EditMode.Add) {
								// A copy keeps the batch number built by applyBatchNoRule, so only
								// the org id is taken from the server.
								currentEntity.plot.org.strID = entity.plot.org.strID;
							} else {
								batchEntity.strVideoUrl = entity.strVideoUrl;
								batchEntity.strNo = entity.strNo;
								batchEntity.strNote = entity.strNote;
								batchEntity.plot.org.strID = entity.plot.org.strID;
								currentEntity = batchEntity.copy();
								fillForm(currentEntity);
							}
							showContent();
						}

						@Override
						public void onError(String errCode, String errMsg) {
							// Shows the server message in the state view and closes any message
							// dialog.
							showErrorText(errMsg);
							dismissDialog();
						}

						@Override
						public void onFinish() {

						}
					});
		}
	}

	/**
	 * Sends the edited batch, including its id, as a modify request. On start a saving dialog
	 * appears. On success it toasts, posts a SaveEvent for listeners, returns RESULT_OK and
	 * finishes. On a logic or network failure it toasts the error and keeps the screen open.
	 */
	private void submitEdit(ProductBatchEntity editEntity) {
		EditProductBatchRequest<AddProductBatchRespons> request = new EditProductBatchRequest() {
			@Override
			public void onLogicFailure(BaseApiResponse response) {
				handleFailure((AddProductBatchRespons) response);
			}

			@Override
			public void onLogicSuccess(BaseApiResponse response) {
				handleSuccess((AddProductBatchRespons) response);
			}

			@Override
			public void onStart() {
				super.onStart();
				showMessageDialog("正在保存...");
			}

			public void handleSuccess(AddProductBatchRespons response) {
				super.onLogicSuccess(response);
				dismissDialog();
				ToastUtils.show(ProductBatchEditActivity.this.getContext(), "保存成功");
				new EventBus();
				EventBus.getDefault().post(new SaveEvent(true));
				ProductBatchEditActivity.this.setResult(Activity.RESULT_OK);
				ProductBatchEditActivity.this.finish();
			}

			public void handleFailure(AddProductBatchRespons response) {
				super.onLogicFailure(response);
				ToastUtils.show(ProductBatchEditActivity.this.getContext(), response.getError());
				dismissDialog();
			}

			@Override
			public void onFailure(int error_code, String msg) {
				super.onFailure(error_code, msg);
				// The code and the message are joined with no separator: code 500 with message "x"
				// shows "500x".
				ToastUtils.show(ProductBatchEditActivity.this.getContext(), error_code + msg);
				dismissDialog();
			}
		};
		request.setProductBatchCode(editEntity.strName);
		request.setProductBatchNo(editEntity.strNo);
		request.setProductID(editEntity.product.strID);
		request.setPlotsOrgID(editEntity.plot.org.strID);
		request.setPlotsID(editEntity.plot.strID);
		request.setVideoUrl(editEntity.strVideoUrl);
		request.setTraceType(editEntity.traceType);
		request.setH5Mode(editEntity.h5Mode);
		request.setNote(editEntity.strNote);
		// The id tells the server which batch to change; submitAdd sends none.
		request.setProductBatchID(editEntity.strID);
		request.post(new RequestParams());
	}

	/**
	 * A copy takes two requests. The copy request creates the new batch. Its returned id is then
	 * put on the entity, and submitEdit sends the full form to that new batch, whose success
	 * handler finishes the screen.
	 */
	private void submitCopy(final ProductBatchEntity copyEntity) {
		CopyProductBatchRequest<AddProductBatchRespons> request = new CopyProductBatchRequest() {
			@Override
			public void onLogicFailure(BaseApiResponse response) {
				handleFailure((AddProductBatchRespons) response);
			}

			@Override
			public void onLogicSuccess(BaseApiResponse response) {
				handleSuccess((AddProductBatchRespons) response);
			}

			@Override
			public void onStart() {
				super.onStart();
				showMessageDialog("正在保存...");
			}

			public void handleSuccess(AddProductBatchRespons response) {
				super.onLogicSuccess(response);
				// Without response data there is no new id, so the follow-up edit is not sent.
				if (response != null && response.getData() != null) {
					copyEntity.strID = response.getData().getProductBatchID();
					submitEdit(copyEntity);
				}
			}

			public void handleFailure(AddProductBatchRespons response) {
				super.onLogicFailure(response);
				ToastUtils.show(ProductBatchEditActivity.this.getContext(), response.getError());
				dismissDialog();
			}

			@Override
			public void onFailure(int error_code, String msg) {
				super.onFailure(error_code, msg);
				ToastUtils.show(ProductBatchEditActivity.this.getContext(), error_code + msg);
				dismissDialog();
			}
		};
		request.setProductBatchCode(copyEntity.strName);
		request.setProductBatchNo(copyEntity.strNo);
		request.setProductID(copyEntity.product.strID);
		request.setPlotsOrgID(copyEntity.plot.org.strID);
		request.setPlotsID(copyEntity.plot.strID);
		request.setVideoUrl(copyEntity.strVideoUrl);
		request.setTraceType(copyEntity.traceType);
		request.setH5Mode(copyEntity.h5Mode);
		request.setNote(copyEntity.strNote);
		request.setProductBatchID(copyEntity.strID);
		request.post(new RequestParams());
	}

	/**
	 * Creates a new batch from the form. On success the returned id, when present, is stored on
	 * the entity. The entity is then copied field by field into a Batch and passed to
	 * AddBatchResultActivity under the "ProductBatch" key before this screen finishes.
	 */
	private void submitAdd(final ProductBatchEntity newEntity) {
		AddProductBatchRequest<AddProductBatchRespons> request = new AddProductBatchRequest() {
			@Override
			public void onLogicFailure(BaseApiResponse response) {
				handleFailure((AddProductBatchRespons) response);
			}

			@Override
			public void onLogicSuccess(BaseApiResponse response) {
				handleSuccess((AddProductBatchRespons) response);
			}

			@Override
			public void onStart() {
				super.onStart();
				showMessageDialog("正在保存...");
			}

			public void handleSuccess(AddProductBatchRespons response) {
				super.onLogicSuccess(response);
				dismissDialog();
				ToastUtils.show(ProductBatchEditActivity.this.getContext(), "保存成功");
				Intent intent = new Intent(ProductBatchEditActivity.this.getContext(), AddBatchResultActivity.class);
				Batch batch = new Batch();
				if (response != null && response.getData() != null) {
					// When the response has no data, the entity keeps its existing id.
					newEntity.strID = response.getData().getProductBatchID();
				}
				batch.setProductBatchID(newEntity.strID);
				batch.setProductBatchCode(newEntity.strName);
				batch.setProductBatchNo(newEntity.strNo);

				batch.setProductName(newEntity.product.strName);
				batch.setProductID(newEntity.product.strID);

				batch.setOrgName(newEntity.org.strName);
				batch.setPlotsOrgID(newEntity.plot.org.strID);

				batch.setPlotsName(newEntity.plot.strName);
				batch.setPlotsID(newEntity.plot.strID);

				batch.setTraceType(newEntity.traceType);
				batch.setH5Mode(newEntity.h5Mode);
				batch.setThumbnail(newEntity.strThumbnailUrl);
				// The node count is sent as a string, so 3 becomes "3".
				batch.setTraceNodeCount(newEntity.nTraceNodeCount + "");
				batch.setNote(newEntity.strNote);
				batch.setVideoUrl(newEntity.strVideoUrl);

				batch.setTraceLockStatus(newEntity.traceLockStatus);
				batch.setCreateByName(newEntity.strCreateByName);
				batch.setCreateTime(newEntity.strCreateTime);

				// The result screen is started before finish() so it takes over once this form
				// closes.
				intent.putExtra("ProductBatch", batch);
				ProductBatchEditActivity.this.startActivity(intent);
				new EventBus();
				EventBus.getDefault().post(new SaveEvent(true));
				ProductBatchEditActivity.this.setResult(Activity.RESULT_OK);
				ProductBatchEditActivity.this.finish();
			}

			public void handleFailure(AddProductBatchRespons response) {
				super.onLogicFailure(response);
				ToastUtils.show(ProductBatchEditActivity.this.getContext(), response.getError());
				dismissDialog();
			}

			@Override
			public void onFailure(int error_code, String msg) {
				super.onFailure(error_code, msg);
				ToastUtils.show(ProductBatchEditActivity.this.getContext(), error_code + msg);
				dismissDialog();
			}
		};
		request.setProductBatchCode(newEntity.strName);
		request.setProductBatchNo(newEntity.strNo);
		request.setProductID(newEntity.product.strID);
		request.setPlotsOrgID(newEntity.plot.org.strID);
		request.setPlotsID(newEntity.plot.strID);
		request.setVideoUrl(newEntity.strVideoUrl);
		request.setTraceType(newEntity.traceType);
		request.setH5Mode(newEntity.h5Mode);
		request.setNote(newEntity.strNote);
		request.post(new RequestParams());
	}

	/**
	 * Asks the server for the org tied to the chosen product, with the copy flag set to 1. On
	 * success it shows the org's name and replaces the org field, so the next save uses its id.
	 * Only success is overridden here, and org is replaced only on that path.
	 */
	private void loadOrgByProduct(ProductEntity productEntity) {

		GetOrgInfoByProductRequest<GetOrgInfoByProductRespons> request = new GetOrgInfoByProductRequest() {

			@Override
			public void onLogicSuccess(BaseApiResponse response) {
				handleSuccess((GetOrgInfoByProductRespons) response);
			}

			public void handleSuccess(GetOrgInfoByProductRespons response) {
				super.onLogicSuccess(response);

				mEditTextOrg.setText(response.getData().getOrgName());
				org = new OrgEntity();
				org.setOrgID(response.getData().getOrgID());
				org.setOrgName(response.getData().getOrgName());
			}
		};
		request.setProductID(productEntity.strID);
		request.setIsCopy(1);
		request.post(new RequestParams());
	}

	/**
	 * Builds the batch number by inserting the product's code after the first six characters of
	 * the server bill code. Bill codes that are empty or shorter than six characters are ignored,
	 * and so is an empty product code. For example, bill code "ABCDEFGH" with product code "P01"
	 * gives "ABCDEFP01GH", which is stored in currentEntity.strNo and shown.
	 */
	private void applyBatchNoRule(final String billCode) {
		if (StringUtils.isEmpty(billCode) || billCode.length() < 6) {
			return;
		}
		// Needs currentEntity.product to be set, which is why callers assign the product before
		// asking for a bill code.
		NetDataTask.getProduct(currentEntity.product.strID, new JgwCallback<ProductEntity>() {
			@Override
			public void onSuccess(ProductEntity product) {
				String productBatchNo = product.strCode;
				if (billCode.length() >= 6 && productBatchNo.length() > 0) {
					currentEntity.strNo = billCode.substring(0, 6)
							+ productBatchNo + billCode
							.substring(6, billCode.length());
					mEditTextBatchNo.setText(currentEntity.strNo);
				}
			}

			@Override
			public void onError(String errCode, int arg1, Throwable arg2) {

			}

			@Override
			public void onStart() {
				// Closes any open message dialog as the product lookup starts.
				dismissDialog();
			}
		});

	}

	/**
	 * Fetches a bill code from the server and hands its "BillCode" entry to applyBatchNoRule. It
	 * runs when copying and whenever a different product is picked, and both outcomes close any
	 * open message dialog.
	 */
	public void initStateView() {
		String token = AppTools.getToken(getContext());
		String client = AppTools.getClientType(getContext());
		String version = AppTools.VERSION;
		HttpClient.getNetWorkTask().getBatchBillCode(token, client, version)
				.enqueue(new MyCallback<BaseResponse<HashMap>>() {
					@Override
					public void onSuccess(Object data) {
						dismissDialog();
						HashMap map = (HashMap) data;
						String billCode = (String) map.get("BillCode");
						applyBatchNoRule(billCode);
					}

					@Override
					public void onError(String errCode, String errMsg) {
						dismissDialog();
					}

					@Override
					public void onFinish() {

					}
				});
	}

	/**
	 * Warns before a copy or modify switches to a product other than the original; it is skipped
	 * for an empty product id. If the new product has no trace node config rows, the warning only
	 * says the original batch data will be copied onto it. Otherwise it also warns that the new
	 * product's node config will be removed and replaced by the original product's.
	 */
	private void checkTraceNodeConfig(final ProductEntity productEntity) {
		if (!StringUtils.isEmpty(productEntity.strID)) {
			String token = AppTools.getToken(getContext());
			String client = AppTools.getClientType(getContext());
			String version = AppTools.VERSION;
			HttpClient.getNetWorkTask()
					.getProductTraceNodeConfig(productEntity.strID, token, client, version)
					.enqueue(new MyCallback<BaseResponse<ProductTraceNodeConfigRespond>>() {
						@Override
						public void onSuccess(Object data) {
							ProductTraceNodeConfigRespond respond = (ProductTraceNodeConfigRespond) data;
							if (ListUtils.isEmpty(respond.rows)) {
								showTipDialog(
										originEntity.product.strName + "对应批次信息复制到" +
												productEntity.strName + "对应新建批次上," +
												"请知晓并谨慎操作！");
							} else {
								showTipDialog(
										productEntity.strName + "节点配置信息将被系统彻底删除并使用" +
												originEntity.product.strName + "的节点配置，同时" +
												originEntity.product.strName + "对应批次信息复制到" +
												productEntity.strName + "对应新建批次上，请知晓并谨慎操作");
							}
						}

						@Override
						public void onError(String errCode, String errMsg) {
							showErrorText(errMsg);
							dismissDialog();
						}

						@Override
						public void onFinish() {

						}
					});
		}
	}

	/**
	 * Shows an informational dialog with a single confirm button; no listener is attached here.
	 */
	private void showTipDialog(String title) {
		CommonDialogFragment fragmentDialog = new CommonDialogFragment();
		fragmentDialog.setButtonMode(1).setTitle(title).setRightText("确定");
		fragmentDialog.show(getSupportFragmentManager(), "提示");
	}

	/**
	 * Opens the product selector except in modify mode, where the product is fixed. The pick
	 * returns through onActivityResult.
	 */
	public void onClickedProduct(View v) {
		// 修改状态不允许改变产品
		if (editMode != EditMode.Modify) {
			Intent intent = new Intent();
			intent.setClass(getContext(), ProductsSelectorActivity.class);
			startActivityForResult(intent, EditMode.nActivityCode_Selector);
		}
	}

	/**
	 * Passes the currently chosen org as the selector's edit data; it is null until one is picked
	 * or loaded by product.
	 */
	public void onClickedOrg(View v) {
		Intent intent = new Intent();
		intent.setClass(getContext(), OrgsSelectorActivity.class);
		intent.putExtra(EditMode.kEditData, org);
		startActivityForResult(intent, EditMode.nActivityCode_Selector);
	}

	public void onClickedPlots(View v) {
		Intent intent = new Intent();
		intent.setClass(getContext(), PlotsSelectorActivity.class);
		intent.putExtra(EditMode.kEditData, plot);
		startActivityForResult(intent, EditMode.nActivityCode_Selector);
	}

	/**
	 * Index 0 sets traceType 0 and shows the template row. Index 1 sets traceType 1 and hides it,
	 * matching the isMicroPage check used when the form is first filled.
	 */
	public void onClickedTraceType(View v) {
		final String[] strTypes = new String[]{"溯源节点", "微页"};
		showActionSheet(new ActionSheet.ActionSheetListener() {

			@Override
			public void onOtherButtonClick(ActionSheet actionSheet, int index) {
				if (index == 0) {//溯源节点
					currentEntity.traceType = 0;
					setH5ModelVisible(true);
				} else {//微页
					currentEntity.traceType = 1;
					setH5ModelVisible(false);
				}
				mTextViewTraceType.setText(strTypes[index]);
			}

			@Override
			public void onDismiss(ActionSheet actionSheet, boolean isCancle) {

			}
		}, strTypes);
	}

	/**
	 * Maps the picked template to its h5Mode code: index 0 gives 0, 1 gives 1, 2 gives 22, 3 gives
	 * 21 and 4 gives 20. For example, picking index 3 stores 21 and shows strModels[3]. Any other
	 * index falls to 0.
	 */
	public void onClickedH5Model(View v) {
		final String[] strModels = new String[]{"模板一", "模板二", "模板三-绿色", "模板三-蓝色", "模板三-橙色"};
		showActionSheet(new ActionSheet.ActionSheetListener() {
			@Override
			public void onOtherButtonClick(ActionSheet actionSheet, int index) {
				switch (index) {
					case 1:
						currentEntity.h5Mode = 1;
						break;
					case 2:
						currentEntity.h5Mode = 22;
						break;
					case 3:
						currentEntity.h5Mode = 21;
						break;
					case 4:
						currentEntity.h5Mode = 20;
						break;
					default:
						currentEntity.h5Mode = 0;
						break;
				}
				mTextViewH5Model.setText(strModels[index]);
			}

			@Override
			public void onDismiss(ActionSheet actionSheet, boolean isCancle) {

			}
		}, strModels);
	}

	/**
	 * Copies the text fields into currentEntity, then picks the request. Modify sends an edit, add
	 * with an original sends a copy, and anything else, including a null mode, sends an add.
	 */
	@OnClick(R.id.btn_save)
	public void onClickedSave(View v) {
		if (validateInput()) {
			currentEntity.strName = mEditTextBatchName.getText().toString();
			currentEntity.strNo = mEditTextBatchNo.getText().toString();
			currentEntity.strVideoUrl = mEditTextVideoMonitorAddress.getText().toString();
			currentEntity.strNote = mEditTextNotes.getText().toString();
			// An org chosen in the selector or loaded by product overrides the plot's org id.
			// Otherwise the id already on the entity, possibly set by loadBatchDetail, is kept.
			if (org != null && !StringUtils.isEmpty(org.strID)) {
				currentEntity.plot.org.strID = org.strID;
			}
			if (editMode == EditMode.Modify) {
				submitEdit(currentEntity);
			} else if (editMode == EditMode.Add && originEntity != null) {
				submitCopy(currentEntity);
			} else {
				submitAdd(currentEntity);
			}
		}
	}

	/**
	 * Requires a non-blank batch name and a shown product name. The product check reads the text
	 * view, so a product name filled in by fillForm counts even while the product field is null.
	 * Batch number, org and plot are not checked.
	 */
	private boolean validateInput() {
		if (TextUtils.isEmpty(mEditTextBatchName.getText().toString().trim())) {
			ToastUtils.show(getContext(), "请输入产品批次名称");
			return false;
		}
		if (TextUtils.isEmpty(mEditTextProduct.getText().toString().trim())) {
			ToastUtils.show(getContext(), "请输入产品名称");
			return false;
		}
		return true;
	}

	/**
	 * Builds an action sheet with a cancel button that also closes on an outside touch. The
	 * listener's indexes match positions in strNames.
	 */
	private void showActionSheet(ActionSheet.ActionSheetListener listener, String[] strNames) {
		ActionSheet.createBuilder(this, getSupportFragmentManager()).setCancelButtonTitle("取消").setOtherButtonTitles(strNames)
				.setCancelableOnTouchOutside(true)
				.setListener(listener)
				.show();
	}

	/**
	 * Shows or hides the template value, its label and its divider together, so the row is never
	 * half visible.
	 */
	private void setH5ModelVisible(boolean visible) {
		if (visible) {
			mTextViewH5Model.setVisibility(View.VISIBLE);
			findViewById(R.id.label_h5_model).setVisibility(View.VISIBLE);
			findViewById(R.id.line_h5_model).setVisibility(View.VISIBLE);
		} else {
			mTextViewH5Model.setVisibility(View.GONE);
			findViewById(R.id.label_h5_model).setVisibility(View.GONE);
			findViewById(R.id.line_h5_model).setVisibility(View.GONE);
		}
	}

	/**
	 * All three selectors share one request code, so the result is told apart by the exact class
	 * of the returned edit data. Results other than RESULT_OK, or with no edit data, are ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK && requestCode == EditMode.nActivityCode_Selector) {
			Serializable serializable = data.getSerializableExtra(EditMode.kEditData);
			if (serializable != null) {
				if (serializable.getClass().equals(ProductEntity.class)) {
					ProductEntity productEntity = (ProductEntity) serializable;
					// Acts only when the product changes, so picking the same product again does
					// not reset the org or the batch number.
					if (product == null || !product.strID.equals(productEntity.strID)) {
						// Warns only when copying or modifying and the new product differs from
						// the original one.
						if (originEntity != null && !productEntity.strID
								.equals(originEntity.product.strID)) {
							checkTraceNodeConfig(productEntity);
						}
						// The product is assigned before initStateView because applyBatchNoRule
						// reads currentEntity.product.
						product = productEntity;
						currentEntity.product = product;
						loadOrgByProduct(product);
						initStateView();
						mEditTextProduct.setText(currentEntity.product.strName);
					}
				} else if (serializable.getClass().equals(OrgEntity.class)) {
					org = (OrgEntity) serializable;
					// Only the name goes into the entity here. The org id is applied to plot.org
					// at save time.
					currentEntity.org.strName = org.strName;
					mEditTextOrg.setText(currentEntity.org.strName);
				} else if (serializable.getClass().equals(PlotEntity.class)) {
					plot = (PlotEntity) serializable;
					// Replaces the whole plot, including its org. An org picked earlier still
					// overrides plot.org.strID on save.
					currentEntity.plot = plot;
					mEditTextPlotsName.setText(currentEntity.plot.strName);
				}
			}
		}
	}
}
