// Stand-in for ShareSDK's WechatHandlerActivity (cn.sharesdk, a share and sign-in service, not served by the registry and
// not rebuilt): the screen WeChat calls back into. No WeChat client is here, so nothing calls its two hooks, which do nothing.
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {

    /** WeChat asks this app for an app message. */
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    /** WeChat hands this app a message to show. */
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
