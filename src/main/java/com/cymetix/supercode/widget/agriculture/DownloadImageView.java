package com.cymetix.supercode.widget.agriculture;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** A photo thumbnail that remembers the URL of its uploaded picture. */
public class DownloadImageView extends ImageView {

    private String url;

    public DownloadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getURL() {
        return url;
    }

    public void setURL(String url) {
        this.url = url;
    }
}
