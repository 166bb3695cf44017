/*
 * Shows a sowing form with text fields for address, time, seed source and area unit, and a row of
 * photo thumbnails. onCreate stores today's date as "yyyy-MM-dd" in time, sets up the navigation
 * bar, wires the views in init and adds one placeholder thumbnail. Tapping a placeholder that
 * still shows the add-photo drawable opens a picture picker with request code INDEX_THUMB.
 * onActivityResult decodes the returned file, downsampled against windowWidth (refreshed in
 * onResume), and paints it onto the last thumbnail. It then records the path in thumbList and
 * appends a new placeholder while fewer than three views exist.
 */
package com.cymetix.supercode.ui.agricultureProduct;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cymetix.supercode.R;
import com.cymetix.supercode.utils.DisplayUtil;
import com.cymetix.supercode.utils.activity.JumpUtils;
import com.cymetix.supercode.utils.agriculture.BaseNavigationUtil;
import com.cymetix.supercode.widget.DeleteEditText;
import com.cymetix.supercode.widget.agriculture.DownloadImageView;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 播种
 */
public class SeedActivity extends Activity implements View.OnClickListener{
	public final static int REQ_SELECT_CATALOG = 99; // 选择种植品类
	public final static String KEY_FROM_FOR = "for";
	public static final String KEY_GATALOG_ID = "catalogid"; // 品类id(edit)
	public static final String KEY_GATALOG_NAME = "catalogname"; // 品类name(edit)
	public static final String KEY_GOODS_ID = "id"; // 商品ID
	private TextView Tv_address;
	private TextView Tv_germchit;
	TextView Tv_seed_time;
	private TextView Tv_unit;  //亩
	private LinearLayout hlvThumb;
	private DeleteEditText Et_operatingpersonnel;
	private DeleteEditText Et_seed_amount;
	private PopupWindow popupWindow;
	/**
	 * INDEX_THUMB is used as the placeholder view id, as the picker's "type" extra and as the
	 * request code that onActivityResult checks.
	 */
	private final int INDEX_THUMB = 0;
	/**
	 * Caps the number of views in hlvThumb; a new placeholder is appended only while the child
	 * count is below this.
	 */
	private final int MAX_THUMBNAIL_COUNT = 3;
	/**
	 * Holds the file paths of chosen photos in the order they were picked; the capacity hint
	 * equals the thumbnail cap.
	 */
	private ArrayList<String> thumbList = new ArrayList<String>(
			this.MAX_THUMBNAIL_COUNT);
	/**
	 * Screen width in pixels, set in onResume and used as the divisor for picture downsampling.
	 */
	private int windowWidth;
	/**
	 * Today's date as "yyyy-MM-dd", parsed back in onCreateDialog to preset the picker.
	 */
	private String time;
	private BaseNavigationUtil navigationUtil;
	private final static int DATE_PICKER_ID = 1;
	
	
	/**
	 * Inflates a thumbnail and gives it the id index. It appends the view to hlvThumb as a 70dp
	 * square with 10dp margins on every side but the right, and returns it, or null if inflating
	 * or adding throws.
	 */
	private DownloadImageView addThumb(int index) {
		DownloadImageView newPic = null;
		try {

			newPic = (DownloadImageView) LayoutInflater.from(this).inflate(
					R.layout.item_sell_thumb, null);
			final DownloadImageView thumb = newPic;
			newPic.setId(index);

			LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(
					DisplayUtil.dip2px(this, 70),
					DisplayUtil.dip2px(this, 70));
			int margin = DisplayUtil.dip2px(this, 10);
			rlp.setMargins(margin, margin, 0, margin);

			this.hlvThumb.addView(newPic, rlp);

			newPic.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A thumbnail counts as an empty placeholder only when it has no URL and its
					// current drawable shares constant state with the add-photo drawable. Filled
					// thumbnails get a URL and a null image in onActivityResult, so taps on them
					// do nothing.
					if (TextUtils.isEmpty(thumb.getURL())
							&& thumb.getDrawable().getCurrent()
									.getConstantState() == getResources()
									.getDrawable(R.drawable.ic_add_photo)
									.getConstantState()) {

						selectPic(INDEX_THUMB);

						return;
					}
				}
			});
		} catch (Exception e) {
			Log.v("addThumb", "addThumb");
			newPic = null;
		}
		return newPic;
	}
	
	private Bitmap compressPicFile(String filePathName) {
		
		Bitmap bitmap = null;
		File f = new File(filePathName);

		Log.i("filename", "filename" + filePathName);
		
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// The first pass reads only the dimensions into opts, so no pixel memory is allocated.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePathName, opts);
		int srcWidth = opts.outWidth;// 获取图片宽度
		BigDecimal b1 = new BigDecimal(srcWidth);
		BigDecimal b2 = new BigDecimal(windowWidth);
		// divide(b2, 6) rounds half-even at b1's scale, which is zero, so the ratio becomes a
		// whole number; e.g. a 3000px wide image on a 1080px screen gives 2.78, rounded to 3.
		// Images under half the screen width give 0, which the decoder treats as 1.
		int scale = b1.divide(b2, 6).intValue();
		opts.inSampleSize = scale;
		opts.inJustDecodeBounds = false;

		bitmap = BitmapFactory.decodeFile(filePathName, opts);

		return bitmap;
	}
	
	private void init(){
		Tv_address=(TextView) findViewById(R.id.Tv_seed_address);
		Tv_seed_time=(TextView) findViewById(R.id.Tv_seed_time);
		Tv_germchit=(TextView)findViewById(R.id.Tv_seed_germchit);
		Tv_unit=(TextView) findViewById(R.id.Tv_seed_area_unit);
		Tv_address.setOnClickListener(this);
		Tv_seed_time.setOnClickListener(this);
		Tv_germchit.setOnClickListener(this);
		Tv_unit.setOnClickListener(this);
		hlvThumb=(LinearLayout) findViewById(R.id.hlv_from);
		Et_operatingpersonnel=(DeleteEditText) findViewById(R.id.Et_operatingpersonnel);
		Et_seed_amount=(DeleteEditText) findViewById(R.id.Et_seed_amount);
	}

	/**
	 * Starts the picker with index as both the "type" extra and the request code, sliding it in
	 * from the bottom; any exception while starting it is swallowed.
	 */
	final void selectPic(final int index) {
		try {
			
			Intent intent = new Intent(this, SettingAuthorSelectPicActivity.class);
			intent.putExtra("type", index);
			startActivityForResult(intent, index);
			overridePendingTransition(R.anim.slide_in_from_bottom, 0);

		} catch (Exception e) {
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// resultCode is not checked, so any result that carries data is processed.
		case INDEX_THUMB: {
			if (data != null) {
				try {

					String filename = data
							.getStringExtra("filename");

					Log.i("filename", "filename" + filename);
					Bitmap photo = this.compressPicFile(filename);
					if (photo == null) {
						return;
					} 

					DownloadImageView newPic = null;

					// The newest child is the open placeholder, because placeholders are only
					// appended at the end; with no children there is nothing to fill.
					if (hlvThumb.getChildCount() > 0) {
						newPic = (DownloadImageView) hlvThumb.getChildAt(hlvThumb
								.getChildCount() - 1);
					} else {
						return;
					}
					newPic.setURL(filename); 
					

					// Crops and scales the photo to the view's current size; OPTIONS_RECYCLE_INPUT
					// lets the full-size bitmap be recycled.
					Bitmap bitmap = ThumbnailUtils.extractThumbnail(photo,
							newPic.getWidth(), newPic.getHeight(),
							ThumbnailUtils.OPTIONS_RECYCLE_INPUT);

					newPic.setBackgroundDrawable(new BitmapDrawable(bitmap));
					// Clearing the foreground removes the add-photo drawable, so, together with
					// the URL set above, the tap handler no longer treats this view as a
					// placeholder.
					newPic.setImageBitmap(null); 
					

					thumbList.add(filename); 
					Log.i("thumbList", thumbList.size() + "");

					// Starting from one placeholder, the first two photos each add a new one;
					// after the third photo the count is three, so the row keeps three filled
					// views and no placeholder.
					if (hlvThumb.getChildCount() < MAX_THUMBNAIL_COUNT) {
						addThumb(INDEX_THUMB);// 如果<3长度 显示可添加的缩略图
					}

				} catch (Exception e) {
				}
			}
		}

			break;



		default:
			break;
		}
	}
	@Override
	public void onClick(View v) {
		// Tv_unit is registered for clicks but has no case here, so its taps fall to default.
		switch (v.getId()) {
		case R.id.Tv_seed_address:
			Log.e("Tv_seed_address","12ndfhbakjslgfbfnakjdssbgfakjsdbnfaksjdbnf");
			Intent intent=new Intent(this, LandlistActivity.class);
			// Passes the literal strings "landid" and "name" as extras.
			intent.putExtra("ID", "landid");
			intent.putExtra("name", "name");
			JumpUtils.startActivity(this, intent, false,false);
			break;

		case R.id.Tv_seed_time:
			// showDialog builds the dialog once through onCreateDialog and reuses it on later
			// taps, so the preset comes from time only at first creation.
			showDialog(DATE_PICKER_ID);
			break;
		case R.id.Tv_seed_germchit:
			JumpUtils.startActivity(this, GermchitlistActivity.class, false);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_seed);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		time = sdf.format(new Date());
		navigationUtil=new BaseNavigationUtil();
		navigationUtil.initNavigation(this);
		navigationUtil.setTitle("播种");
		navigationUtil.configAddImage(R.drawable.nav_v, this);
		navigationUtil.configRecordImage(R.drawable.del_ic_gray, this);
		
		init();
		
		addThumb(INDEX_THUMB);
	}
	
	/**
	 * Writes the picked date as year/MM/dd, zero-padding month and day. For example, month index 2
	 * and day 5 become "03" and "05".
	 */
	DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

		// when dialog box is closed, below method will be called.
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			Tv_seed_time.setText(new StringBuilder()
			
			// Month is 0 based so add 1
					.append(selectedYear).append("/")
					.append(selectedMonth + 1<10?"0"+(selectedMonth + 1):selectedMonth + 1 ).append("/")
					.append(selectedDay<10?"0"+selectedDay:selectedDay));
		}
	};
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog f = null;
		if (id == DATE_PICKER_ID) {
			// Splits time back into its fields; the month is decremented because the picker
			// expects a zero-based month.
			int year = Integer.parseInt(time.split("-")[0]);
			int month = Integer.parseInt(time.split("-")[1]);
			int day = Integer.parseInt(time.split("-")[2]);
			f = new DatePickerDialog(this, 2131427611,
					datePickerListener, year, month - 1, day);
		}
		return f;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		WindowManager wm =(WindowManager)this.getSystemService(Context.WINDOW_SERVICE);

		// Re-read on every resume, so compressPicFile divides by the current width, for example
		// after a rotation.
		windowWidth=wm.getDefaultDisplay().getWidth();
	
		
	}
	
	
	
	
}
