/*
 * View holder for one picture cell in a grid. It loads the picture path with Glide and then sets
 * the ImageView's height so the picture keeps its aspect ratio at the cell's width. The height is
 * set by editing the ConstraintLayout constraints of the item view, so the item root must be a
 * ConstraintLayout. Tapping the image opens ImageActivity from the top activity with the path
 * under "image_path".
 */
package com.cymetix.supercode.ui.activity.trace.node;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.cymetix.Basic.Product.TraceNodeItemPictureContent;
import com.cymetix.supercode.R;
import com.cymetix.supercode.ui.activity.batch.ImageActivity;

class GridPictureView extends RecyclerView.ViewHolder {
    /**
     * Reused across binds. clone copies the layout's current constraints before each change.
     */
    private ConstraintSet constraintSet = new ConstraintSet();
    public ImageView imageView;
    /**
     * Picture currently bound. The click listener reads it, and the load callback compares against
     * it.
     */
    private TraceNodeItemPictureContent.PictureInfo pictureInfo;

    public GridPictureView(View itemView) {
        super(itemView);
        imageView = (ImageView) itemView.findViewById(R.id.imageview);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = ActivityUtils.getTopActivity();
                Intent intent = new Intent(activity, ImageActivity.class);
                intent.putExtra("image_path", pictureInfo.strPath);
                activity.startActivity(intent);
            }
        });
    }

    public void bind(TraceNodeItemPictureContent.PictureInfo pictureInfo, Context context) {
        this.pictureInfo = pictureInfo;
        // Final copy captured by the callback to detect whether the holder was rebound while
        // loading.
        final TraceNodeItemPictureContent.PictureInfo boundInfo = pictureInfo;

        DrawableTypeRequest<String> request = Glide.with(context).load(pictureInfo.strPath);
        request.placeholder(R.mipmap.icon_default);
        request.error(R.mipmap.icon_default);
        // A custom target is used instead of into(imageView) so the height can be adjusted once
        // the drawable's size is known.
        request.into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                // A recycled holder may already show another picture when this load finishes. The
                // stale result is then dropped so it cannot overwrite the newer one.
                if (GridPictureView.this.pictureInfo != boundInfo) {
                    return;
                }
                imageView.setImageDrawable(resource);
                int bitmapWidth = resource.getIntrinsicWidth();
                // Skips resizing when the drawable has no positive intrinsic width, which also
                // avoids division by zero.
                if (bitmapWidth > 0) {
                    //按图片宽高比调整图片高度
                    constraintSet.clone((ConstraintLayout) itemView);
                    int bitmapHeight = resource.getIntrinsicHeight();
                    // Height scales with the parent's width. A 800x600 image in a 400-wide parent
                    // gives 600*400/800 = 300. Multiplying first keeps integer precision.
                    int newHeight = bitmapHeight * ((View) imageView.getParent()).getWidth() / bitmapWidth;
                    constraintSet.constrainHeight(imageView.getId(), newHeight);
                    constraintSet.applyTo((ConstraintLayout) itemView);
                }
            }
        });
    }

}
