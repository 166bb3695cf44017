/*
 * Fills a list of image folders. Each row shows the folder's first image, its name, its image
 * count and, when any images are checked, a two-digit checked count. Rows reuse inflated views
 * through a FolderViewHolder kept in the view tag. Tapping a row does not open a screen directly.
 * It sets an OK result carrying the position and the folder, aimed at ImageListActivity, then
 * finishes the host, so the context must be an Activity.
 */
package com.cymetix.supercode.ui.activity.honghu_law.choosepictures;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymetix.supercode.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 图片文件夹的适配器
 */
public class ImageFolderAdapter extends BaseAdapter {
    /**
     * The constructor replaces this with the caller's own list, not a copy. Later changes to that
     * list show after notifyDataSetChanged.
     */
    private List<ImageFolder> folders = new ArrayList<>();

    private Context context;

    public ImageFolderAdapter(Context context, List<ImageFolder> list) {
        this.context = context;
        this.folders = list;
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public Object getItem(int i) {
        return folders.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids change when items move.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FolderViewHolder folderViewHolder;
        // Child views are inflated and looked up only for a new row. A recycled row gets its
        // holder back from the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.ice_image_item_list_dir, null);
            folderViewHolder = new FolderViewHolder();
            folderViewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.id_dir_item_image);
            folderViewHolder.folderName = (TextView) convertView.findViewById(R.id.id_dir_item_name);
            folderViewHolder.imageCount = (TextView) convertView.findViewById(R.id.id_dir_item_count);
            folderViewHolder.checkedCount=(TextView)convertView.findViewById(R.id.tv_counts);
            convertView.setTag(folderViewHolder);
        } else {
            folderViewHolder = (FolderViewHolder) convertView.getTag();
        }
        ImageFolder folder = folders.get(position);
        ImageUtils.displayImage("file://" + folder.getFirstImagePath(), folderViewHolder.thumbnail);
        folderViewHolder.imageCount.setText("共" + " " + String.valueOf(folder.images.size()) + " " + "张");
        folderViewHolder.folderName.setText(folder.getName());
        int checkedCounts=folder.getCheckedCounts();
        // Counts below ten get a leading zero. For example, 7 shows as 07 and 12 shows as 12. A
        // count of zero hides the badge.
        if (checkedCounts > 0) {
            if(checkedCounts<10){
                folderViewHolder.checkedCount.setText("0"+checkedCounts);
            }else{
                folderViewHolder.checkedCount.setText("" + checkedCounts);
            }
            folderViewHolder.checkedCount.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the badge's space in the layout. Clearing the text means a recycled
            // row shows no stale count.
            folderViewHolder.checkedCount.setText("");
            folderViewHolder.checkedCount.setVisibility(View.INVISIBLE);
        }
        // A new listener is set on every bind, so a recycled view reports its current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ImageListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putSerializable("folder", (Serializable) folders.get(position));
                intent.putExtras(bundle);
                Log.d("---position---", position + "");
                ((Activity) context).setResult(Activity.RESULT_OK, intent);
                ((Activity) context).finish();
            }
        });
        return convertView;
    }

    /**
     * Caches the four child views of a row, so reuse skips findViewById.
     */
    class FolderViewHolder {
        ImageView thumbnail;
        TextView folderName;
        TextView imageCount;
        TextView checkedCount;
    }
}
