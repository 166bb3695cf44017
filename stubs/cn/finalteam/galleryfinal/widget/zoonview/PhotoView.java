// Stand-in for GalleryFinal's zoomable PhotoView (cn.finalteam.galleryfinal, not served by the registry): a plain
// ImageView (no pinch zoom), which is all this app uses of it (layout inflation, image loading, click listener).
package cn.finalteam.galleryfinal.widget.zoonview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
