/*
 * Shows a titled group of pictures in one of two RecyclerViews: a three-column grid when no
 * picture has a note, otherwise a vertical list with notes. Both adapters read the same pictures
 * list, which bindEntity refills from the entity's pictures. Each adapter is created lazily on its
 * first request in onFinishInflate and reused after that. inflateItem builds instances, so the
 * views are looked up in onFinishInflate before bindEntity runs. In the list, Glide loads each
 * image, and the image is resized to a third of its parent's width, keeping its aspect ratio.
 * Tapping a list image opens ImageActivity with that picture's path.
 */
package com.cymetix.supercode.ui.activity.trace.node;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.finalteam.toolsfinal.StringUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.cymetix.Basic.Product.TraceNodeItemEntity;
import com.cymetix.Basic.Product.TraceNodeItemPictureContent;
import com.cymetix.Basic.Product.TraceNodeItemPictureContent.PictureInfo;
import com.cymetix.supercode.R;
import com.cymetix.supercode.ui.activity.batch.ImageActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TraceInfoPictureItem extends ConstraintLayout {

    private TextView nameView;
    private RecyclerView listRecycler;
    private RecyclerView gridRecycler;
    private RecyclerView.Adapter gridAdapter;
    private CommonAdapter listAdapter;
    /**
     * Both adapters take positions from this list, and bindEntity clears and refills it in place
     * rather than assigning a new list.
     */
    private List<PictureInfo> pictures = new ArrayList<PictureInfo>();
    private TraceNodeItemEntity<TraceNodeItemPictureContent> entity;
    /**
     * Once true, this selects the list layout instead of the grid.
     */
    private boolean hasNotes;

    public TraceInfoPictureItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        nameView = findViewById(R.id.textview_name);
        listRecycler = findViewById(R.id.recyclerview_list_assets);
        gridRecycler = findViewById(R.id.recyclerview_assets);


        LinearLayoutManager listManager = new LinearLayoutManager(getContext());
        listRecycler.setLayoutManager(listManager);
        // getListAdapt builds the adapter on its first call. Later calls in bindEntity return that
        // same attached instance, so notifyDataSetChanged reaches the adapter that is in use.
        listRecycler.setAdapter(getListAdapt());

        gridRecycler.setAdapter(getGrideAdapt());
        GridLayoutManager gridManager = new GridLayoutManager(getContext(), 3);
        gridRecycler.setLayoutManager(gridManager);
        // The decoration uses 3 columns to match the grid manager, with 8dp spacing converted to
        // pixels.
        GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(3, ConvertUtils.dp2px(8.0F), false);
        gridRecycler.addItemDecoration(gridSpacingItemDecoration);
    }

    public static TraceInfoPictureItem inflateItem(Context context) {
        // The layout's root must be a TraceInfoPictureItem, or the cast fails. Because no parent
        // is passed, the root gets no layout params here, and the caller adds the view and sets
        // its constraints.
        TraceInfoPictureItem item = (TraceInfoPictureItem) LayoutInflater.from(context).inflate(R.layout.trace_info_picture_item_cell, null);
        return item;
    }

    public void bindEntity(TraceNodeItemEntity<TraceNodeItemPictureContent> entity, Context context) {
        // A null entity or null content returns early and leaves the previous binding on screen.
        if (entity == null || entity.content == null) return;

        this.entity = entity;
        nameView.setText(entity.strName);

        // Pictures with notes are shown as a list, otherwise as a grid
        for (PictureInfo item : entity.content.arrayPicturePath) {
            if (!StringUtils.isEmpty(item.strNote)) {
                hasNotes = true;
                break;
            }
        }

        // The list is refilled before notifyDataSetChanged so the adapter counts and binds the new
        // pictures.
        pictures.clear();
        pictures.addAll(entity.content.arrayPicturePath);
        if (hasNotes) {
            gridRecycler.setVisibility(GONE);
            listRecycler.setVisibility(VISIBLE);
            getListAdapt().notifyDataSetChanged();
        } else {
            gridRecycler.setVisibility(VISIBLE);
            listRecycler.setVisibility(GONE);
            getGrideAdapt().notifyDataSetChanged();
        }
    }

    private RecyclerView.Adapter getGrideAdapt() {
        if (gridAdapter == null) {
            gridAdapter = new RecyclerView.Adapter() {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    // Each grid cell is inflated from the element layout, and GridPictureView
                    // binds the PictureInfo into it.
                    View view = View.inflate(getContext(), R.layout.trace_info_picture_elementview, null);
                    RecyclerView.ViewHolder viewHolder = new GridPictureView(view);
                    return viewHolder;
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    PictureInfo info = pictures.get(position);
                    GridPictureView pictureView = (GridPictureView)holder;
                    pictureView.bind(info, getContext());
                }

                @Override
                public int getItemCount() {
                    if (pictures == null) return 0;
                    return pictures.size();
                }
            };
        }

        return gridAdapter;
    }

    private RecyclerView.Adapter getListAdapt() {
        if (listAdapter == null) {
            listAdapter = new CommonAdapter<PictureInfo>(getContext(), R.layout.trace_info_picture_element_listitemview, pictures) {
                @Override
                protected void convert(ViewHolder holder, PictureInfo info, int position) {
                    // The bottom divider is hidden only on the last row. With 3 pictures,
                    // positions 0 and 1 show it, and position 2 hides it because 2 + 1 equals the
                    // size.
                    holder.setVisible(R.id.line_bottom, position + 1 != pictures.size());
                    if (StringUtils.isEmpty(info.strNote)) {
                        holder.setVisible(R.id.textview_notes, false);
                    } else {
                        holder.setVisible(R.id.textview_notes, true);
                        holder.setText(R.id.textview_notes, info.strNote);
                    }

                    ImageView imageView = holder.getView(R.id.imageview);
                    // Holders are recycled, so the placeholder is set first. Otherwise the
                    // previous image would show until Glide finishes.
                    imageView.setImageResource(R.mipmap.icon_default);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The activity is launched from whichever activity is on top, not from
                            // this view's context.
                            Activity activity = ActivityUtils.getTopActivity();
                            Intent intent = new Intent(activity, ImageActivity.class);
                            intent.putExtra("image_path", info.strPath);

                            activity.startActivity(intent);
                        }
                    });

                    // A SimpleTarget is used so the callback can size the ImageView itself before
                    // setting the drawable.
                    Glide.with(TraceInfoPictureItem.this.getContext()).load(info.strPath).into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            int drawableWidth = resource.getIntrinsicWidth();
                            // A width of 0 would make the height calculation below divide by zero,
                            // so such images are only logged.
                            if (drawableWidth > 0) {
                                int drawableHeight = resource.getIntrinsicHeight();

                                View pV = (View) imageView.getParent();
                                // A width of 0 means the parent has not been laid out yet. The
                                // callback then waits for one layout change, removes its listener,
                                // and runs again with the same resource.
                                if (pV.getWidth() == 0) {
                                    pV.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                                        @Override
                                        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                            v.removeOnLayoutChangeListener(this);
                                            onResourceReady(resource, glideAnimation);
                                        }
                                    });
                                    return;
                                }
                                // Example: a parent 900 px wide gives imgWidth 300. A 400 x 600
                                // drawable then gives imgHeight 600 * 300 / 400 = 450.
                                int imgWidth = pV.getWidth() / 3;
                                int imgHeight = (drawableHeight * imgWidth) / drawableWidth;
                                LinearLayout.LayoutParams viewLayout = new LinearLayout.LayoutParams(imgWidth, imgHeight);

                                // The first row has no top margin, and every later row is spaced
                                // 8dp from the one above.
                                if (position == 0) {
                                    viewLayout.topMargin = 0;
                                } else {
                                    viewLayout.topMargin = ConvertUtils.dp2px(8.0F);
                                }

                                imageView.setLayoutParams(viewLayout);
                                imageView.setImageDrawable(resource);

                            } else {
                                Log.d("加载图片失败", "");
                            }
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            // A failed load keeps the placeholder set earlier and logs the
                            // exception.
                            Log.d("加载图片失败", String.valueOf(e));
                        }
                    });
                }
            };
        }

        return listAdapter;
    }
}
