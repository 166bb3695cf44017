/*
 * Shows the codes from a scan session in a list with success and failure tabs. In the first scan
 * mode it also keeps the list current as verification results arrive by broadcast. onCreate takes
 * the mode and the three lists from the launching intent, registers the receiver in that mode, and
 * binds an adapter over the success list. handleScanIntent records a result on the matching entry
 * of the full list and appends it to the success or failed list, and refreshList then redraws the
 * list and the title. The lists are shared by these synchronized methods and the tab handler, and
 * the confirm button returns only once every code has a result.
 */
package com.cymetix.supercode.ui.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.trinea.android.common.util.ToastUtils;

import com.cymetix.supercode.R;
import com.cymetix.supercode.bean.Code;
import com.cymetix.supercode.receiver.ScanDeliveryGoodsReceiver;
import com.cymetix.supercode.ui.base.StateViewActivity;

import java.util.ArrayList;
import java.util.List;

public class CaptureDeliveryListActivity extends StateViewActivity {
	/**
	 * Keys for the extras under which the caller passes the lists, plus the broadcast action the
	 * receiver listens for.
	 */
	public static final String successListKey = "codeSuccessList",
			failedListKey = "codeFailedList", allListKey = "codeAllList",
			scanBackKey = "codeScanBack",
			deliverReceiverAction = "com.cymetix.supercode.brocast.delivergoodsreceiver";
	@Bind(R.id.tv_success_num)
	TextView tvSuccessNum;
	@Bind(R.id.v_success_underline)
	View vSuccessUnderline;
	@Bind(R.id.ll_success)
	LinearLayout llSuccess;
	@Bind(R.id.tv_failed_num)
	TextView tvFailedNum;
	@Bind(R.id.v_failed_underline)
	View vFailedUnderline;
	@Bind(R.id.ll_failed)
	LinearLayout llFailed;
	@Bind(R.id.ll_top)
	LinearLayout llTop;
	@Bind(R.id.v_line_top)
	View vLineTop;
	@Bind(R.id.btn_cancel)
	Button btnCancel;
	@Bind(R.id.btn_sure)
	Button btnSure;
	@Bind(R.id.ll_bottom)
	LinearLayout llBottom;
	@Bind(R.id.rv_list)
	RecyclerView rvList;
	@Bind(R.id.tv_bartitle)
	TextView tvBarTitle;
	@Bind(R.id.iv_back_top)
	ImageView ivBackTop;

	/**
	 * Created in onCreate only when the intent is present. It holds a reference to whichever list
	 * is shown, so additions to that list appear after a notify.
	 */
	ScanDeliveryAdapter scanAdapter;
	private ScanDeliveryGoodsReceiver deliverReceiver;
	/**
	 * Set right after registerReceiver, so onDestroy unregisters once and only when a receiver was
	 * registered.
	 */
	public boolean receiverRegistered = false;

	/**
	 * 验证成功列表
	 */
	private List<Code> successList = new ArrayList<Code>();
	/**
	 * 验证失败列表
	 */
	private List<Code> failedList = new ArrayList<Code>();
	/**
	 * 所有
	 */
	private List<Code> allList = new ArrayList<Code>();
	/**
	 * 选中状态 0：失败列表 1：成功列表
	 */
	private int selectedTab = 1;
	/**
	 * 扫码模式
	 */
	private String mode = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture_delivery_list);
		toolbar.setVisibility(View.GONE);
		ButterKnife.bind(this);
		// Replaces the default empty lists with those from the intent. An absent extra leaves the
		// field null.
		if (getIntent() != null) {
			mode = getIntent().getStringExtra(CaptureActivity.EXTRA_SCAN_MODE);
			// Only the first scan mode listens for verification broadcasts. Other modes show a
			// static list.
			if (CaptureActivity.SCAN_MODES[0].equals(mode)) {
				deliverReceiver = new ScanDeliveryGoodsReceiver(this);
				IntentFilter filter = new IntentFilter();
				filter.addAction(deliverReceiverAction);
				registerReceiver(deliverReceiver, filter);
				receiverRegistered = true;
			}
			allList = (List<Code>) getIntent().getSerializableExtra(allListKey);
			successList = (List<Code>) getIntent().getSerializableExtra(
					successListKey);
			failedList = (List<Code>) getIntent().getSerializableExtra(
					failedListKey);
			// Starts on the success list to match selectedTab = 1.
			scanAdapter = new ScanDeliveryAdapter(successList);
			rvList.setLayoutManager(new LinearLayoutManager(this));
			rvList.setAdapter(scanAdapter);
			initStateView();
		}
	}

	public class ScanDeliveryAdapter extends
			RecyclerView.Adapter<ScanDeliveryAdapter.MyViewHolder> {

		private List<Code> codes;

		public ScanDeliveryAdapter(List<Code> list) {
			super();
			codes = list;
		}

		@Override
		public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return createHolder(parent, viewType);
		}

		@Override
		public void onBindViewHolder(MyViewHolder holder, int position) {
			bindHolder(holder, position);
		}

		public MyViewHolder createHolder(ViewGroup parent, int viewType) {
			return new MyViewHolder(LayoutInflater.from(
					CaptureDeliveryListActivity.this).inflate(
					R.layout.item_delivery_goods, parent, false));
		}

		public void bindHolder(MyViewHolder holder, int position) {
			// 倒序显示，最后扫的码在最上面
			position = codes.size() - position - 1;
			holder.codeView.setText(codes.get(position).getCode());
			if (mode.equals(CaptureActivity.SCAN_MODES[0])) {
				holder.codeView.setText(codes.get(position).getCode());
				// Status 1 means added, 0 means failed with its message, and any other value means
				// still waiting.
				if (codes.get(position).getVerifiedStatus() == 1) {
					holder.statusView.setText("添加成功");
				} else if (codes.get(position).getVerifiedStatus() == 0) {
					holder.statusView.setText("添加失败,"
							+ codes.get(position).getFailedMessage());
				} else {
					holder.statusView.setText("等待验证");
				}
			} else {
				holder.codeView.setText(codes.get(position).getCode());
				holder.statusView.setText("");
			}
		}

		@Override
		public int getItemCount() {
			return codes.size();
		}

		class MyViewHolder extends RecyclerView.ViewHolder {

			public TextView codeView, spareView, statusView;

			public MyViewHolder(View view) {
				super(view);
				codeView = (TextView) view.findViewById(R.id.tv_code);
				statusView = (TextView) view.findViewById(R.id.tv_code_status);
			}
		}

	}

	@OnClick({ R.id.btn_cancel, R.id.btn_sure, R.id.iv_back_top })
	void sureOnClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			finish();
			break;
		case R.id.btn_sure:
			// Every code is verified once each has landed in one of the two lists. For example, 5
			// codes with 3 successes and 1 failure give 4, so the toast shows and the screen stays
			// open.
			if (allList.size() == failedList.size() + successList.size()) {
				Intent intent = new Intent(getApplicationContext(),
						CaptureActivity.class);
				// Passes the mode back so the caller can resume scanning in the same mode.
				intent.putExtra(CaptureActivity.EXTRA_SCAN_MODE, mode);
				setResult(RESULT_OK, intent);
				finish();
			} else {
				ToastUtils.show(getApplicationContext(), "物流码正在验证中，请稍后...");
			}
			break;
		case R.id.iv_back_top:
			// The list is bound in reverse, so position 0 is the newest code.
			rvList.scrollToPosition(0);
			break;
		default:
			break;
		}
	}

	void initStateView() {
		if (mode.equals(CaptureActivity.SCAN_MODES[0])) {
			tvBarTitle.setText("添加成功：" + successList.size() + "条  添加失败："
					+ failedList.size() + "条");
		} else {
			tvBarTitle.setText("删除：" + allList.size() + "条");
		}
	}

	/**
	 * Shares the activity lock with handleScanIntent, so a redraw and a result update never run at
	 * once.
	 */
	public synchronized void refreshList() {
		scanAdapter.notifyDataSetChanged();
		refreshTitle();
	}

	void refreshTitle() {
		initStateView();
	}

	@OnClick({ R.id.ll_success, R.id.ll_failed, R.id.btn_sure })
	void showTypeSelectOnClick(View v) {
		switch (v.getId()) {
		case R.id.ll_success:
			// Swaps the adapter's list reference only when the tab actually changes, then flips
			// the underlines to mark the active tab.
			if (selectedTab != 1) {
				selectedTab = 1;
				scanAdapter.codes = successList;
				scanAdapter.notifyDataSetChanged();
				vFailedUnderline.setVisibility(View.INVISIBLE);
				vFailedUnderline.setVisibility(View.INVISIBLE);
				vSuccessUnderline.setVisibility(View.VISIBLE);
				vSuccessUnderline.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.ll_failed:
			if (selectedTab != 0) {
				selectedTab = 0;
				scanAdapter.codes = failedList;
				scanAdapter.notifyDataSetChanged();
				vFailedUnderline.setVisibility(View.VISIBLE);
				vFailedUnderline.setVisibility(View.VISIBLE);
				vSuccessUnderline.setVisibility(View.INVISIBLE);
				vSuccessUnderline.setVisibility(View.INVISIBLE);
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// The flag prevents unregistering a receiver that was never registered, which would throw.
		if (receiverRegistered) {
			unregisterReceiver(deliverReceiver);
			receiverRegistered = false;
		}
		super.onDestroy();
	}

	public synchronized void handleScanIntent(Intent data) {
		Code codeRes = (Code) data.getSerializableExtra("code");
		// The result is ignored unless its code string is in the full list. Only the first match
		// triggers the update, which itself walks the whole list.
		klist: for (Code code : allList) {
			if (code.getCode().equals(codeRes.getCode())) {
				updateVerifiedCode(codeRes);
				break klist;
			}
		}
	}

	/**
	 * Every entry with the same code string gets the new status and message. The received object
	 * is added once per match, to the success list when its status prints as "1" and to the failed
	 * list otherwise. This method does not redraw; refreshList does that.
	 */
	private void updateVerifiedCode(Code code) {
		for (int i = 0; i < allList.size(); i++) {
			Code tmp = allList.get(i);
			if (code.getCode().equals(tmp.getCode())) {
				allList.get(i).setVerifiedStatus(code.getVerifiedStatus());
				allList.get(i).setFailedMessage(code.getFailedMessage());
				if ("1".equals(String.valueOf(code.getVerifiedStatus()))) {
					successList.add(code);
				} else {
					failedList.add(code);
				}
			}
		}
	}

}
