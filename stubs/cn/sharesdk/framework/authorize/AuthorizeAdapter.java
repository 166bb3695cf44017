// Stand-in for ShareSDK's AuthorizeAdapter (cn.sharesdk, a share and sign-in service, not served by the registry and not
// rebuilt): the hook ShareSDK calls to dress its sign-in page. No sign-in page exists here, so nothing calls onCreate()
// and no page is attached: the getters answer null and the page switches do nothing.
package cn.sharesdk.framework.authorize;

import android.app.Activity;
import android.view.View;

import cn.sharesdk.framework.TitleLayout;

public class AuthorizeAdapter {

    /** Called by the sign-in page when it is built; nothing to do in the stand-in. */
    public void onCreate() {
    }

    public Activity getActivity() {
        return null;
    }

    public TitleLayout getTitleLayout() {
        return null;
    }

    public View getBodyView() {
        return null;
    }

    public void hideShareSDKLogo() {
    }

    public void disablePopUpAnimation() {
    }
}
