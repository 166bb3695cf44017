/*
 * Splash screen that picks the next screen and waits out the rest of a two-second window. initView
 * reads the first-launch flag and the stored version. A first launch, or a version that differs
 * from the installed one, queues the ads page; otherwise it queues the login page, and sendMSG
 * delays that message by two seconds minus the time the setup took. The Handler maps each message
 * code to a screen, and its MSG_HOME branch asks the server for mall info with the stored token
 * and routes by the reply.
 */
package com.cymetix.supercode;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.igexin.sdk.PushManager;
import com.cymetix.supercode.ui.AdsActivity;
import com.cymetix.supercode.utils.FileUtils;
import com.cymetix.supercode.utils.JsonUtils;
import com.cymetix.supercode.utils.JsonUtils.JsonCallBack;
import com.cymetix.supercode.utils.PersistentUtil;
import com.cymetix.supercode.utils.StringUtils;
import com.cymetix.supercode.utils.SysProperty;
import com.cymetix.supercode.utils.activity.JumpUtils;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 启动页
 */
public class LaunchActivity extends com.cymetix.supercode.ui.BaseActivity {

	/**
	 * Message codes read by the handler's switch; each must stay distinct.
	 */
	private final int MSG_LOGIN = 0, MSG_HOME = 1, MSG_AD = 2;
	private int maxWattingTime = 2 * 1000;
	private long starttime, endtime;

	private void initView() {
		// currentThreadTimeMillis counts this thread's running time in milliseconds; the gap
		// between this reading and endtime is subtracted from the wait.
		starttime = SystemClock.currentThreadTimeMillis();
		// 初始化文件管理器
		FileUtils.getInstance().init(this);
		// 判断是否是第一次启动、
		boolean firstLuanch = PersistentUtil.getInstance().readBoolean(this, "firstlaunch", true);
		// 获取当前应用的版本号
		String appVersion = SysProperty.getInstance().getAppVersion(this);
		// Defaults to 0.0 when nothing is stored; the comparison below ignores case.
		String localVersion = PersistentUtil.getInstance().readString(this, "version", "0.0");
		endtime = SystemClock.currentThreadTimeMillis();

		if (firstLuanch || !appVersion.equalsIgnoreCase(localVersion)) {
			// 第一次启动和版本升级的时候启动广告页
			sendMSG(MSG_AD, starttime, endtime);
		} else {
			sendMSG(MSG_LOGIN, starttime, endtime);
		}
		
		PushManager.getInstance().initialize(this.getApplicationContext());
		
	}

	private void sendMSG(int what, long start, long end) {
		if (endtime - starttime < maxWattingTime) {
			// Reads the starttime and endtime fields, which hold the same values as the arguments.
			// Example: if setup takes 150 ms, the message is delayed 2000 - 150 = 1850 ms; at 2000
			// ms or more it is sent at once.
			handle.sendEmptyMessageDelayed(what, maxWattingTime - (endtime - starttime));
		} else {
			handle.sendEmptyMessage(what);
		}
	}
	
    @SuppressLint("HandlerLeak")
	private Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
            case MSG_LOGIN:
                JumpUtils.startActivity(LaunchActivity.this, LoginActivity.class, true);
                break;
            case MSG_AD:
                JumpUtils.startActivity(LaunchActivity.this, AdsActivity.class, true);
                break;
            case MSG_HOME:
                JsonUtils utils = JsonUtils.getInstance();
                HashMap<String, String> maps = new HashMap<>();
                maps.put("function", "");
                // Replaces the empty value put just above, since a HashMap keeps one value per
                // key.
                maps.put("function", "getMallInfo");
                maps.put("Token", SysProperty.getInstance().getToken(LaunchActivity.this));
                utils.get("http://interface.example/JsonDataService.ashx" + StringUtils.generateGetParams(maps), new JsonCallBack() {

                    @Override
                    public void onPreExecute() {

                    }

                    @Override
                    public void onSuccess(JSONObject t) {
                        // optInt yields 0 when Result is absent, which also counts as a failure
                        // and goes to login.
                        int code = t.optInt("Result");
                        if (code != 200) {
                            // 请求不成功，就去登录界面
                            JumpUtils.startActivity(LaunchActivity.this, LoginActivity.class, true);
                        } else {
                            // 判断当前用户是否有商城
                            if (TextUtils.isEmpty(t.optJSONObject("Data").optString("MallName"))) {
                                JumpUtils.startActivity(LaunchActivity.this, null, true);
                            } else {
                                JumpUtils.startActivity(LaunchActivity.this, MainActivity.class, true);
                            }

                        }
                    }

                    @Override
                    public void onFailure(IOException e) {
                        e.printStackTrace();
                        JumpUtils.startActivity(LaunchActivity.this, LoginActivity.class, true);
                    }
                });
                break;

            default:
                break;
            }
        };
    };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launch);
		initView();
	}

}
