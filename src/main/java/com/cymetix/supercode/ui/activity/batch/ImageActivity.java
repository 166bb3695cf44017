/*
 * Displays one image from a path or URL. When the screen is opened from the node entry preview, it
 * also lets the user delete the shown photo from its photo list. onCreate loads the image with
 * Glide and closes the screen when the image is tapped. It then reads the photo extras and shows
 * the delete button only when the caller check and every index check pass. Confirming the dialog
 * calls deletePhoto, which posts the remaining photos together with the image item position on
 * EventBus and then finishes; nothing is returned through setResult.
 */
package com.cymetix.supercode.ui.activity.batch;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cymetix.supercode.R;
import com.cymetix.supercode.litepal.entity.node.Photo;
import com.cymetix.supercode.receiver.ImageEvent;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.cymetix.supercode.ui.fragment.CommonDialogFragment;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 查看图片（网络地址或本地路径）
 * 参数：
 * "image_path"            String  要显示的图片
 * 从节点录入页预览已选照片时（"FROM" == NodeConfigDetailsActivity.REQUEST_PREVIEW_IMAGE）还带：
 * "photo_list"            List&lt;Photo&gt;  该图片项已选的照片
 * "photo_parent_position" int     图片项的位置
 * "photo_position"        int     当前照片在 photo_list 中的位置
 * 此时可删除当前照片，删除后通过 EventBus 发出 ImageEvent(剩余照片, 图片项位置)。
 */
public class ImageActivity extends StateViewActivity {

    public static final String EXTRA_IMAGE_PATH = "image_path";
    public static final String EXTRA_PHOTO_LIST = "photo_list";
    public static final String EXTRA_PHOTO_PARENT_POSITION = "photo_parent_position";
    public static final String EXTRA_PHOTO_POSITION = "photo_position";
    public static final String EXTRA_FROM = "FROM";

    /**
     * Null when the extra is missing or is not a list made up solely of Photo objects; see
     * photoListOf.
     */
    private List<Photo> photos;
    /**
     * Both positions default to -1 when the extra is absent, which the deletable check rejects.
     */
    private int parentPosition;
    private int photoPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        setTitle("查看图片");

        ImageView imageView = (ImageView) findViewById(R.id.iv_image);
        TextView deleteButton = (TextView) findViewById(R.id.btn_delete);

        Intent intent = getIntent();
        String path = intent.getStringExtra(EXTRA_IMAGE_PATH);
        // A null or empty path shows the download placeholder directly instead of going through
        // Glide.
        if (TextUtils.isEmpty(path)) {
            imageView.setImageResource(R.mipmap.icon_default_picture_download);
        } else {
            Glide.with(this).load(path)
                    .placeholder(R.mipmap.icon_default_picture_download)
                    .error(R.mipmap.icon_default)
                    .fitCenter()
                    .into(imageView);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        photos = photoListOf(intent.getSerializableExtra(EXTRA_PHOTO_LIST));
        parentPosition = intent.getIntExtra(EXTRA_PHOTO_PARENT_POSITION, -1);
        photoPosition = intent.getIntExtra(EXTRA_PHOTO_POSITION, -1);
        // Deleting is offered only when all of these hold: the caller marked itself as the node
        // entry preview, the list parsed, and both positions are valid. For example, with 3 photos
        // a photoPosition of 3 or -1 hides the button, and so does an empty list.
        boolean deletable = intent.getIntExtra(EXTRA_FROM, -1) == NodeConfigDetailsActivity.REQUEST_PREVIEW_IMAGE
                && photos != null && parentPosition >= 0 && photoPosition >= 0 && photoPosition < photos.size();

        deleteButton.setVisibility(deletable ? View.VISIBLE : View.GONE);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete();
            }
        });
    }

    private void confirmDelete() {
        CommonDialogFragment dialog = new CommonDialogFragment();
        dialog.setTitle("确定删除该图片？")
                .setLeftText(getResources().getString(R.string.cancel))
                .setRightText(getResources().getString(R.string.ok))
                .setOnButtonClickListener(new CommonDialogFragment.OnButtonClickListener() {
                    @Override
                    public void onLeftClick(View v) {
                    }

                    @Override
                    public void onRightClick(View v) {
                        deletePhoto();
                    }
                });
        dialog.show(getSupportFragmentManager(), "删除图片");
    }

    //删除当前照片，把剩下的照片交给节点录入页
    private void deletePhoto() {
        // Copies the list before removing, so the list object taken from the intent is left as it
        // was. Because photoPosition is an int, remove deletes by index: with 3 photos and
        // photoPosition 1, the event carries photos 0 and 2.
        List<Photo> rest = new ArrayList<>(photos);
        rest.remove(photoPosition);
        EventBus.getDefault().post(new ImageEvent(rest, parentPosition));
        finish();
    }

    @SuppressWarnings("unchecked")
    private static List<Photo> photoListOf(Serializable extra) {
        // Every element is checked, so a list with any non-Photo entry yields null; an empty list
        // passes and is returned as it is.
        if (!(extra instanceof List)) {
            return null;
        }
        for (Object o : (List<Object>) extra) {
            if (!(o instanceof Photo)) {
                return null;
            }
        }
        return (List<Photo>) extra;
    }
}
