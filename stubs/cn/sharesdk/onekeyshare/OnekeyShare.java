// Stand-in for ShareSDK's OnekeyShare (cn.sharesdk, a share and sign-in service, not served by the registry and not
// rebuilt): keeps what is to be shared; show() only logs it, as no share service is reachable.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.util.Log;

public class OnekeyShare {
    private static final String TAG = "OnekeyShare";

    private String title;
    private String titleUrl;
    private String text;
    private String imagePath;
    private String imageUrl;
    private String url;
    private String site;
    private String siteUrl;
    private boolean dialogMode;
    private boolean ssoDisabled;

    public void setDialogMode() {
        dialogMode = true;
    }

    public void disableSSOWhenAuthorize() {
        ssoDisabled = true;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void show(Context context) {
        Log.i(TAG, "share (stand-in, not sent): title=" + title + ", titleUrl=" + titleUrl + ", text=" + text
                + ", image=" + (imageUrl != null ? imageUrl : imagePath) + ", url=" + url + ", site=" + site
                + ", siteUrl=" + siteUrl + ", dialogMode=" + dialogMode + ", ssoDisabled=" + ssoDisabled);
    }
}
