// Stand-in for toolsfinal's DeviceUtils (cn.finalteam.toolsfinal, not served by the registry): only the members this app calls.
package cn.finalteam.toolsfinal;

import android.app.Activity;
import android.util.DisplayMetrics;

public class DeviceUtils {

    private DeviceUtils() {
    }

    /** The display metrics (width and height in pixels, density) of the activity's screen. */
    public static DisplayMetrics getScreenPix(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }
}
