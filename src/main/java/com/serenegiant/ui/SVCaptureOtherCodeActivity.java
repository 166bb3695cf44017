/*
 * Shows the prompt to photograph a second code after a first validation result, then sends the
 * user back to the capture activity carrying that result. onCreate hides the toolbar, makes the
 * status bar translucent on KitKat and later, and tints it. It then reads the validation response
 * from the intent; the response's nested result string chooses the animated image, and "605" also
 * pulls a code-authentication response. photoOtherCode forwards the same response, plus the
 * authentication response for "605", so the capture screen can pass them on to the next step.
 */
package com.serenegiant.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymetix.supercode.R;
import com.cymetix.supercode.request.result.CodeAuthenticateRespons;
import com.cymetix.supercode.request.result.SVValidateRespons;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import pl.droidsonroids.gif.GifImageView;

public class SVCaptureOtherCodeActivity extends StateViewActivity
{

    @Bind(R.id.iv_back)
    ImageView           ivBack;
    @Bind(R.id.tv_mytitle)
    TextView            tvMytitle;
    @Bind(R.id.capture_mask_top)
    RelativeLayout      captureMaskTop;
    @Bind(R.id.giv_img)
    GifImageView        givImg;
    @Bind(R.id.tv_photo_other_code)
    TextView            tvPhotoOtherCode;

    /**
     * Intent key under which callers put the validation response; SVCaptureResultActivity uses the
     * same literal.
     */
    public static final String EXTRA_FROM_WAY_KEY_DATA = "fromwaykeydata";
    SVValidateRespons          validateRespons;
    /**
     * Read from the intent only when the nested result is "605"; otherwise it stays null.
     */
    CodeAuthenticateRespons    codeAuthenticateRespons;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sv_capture_other_code);
        ButterKnife.bind(this);
        toolbar.setVisibility(View.GONE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.gray_59);
        validateRespons = (SVValidateRespons) getIntent().getSerializableExtra(EXTRA_FROM_WAY_KEY_DATA);

        // With no response or no data, neither image is set and the layout's default image stays.
        if (validateRespons != null && validateRespons.getData() != null)
        {
            if ("605".equals(validateRespons.getData().getResult()))
            {
                codeAuthenticateRespons = (CodeAuthenticateRespons) getIntent()
                        .getSerializableExtra("fromwaykeycodeauthenticate");
                givImg.setImageResource(R.mipmap.othersv);
            }
            else
            {
                givImg.setImageResource(R.mipmap.othersv2);
            }
        }

    }

    @OnClick(R.id.tv_photo_other_code)
    void photoOtherCode(View view)
    {
        Intent intent = new Intent(getApplicationContext(), SVCaptureActivity.class);
        intent.putExtra("fromwaykey", "MoreCode");
        intent.putExtra("fromwaykeydata", validateRespons);
        if ("605".equals(validateRespons.getData().getResult()))
        {
            intent.putExtra("fromwaykeycodeauthenticate", codeAuthenticateRespons);
        }
        // Clearing the top brings an existing capture activity forward and closes this screen and
        // anything else above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Sets or clears only the translucent-status bit and leaves the window's other flags as they
     * are; it is called only on API 19 and above.
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on)
    {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on)
        {
            winParams.flags |= bits;
        }
        else
        {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @OnClick(R.id.iv_back)
    void backOnClick(View view)
    {
        finish();
    }
}
