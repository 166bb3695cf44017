/*
 * Shows a captured photo and, on commit, uploads it with a transformed GPS position for SV
 * validation, then routes on the returned result string. With svtype 0, each validation answer
 * opens SVCaptureOnCodeResultActivity carrying the result. Otherwise a first pass leads to
 * SVCaptureOtherCodeActivity, either directly or after authenticating a "605" code, or else to the
 * no-SVLC result screen. A second pass, marked by the more-code extras, keeps its own response
 * beside the first so dispatchResult can merge both into a MoreCodeResult. Location updates run
 * between onResume and onPause.
 */
package com.serenegiant.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.RequestParams;
import cn.trinea.android.common.util.ToastUtils;

import com.cymetix.supercode.R;
import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.request.impl.CodeAuthenticateRequest;
import com.cymetix.supercode.request.impl.SVValidateRequest;
import com.cymetix.supercode.request.result.CodeAuthenticateRespons;
import com.cymetix.supercode.request.result.SVValidateRespons;
import com.cymetix.supercode.tools.CoordinateInterface.CoordinateInterface.Bean.BaseLoc;
import com.cymetix.supercode.tools.CoordinateInterface.CoordinateInterface.Impl.CoordinateTransImpl;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.serenegiant.bean.MoreCodeResult;

import im.delight.android.location.SimpleLocation;

import java.io.File;

public class SVCaptureResultActivity extends StateViewActivity
{

    @Bind(R.id.iv_svphoto)
    ImageView        ivSvphoto;
    @Bind(R.id.ll_rephoto)
    LinearLayout     llRephoto;
    @Bind(R.id.ll_commit)
    LinearLayout     llCommit;
    @Bind(R.id.ll_bottom_select_type)
    LinearLayout     llBottomSelectType;
    @Bind(R.id.rl_top)
    RelativeLayout   rlTop;
    @Bind(R.id.pb_loading)
    ProgressBar      pbLoading;
    @Bind(R.id.rl_loading)
    RelativeLayout   rlLoading;
    /**
     * A non-empty value under this key, together with a response under EXTRA_FROM_WAY_KEY_DATA,
     * marks the second pass of a multi-code run.
     */
    public static final String EXTRA_FROM_WAY_MORE_CODE_SECOND = "fromwaymorecodesecond";
    private String filePath = "";
    /**
     * Set only in onCreate; it decides whether an answer opens the other-code screen or is merged
     * by dispatchResult.
     */
    private boolean isFromMoreCode = false;
    public static final String EXTRA_FROM_WAY_KEY_DATA = "fromwaykeydata";

    /**
     * First-pass response: read from the intent in a second pass, and assigned on logic failure in
     * a first pass.
     */
    private SVValidateRespons       svValidateRespons;
    private SVValidateRespons       svValidateRespons2;
    /**
     * Stays null unless read from the intent for a "605" first result or set by a successful
     * second-pass authentication; it is forwarded to SVCaptureMoreCodeResultActivity.
     */
    private CodeAuthenticateRespons codeAuthenticateRespons;


    private SimpleLocation location;
    /**
     * Defaults to 0 when the extra is absent; 0 selects the single-code flow and any other value
     * the multi-code flow.
     */
    private int svType;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sv_capture_result);
        ButterKnife.bind(this);
        initStateView();
        filePath = getIntent().getStringExtra("filepath");
        svType =  getIntent().getIntExtra("svtype",0);

        // If the file cannot be decoded, decodeFile returns null and the image view shows nothing.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        ivSvphoto.setImageBitmap(bitmap);

        // Created here so onResume can start updates; when location is off the settings screen
        // opens, but this activity carries on.
        location = new SimpleLocation(this);
        if (! location.hasLocationEnabled()){
            SimpleLocation.openSettings(this);

        }

        // All three checks must hold; for example, an empty string under the more-code key keeps
        // isFromMoreCode false even when response data is present.
        if(getIntent()!=null && getIntent().getStringExtra(EXTRA_FROM_WAY_MORE_CODE_SECOND)!=null &&
                !"".equals(getIntent().getStringExtra(EXTRA_FROM_WAY_MORE_CODE_SECOND)) &&
                getIntent().getSerializableExtra(EXTRA_FROM_WAY_KEY_DATA) != null){
            isFromMoreCode = true;
            svValidateRespons = (SVValidateRespons) getIntent().getSerializableExtra(EXTRA_FROM_WAY_KEY_DATA);
            // The first pass's authentication response is carried along only when the first result
            // was "605".
            if ("605".equals(svValidateRespons.getData().getResult())){
                codeAuthenticateRespons = (CodeAuthenticateRespons) getIntent().getSerializableExtra("fromwaykeycodeauthenticate");
            }
        }
    }

    void initStateView(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.gray_21);
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {//强制为竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        toolbar.setVisibility(View.GONE);
        // A zero value with FLAG_FULLSCREEN as the mask clears just that flag.
        getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * One handler for both bottom bars, told apart by view id: commit uploads the photo at
     * filePath, and retake finishes this screen.
     */
    @OnClick({R.id.ll_commit, R.id.ll_rephoto})
    void bottomMenuOnClick(View view)
    {
        switch (view.getId())
        {
            case R.id.ll_commit:
                File file = new File(filePath);
                if (file != null) {
                    uploadImage(file);
                }
                break;
            case R.id.ll_rephoto:
                finish();
                break;
        }
    }

    /**
     * Builds a validation request whose callbacks turn the server's answer into navigation, then
     * posts the photo file and GPS string. onStart and onFinish show and hide the loading overlay
     * after the base handling. The logic callbacks lead to onValidateSuccess and
     * onValidateFailure.
     */
    void uploadImage(File file)
    {
        SVValidateRequest<SVValidateRespons> sVValidateRequest = new SVValidateRequest()
        {
            @Override
            protected void onSuccess(BaseApiResponse data)
            {
                onSuccessResponse((SVValidateRespons) data);
            }

            @Override
            public void onLogicFailure(final BaseApiResponse errorResult)
            {
                onValidateFailure((SVValidateRespons) errorResult);
            }

            // Transport failures get only the base handling, and no screen is opened.
            @Override
            public void onFailure(int errorNo, String strMsg)
            {
                super.onFailure(errorNo, strMsg);
            }

            @Override
            public void onLogicSuccess(final BaseApiResponse successResult)
            {
                onValidateSuccess((SVValidateRespons) successResult);
            }

            @Override
            protected void onSuccess(Object t)
            {
                onSuccessResponse((SVValidateRespons) t);
            }

            public void onValidateSuccess(SVValidateRespons data){
                super.onLogicSuccess(data);
                // Copies the top-level result into the nested data, so dispatchResult and
                // SVCaptureOtherCodeActivity read the same status through getData().getResult().
                data.getData().setResult(data.getResult());
                // The status goes into the "resultstatus" extra, which
                // SVCaptureOnCodeResultActivity parses as an int.
                if(svType == 0){
                    Intent intent = new Intent(getApplicationContext(),SVCaptureOnCodeResultActivity.class);
                    intent.putExtra("resultstatus",data.getResult());
                    startActivity(intent);

                }else {
                    // First multi-code pass: the other-code screen receives this response and
                    // later hands it back to capture for the second photo.
                    if(! isFromMoreCode){
                        Intent intent = new Intent(getApplicationContext(), SVCaptureOtherCodeActivity.class);
                        intent.putExtra("fromwaykey", "MoreCode");
                        intent.putExtra("fromwaykeydata", data);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }else {
                        svValidateRespons2 = data;
                        dispatchResult();
                    }

                }
            }

            public void onValidateFailure(SVValidateRespons data){
                super.onLogicFailure(data);
                // Same result copy as on success, done before any branch reads the nested result.
                data.getData().setResult(data.getResult());
                if(svType == 0){
                    Intent intent = new Intent(getApplicationContext(),SVCaptureOnCodeResultActivity.class);
                    intent.putExtra("resultstatus",data.getResult());
                    startActivity(intent);

                }else{
                    if(! isFromMoreCode){
                        // A failed first pass is remembered; a non-"605" result ends the run with
                        // every flag false, which startResultActivity sends to the no-SVLC screen.
                        svValidateRespons = data;
                        if(! "605".equals(data.getResult())){
                            MoreCodeResult moreCodeResult = new MoreCodeResult();
                            moreCodeResult.setSvLcIsSuccess(false);
                            moreCodeResult.setSvData(null);
                            moreCodeResult.setSvIsSuccess(false);
                            startResultActivity(moreCodeResult);
                        }else {
                            // For "605" the nested SV data is authenticated first, and
                            // handleAuthenticateSuccess then opens the other-code screen.
                            authenticateCode(data.getData().getSVData());
                        }

                    }else {
                        svValidateRespons2 = data;
                        // In the second pass a "605" also needs authentication first, and
                        // dispatchResult then runs from that callback instead of here.
                        if ("605".equals(svValidateRespons2.getResult())){
                            authenticateCode(svValidateRespons2.getData().getSVData());
                        }else{
                            dispatchResult();
                        }
                    }

                }
            }

            protected void onSuccessResponse(SVValidateRespons data)
            {
                super.onSuccess(data);

            }

            @Override
            public void onFinish()
            {
                super.onFinish();
                rlLoading.setVisibility(View.GONE);
            }

            @Override
            public void onStart()
            {
                super.onStart();
                rlLoading.setVisibility(View.VISIBLE);
            }

        };
        CoordinateTransImpl coordinateTrans = new CoordinateTransImpl();
        BaseLoc baseLoc = coordinateTrans.transform(new BaseLoc(location.getLatitude(),location.getLongitude()));
        // Longitude comes first, so a transformed point at latitude 31.2 and longitude 121.5 is
        // sent as "121.5,31.2".
        String gps = baseLoc.longitude+","+baseLoc.latitude;

        sVValidateRequest.setSvImage(file);
        sVValidateRequest.setGps(gps);
        sVValidateRequest.post(new RequestParams(this));
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        location.beginUpdates();

    }

    @Override
    protected void onPause()
    {
        // Updates stop before the base pause handling, so the location helper listens only while
        // the screen is in front.
        location.endUpdates();
        super.onPause();
    }

    /**
     * Branches on the first pass's nested result ("200", "605" or anything else); each branch then
     * reads the second pass's result to fill a MoreCodeResult. Both responses are therefore
     * assigned in the second pass before this runs.
     */
    void dispatchResult(){
        if ("200".equals(svValidateRespons.getData().getResult())){//SV成功
            showSvSuccessResult();
        }else if("605".equals(svValidateRespons.getData().getResult())){//LC成功
            showLcSuccessResult();
        }else {
            showFailureResult();
        }
    }

    /**
     * The first pass gave "200", so the SV flag is fixed true. For example, a second-pass "605"
     * yields SV true, LC true and that pass's SV data, while a second-pass "601" yields true,
     * false and null.
     */
    void showSvSuccessResult(){
        MoreCodeResult moreCodeResult = new MoreCodeResult();
        moreCodeResult.setSvIsSuccess(true);
        if ("605".equals(svValidateRespons2.getData().getResult())){//sv lc成功
            moreCodeResult.setSvData(svValidateRespons2.getData().getSVData());
            moreCodeResult.setSvLcIsSuccess(true);
        }else {//sv 成功 防伪失败
            moreCodeResult.setSvData(null);
            moreCodeResult.setSvLcIsSuccess(false);
        }
        startResultActivity(moreCodeResult);
    }

    /**
     * The first pass gave "605", so its SV data and the LC flag are fixed; the second pass sets
     * the SV flag, which is true only for "200".
     */
    void showLcSuccessResult(){
        MoreCodeResult moreCodeResult = new MoreCodeResult();
        moreCodeResult.setSvData(svValidateRespons.getData().getSVData());
        moreCodeResult.setSvLcIsSuccess(true);

        if ("200".equals(svValidateRespons2.getData().getResult())){//lc success  sv success
            moreCodeResult.setSvIsSuccess(true);
        }else {//lc success sv failure
            moreCodeResult.setSvIsSuccess(false);
        }

        startResultActivity(moreCodeResult);
    }

    /**
     * The first pass gave neither value, so the second pass alone decides: "605" sets LC with its
     * SV data, "200" sets SV only, and anything else leaves both flags false.
     */
    void showFailureResult(){
        MoreCodeResult moreCodeResult = new MoreCodeResult();
        if ("605".equals(svValidateRespons2.getData().getResult())){//lc failure //SV failure
            moreCodeResult.setSvLcIsSuccess(true);
            moreCodeResult.setSvData(svValidateRespons2.getData().getSVData());
            moreCodeResult.setSvIsSuccess(false);
        }else if ("200".equals(svValidateRespons2.getData().getResult())){//lc failure //SV suc
            moreCodeResult.setSvLcIsSuccess(false);
            moreCodeResult.setSvData(null);
            moreCodeResult.setSvIsSuccess(true);
        }else{//lc failure sv failure
            moreCodeResult.setSvLcIsSuccess(false);
            moreCodeResult.setSvData(null);
            moreCodeResult.setSvIsSuccess(false);
        }
        startResultActivity(moreCodeResult);
    }

    /**
     * Only the LC flag picks the screen. When it is set, SVCaptureMoreCodeResultActivity also
     * receives codeAuthenticateRespons; otherwise SVCaptureMoreCodeResultNoSVLCActivity receives
     * the result alone. The SV flag travels inside MoreCodeResult.
     */
    void startResultActivity(MoreCodeResult moreCodeResult){
        if (moreCodeResult.isSvIsSuccess()){//sv success
            if(moreCodeResult.isSvLcIsSuccess()){
                Intent intent = new Intent(getApplicationContext(),SVCaptureMoreCodeResultActivity.class);
                intent.putExtra("codeAuthenticateRespons",codeAuthenticateRespons);
                intent.putExtra("MoreCodeResult",moreCodeResult);
                startActivity(intent);
            } else {//sv success But 防伪 failure
                Intent intent = new Intent(getApplicationContext(),SVCaptureMoreCodeResultNoSVLCActivity.class);
                intent.putExtra("MoreCodeResult",moreCodeResult);
                startActivity(intent);
            }
        }else {//sv failure
            if (moreCodeResult.isSvLcIsSuccess()){//sv failure But 防伪 Success
                Intent intent = new Intent(getApplicationContext(),SVCaptureMoreCodeResultActivity.class);
                intent.putExtra("codeAuthenticateRespons",codeAuthenticateRespons);
                intent.putExtra("MoreCodeResult",moreCodeResult);
                startActivity(intent);
            }else {//SV failure 防伪 failure
                Intent intent = new Intent(getApplicationContext(),SVCaptureMoreCodeResultNoSVLCActivity.class);
                intent.putExtra("MoreCodeResult",moreCodeResult);
                startActivity(intent);
            }
        }
    }

    /**
     * Posts the code for authentication. On success, a second pass stores the answer and merges
     * the results through dispatchResult, while a first pass opens the other-code screen with the
     * first response and this answer. Logic and transport failures show the error text in a toast
     * and open nothing.
     */
    void authenticateCode(String code){
        CodeAuthenticateRequest<CodeAuthenticateRespons> request = new CodeAuthenticateRequest(){

            @Override
            public void onLogicFailure(final BaseApiResponse errorResult)
            {
                handleAuthenticateFailure((CodeAuthenticateRespons) errorResult);
            }

            @Override
            public void onLogicSuccess(final BaseApiResponse successResult)
            {
                handleAuthenticateSuccess((CodeAuthenticateRespons) successResult);
            }

            public void handleAuthenticateSuccess(CodeAuthenticateRespons data){
                if(isFromMoreCode){
                    codeAuthenticateRespons = data;
                    dispatchResult();
                }else {
                    final Intent intent = new Intent(getApplicationContext(),SVCaptureOtherCodeActivity.class);
                    intent.putExtra("fromwaykey", "MoreCode");
                    intent.putExtra("fromwaykeydata", svValidateRespons);
                    intent.putExtra("fromwaykeycodeauthenticate",data);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }

            public void handleAuthenticateFailure(CodeAuthenticateRespons data){
                super.onLogicFailure(data);
                ToastUtils.show(getApplicationContext(),data.getError());
            }

            @Override
            public void onFinish()
            {
                super.onFinish();
                rlLoading.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int errorNo, String strMsg)
            {
                ToastUtils.show(getApplicationContext(),strMsg);
            }

            // Here the overlay is shown before the base start handling, the reverse of the order
            // in the upload request.
            @Override
            public void onStart()
            {
                rlLoading.setVisibility(View.VISIBLE);
                super.onStart();
            }
        };
        request.setCode(code);
        request.post(new RequestParams(this));
    }

}
