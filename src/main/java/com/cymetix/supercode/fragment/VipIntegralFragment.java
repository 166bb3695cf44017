/*
 * Points-entry screen. The add icon appends removable input rows, and the scan button opens the QR
 * scanner activity; the "result" text it returns is written into tv_integral_input. Scan starts
 * MipcaActivityCapture through startActivityForResult with request code 1, and onActivityResult
 * receives what that activity returns.
 */
package com.cymetix.supercode.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymetix.supercode.R;
import com.cymetix.supercode.enable.hardware.camera.CameraUtil;
import com.cymetix.supercode.utils.ToastUtils;
import com.cymetix.zxing.MipcaActivityCapture;

/**
 * 会员中心-积分录入
 */
public class VipIntegralFragment extends BaseFragment {
	private View view;
	private ImageView add_img;
	private Button btn_scan;
	//扫描成功后的返回值
	private TextView tv_integral_input;
	//扫描二维码时跳转，请求的标示
    private static final int SCANNIN_GREQUEST_CODE = 1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_integral_input, container,false);
		add_img = (ImageView) view.findViewById(R.id.add_img);
		tv_integral_input = (TextView) view.findViewById(R.id.tv_integral_input);
		add_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				addView();
			}
		});
		btn_scan = (Button) view.findViewById(R.id.btn_scan);
		btn_scan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Scan();
			}
		});
		return view;
	}

	/**
	 * 扫描二维码得到结果
	 */
	final void Scan(){
		if(!CameraUtil.checkCheckCamera(getActivity())){
			ToastUtils.simpleToast(getActivity(), "无法使用摄像头");
		}
    	Intent intent = new Intent();
        intent.setClass(getActivity(), MipcaActivityCapture.class);
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing scanner instance forward and closes the
        // activities stacked above it, instead of stacking a second instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
        // Called right after starting the activity, so the zoom animations replace the default
        // transition.
        getActivity().overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
    }
	
	/**
	 * 添加一行积分输入项，点击删除图标时移除该行
	 */
	public void addView(){   
		final LinearLayout layout = (LinearLayout) view.findViewById(R.id.tv_integral_add);
		// This local view shadows the field from here on. The container lookup above still uses
		// the fragment's root view.
		final View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_view_add_input, null);
		final ImageView deleteImg = (ImageView) view.findViewById(R.id.iv_integral_delete);
		// The row height is 90 raw pixels, not density-independent units.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 90); 
        layout.addView(view, params);
        deleteImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each listener captures its own row, so a delete icon removes only the row it
				// belongs to.
				layout.removeView(view);
			}
		});
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode and resultCode are not checked. Any return that carries an Intent fills the
		// text, and a return without one shows the failure toast.
		if (data != null) {
			Bundle bundle = data.getExtras();
			String result = bundle.getString("result");
			tv_integral_input.setText(result);
		}else{
			ToastUtils.simpleToast(getActivity(), "获取积分失败");
		}
			
	}

}
