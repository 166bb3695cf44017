/*
 * Shows a dialog with a frame animation, a status text and a retry button, for the loading,
 * failure, network-error and no-data states. Each public state call first posts a 200 ms delayed
 * dismissal through loadingStop and then its own 200 ms delayed update, so the dismissal runs
 * first when both share a Looper. While the dialog is showing, a background thread sends a tick
 * every 200 ms, and the handler turns each tick into one to three dots after the tip text. The
 * handlers take no Looper argument, so the object must be built and driven from a thread that has
 * one, normally the main thread.
 */
package com.cymetix.supercode.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymetix.supercode.R;

public class LoadingTips {
    
    TipsDialog tips;
    private LinearLayout animContainer;
    ImageView anim;
    TextView describe;
    Button retry;
    Handler handler;
    /**
     * The dot thread raises this tick counter and the handler sets it back to 0 after the third
     * dot, so the ticks cycle 1, 2, 3.
     */
    int dotCount=0;
    String tipMsg;
    /**
     * 加载进度对话框，采用自定义内容
     * @param context
     * @param view
     */
    public LoadingTips(Context context, View view) {
        tips=TipsDialog.getDialog(context, view,R.style.loading_tips_dialog);
        initView(tips);
    }
    
    /**
     * 加载进度对话框，采用内置样式
     * @param context
     * @param tipMsg
     */
    public LoadingTips(Context context,String tipMsg) {
        this.tipMsg=tipMsg;
        tips=TipsDialog.getDialog(context, R.layout.dialog_loading_tips, R.style.loading_tips_dialog);
        initView(tips);
    }
    private AnimationDrawable frameAnim;
    
    private void initView(final TipsDialog dialog){
        animContainer=(LinearLayout)dialog.findViewById(R.id.animContainer);
        anim=(ImageView)dialog.findViewById(R.id.anim);
        describe=(TextView)dialog.findViewById(R.id.describe);
        retry=(Button)dialog.findViewById(R.id.retry);
        frameAnim=(AnimationDrawable)anim.getBackground();
        
        // 在提示文字后循环追加一到三个点
        handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // The text is rebuilt from tipMsg on every tick, so setTipsMsg takes effect on the
                // next tick; with "Loading" and what 2 the result is "Loading..", and any other
                // value shows tipMsg alone.
                String dotStr=tipMsg;
                switch (msg.what) {
                case 1:
                    dotStr+=".";
                    break;
                case 2:
                    dotStr+="..";
                    break;
                case 3:
                    dotStr+="...";
                    dotCount=0;
                    break;
                }
                describe.setText(dotStr);
            }
        };
        
        startDotThread();
    }
    
    private Thread dotThread;
    
    private void startDotThread(){
        // Only one dot thread runs at a time; a call while one is alive does nothing.
        if(dotThread!=null&&dotThread.isAlive()){
            return;
        }
        dotThread=new Thread(){
            public void run() {
                // The loop ends once the dialog is no longer showing, which is why loadingStart
                // starts the thread again after show.
                while(tips.isShowing()){
                    try {
                        Thread.sleep(200);
                        handler.sendEmptyMessage(++dotCount);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }
            };
        };
        dotThread.start();
    }
    
    
    final void launchAnim(){
        // The background is read on each call instead of the cached frameAnim, because
        // setBackgroundResource replaces the drawable; every background set here must be an
        // AnimationDrawable or the cast fails.
        AnimationDrawable frameAnim=(AnimationDrawable)anim.getBackground();
        frameAnim.start();
    }
    final void stopAnim(){
        AnimationDrawable frameAnim=(AnimationDrawable)anim.getBackground();
        frameAnim.stop();
    }
    
    
    public Boolean isShowing(){
        return tips.isShowing();
    }
    
    
    /**
     * 加载失败
     */
    public void loadingFail(){
        loadingStop();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                anim.setBackgroundResource(R.drawable.tips_fail);
                retry.setVisibility(View.VISIBLE);
                describe.setVisibility(View.GONE);
                tips.show();
            }
        },200);
    }
    
    /**
     * 网络错误
     */
    public void loadingNetError(){
        loadingStop();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                anim.setBackgroundResource(R.drawable.tips_net_error);
                describe.setVisibility(View.GONE);
                tips.show();
            }
        },200);
    }
    
    /**
     * 无数据
     */
    public void loadingNoData(){
        loadingStop();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                anim.setBackgroundResource(R.drawable.tips_no_data);
                describe.setVisibility(View.GONE);
                tips.show();
            }
        },200);
    }
    
    /**
     * 开始加载
     */
    public void loadingStart(){
        loadingStop();
        // This separate Handler is on the caller's Looper, and its runnable is queued after
        // loadingStop's with the same delay, so show follows the dismissal.
        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                retry.setVisibility(View.GONE);
                anim.setBackgroundResource(R.drawable.tips_loading);
                describe.setVisibility(View.VISIBLE);
                tips.show();
                launchAnim();
                startDotThread();
            }
        }, 200);
    }
    
    /**
     * 加载结束
     */
    public void loadingStop(){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopAnim();
                // Resets to the loading drawable so that the next launchAnim starts the loading
                // frames.
                anim.setBackgroundResource(R.drawable.tips_loading);
                if(tips.isShowing()){
                    tips.dismiss();
                }
            }
        }, 200);
    }
    
    public void setRetryClickListener(View.OnClickListener listener){
        // retry is null when the dialog content has no view with that id, and then the listener is
        // skipped.
        if(retry!=null){
            retry.setOnClickListener(listener);
        }
    }

	public void setTipsMsg(String tipsMsg) {
		this.tipMsg = tipsMsg;
	}
}
