/*
 * Hosts a web page for editing a record inside a WebView and connects it to native screens and
 * HTTP posts. onCreate reads the page URL, title, record ID and a JavaScript function name from
 * the launching intent. It appends the session values from SysProperty as query parameters, and
 * after each page load it calls that function with the record ID. The page calls back through the
 * object registered as "stub" to pick pictures or close the screen, and native results come back
 * through onActivityResult, which either injects JavaScript into the page or uploads a scaled
 * image. The nested bridge and handler classes reach into the activity's fields (function name,
 * card number, WebView, HTTP client) to post form data and push returned image URLs back into the
 * page.
 */
package com.cymetix.supercode.ui.agricultureProduct;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymetix.supercode.MainActivity;
import com.cymetix.supercode.R;
import com.cymetix.supercode.utils.SysProperty;
import com.cymetix.supercode.utils.ToastUtils;
import com.cymetix.supercode.utils.activity.JumpUtils;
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
import java.util.HashSet;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so the navigation bar icons configured in initNavigation route their
 * taps to onClick.
 */
@SuppressLint("SetJavaScriptEnabled")
public class SeedEditActivity extends Activity implements View.OnClickListener {


    private final int INDEX_THUMB = 0;
    private final int INDEX_LAND = 2;
    private final int INDEX_USER = 3;
    private final String KEY_THUMB = "thumb:";
    private static final String TAG = SeedActivity1.class.getSimpleName();
    /**
     * Screen width in pixels, set in onCreate and used by compressPicFile as the divisor for the
     * decode sample size.
     */
    private int windowWidth;

    /**
     * Subdirectory of the app's files directory used for WebView database and app-cache storage;
     * clearWebViewCache deletes the same path when the activity is destroyed.
     */
    private static final String APP_CACAHE_DIRNAME = "/webcache";
    /**
     * Checks whether the edit permission code matching the current Title is in the granted set.
     * The picking title 采摘管理 always gives false, and any title not listed gives true. Title must
     * be non-null because equals is called on it. Example: for Title 施肥管理 and a set without
     * ApplyFertilizerEdit the result is false, and onCreate then hides the add image in the
     * navigation bar.
     */
    private Boolean IsEdit(HashSet<String> hashSet) {
        if (Title.equals("播种管理")) {
            if (!hashSet.contains("SowSeedEdit")) {
                return false;
            }
        } else if (Title.equals("施肥管理")) {
            if (!hashSet.contains("ApplyFertilizerEdit")) {
                return false;
            }
        } else if (Title.equals("打药管理")) {
            if (!hashSet.contains("SprayPesticideEdit")) {
                return false;
            }
        } else if (Title.equals("其他作业")) {
            if (!hashSet.contains("OtherFarmingEdit")) {
                return false;
            }
        } else if (Title.equals("采摘管理")) {
            return false;
        } else if (Title.equals("内部检测")) {
            if (!hashSet.contains("InternalTestingEdit")) {
                return false;
            }
        } else if (Title.equals("三方快检")) {
            if (!hashSet.contains("ThirdpartyTestingEdit")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Views of the submit-success dialog; SeedEditResponseHandler assigns them after inflating the
     * dialog, so they stay null until a successful submit.
     */
    Button confirm_dialog;
    TextView dialog_text_title;
    LinearLayout center;
    ImageView line;

    /**
     * Validates a submitted record and returns false after a toast for the first missing field, in
     * the order plot, operator, time, target, product, amount, unit, custom operation. Missing
     * JSON keys read as empty strings through optString. All the optString reads run before the
     * null test, so jobject must be non-null. An empty ptitle skips every check and returns true.
     */
    final Boolean IsNull(String ptitle, JSONObject jobject) {
        String Plotsid = jobject.optString("PlotsID");
        String PlotsOrgID = jobject.optString("PlotsOrgID");
        String IsLast = jobject.optString("IsLast");
        String PlotsName = jobject.optString("PlotsName");
        String OperateType = jobject.optString("OperateType");
        String OperateTargetID = jobject.optString("OperateTargetID");
        String ProductID = jobject.optString("ProductID");
        String ProductName = jobject.optString("ProductName");
        String Amount = jobject.optString("Amount");
        String UnitName = jobject.optString("UnitName");
        String Note = jobject.optString("Note");
        String OperateBy = jobject.optString("OperateBy");
        String OperateTime = jobject.optString("OperateTime");
        String FarmingRecordID = jobject.optString("FarmingRecordID");
        String OperateTargetName = jobject.optString("OperateTargetName");
        String CustomFarmingOperateID = jobject.optString("CustomFarmingOperateID");
        // Both guards must hold for any check to run; otherwise control falls through to true.
        if (!TextUtils.isEmpty(ptitle) && jobject != null) {
            if (TextUtils.isEmpty(Plotsid) || TextUtils.isEmpty(PlotsName)) {
                ToastUtils.simpleToast(this, "请进行地块选择");
                return false;
            }
            if (TextUtils.isEmpty(OperateBy)) {
                ToastUtils.simpleToast(this, "请进行操作人选择");
                return false;
            }
            if (TextUtils.isEmpty(OperateTime)) {
                ToastUtils.simpleToast(this, "请进行时间选择");
                return false;
            }
            // A missing target fails only for the sowing, fertilizing and spraying titles; every
            // other title goes on to the product check.
            if ((TextUtils.isEmpty(OperateTargetID))) {
                if (ptitle.equals("播种管理")) {
                    ToastUtils.simpleToast(this, "请进行种苗选择");
                    return false;
                } else if (ptitle.equals("施肥管理")) {
                    ToastUtils.simpleToast(this, "请进行肥料选择");
                    return false;
                } else if (ptitle.equals("打药管理")) {
                    ToastUtils.simpleToast(this, "请进行药剂选择");
                    return false;
                }
            }
            // Sowing shows the seedling prompt with the raw ID and name appended to it; every
            // other title gets the generic product prompt.
            if (TextUtils.isEmpty(ProductID) || TextUtils.isEmpty(ProductName)) {
                if (ptitle.equals("播种管理")) {
                    ToastUtils.simpleToast(this, "请进行种苗选择" + ProductID + ProductName);
                    return false;
                } else {
                    ToastUtils.simpleToast(this, "请进行产品选择");
                    return false;
                }
            }
            // The trim also rejects an amount made only of spaces, which TextUtils.isEmpty alone
            // accepts; 其他作业 needs no amount.
            if ((TextUtils.isEmpty(Amount) || Amount.trim().isEmpty()) && !ptitle.equals("其他作业")) {

                ToastUtils.simpleToast(this, "请进行用量的填写");
                return false;
            }
            if ((TextUtils.isEmpty(UnitName)) && !ptitle.equals("其他作业")) {
                ToastUtils.simpleToast(this, "请进行用量单位的选择");

                return false;
            }
            // 其他作业 is the only title that needs a custom operation ID instead of an amount and
            // unit.
            if (TextUtils.isEmpty(CustomFarmingOperateID) && ptitle.equals("其他作业")) {
                ToastUtils.simpleToast(this, "请进行作业名称的选择");
                return false;
            }

        }
        return true;
    }

    /**
     * 图片上传
     */
    private void UploadImage(com.loopj.android.http.RequestParams rq) {

        try {
            Log.v("rp", "rp" + rq);

            ahc.post(SeedEditActivity.this, "http://service.example/jsondataservice.ashx", rq,
                    new JsonHttpResponseHandlerWithDialog("UTF-8", this) {
                    });

        } catch (Exception e) {
            Log.i("GoodAddactivity", "GoodAddactivity");
        }

    }

    /**
     * 质量压缩
     */
    private Bitmap compressBmpFromBmp(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        image.compress(CompressFormat.JPEG, options, baos);
        while (baos.toByteArray().length / 1024 > 100) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();// 重置baos即清空baos
            options -= 10;// 每次都减少10
            image.compress(CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
        }

        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
        return bitmap;
    }

    /**
     * Static flag set to true after compressBmpToFile writes its file; nothing shown here sets it
     * back.
     */
    private static Boolean isOk = false;

    /**
     * Uses the same quality-step loop as compressBmpFromBmp, writes the bytes held in baos to the
     * given file, and sets isOk after a successful write.
     */
    public static void compressBmpToFile(Bitmap bmp, File file) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bmp.compress(CompressFormat.JPEG,  100  , baos);
        while (baos.toByteArray().length / 1024 > 100) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
            Log.i("length", baos.toByteArray().length / 1024 + "");
            baos.reset();// 重置baos即清空baos
            options -= 10;// 每次都减少10
            Log.i("ok", "ok" + options);
            // Bitmap.compress accepts quality only in 0..100, so the loop ends here instead of
            // compressing with a negative value.
            if (options <= -1) {
                break;
            } else {
                bmp.compress(CompressFormat.JPEG,  options , baos);// 这里压缩options%，把压缩后的数据存放到baos中
            }

        }
        FileOutputStream fos;
        // A failure to open or write the file is printed, and isOk keeps its previous value.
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
     * 图片文件质量压缩
     */
    private Bitmap compressPicFile(String filename) {
        Bitmap bit = null;

        try {
            File file = new File(filename);
            Log.i("filename", "filename" + filename);
            if (file.exists()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;

                BitmapFactory.decodeFile(filename, options);

                BigDecimal ob = new BigDecimal(options.outWidth);
                BigDecimal wid = new BigDecimal(windowWidth);
                BigDecimal vv = ob.divide(wid, 6);
                options.inSampleSize = vv.intValue();// 计算压缩比例

                // 真正载入图片
                options.inJustDecodeBounds = false;
                bit = BitmapFactory.decodeFile(filename, options);

            } else {
                ToastUtils.simpleToast(SeedEditActivity.this, "文件不存在");
            }

        } catch (Exception e) {

        }
        return bit;

    }

    /**
     * Only runs the page's getuploadinfo function; nothing is returned to Java by this call.
     */
    public void uploadseedinfo() {
        mWebView.loadUrl("javascript:getuploadinfo()");

    }

    /**
     * 导航栏判断以及操作区域
     * **/
    private void initNavigation() {
        util = new BaseNavigationUtil();
        util.initNavigation(this);
        util.setTitle(Title);
        util.configAddImage(R.drawable.icon_finish, this);
        util.configRecordImage(R.drawable.uplaodinfo, this);
        util.hidRecord();
        util.configBackButton(this);
    }

    /**
     * Name of the page callback stored by RecordPageJsToJava.jsMethod; the upload handlers call it
     * with the returned image URL unless it is empty or the text null.
     */
    String functionname = null;
    /**
     * URL handed over by the page through setSkipUrl and passed to SeedRecordActivity.
     */
    String skipurl = null;
    private String S_Url = null;
    /**
     * Screen title from the intent. It drives the permission check, the validation rules and which
     * server function jsMethodupload posts to.
     */
    String Title = null;
    String corpID;
    String plotsId;
    String productID;
    private String productid;
    /**
     * Set by the broadcast receiver or by jsMethod; when non-empty it is joined to the land-list
     * result after an asterisk before that result is passed to the page.
     */
    String cardNum = null;
    /**
     * FarmingRecordID and functionString both come from the launching intent and are combined in
     * onPageFinished into a call such as fn('id').
     */
    String FarmingRecordID;
    String functionString;

    /**
     * Granted permission codes; onCreate replaces this empty set with the one read from
     * SysProperty.
     */
    @SuppressWarnings("static-access")
    private HashSet<String> set = new HashSet<String>();
    private LinearLayout layout;
    ProgressWebView mWebView;
    private Button repeatgetcode, confirm_changepassword;

    /**
     * Turns on DOM and database storage and points both the database and the app-cache storage at
     * the files-directory path that clearWebViewCache deletes on destroy.
     */
    private void initWebView() {
        // 启用优先级
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 缓存模式如下：
        // LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
        // LOAD_DEFAULT: （默认）根据cache-control决定是否从网络上取数据。
        // LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.
        // LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // 开启 DOM storage API 功能
        mWebView.getSettings().setDomStorageEnabled(true);
        //开启 database storage API 功能
        mWebView.getSettings().setDatabaseEnabled(true);

        String cacheDirPath =getFilesDir().getAbsolutePath()+APP_CACAHE_DIRNAME;
        Log.i(TAG, "cacheDirPath=" + cacheDirPath);
        //设置数据库缓存路径
        mWebView.getSettings().setDatabasePath(cacheDirPath);
        //设置  Application Caches 缓存目录
        mWebView.getSettings().setAppCachePath(cacheDirPath);
        //开启 Application Caches 功能
        mWebView.getSettings().setAppCacheEnabled(true);

    }

    /**
     * One client shared by image uploads and record submissions, including those started from the
     * nested bridge classes.
     */
    AsyncHttpClient ahc = new AsyncHttpClient();
    BaseNavigationUtil util;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_seeditmain);
        // Screen width kept for compressPicFile's sample-size calculation.
        windowWidth = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();

        // Any of these extras is null if the caller left it out; Title in particular is later
        // compared with equals.
        Intent intent = getIntent();
        if (intent != null) {
            S_Url = intent.getStringExtra("S_Url");
            Title = intent.getStringExtra("Title");
            FarmingRecordID=intent.getStringExtra("FarmingRecordID");
            functionString=intent.getStringExtra("Function");
        }
        set = SysProperty.getInstance().getPowerCode(this, "PowerCode");
        initNavigation();
        // Hide the add image when the user lacks the edit permission for this title.
        if (!IsEdit(set)) {
            util.hidAdd();
        }

        // Registered here and unregistered in onDestroy; the receiver only stores the card number
        // for later page calls.
        IntentFilter intentFilter = new IntentFilter("alex.broadcast.action");
        registerReceiver(broadcastReceiver, intentFilter);
        // Created in code and added to the layout so that onDestroy can detach and destroy it.
        mWebView = new ProgressWebView(SeedEditActivity.this, null);
        layout = (LinearLayout) findViewById(R.id.webview_layout);
        layout.addView(mWebView);

        mWebView.getSettings().setDefaultTextEncodingName("GBK");

        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        initWebView();
        // Session values go to the page as query parameters; the logged copy below leaves out the
        // token.
        mWebView.loadUrl(S_Url + "?token=" + SysProperty.getInstance().getToken(SeedEditActivity.this) + "&OrgID="
                + SysProperty.getInstance().getOrgID(SeedEditActivity.this) + "&CorpID="
                + SysProperty.getInstance().getCorpId(SeedEditActivity.this) + "&UserID="
                + SysProperty.getInstance().getUserID(SeedEditActivity.this) + "&UserName="
                + SysProperty.getInstance().getUserName(SeedEditActivity.this) + "&phone=android");

        Log.v("token", S_Url + "?OrgID="
                + SysProperty.getInstance().getOrgID(SeedEditActivity.this) + "&CorpID="
                + SysProperty.getInstance().getCorpId(SeedEditActivity.this) + "&UserID="
                + SysProperty.getInstance().getUserID(SeedEditActivity.this) + "&UserName="
                + SysProperty.getInstance().getUserName(SeedEditActivity.this) + "&phone=android");
        // Exposes JsToJava to page scripts under the name stub, so the page can call selectPic and
        // finishEdit.
        mWebView.addJavascriptInterface(new JsToJava(this), "stub");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("调用了吗", "url");
                // Returning true tells the WebView not to load the requested URL itself, so links
                // the page follows do not navigate this view.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Calls the intent's function with the record ID after every page load. Example:
                // function loadRecord and ID 42 give javascript:loadRecord('42'). A missing extra
                // is concatenated as the text null.
                mWebView.loadUrl("javascript:" + functionString + "('" +FarmingRecordID+ "')");
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
    }


    /**
     * Keeps only the card-number extra from broadcasts for the action registered in onCreate.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String buycarnum = intent.getStringExtra(SysProperty.BR_ECARNUM);
            cardNum = buycarnum;
        }
    };

    /**
     * Opens the picture picker with jumptype used as both the type extra and the request code, so
     * jumptype 0 comes back into the upload branch of onActivityResult. A failure to start the
     * picker is swallowed.
     */
    final void selectPic(int jumptype) {
        try {
            Intent albumIntent = new Intent(SeedEditActivity.this, SettingAuthorSelectPicActivity.class);
            albumIntent.putExtra("type", jumptype);
            startActivityForResult(albumIntent, jumptype);
            overridePendingTransition(R.anim.ease_in, 0);
        } catch (Exception e) {

        }

    }
    /**
     * Bridge registered as stub. Its methods are called by the WebView on a background thread,
     * which is why selectPic moves to the UI thread before starting an activity.
     */
    class JsToJava{

        /**
         * Also read by SeedEditResponseHandler to reach the activity's dialog fields and to finish
         * it.
         */
        final SeedEditActivity activity;

        JsToJava(SeedEditActivity activity) {
            this.activity = activity;
        }

        /**
         * 选择图片
         */
        @JavascriptInterface//供JS调用的方法需添加此注解
        public void selectPic(final String jumptype) {
            SeedEditActivity.this.runOnUiThread(new Runnable() { //如果要直接UI操作需要创建一个Runnable来执行
                public void run() {
                    Log.v("UploadFile", "attached");
                    // jumptype must be a decimal integer string such as 0; any other text makes
                    // Integer.valueOf throw.
                    SeedEditActivity.this.selectPic(Integer.valueOf(jumptype));
                }
            });
        }

        @JavascriptInterface
        public void finishEdit() {
            // Closing the activity leads to onDestroy, which unregisters the receiver and clears
            // the WebView caches.
            SeedEditActivity.this.finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.navigation_iconfinish:
                JumpUtils.startActivity(this, MainActivity.class, true);
                break;
            case R.id.navigation_rightsecond:
                Log.i("success", "success" + successBoolean);
                // Submission starts in the page script; Java only triggers submitPage here.
                mWebView.loadUrl("javascript:submitPage()");
                break;
            case R.id.navigation_rightfirst:
                // Asks the page to run its own setSkipUrl function.
                mWebView.loadUrl("javascript:setSkipUrl()");
                break;
        }

    }

    /**
     * Static flag shared by all instances; failed validations and SeedEditResponseHandler set it
     * back to true, and onClick only logs it.
     */
    static Boolean successBoolean = true;

    /**
     * Branches on the request code alone, without checking resultCode: 2 comes from the land list,
     * 0 from the picture picker and 3 from the record list. Any exception in a branch is
     * swallowed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        try {
            switch (requestCode) {
                case 2:
                    if (data != null) {
                        String function = data.getStringExtra("Function");

                        String param = data.getStringExtra("Param");
                        Log.i("name", function + "----" + param);
                        if (!TextUtils.isEmpty(cardNum)) {
                            // Example: with card number 99 and param P1 the page receives
                            // fn('P1*99'); without a card number it receives fn('P1').
                            mWebView.loadUrl("javascript:" + function + "('" + param + "*" + cardNum + "')");

                        } else {
                            mWebView.loadUrl("javascript:" + function + "('" + param + "')");
                        }

                        System.out.println("javascript:" + function + "('" + param + "'*'" + cardNum + "')");

                    }
                    break;
                case 0:
                    if (data != null) {
                        RequestParams rp = new RequestParams();
                        rp.put("function", "upload");
                        String imagePath = data.getStringExtra("filename");
                        Log.i("filename", imagePath);
                        ImageFactory imgFactory = new ImageFactory();
                        // This local variable shadows the field. ImageFactory.ratio scales the
                        // picture to fit 480 by 800, and storeImage writes the result back over
                        // the picked file.
                        int windowWidth = 0;
                        int hight = 0;
                        // （480*800）
                        windowWidth = 480;
                        hight = 800;
                        Bitmap image = BitmapFactory.decodeFile(imagePath);
                        // 图片大小压缩，生成一张新的图片。参1图片路径，参2宽像素，参3长度像素
                        Bitmap bitmap = imgFactory.ratio(imagePath, windowWidth, hight);
                        // 把压缩后的图片写回原路径
                        imgFactory.storeImage(bitmap, imagePath);

                        // The picked file on disk has already been replaced by its scaled version,
                        // so the upload sends the smaller image.
                        rp.put("file", new File(imagePath));

                        UploadImage(rp);
                    }
                    break;
                case 3:

                    if (data != null) {
                        Log.v("FarmingRecordID", data.getStringExtra("FarmingRecordID"));
                        String FarmingRecordID = data.getStringExtra("FarmingRecordID");
                        String function = data.getStringExtra("Function");
                        // Passes the record ID chosen in the record list to the page function
                        // named in the result.
                        mWebView.loadUrl("javascript:" + function + "('" + FarmingRecordID + "')");


                    }
                    break;
            }
        } catch (Exception e) {
        }

    }

    @SuppressLint("NewApi")
    @Override
    protected void onDestroy() {
        // Unregistering here matches the registration in onCreate.
        unregisterReceiver(broadcastReceiver);
        if (mWebView != null) {
            LinearLayout viewGroup = (LinearLayout) findViewById(R.id.webview_layout);
            // The WebView is removed from its parent before destroy, and the cache files are
            // deleted afterwards.
            viewGroup.removeView(mWebView);
            mWebView.destroy();


            clearWebViewCache();
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {

        super.onPause();
    }


    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    protected void onStop() {
        System.out.println("onStop");
        super.onStop();
    }

    /**
     * Deletes the WebView databases by name, then the two cache directories if they exist. A
     * database deletion error is printed, and the directory deletion still runs.
     */
    public void clearWebViewCache() {

        //WebView 缓存文件
        try {
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
        //清除自定义路径下的缓存
        File appCacheDir = new File(getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME);
        Log.e(TAG, "appCacheDir path=" + appCacheDir.getAbsolutePath());
        File webviewCacheDir = new File(getCacheDir().getAbsolutePath() + "/webviewCache");
        Log.e(TAG, "webviewCacheDir path=" + webviewCacheDir.getAbsolutePath());
        //删除webview 缓存目录
        if (webviewCacheDir.exists())
            deleteFile(webviewCacheDir);
        //删除webview 缓存 缓存目录
        if (appCacheDir.exists())
            deleteFile(appCacheDir);
    }

    /**
     * 递归删除 文件/文件夹
     */

    public void deleteFile(File file) {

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

    /**
     * Bridge whose methods read and write the activity's fields directly through the reference
     * given to its constructor.
     */
    static class RecordPageJsToJava {
        @JavascriptInterface
        public void jsMethod(String param) {
            Log.v("aaaaaaaaaaaaa","aaaaaaaaa"+param.toString());
            JSONObject object = null;
            try {
                object = new JSONObject(param);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String type = object.optString("Type");
            String fors = object.optString("For");
            String url = object.optString("Url");
            String Title = object.optString("Title");
            activity.cardNum = object.optString("cardNum");
            activity.functionname = object.optString("Function");
            activity.plotsId = object.optString("PlotsID");
            activity.productID = object.optString("ProductID");
            activity.corpID = object.optString("CorpID");
            if(type != null){
                if (type.equals("1")) {	//选择地块
                    Intent intent=new Intent(activity,LandlistActivity.class);
                    intent.putExtra("Title", Title);
                    intent.putExtra("cardNum", activity.cardNum);
                    if(!TextUtils.isEmpty(activity.plotsId))
                        intent.putExtra("PlotsID",activity.plotsId);
                    if (!TextUtils.isEmpty(activity.productID))
                        intent.putExtra("productID",activity.productID);
                    if (!TextUtils.isEmpty(activity.corpID))
                        intent.putExtra("corpID",activity.corpID);
                    intent.putExtra("url", url + "?token="+ SysProperty.getInstance().getToken(activity)+"&phone=android");
                    activity.startActivityForResult(intent, 2);
                }else if (type != null && type.equals("0") && fors.equals("Addpic")) {	//跳转手机，打开相册添加图片
                    activity.selectPic(0);
                }
            }
        }

         @android.webkit.JavascriptInterface
         public void jsMethodupload(String param) {
                System.out.println(param);
                JSONObject object = null;
                try {
                    object = new JSONObject(param);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String FarmingRecordID =  null,PlotsID = null, PlotsOrgID = null, IsLast = null, PlotsName = null,OperateType = null,OperateTargetID = null;
                String ProductID = null,ProductName = null,Amount = null,UnitName = null,Note = null,OperateBy = null,OperateTime = null,imgurl = null;
                String OperateTargetName=null,CustomFarmingOperateID=null;
                JSONArray array = null;
                RequestParams rp = new RequestParams();
                if (activity.Title.equals("三方快检") || activity.Title.equals("企业自检"))  {
                    String CheckedCorpID = object.optString("CheckedCorpID");//检测组织
                    String OrgID = object.optString("OrgID");
                    String ProductID1 = object.optString("ProductID");//ProductID产品 ID
                    String ProductBatchID = object.optString("ProductBatchID");//ProductBatchID产品批次 ID
                    String Code = object.optString("Code");//Code产品赋码码号
                    String TestingRecordID = object.optString("TestingRecordID");
                    // The company is checked before the product, so only the first missing one is
                    // reported.
                    if(CheckedCorpID.equals("")){
                        ToastUtils.simpleToast(activity, "请选择检测企业");
                        SeedEditActivity.successBoolean = true;
                        return;
                    }else if(ProductID1.equals("")){
                        ToastUtils.simpleToast(activity, "请选择产品");
                        SeedEditActivity.successBoolean = true;
                        return;
                    }				
                    array = object.optJSONArray("Items");
                    rp.put("function", "TestingRecordAddOrEdit");
                    rp.put("Token", SysProperty.getInstance().getToken(activity));
                    rp.put("CheckedCorpID", CheckedCorpID);
                    rp.put("OrgID", OrgID);
                    rp.put("ProductID", ProductID1);
                    rp.put("ProductBatchID", ProductBatchID);
                    rp.put("Code", Code);
                    rp.put("TestingRecordID", TestingRecordID);
                    rp.put("Items", array.toString());
                    Log.v("TestingRecordItem","TestingRecordItem");
                }  else {
                    if (!activity.IsNull(activity.Title, object)) {
                          SeedEditActivity.successBoolean =true;
                          return;
                    }
                    PlotsID = object.optString("PlotsID");
                    PlotsOrgID = object.optString("PlotsOrgID");
                    IsLast = object.optString("IsLast");
                    PlotsName = object.optString("PlotsName");
                    OperateType = object.optString("OperateType");
                    OperateTargetID = object.optString("OperateTargetID");
                    ProductID = object.optString("ProductID");
                    ProductName = object.optString("ProductName");
                    Amount = object.optString("Amount");
                    UnitName = object.optString("UnitName");
                    Note = object.optString("Note");
                    OperateBy = object.optString("OperateBy");
                    OperateTime = object.optString("OperateTime");
                    FarmingRecordID = object.optString("FarmingRecordID");
                    OperateTargetName = object.optString("OperateTargetName");
                    CustomFarmingOperateID = object.optString("CustomFarmingOperateID");//业务具体业务ID
                    // ImagesPath must be present as an array, because its length is read without a
                    // check.
                    array = object.optJSONArray("ImagesPath");
                    List<String> list = new ArrayList<String>();
                    for (int i = 0; i < array.length(); i++) {
                        String imageurl = array.optString(i);
                        list.add(imageurl);
                    }
                    // Joins the image paths with commas, for example a.jpg and b.jpg become
                    // a.jpg,b.jpg; an empty array leaves imgurl null.
                    for (int i = 0; i < list.size(); i++) {
                        if (i == 0) {
                            imgurl = list.get(i);
                        }else {
                            imgurl = imgurl + "," + list.get(i);
                        }
                    }
                    Log.v("imgurl", "imgurl" + imgurl);
                    rp.put("function", "FarmingAddOrEdit");
                    rp.put("Token", SysProperty.getInstance().getToken(activity));
                    rp.put("PlotsID", PlotsID);
                    rp.put("FarmingRecordID", FarmingRecordID);
                    rp.put("PlotsName", PlotsName);
                    rp.put("OperateType", OperateType);
                    rp.put("OperateTargetID", OperateTargetID);
                    rp.put("Amount", Amount);
                    rp.put("UnitName", UnitName);
                    if (imgurl == null) {
                        rp.put("ImagesPath", "");
                    }
                    rp.put("ImagesPath", imgurl);
                    rp.put("OperateBy", OperateBy);
                    rp.put("OperateTime", OperateTime);
                    rp.put("ProductID", ProductID);
                    rp.put("ProductName", ProductName);
                    rp.put("PlotsOrgID", PlotsOrgID);
                    // These optional fields are sent only when non-empty.
                    if(!TextUtils.isEmpty(OperateTargetName))
                        rp.put("OperateTargetName",OperateTargetName);
                    rp.put("IsLast", IsLast);
                    if (!TextUtils.isEmpty(CustomFarmingOperateID)) {
                        rp.put("CustomFarmingOperateID", CustomFarmingOperateID);//业务具体业务ID
                    }
                }

                activity.ahc.post(activity, "http://api.records.example/jsondataservice.ashx", rp,
                        new JsonHttpResponseHandlerWithDialog("UTF-8", activity) {
                            @Override
                            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                super.onFailure(statusCode, headers, responseString, throwable);
                            }

                            @Override
                            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                                super.onSuccess(statusCode, headers, response);
                                Log.v("response", "response" + response);
                                int rs = response.optInt("Result");
                                if (rs == 1) {
                                    JSONObject o = response.optJSONObject("Data");
                                    String data = null;
                                        JSONArray arrayRows = o.optJSONArray("Rows");
                                        // Each pass overwrites data, so only the last row's Url is
                                        // kept.
                                        for (int i = 0; i < arrayRows.length(); i++) {
                                            JSONObject object = arrayRows.optJSONObject(i);
                                            data = object.optString("Url");
                                        }
                                        Log.i("thumbHttpList.size()", "data" + data);
                                        // The text null is excluded because optString turns a JSON
                                        // null into that text.
                                        if (activity.functionname != null && !activity.functionname.equals("null") && !activity.functionname.equals("")) {
                                            if (activity.functionname.equals("addImagesTestByOthers")) {
                                                activity.mWebView.loadUrl("javascript:" + activity.functionname + "('" + data +","+activity.cardNum+ "')");
                                                Log.i("thumbHttpList.size()", "javascript:" + activity.functionname + "('" + data +","+activity.cardNum+ "')");
                                            } else {
                                                activity.mWebView.loadUrl("javascript:" + activity.functionname + "('" + data + "')");
                                            }
                                        }
                                        Boolean isupload = false;
                                }else {
                                    ToastUtils.simpleToast(activity, response.optString("Error"));
                                }
                            }});
            }

         @android.webkit.JavascriptInterface
         public void setSkipUrl(String s) {
             if (s != null) {
                activity.skipurl = s;
                Log.v("skipurl", "a"+activity.skipurl);
                if(activity.skipurl != null){
                    Intent i = new Intent(activity,SeedRecordActivity.class);
                    i.putExtra("SkipUrl", activity.skipurl);
                    i.putExtra("Title", activity.Title);
                    activity.startActivityForResult(i, 3);
                }
            }
         }

         final SeedEditActivity activity;

         RecordPageJsToJava(SeedEditActivity activity)
         {
            this.activity = activity;
         }

    }

    /**
     * Finishes the activity when a broadcast carries a non-empty data string in its extras; an
     * empty string leaves the activity open.
     */
    static class FinishReceiver extends BroadcastReceiver {
        final SeedEditActivity activity;

        @Override
        public void onReceive(Context context, Intent intent) {
            String str = intent.getExtras().getString("data");
            if (!str.equals(""))
                activity.finish();
        }

        FinishReceiver(SeedEditActivity activity) {
            this.activity = activity;
        }

    }

    /**
     * 网络请求将图片上传
     */
    static class SaveResponseHandler extends JsonHttpResponseHandlerWithDialog {
         SaveResponseHandler(SeedEditActivity activity, String encoding, Context context) {
            super(encoding, context);
            this.activity = activity;
         }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            super.onFailure(statusCode, headers, responseString, throwable);
        }

        @Override
        public  void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            super.onSuccess(statusCode, headers,response);


            Log.v("response", "response" + response);
            int rs = response.optInt("Result");
            if (rs == 1) {
                JSONObject o = response.optJSONObject("Data");
                  String data = null;
                    JSONArray arrayRows = o.optJSONArray("Rows");
                    for (int j = 0; j < arrayRows.length(); j++) {
                        JSONObject object = arrayRows.optJSONObject(j);
                        data = object.optString("Url");
                      }
                    Log.i("thumbHttpList.size()", "data" + data);

                    if ((!this.activity.functionname.equals("null")) && (!this.activity.functionname.equals(""))) {
                      if (activity.functionname.equals("addImagesTestByOthers")) {
                        this.activity.mWebView.loadUrl("javascript:" + this.activity.functionname + "('" + data +","+this.activity.cardNum+ "')");
                        Log.i("thumbHttpList.size()", "javascript:" + this.activity.functionname + "('" + data +","+this.activity.cardNum+ "')");
                      } else {
                        this.activity.mWebView.loadUrl("javascript:" + this.activity.functionname + "('" + data + "')");
                      }
                    }
                    Boolean isupload = false;
            }else {
                ToastUtils.simpleToast(activity, response.optString("Error"));
            }

        }

        final SeedEditActivity activity;
    }
}
