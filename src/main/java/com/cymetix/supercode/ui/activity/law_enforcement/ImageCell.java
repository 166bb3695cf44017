/*
 * A square-ish grid cell: a LinearLayout holding one bordered ImageView. The view's height is
 * derived from the screen width and the default icon's aspect ratio. bindObject fills the view
 * from an ImageCellObject, preferring its URL (loaded through Glide), then its local file path,
 * then its resource id. ImageCellAdapt calls bindObject again when it recycles a cell.
 */
package com.cymetix.supercode.ui.activity.law_enforcement;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.cymetix.supercode.R;

/**  执法检查图片格子单元 */

class ImageCell extends LinearLayout {

    private ImageView imageView;
    private ImageCellObject cellObject;

    /**
     * Requires API 16 because View.setBackground was added at that level.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public ImageCell(Context context, ImageCellObject object) {
        super(context);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        ImageView imageView = new ImageView(context);
        imageView.setBackground(getResources().getDrawable(R.drawable.imageview_border));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);//图像拉伸填满控件
        addView(imageView);
        this.imageView = imageView;
        Bitmap bittmap  = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_default);
        // The width is one third of the screen width after subtracting 30dp and 16dp. For example,
        // a 1080px screen at density 3 gives (1080-90-48)/3 = 314px.
        int w = (ScreenUtils.getScreenWidth()-ConvertUtils.dp2px(30)-ConvertUtils.dp2px(16))/3;
        // The height keeps the default icon's aspect ratio, so a square icon gives h = w = 314.
        // The icon is decoded only to read its size.
        int h = w * bittmap.getHeight() / bittmap.getWidth();
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,h);
        // Adds 15dp of vertical spacing between grid rows.
        layoutParams.bottomMargin = ConvertUtils.dp2px(15);
        this.imageView.setLayoutParams(layoutParams);
        bindObject(object);
    }

    public void bindObject(ImageCellObject obj){
        this.cellObject = obj;
        // A null object, or one with no source set, leaves the view untouched. A recycled cell in
        // that case keeps showing its previous image.
        if(this.cellObject != null){
            if(!StringUtils.isEmpty(this.cellObject.strUrl)){
                // Glide shows the default icon while the URL loads and also if it fails.
                Glide.with(getContext())
                        .load(this.cellObject.strUrl)
                        .placeholder(R.mipmap.icon_default)
                        .error(R.mipmap.icon_default)
                        .into(this.imageView);
            }
            else if(!StringUtils.isEmpty(this.cellObject.strFilePath)){
                this.imageView.setImageURI(Uri.parse(this.cellObject.strFilePath));
            }
            else if(this.cellObject.nResourceID > 0){
                this.imageView.setImageResource(this.cellObject.nResourceID);
            }
        }
    }

}
