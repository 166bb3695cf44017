/*
 * Hosts a form page in a ProgressWebView and relays it to a JSON web service. The page URL and
 * title come from intent extras. The page calls back through the object registered as stub
 * (RecordPageJsToJava) to open pickers, save records or open history. onActivityResult returns
 * picker results to the page as javascript: calls. Bridge calls and response handlers share state
 * through activity fields such as cardNum, functionname and Title, and through the static
 * successBoolean flag. onDestroy undoes initView by destroying the WebView, clearing its caches
 * and unregistering the receiver.
 */
package com.cymetix.supercode.ui.agricultureProduct;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cymetix.supercode.R;
import com.cymetix.supercode.bean.AgriUploadBean;
import com.cymetix.supercode.constants.HttpPath;
import com.cymetix.supercode.ui.BaseActivity;
import com.cymetix.supercode.utils.DialogUtil;
import com.cymetix.supercode.utils.StringUtils;
import com.cymetix.supercode.utils.SysProperty;
import com.cymetix.supercode.utils.ToastUtils;
import com.cymetix.supercode.utils.agriculture.BaseNavigationUtil;
import com.cymetix.supercode.utils.agriculture.ImageFactory;
import com.cymetix.supercode.utils.agriculture.JsonHttpResponseHandlerWithDialog;
import com.cymetix.supercode.ui.widget.ProgressWebView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SeedActivity1 extends BaseActivity implements View.OnClickListener {
	private LinearLayout layout;

	/**
	 * Overwritten from the page payload on every RecordPageJsToJava.jsMethod call. cardNum is also
	 * appended to scan results in onActivityResult and to the SaveResponseHandler callback
	 * argument.
	 */
	String plotsId,corpID,productID,cardNum;
	private static final String TAG = SeedActivity1.class.getSimpleName();
	private final int INDEX_THUMB = 0;
	private final int INDEX_LAND = 2;
	private final int INDEX_USER = 3;
	private final String KEY_THUMB = "thumb:";
	/**
	 * Screen width in pixels, read in initView; compressPicFile divides image width by it to
	 * choose a sample size.
	 */
	private int windowWidth;
	BaseNavigationUtil util;
	/**
	 * One client shared by every post from this activity, including those made from the nested
	 * bridge and handler classes.
	 */
	AsyncHttpClient ahc = new AsyncHttpClient();
	/**
	 * Static, so it is shared by all instances; only compressBmpToFile sets it, once its file
	 * write completes without an exception.
	 */
	private static Boolean isOk = false;

	private Button confirm_changepassword;
	private Button repeatgetcode;

	ProgressWebView mWebView;

	private String S_Url = null;
	/**
	 * Title extra: shown in the navigation bar and forwarded to SeedRecordActivity. jsMethodupload
	 * uses it both to choose the testing or farming branch and as the type passed to IsNull.
	 */
	String Title = null;
	/**
	 * Static flag shared across instances. It is reset to true on validation rejections, parse
	 * errors and every successful JsResultHandler response. UploadImage dismisses its dialog on a
	 * rejected upload only while it is true.
	 */
	static Boolean successBoolean=true;

	Button confirm_dialog;
	TextView dialog_text_title;
	ImageView line;
	LinearLayout center;
	/**
	 * Appended to the files directory to form the WebView database and app-cache path;
	 * clearWebViewCache deletes that same directory.
	 */
	private static final String APP_CACAHE_DIRNAME = "/webcache";

	/**
	 * Checks the form JSON in order and stops at the first missing field, toasting a prompt and
	 * returning false. It returns true when every check passes, or when type is empty, because an
	 * empty type skips all checks. Example: type "其他作业" with empty Amount and UnitName still
	 * passes if CustomFarmingOperateID is set, while any other type with an empty Amount fails at
	 * the amount check.
	 */
	final Boolean IsNull (String type,JSONObject po){
		
		String hf_PlotsID=po.optString("PlotsID");
		String hf_PlotsOrgID=po.optString("PlotsOrgID");
		String hf_IsLast=po.optString("IsLast");
		String hf_PlotsName = po.optString("PlotsName");
		String hf_OperateType = po.optString("OperateType");
		String dl_OperateTargetID =po.optString("OperateTargetID");
	
		String dl_ProductID=po.optString("ProductID");
		String dl_ProductName=po.optString("ProductName");
		String txt_Amount=po.optString("Amount");
		String hf_UnitName=po.optString("UnitName");
		String txt_Note=po.optString("Note");
		String txt_OperateBy=po.optString("OperateBy");
		String hf_OperateTime=po.optString("OperateTime");
		String farmingRecordID=po.optString("FarmingRecordID");
		String customOperateID = po.optString("CustomFarmingOperateID");
	
			if(!(TextUtils.isEmpty(type))){
			if((TextUtils.isEmpty(hf_PlotsID) || TextUtils.isEmpty(hf_PlotsName))){
				ToastUtils.simpleToast(SeedActivity1.this, "请" +
						"进行地块选择");
				return false;
			}
			if (TextUtils.isEmpty(txt_OperateBy)){
				ToastUtils.simpleToast(SeedActivity1.this, "请进行操作人选择");
				return false;
			}
			if (TextUtils.isEmpty(hf_OperateTime)){
				ToastUtils.simpleToast(SeedActivity1.this, "请进行时间选择");
				return false;
			}
			// Only the three named types need an operate target; for any other type the switch
			// matches nothing and the checks continue.
			if (TextUtils.isEmpty(dl_OperateTargetID)){
				switch (type) {
				case "播种管理":
					ToastUtils.simpleToast(SeedActivity1.this, "请进行种苗选择");
					return false;
			
				case "施肥管理":
					ToastUtils.simpleToast(SeedActivity1.this, "请进行肥料选择");
					return false;
			
				case "打药管理":
					ToastUtils.simpleToast(SeedActivity1.this, "请进行药剂选择");
					return false;
				}
			}
			// Product ID and name are required for every non-empty type; only the prompt text
			// differs for the seeding type.
			if (TextUtils.isEmpty(dl_ProductID) || TextUtils.isEmpty(dl_ProductName)){
					if(type.equals("播种管理")){
						ToastUtils.simpleToast(SeedActivity1.this, "请进行种苗选择"+dl_ProductID+dl_ProductName);
					}else{
						ToastUtils.simpleToast(SeedActivity1.this, "请进行产品选择");
					}
					
					return false;
		}
		// Amount counts as missing when it is blank after trimming. "其他作业" is exempt from amount
		// and unit but must carry a custom operation ID instead.
		if((TextUtils.isEmpty(txt_Amount)) || (txt_Amount.trim()
				.isEmpty())){
			if(!type.equals("其他作业")){
				ToastUtils.simpleToast(SeedActivity1.this, "请进行用量的填写");
				return false;
			}
		}
		if((TextUtils.isEmpty(hf_UnitName))){
			if(!type.equals("其他作业")){
				ToastUtils.simpleToast(SeedActivity1.this, "请进行用量单位的选择");
				return false;
			}
			
		}
		if ((TextUtils.isEmpty(customOperateID)) && type.equals("其他作业")){
			ToastUtils.simpleToast(SeedActivity1.this, "请进行作业名称的选择");
			return false;
		}
		}
		return true;
		}

	/**
	 * js调用客户端的方法
	 */
	final class JsToJava {
		/**
		 * Called by page script with the form as JSON text and validated by IsNull against the
		 * payload's own OperateType. Only non-empty fields are copied into the request, under
		 * dotted keys such as Plots.PlotsID. The method name SaveFarmingRecord is added, and the
		 * post goes out with a JsResultHandler.
		 */
		@JavascriptInterface
		public void getProductparams(String params) {
		
			try {
				JSONObject po = new JSONObject(params);
				String type = po.optString("OperateType");
				Boolean f = IsNull(type,po);
				// IsNull has already toasted the reason, so a rejection just returns without a
				// request.
				if (f == false){
					return;
				}
				String hf_PlotsID=po.optString("PlotsID");
				String hf_PlotsOrgID=po.optString("PlotsOrgID");
				String hf_IsLast=po.optString("IsLast");
				String hf_PlotsName = po.optString("PlotsName");
				String hf_OperateType = po.optString("OperateType");
				String dl_OperateTargetID =po.optString("OperateTargetID");
			
				String dl_ProductID=po.optString("ProductID");
				String dl_ProductName=po.optString("ProductName");
				String txt_Amount=po.optString("Amount");
				String hf_UnitName=po.optString("UnitName");
				String txt_Note=po.optString("Note");
				String txt_OperateBy=po.optString("OperateBy");
				String hf_OperateTime=po.optString("OperateTime");
				String farmingRecordID=po.optString("FarmingRecordID");
				String customOperateID = po.optString("CustomFarmingOperateID");
				Log.i("hf_IsLast", hf_IsLast);
			
				// Empty fields are left out entirely, so the server sees absent keys rather than
				// empty values.
				RequestParams rp = new RequestParams();
				
				if (!(TextUtils.isEmpty(hf_PlotsID))) {
					rp.put("Plots.PlotsID", hf_PlotsID);
				}
				if (!(TextUtils.isEmpty(hf_PlotsOrgID))) {
					rp.put("Plots.PlotsOrgID", hf_PlotsOrgID);
				}
				if (!(TextUtils.isEmpty(hf_IsLast))) {
					rp.put("Plots.IsLast", hf_IsLast);
				}
				if (!(TextUtils.isEmpty(hf_PlotsName))) {
					rp.put("Plots.PlotsName", hf_PlotsName);
				}
		
				if (!(TextUtils.isEmpty(hf_OperateType))) {
					rp.put("OperateType", hf_OperateType);
				}
				if (!(TextUtils.isEmpty(dl_OperateTargetID))) {
					rp.put("OperateTarget.OperateTargetID", dl_OperateTargetID);
				}
				if (!(TextUtils.isEmpty(dl_ProductID))) {
					rp.put("Product.ProductID", dl_ProductID);
				}
				if (!(TextUtils.isEmpty(dl_ProductName))) {
					rp.put("Product.ProductName", dl_ProductName);
				}
				if (!(TextUtils.isEmpty(txt_Amount))) {
					rp.put("Amount",txt_Amount);
				}
				if (!(TextUtils.isEmpty(hf_UnitName))) {
					rp.put("UnitName", hf_UnitName);
				}
				if (!(TextUtils.isEmpty(txt_Note))) {
					rp.put("Note",txt_Note);
				}
				if (!(TextUtils.isEmpty(txt_OperateBy))) {
					rp.put("OperateBy", txt_OperateBy);
				}
				if (!(TextUtils.isEmpty(hf_OperateTime))) {
					rp.put("OperateTime", hf_OperateTime);
				}
				if (!(TextUtils.isEmpty(farmingRecordID))) {
					rp.put("FarmingRecordID", farmingRecordID);
				}
				if(!(TextUtils.isEmpty(customOperateID))){
					rp.put("CustomFarmingOperateID", customOperateID);
				}
				
				
				rp.put("method", "SaveFarmingRecord");
		
				java.util.HashMap<String, String> authorInfoParams = HttpPath
						.getBaseAgriParams(SeedActivity1.this);
		
				// A null parameter map means no login, and nothing is posted in that case.
				if (null == authorInfoParams) {
					ToastUtils.simpleToast(SeedActivity1.this, "尚未登录");
				} else {
					DialogUtil.showDialog(SeedActivity1.this, false);
					// The login parameters travel twice: as the AuthorInfo form field, and,
					// rebuilt by a second getBaseAgriParams call, as the URL query string.
					rp.put("AuthorInfo",
							StringUtils.generateGetParams(authorInfoParams));
					
					String params1 = StringUtils.generateGetParams(HttpPath.getBaseAgriParams(SeedActivity1.this));
					uploadfarmingrecord(rp, params1);
					
					Log.v("rp",""+rp);
				}
			} catch (Exception e) {
				// Any failure here, such as a JSONException from malformed text, resets the flag,
				// toasts the parse-error message and calls DialogUtil.dimissDialog.
				SeedActivity1.successBoolean=true;
				ToastUtils.simpleToast(SeedActivity1.this,
						getString(R.string.jsontoobjexception));
				DialogUtil.dimissDialog(false);
				e.printStackTrace();
			}
	
		}

		/**
		 * The login string is concatenated straight onto the service path with no separator added.
		 */
		private void uploadfarmingrecord(RequestParams rp, String params) {
			ahc.post(SeedActivity1.this,
					"http://api.sample.example/jsondataservice.ashx" + params, rp,
					new JsResultHandler(this, "UTF-8", SeedActivity1.this));
		}
	}

	/**
	 * Uploads a picked image as a multipart post. On Result 1 with a File object, it passes Path
	 * and FileName to the page's getpicpath function. Any other Result toasts a failure. An HTTP
	 * failure toasts the error body and always calls dimissDialog.
	 */
	private void UploadImage(RequestParams rp) {

		try {
			Log.v("rp", "rp" + rp);
			ahc.post(SeedActivity1.this,
					"http://api.sample.example/jsondataservice.ashx", rp,

					new JsonHttpResponseHandlerWithDialog("UTF-8", this) {

						@Override
						public void onSuccess(int statusCode, Header[] header,
								JSONObject obj) {
							super.onSuccess(statusCode, header, obj);
							int result = obj.optInt("Result");
							if (result == 1) {

								JSONObject img_obj = obj.optJSONObject("File");
								if (img_obj != null) {
									String path = img_obj.optString("Path");
									Log.i("path", path);
									String filename = img_obj.optString("FileName");
									mWebView.loadUrl("javascript:getpicpath(\""
											+ path + "\",\"" + filename + "\")");
								}
							} else {
								ToastUtils.simpleToast(
										SeedActivity1.this,
										getString(R.string.upload_image_fail));
								// Here the dialog is closed only while successBoolean is true,
								// unlike the unconditional call in onFailure below.
								if(successBoolean==true){
									DialogUtil.dimissDialog(false);
								}
								
							}
							Log.e(TAG, obj.toString());
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								Throwable throwable, JSONObject errorResponse) {
							super.onFailure(statusCode, headers, throwable,
									errorResponse);
							ToastUtils.simpleToast(SeedActivity1.this,
									String.valueOf(errorResponse));
							Log.i("failed", String.valueOf(headers));
							DialogUtil.dimissDialog(false);
							Log.e(TAG, String.valueOf(errorResponse));
						}
					});
			
	
		} catch (Exception e) {
			e.printStackTrace();
			
		}
	}

	/**
	 * Re-encodes the bitmap as JPEG, lowering quality in steps of 10 until the data fits, then
	 * decodes those bytes into a new Bitmap. The result therefore carries the JPEG loss, and the
	 * input bitmap is left untouched.
	 */
	private Bitmap compressBmpFromBmp(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		// Because length/1024 truncates, the loop runs only while the data is at least 103,424
		// bytes; 103,423 bytes gives 100 and stops.
		int options = 100;
		while (baos.toByteArray().length / 1024 > 100) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
			baos.reset();// 重置baos即清空baos
			options -= 10;// 每次都减少10
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(
				baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中

		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片

		return bitmap;
	}

	/**
	 * Name of the page function that SaveResponseHandler calls with the uploaded URL; set by
	 * jsMethod.
	 */
	String functionname = null;
	String skipurl = null;
	
	/**
	 * Builds the navigation bar and registers this activity as the click listener for its add,
	 * record and back controls, which onClick dispatches. It reads Title, so initView must set
	 * that first.
	 */
	private void initNavigation() {

		util = new BaseNavigationUtil();
		util.initNavigation(SeedActivity1.this);

		util.setTitle(Title);
		util.configAddImage(R.drawable.costomer_select_product_save, this);
		util.configRecordImage(R.drawable.record_icon, this);
		util.configBackButton(this);
	}

	/**
	 * Reads the extras, builds the navigation bar, registers the finish receiver, creates and
	 * configures the WebView, loads the page and exposes the bridge. onDestroy relies on the
	 * receiver and WebView created here.
	 */
	private void initView() {
		WindowManager wm = (WindowManager) SeedActivity1.this
				.getSystemService(Context.WINDOW_SERVICE);
		windowWidth = wm.getDefaultDisplay().getWidth();
		Intent it = getIntent();
		if (it != null) {

			S_Url = it.getStringExtra("S_Url");
			Title = it.getStringExtra("Title");

		}
		initNavigation();

		// Any broadcast on this action whose data extra is empty or missing finishes the activity;
		// onDestroy unregisters the receiver.
		IntentFilter intentfilter = new IntentFilter("jason.broadcast.action");
		registerReceiver(broadcastReceiver, intentfilter);
		mWebView = new ProgressWebView(SeedActivity1.this, null);

		layout = (LinearLayout) findViewById(R.id.ll_webview);
		layout.addView(mWebView);

		// GBK applies only to pages that declare no charset of their own.
		mWebView.getSettings().setDefaultTextEncodingName("GBK");
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		initWebView();
		// A failure while building the login parameters is only logged, leaving the WebView
		// without a page.
		try {
			String params1 = StringUtils.generateGetParams(HttpPath.getBaseAgriParams(SeedActivity1.this));
			mWebView.loadUrl(S_Url+params1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Page script reaches RecordPageJsToJava through the global name stub, for example
		// stub.jsMethod(text).
		mWebView.addJavascriptInterface(new RecordPageJsToJava(this), "stub");
		getIntent().getStringExtra("name");
			
	}

	/**
	 * Turns on DOM storage, the WebView database and the app cache, all under the webcache
	 * directory that clearWebViewCache removes on destroy.
	 */
	private void initWebView() {
		mWebView.getSettings().setRenderPriority(
				WebSettings.RenderPriority.HIGH);
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.getSettings().setDatabaseEnabled(true);
		String databasePath = this.getFilesDir().getAbsolutePath()
				+ APP_CACAHE_DIRNAME;
		mWebView.getSettings().setDatabasePath(databasePath);
		mWebView.getSettings().setAppCachePath(databasePath);
		mWebView.getSettings().setAppCacheEnabled(true);
	}

	/**
	 * Opens the picture picker with requestCode used both as the request code and as an extra. The
	 * picked file returns to onActivityResult, where only code 0 uploads it. Any exception while
	 * starting the picker is ignored silently.
	 */
	final void selectPic(int requestCode) {
		try {
			Intent intent = new Intent(SeedActivity1.this,
					SettingAuthorSelectPicActivity.class);

			intent.putExtra(getString(R.string.upload_code), requestCode);
			startActivityForResult(intent, requestCode);
			overridePendingTransition(R.anim.anim_bottom_in, 0);
		} catch (Exception e) {
		}
	}

	/**
	 * Deletes the WebView database files and both cache directories; onDestroy calls it after
	 * mWebView.destroy().
	 */
	public void clearWebViewCache() {

		try {
			this.deleteDatabase("webview.db");
			this.deleteDatabase("webviewCache.db");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// WebView 缓存文件
		File appCacheDir = new File(this.getFilesDir().getAbsolutePath()
				+ APP_CACAHE_DIRNAME);
		Log.e(TAG, "appCacheDir path=" + appCacheDir.getAbsolutePath());

		File webviewCacheDir = new File(this.getCacheDir().getAbsolutePath()
				+ "/webviewCache");
		Log.e(TAG, "webviewCacheDir path=" + webviewCacheDir.getAbsolutePath());

		// 删除webview 缓存目录
		if (webviewCacheDir.exists()) {
			deleteFile(webviewCacheDir);
		}
		// 删除webview 缓存 缓存目录
		if (appCacheDir.exists()) {
			deleteFile(appCacheDir);
		}
	}

	/**
	 * 递归删除 文件/文件夹
	 */
	public void deleteFile(File file) {

		// Overloads Context.deleteFile(String), so a File argument resolves here. Children are
		// removed first because File.delete cannot remove a non-empty directory. For a plain file,
		// the second delete call finds it gone and just returns false.
		Log.i(TAG, "delete file path=" + file.getAbsolutePath());

		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				File files[] = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					deleteFile(files[i]);
				}
			}
			file.delete();
		} else {
			Log.e(TAG, "delete file no exists " + file.getAbsolutePath());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Request codes: 0 comes from selectPic, 2 from the land list opened by jsMethod, and 3
		// from SeedRecordActivity opened by setSkipUrl. Only a non-null data intent matters;
		// resultCode plays no part.
		switch (requestCode) {
		case 0:
			try {
				if (data != null) {
					RequestParams rp = new RequestParams();
					rp.put("function", "upload");
					String savePath = data
							.getStringExtra(getString(R.string.upload_filepath));
					if (StringUtils.isNull(savePath)) {
						ToastUtils.simpleToast(SeedActivity1.this,
								"照片获取失败，请重试");

					} else {
						// 压缩图片并覆盖原文件

						ImageFactory imageFactory = new ImageFactory();
						BitmapFactory.decodeFile(savePath);
						// storeImage receives the same savePath that is then attached as the file
						// part, so the upload sends whatever was stored there.
						Bitmap bt = imageFactory.ratio(savePath, 480f, 800f);

						imageFactory.storeImage(bt, savePath);
						rp.put("file", new File(savePath));
						UploadImage(rp);

					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 2:
			try {
				if (data != null) {
                    String qrcodename = data.getStringExtra("Function");
                    String qrcodecardid = data.getStringExtra("Param");
                    Log.i("name", qrcodename+"----"+qrcodecardid);
                    // Function is used as a JavaScript function name, so only word characters, $
                    // and dots pass; anything else, or null, calls nothing. JSONObject.quote turns
                    // the argument into a string literal. Example: Function setCode, Param A1 and
                    // cardNum 7 give javascript:setCode("A1*7"); with no cardNum and a null Param,
                    // the call is setCode("null").
                    if(qrcodename == null || !qrcodename.matches("[\\w$.]+")){
                    	break;
                    }
                    if(!TextUtils.isEmpty(cardNum)){
                    	mWebView.loadUrl("javascript:"+qrcodename+"("+JSONObject.quote(qrcodecardid+"*"+cardNum)+")");
                    }else{
						mWebView.loadUrl("javascript:"+qrcodename+"("+JSONObject.quote(String.valueOf(qrcodecardid))+")");
					}
					
					

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
			
		case 3:
			try {
				if (data != null) {

					Log.v("FarmingRecordID",data.getStringExtra("FarmingRecordID"));
					String farmingRecordID=data.getStringExtra("FarmingRecordID");
					
					String name = data.getStringExtra("Function");
					// Calls the page function named by the Function extra, with the record ID
					// inserted as is between single quotes.
					mWebView.loadUrl("javascript:"+name+"('"+farmingRecordID+"')");

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
			
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		// The confirm button only invokes the page's submitPage() function; any save follows from
		// the page calling back through the bridge.
		case R.id.navigation_btn_confirm:
			
			Log.i("success", "success"+successBoolean);
			
			mWebView.loadUrl("javascript:submitPage()");
	
			break;

		case R.id.navigation_add:
			mWebView.loadUrl("javascript:setSkipUrl()");
			// 继续执行返回
			
		case R.id.navigation_btn_return:
			onBackPressed();
			break;		
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView; requesting a window feature after content is added throws
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_farming_web);
		initView();
	}

	@Override
	protected void onPause() {
		System.out.println("onPause");
		super.onPause();
	}

	@Override
	protected void onStop() {
		System.out.println("onStop");
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// mWebView is null only if initView failed before creating it. The view is detached before
		// destroy(), and the caches are cleared after it.
		if (mWebView != null) {
			
			LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_webview);
			linearLayout.removeView(mWebView);
			mWebView.destroy();
			clearWebViewCache();
		}
		
		// Pairs with registerReceiver in initView; unregistering a receiver that was never
		// registered throws IllegalArgumentException.
		unregisterReceiver(broadcastReceiver);

		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void uploadseedinfo(){
		mWebView.loadUrl("javascript:getuploadinfo()");
	}

	/**
	 * Same quality loop as compressBmpFromBmp, but it writes the bytes to file and sets isOk.
	 * Quality goes 100, 90, down to 0. On the next step options becomes -10, and the loop exits
	 * before compressing, so the encoder never receives a negative quality.
	 */
	public static void compressBmpToFile(Bitmap image, File file) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，

		int options = 100;
		while (baos.toByteArray().length / 1024 > 100) { // 大于100kb时继续压缩
			Log.i("length", "" + baos.toByteArray().length / 1024);

			baos.reset();// 重置baos即清空baos
			options -= 10;// 每次都减少10
			Log.i("ok", "ok" + options);
			if (options <= -1) {
				break;
			}
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
		}

		FileOutputStream fos;
		try {

			fos = new FileOutputStream(file);
			fos.write(baos.toByteArray());
			fos.flush();
			fos.close();
			isOk = true;
			Log.i("ok", "ok");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Decodes an image scaled toward the screen width: a bounds-only pass reads the size, then
	 * inSampleSize is the width ratio rounded half-even. Example with windowWidth 1080: 2700 px
	 * gives 2.5, rounded to 2; 1600 px gives 1, a full-size decode; 3000 px gives 3, which
	 * BitmapFactory rounds down to 2. Returns null for a missing file (after a toast) or on any
	 * exception, such as a zero windowWidth.
	 */
	private Bitmap compressPicFile(String fileName) {

		Bitmap bmp = null;

		try {
			File file = new File(fileName);
			Log.i("filename", "filename" + fileName);

			if (!file.exists()) {
				ToastUtils.simpleToast(this,
						"文件不存在");

			} else {

				BitmapFactory.Options opt = new BitmapFactory.Options();
				opt.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(fileName, opt);

				BigDecimal widthOrg = new BigDecimal(opt.outWidth);
				BigDecimal widthAim = new BigDecimal(windowWidth);

				// divide with only a rounding mode keeps the dividend's scale of 0, so the
				// quotient is already a whole number.
				opt.inSampleSize = widthOrg.divide(widthAim,
						BigDecimal.ROUND_HALF_EVEN).intValue();

				opt.inJustDecodeBounds = false;

				bmp = BitmapFactory.decodeFile(fileName, opt);

				return bmp;

			}
		} catch (Exception e) {
			return null;
		}
		return null;
	}

	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			String name = intent.getExtras().getString("data");
			if (TextUtils.isEmpty(name)) {

				finish();
			}

		}
	};

	/**
	 * Bridge object exposed to page script as stub; each method acts on the activity passed in and
	 * writes its results into that activity's fields.
	 */
	static class RecordPageJsToJava {
		final SeedActivity1 activity;

		RecordPageJsToJava(SeedActivity1 activity) {
			this.activity = activity;
		}

		/**
		 * Parses the payload twice: org.json only to reject malformed text, then fastjson into
		 * AgriUploadBean. The ID fields are copied onto the activity on every call, nulls
		 * included. Type 1 opens LandlistActivity for request 2 with the non-empty IDs and a
		 * tokenised URL. Type 0 with For set to Addpic opens the picture picker for request 0. Any
		 * other combination only stores the fields.
		 */
		@JavascriptInterface
		public void jsMethod(String paramFromJS) {
			JSONObject dataObject = null;
			try {
				dataObject = new JSONObject(paramFromJS);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (dataObject != null) {

				AgriUploadBean data1Bean = JSON.parseObject(paramFromJS,
						AgriUploadBean.class);
				String Type = data1Bean.getType();
				String miniRules = data1Bean.getFor();
				String url = data1Bean.getUrl();
				String title = data1Bean.getTitle();
				activity.cardNum = data1Bean.getCardNum();
				activity.functionname = data1Bean.getFunction();
				activity.plotsId = data1Bean.getPlotsID();
				activity.productID = data1Bean.getProductID();
				activity.corpID = data1Bean.getCorpID();

				if (Type != null && Type.equals("1")) {
					Intent intent = new Intent(activity,
							LandlistActivity.class);
					intent.putExtra("Title", title);
					intent.putExtra("cardNum", activity.cardNum);
					if (!TextUtils.isEmpty(activity.plotsId)) {
						intent.putExtra("PlotsID", activity.plotsId);
					}
					if (!TextUtils.isEmpty(activity.productID)) {
						intent.putExtra("productID", activity.productID);
					}
					if (!TextUtils.isEmpty(activity.corpID)) {
						intent.putExtra("corpID", activity.corpID);
					}
					// The token and phone flag are added after a literal ?, so url is expected to
					// carry no query string of its own.
					intent.putExtra(
							"url",
							url + "?"
									+ "token=" + SysProperty.getInstance().getToken(activity)
									+ "&phone=android");
					Log.e("seedactivity1", title + activity.cardNum + activity.plotsId + activity.corpID + url);
					activity.startActivityForResult(intent, 2);
				} else if (Type != null && Type.equals("0")
						&& miniRules.equals("Addpic")) {
					activity.selectPic(0);
				}
			}

		}

		/**
		 * Builds one of two saves depending on the screen Title. The two testing titles produce a
		 * TestingRecordAddOrEdit request that needs a checked company and a product. Any other
		 * title produces a FarmingAddOrEdit request that must pass IsNull. Each rejection resets
		 * successBoolean and returns without posting; both requests go to one endpoint with a
		 * SaveResponseHandler.
		 */
		@JavascriptInterface
		public void jsMethodupload(String paramFromJS) {
			Log.e("jsMethodupload", paramFromJS);
			JSONObject dataObject = null;
			try {
				dataObject = new JSONObject(paramFromJS);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			RequestParams params = new RequestParams();
			if (activity.Title.equals("三方快检") || activity.Title.equals("企业自检")) {
				// Malformed JSON leaves dataObject null, and the save is dropped without a
				// message; missing keys read as empty strings through optString.
				if (dataObject == null)
					return;
				String CheckedCorpID = dataObject.optString("CheckedCorpID");
				String OrgID = dataObject.optString("OrgID");
				String ProductID = dataObject.optString("ProductID");
				String ProductBatchID = dataObject.optString("ProductBatchID");
				String Code = dataObject.optString("Code");
				String TestingRecordID = dataObject.optString("TestingRecordID");
				if (CheckedCorpID.equals("")) {
					ToastUtils.simpleToast(activity, "请选择检测企业");
					SeedActivity1.successBoolean = true;
					return;
				}
				if (ProductID.equals("")) {
					ToastUtils.simpleToast(activity, "请选择产品");
					SeedActivity1.successBoolean = true;
					return;
				}
				JSONArray TestingRecordItem = dataObject.optJSONArray("Items");
				params.put("function", "TestingRecordAddOrEdit");
				params.put("Token", SysProperty.getInstance().getToken(activity));
				params.put("CheckedCorpID", CheckedCorpID);
				params.put("OrgID", OrgID);
				params.put("ProductID", ProductID);
				params.put("ProductBatchID", ProductBatchID);
				params.put("Code", Code);
				params.put("TestingRecordID", TestingRecordID);
				// Items is sent as JSON array text, or as "[]" when the key is absent.
				params.put("Items", TestingRecordItem == null ? "[]" : TestingRecordItem.toString());
				Log.v("TestingRecordItem", "TestingRecordItem");
			} else {
				// Unlike getProductparams, the type checked here is the screen Title rather than
				// the payload's OperateType.
				if (activity.IsNull(activity.Title, dataObject)) {
					if (dataObject == null)
						return;
					String plotsId = dataObject.optString("PlotsID");
					String plotsOrgId = dataObject.optString("PlotsOrgID");
					String isLast = dataObject.optString("IsLast");
					String PlotsName = dataObject.optString("PlotsName");
					String OperateType = dataObject.optString("OperateType");
					String OperateTargetID = dataObject
							.optString("OperateTargetID");
					String ProductID = dataObject.optString("ProductID");
					String ProductName = dataObject.optString("ProductName");
					String Amount = dataObject.optString("Amount");
					String UnitName = dataObject.optString("UnitName");
					dataObject.optString("Note");
					String OperateBy = dataObject.optString("OperateBy");
					String OperateTime = dataObject.optString("OperateTime");
					String FarmingRecordID = dataObject.optString("FarmingRecordID");
					dataObject.optString("OperateTargetName");
					String CustomFarmingOperateID = dataObject.optString("CustomFarmingOperateID");

					JSONArray ImagesPath = dataObject.optJSONArray("ImagesPath");
					List<String> urllist = new ArrayList<String>();
					for (int i = 0; ImagesPath != null && i < ImagesPath.length(); i++) {
						urllist.add(ImagesPath.optString(i));

					}
					// join the image paths into one comma-separated value
					String imgurl = null;
					for (int i = 0; i < urllist.size(); i++) {

						if (i == 0) {
							imgurl = urllist.get(i);
						} else {
							imgurl = imgurl + "," + urllist.get(i);
						}

					}
					Log.v("imgurl", "imgurl" + imgurl);
					params.put("function", "FarmingAddOrEdit");
					params.put("Token", SysProperty.getInstance().getToken(activity));
					params.put("PlotsID", plotsId);
					params.put("FarmingRecordID", FarmingRecordID);
					params.put("PlotsName", PlotsName);
					params.put("OperateType", OperateType);
					params.put("OperateTargetID", OperateTargetID);
					params.put("Amount", Amount);
					params.put("UnitName", UnitName);
					// Example: ["a.jpg","b.jpg"] joins to "a.jpg,b.jpg"; with no paths imgurl
					// stays null and an empty string is sent.
					params.put("ImagesPath", imgurl == null ? "" : imgurl);
					params.put("OperateBy", OperateBy);
					params.put("OperateTime", OperateTime);
					params.put("ProductID", ProductID);
					params.put("ProductName", ProductName);
					params.put("PlotsOrgID", plotsOrgId);
					// Only the custom operation ID is omitted when empty; every other field is
					// sent even if blank.
					if (!TextUtils.isEmpty(CustomFarmingOperateID)) {
						params.put("CustomFarmingOperateID", CustomFarmingOperateID);
					}
					params.put("IsLast", isLast);
				} else {
					SeedActivity1.successBoolean = true;
					return;
				}
			}
			activity.ahc.post(activity, "http://api.farmrecords.example/jsondataservice.ashx", params,
					new SaveResponseHandler(activity, "UTF-8", activity));
		}

		/**
		 * Stores a non-empty URL and opens SeedRecordActivity for request 3 with it and the Title;
		 * onActivityResult case 3 hands the chosen record back to the page. An empty or null
		 * argument does nothing.
		 */
		@JavascriptInterface
		public void setSkipUrl(String paramFromJS) {
			if (!TextUtils.isEmpty(paramFromJS)) {
				activity.skipurl = paramFromJS;
			} else {
				return;
			}
			if (activity.skipurl != null) {
				Intent intent = new Intent(activity, SeedRecordActivity.class);

				intent.putExtra("SkipUrl", activity.skipurl);
				intent.putExtra("Title", activity.Title);
				activity.startActivityForResult(intent, 3);
			}
		}

	}

	/**
	 * Handles the save response from jsMethodupload. On Result 1, it keeps the Url of the last row
	 * in Data.Rows and calls the page callback named through jsMethod, if any.
	 * addImagesTestByOthers receives "url,cardNum" as one string. Example: rows with Url a then b
	 * and cardNum 7 give addImagesTestByOthers('b,7'), and empty Rows pass 'null'.
	 */
	static class SaveResponseHandler extends JsonHttpResponseHandlerWithDialog {
		final SeedActivity1 activity;

		SaveResponseHandler(SeedActivity1 activity, String User_Agent, Context ctx) {
			super(User_Agent, ctx);
			this.activity = activity;
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
							  String responseString, Throwable throwable) {
			super.onFailure(statusCode, headers, responseString,
					throwable);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
							  JSONObject response) {
			super.onSuccess(statusCode, headers, response);

			Log.v("response", "response" + response);
			int result = response.optInt("Result");
			if (result != 1) {
				ToastUtils.simpleToast(activity, response.optString("Error"));
			} else {
				JSONObject data = response.optJSONObject("Data");
				JSONArray thumbHttpList = data.optJSONArray("Rows");
				String data1 = null;
				for (int i = 0; i < thumbHttpList.length(); i++) {
					JSONObject jsonObject = thumbHttpList
							.optJSONObject(i);
					data1 = jsonObject.optString("Url");
				}
				Log.i("thumbHttpList.size()", "data" + data1);
				if (!TextUtils.isEmpty(activity.functionname)) {
					if (activity.functionname
							.equals("addImagesTestByOthers")) {
						activity.mWebView.loadUrl("javascript:"
								+ activity.functionname + "('" + data1
								+ "," + activity.cardNum + "')");
						Log.i("thumbHttpList.size()", "javascript:"
								+ activity.functionname + "('" + data1 + ","
								+ activity.cardNum + "')");
					} else {
						activity.mWebView.loadUrl("javascript:"
								+ activity.functionname + "('" + data1 + "')");
					}
				}
			}
		}
	}
}
