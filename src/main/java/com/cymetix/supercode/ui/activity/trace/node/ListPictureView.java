/*
 * View holder for a list row showing a picture and an optional note. Glide loads the path straight
 * into the ImageView, with the default icon as placeholder and error image. Tapping the image
 * opens ImageActivity from the top activity with the path under "image_path".
 */
package com.cymetix.supercode.ui.activity.trace.node;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintSet;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.toolsfinal.StringUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.cymetix.Basic.Product.TraceNodeItemPictureContent;
import com.cymetix.supercode.R;
import com.cymetix.supercode.ui.activity.batch.ImageActivity;

class ListPictureView extends RecyclerView.ViewHolder {
    private ConstraintSet constraintSet = new ConstraintSet();
    public ImageView imageView;
    public TextView notesView;
    public View bottomLine;
    /**
     * Set by bind. The click listener reads it at click time, so it always uses the latest bound
     * picture.
     */
    private TraceNodeItemPictureContent.PictureInfo pictureInfo;

    public ListPictureView(View itemView) {
        super(itemView);
        imageView = (ImageView) itemView.findViewById(R.id.imageview);
        notesView = (TextView) itemView.findViewById(R.id.textview_notes);
        bottomLine = itemView.findViewById(R.id.line_bottom);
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

    public void bind(TraceNodeItemPictureContent.PictureInfo pictureInfo, Context context, int dataCount) {
        this.pictureInfo = pictureInfo;

        // Loading straight into the ImageView lets Glide replace any earlier request for this
        // recycled view.
        DrawableTypeRequest<String> request = Glide.with(context).load(pictureInfo.strPath);
        request.placeholder(R.mipmap.icon_default);
        request.error(R.mipmap.icon_default);
        request.into(imageView);
        // A null or empty note hides the text; any other note is shown. Both branches set
        // visibility because the holder is reused.
        if (StringUtils.isEmpty(pictureInfo.strNote)) {
            notesView.setVisibility(View.GONE);
        } else {
            notesView.setText(pictureInfo.strNote);
            notesView.setVisibility(View.VISIBLE);

        }
    }

}
