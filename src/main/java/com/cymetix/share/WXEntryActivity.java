package com.cymetix.share;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

/** 
 * 微信客户端回调activity示例 */
public class WXEntryActivity extends WechatHandlerActivity {


    /**
     * 处理微信发出的向第三方应用请求app message <br>
     * <br>
     * 在微信客户端中的聊天页面有“添加工具”，可以将本应用的图标添加到其中 此后点击图标，下面的代码会被执行。
     *
     * Title: onGetMessageFromWXReq
     * @param msg
     */
    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        //使用intent 调用系统来唤醒第三方应用
        Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(
                getPackageName());
        // This brings the app to the front through its own launcher intent when its icon is tapped
        // in a WeChat chat.
        startActivity(iLaunchMyself);
    }


    /**
     * 处理微信向第三方应用发起的消息 <br>
     * <br>
     * 此处用来接收从微信发送过来的消息，比方说本demo在wechatpage里面分享 应用时可以不分享应用文件,而分享一段应用的自定义信息。
     * 接受方的微信客户端会通过这个方法，将这个信息发送回接收方手机上的本demo中，
     * 当作回调。
     * <br>
     * <br>
     * 例如：用户可能在微信中发送公众平台的长微博给你，本客户端显示给他看(ShowType缺省)。
     * 或者是微信收到了安装本地的app资讯，提示用户是否安装, 并将app数据传递给他。
     *
     * @param msg
     */
    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        // Only app-extend media is handled. A null message, a missing media object or any other
        // media type is ignored.
        if (msg != null && msg.mediaObject != null
                && (msg.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
            Toast.makeText(this, "hello   WXEntry", Toast.LENGTH_SHORT).show();
        }
    }
}
