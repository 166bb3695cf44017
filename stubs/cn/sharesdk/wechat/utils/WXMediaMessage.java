// Stand-in for ShareSDK's WeChat message WXMediaMessage (cn.sharesdk, a share and sign-in service, not served by the
// registry and not rebuilt): only the members this app uses.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {

    /** The content a WeChat message carries. */
    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
}
