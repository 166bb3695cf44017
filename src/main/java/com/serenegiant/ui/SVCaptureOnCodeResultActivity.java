/*
 * Shows the outcome of a single-code check: the status string in the "resultstatus" extra is
 * parsed to an int, and that number picks the text, text color and icon of the two bound views.
 * Leaving the screen goes through finish, whether by the back key or otherwise. finish first
 * restarts the capture activity with the top of the stack cleared and tags it with this class's
 * simple name.
 */
package com.serenegiant.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymetix.supercode.R;
import com.cymetix.supercode.ui.base.StateViewActivity;

public class SVCaptureOnCodeResultActivity extends StateViewActivity
{

    @Bind(R.id.iv_result)
    ImageView ivResult;
    @Bind(R.id.tv_result)
    TextView  tvResult;

    private int resultStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sv_capture_one_code_result);
        ButterKnife.bind(this);

        // The extra must hold a decimal integer string; for example "605" parses to 605 and takes
        // the orange branch.
        resultStatus = Integer.parseInt(getIntent().getStringExtra("resultstatus"));

        // Statuses other than 200, 601, 602 and 605 match no case, so the views keep what the
        // layout gives them.
        switch (resultStatus){
            case 200:
                tvResult.setText("已检测到SV码");
                tvResult.setTextColor(getResources().getColor(R.color.tab_text_color_selected));
                ivResult.setImageResource(R.mipmap.icon_zhen);
                break;
            case 601:
            case 602:
            case 605:
                tvResult.setText("未检测到SV码");
                tvResult.setTextColor(getResources().getColor(R.color.orange_F35600));
                ivResult.setImageResource(R.mipmap.icon_jia);
                break;
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
            finish();

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish()
    {
        Intent intent = new Intent(getApplicationContext(), SVCaptureActivity.class);
        intent.putExtra("fromwaykey",SVCaptureOnCodeResultActivity.class.getSimpleName());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        super.finish();
    }
}
