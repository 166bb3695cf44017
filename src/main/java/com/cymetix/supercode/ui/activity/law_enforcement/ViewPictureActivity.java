/*
 * Full-screen pager over a list of ImageCellObject read from the intent, with a delete button
 * guarded by a confirmation dialog. Whether the kIndex extra is present decides the shape of the
 * result. With kIndex, each deletion sets the remaining list as the result and the viewer stays
 * open until the list is empty. Without it, the first deletion returns the removed item and closes
 * the viewer. The adapter reads mPictures directly and returns POSITION_NONE, so after a removal
 * notifyDataSetChanged rebuilds every page from the shortened list.
 */
package com.cymetix.supercode.ui.activity.law_enforcement;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cymetix.EditMode;
import com.cymetix.supercode.R;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.cymetix.supercode.ui.fragment.CommonDialogFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 全屏查看图片，可左右滑动，可删除当前图片
 * 传入 EditMode.kEditData = List&lt;ImageCellObject&gt;，"kIndex" = 先显示的位置（可无）
 * 删除后的返回（RESULT_OK）：
 * - 带了 "kIndex"（执法检查编辑页，多张图片）：EditMode.kEditData = 剩余的 List&lt;ImageCellObject&gt;，
 *   可继续查看/删除，删完自动关闭；
 * - 未带 "kIndex"（溯源信息编辑页，单张图片）：EditMode.kEditData = 被删除的 ImageCellObject，并关闭。
 */
public class ViewPictureActivity extends StateViewActivity {

    public static final String EXTRA_INDEX = "kIndex";

    private ViewPager mViewPager;
    private PictureAdapter mAdapter;
    /**
     * Backing list shared with PictureAdapter; pager positions are indexes into it.
     */
    private List<ImageCellObject> mPictures = new ArrayList<>();
    //是否按列表返回剩余的图片
    private boolean mReturnList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_picture);

        Intent intent = getIntent();
        // The extra may hold either a list or a single object, and list entries that are not
        // ImageCellObject are dropped.
        Serializable data = intent.getSerializableExtra(EditMode.kEditData);
        if (data instanceof List) {
            for (Object o : (List<?>) data) {
                if (o instanceof ImageCellObject) {
                    mPictures.add((ImageCellObject) o);
                }
            }
        } else if (data instanceof ImageCellObject) {
            mPictures.add((ImageCellObject) data);
        }
        // The mode depends only on whether the extra exists, not on its value, so passing kIndex 0
        // still selects list mode.
        mReturnList = intent.hasExtra(EXTRA_INDEX);
        int index = intent.getIntExtra(EXTRA_INDEX, 0);

        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mAdapter = new PictureAdapter();
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle();
            }
        });
        // An out-of-range index is ignored and the pager stays on the first image; index 0 needs
        // no move.
        if (index > 0 && index < mPictures.size()) {
            mViewPager.setCurrentItem(index, false);
        }
        updateTitle();

        TextView deleteButton = (TextView) findViewById(R.id.btn_delete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete();
            }
        });
        // With no images there is nothing to delete, so the button is hidden.
        deleteButton.setVisibility(mPictures.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void updateTitle() {
        if (mPictures.isEmpty()) {
            setTitle("查看图片");
        } else {
            // Shows the 1-based position over the total, for example "2/5" for the second of five
            // images.
            setTitle((mViewPager.getCurrentItem() + 1) + "/" + mPictures.size());
        }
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
                        deleteCurrent();
                    }
                });
        dialog.show(getSupportFragmentManager(), "删除图片");
    }

    private void deleteCurrent() {
        // Guards against removing from an empty list.
        if (mPictures.isEmpty()) {
            return;
        }
        int position = mViewPager.getCurrentItem();
        // The removal happens before the result is built, so in list mode the returned list no
        // longer contains this image.
        ImageCellObject deleted = mPictures.remove(position);

        Intent result = new Intent();
        if (mReturnList) {
            result.putExtra(EditMode.kEditData, (Serializable) new ArrayList<>(mPictures));
            // The result is set after every deletion, so leaving with back later still hands the
            // caller the list as it stood after the last delete.
            setResult(RESULT_OK, result);
            // Removing the last image closes the viewer with an empty list as the result.
            if (mPictures.isEmpty()) {
                finish();
                return;
            }
            mAdapter.notifyDataSetChanged();
            // Keeps the same index, or steps back one when the last page was removed. For example,
            // deleting position 2 of 3 leaves 2 images and shows position 1.
            mViewPager.setCurrentItem(Math.min(position, mPictures.size() - 1), false);
            updateTitle();
        } else {
            result.putExtra(EditMode.kEditData, deleted);
            setResult(RESULT_OK, result);
            finish();
        }
    }

    //图片地址：网络地址优先，其次本地文件
    private static String pathOf(ImageCellObject object) {
        // A non-empty network url takes priority over the local path, and the local path may
        // itself be empty.
        if (!TextUtils.isEmpty(object.strUrl)) {
            return object.strUrl;
        }
        return object.strFilePath;
    }

    private class PictureAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPictures.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageCellObject object = mPictures.get(position);
            String path = pathOf(object);
            // When neither url nor path is set, a non-zero resource id is shown instead; otherwise
            // the page stays blank.
            if (!TextUtils.isEmpty(path)) {
                Glide.with(ViewPictureActivity.this).load(path)
                        .placeholder(R.mipmap.icon_default_picture_download)
                        .error(R.mipmap.icon_default)
                        .fitCenter()
                        .into(imageView);
            } else if (object.nResourceID != 0) {
                imageView.setImageResource(object.nResourceID);
            }
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are the ImageViews added in instantiateItem, and isViewFromObject matches them
            // by identity.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            //删除后重新创建页面
            return POSITION_NONE;
        }
    }
}
