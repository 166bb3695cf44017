// Stand-in for ShareSDK's WeChat app-message content WXAppExtendObject (cn.sharesdk, a share and sign-in service, not
// served by the registry and not rebuilt): only the type this app checks for.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
}
