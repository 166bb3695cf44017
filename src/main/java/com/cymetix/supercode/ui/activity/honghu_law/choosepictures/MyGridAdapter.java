/*
 * Backs a grid of chosen images in which each cell shows either a remote (http) image or a local
 * file, with a delete button. An add cell is appended after them unless the adapter is read-only.
 * Tapping the add cell checks permissions, then shows a dialog offering the camera (takePhoto,
 * request 800) or an image picker activity (request 600); the context must be the Activity that
 * receives those results. Deleting is handed to the ImageItemDeleteListener, and tapping an image
 * opens a viewer over every path. takePhoto stores the new photo's timestamp name in photoPath,
 * which callers read through getPhotoPath.
 */
package com.cymetix.supercode.ui.activity.honghu_law.choosepictures;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cymetix.supercode.R;
import com.cymetix.supercode.ui.IApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyGridAdapter extends BaseAdapter {
    /**
     * The constructors replace this with the caller's own list reference, so the caller's later
     * changes to that list show up after the adapter is refreshed.
     */
    public ArrayList<String> imagePaths=new ArrayList<>();
    private Context context;
    private final ImagePhotoDialog photoDialog;
    /**
     * Set by takePhoto to the capture timestamp, without the ".jpg" extension that the saved file
     * has.
     */
    public String photoPath;
    /**
     * Stays false with the two-argument constructor; when true there is no add cell and every
     * delete button is hidden.
     */
    private boolean readOnly;
    private  static final int REQUEST_CODE=111;
    /**
     * Must be set before a delete button is tapped in editable mode, since the click handler calls
     * it directly.
     */
    private ImageItemDeleteListener deleteListener;
    public MyGridAdapter(Context context, ArrayList<String> objects) {
        this.imagePaths = objects;
        this.context = context;
        photoDialog=new ImagePhotoDialog(context);
    }

    public MyGridAdapter(Context context, ArrayList<String> objects,boolean readOnly) {
         this.imagePaths = objects;
         this.context = context;
        photoDialog=new ImagePhotoDialog(context);
        this.readOnly=readOnly;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public void setDeleteListener(ImageItemDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public int getCount() {
         // For example, with 3 images an editable grid has 4 cells (the last is the add cell),
         // while with 9 images it has exactly 9.
         if (readOnly) {
            return imagePaths.size();
        } else {
             // one extra slot for the add button until nine images are chosen
             return (imagePaths.size() == 9) ? 9 : imagePaths.size() + 1;
        }
    }

    @Override
    public Object getItem(int position) {
         // Only valid for image cells: the add cell's position equals imagePaths.size(), which has
         // no entry.
         return imagePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
         return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled views keep their ViewHolder in the tag, so inflating and the size calculation
        // happen once per view.
        if (convertView == null) {
              convertView = View.inflate(context, R.layout.ice_image_item_mygridview, null);
              holder = new ViewHolder(convertView);
              convertView.setTag(holder);
        } else {
              holder = (ViewHolder) convertView.getTag();
        }
         holder.bindData(position);
         return convertView;
    }


    /**
     * Passes the configured maximum, the current list and its size; the picker's result comes back
     * to the activity's onActivityResult with request code 600.
     */
    private void openImageList(Activity mActivity, ArrayList<String> mImageList) {
        Intent intent = new Intent();
        intent.setClass(mActivity, ImageListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("counts", IApplication.getInstance().maxPictureCount);
         bundle.putStringArrayList("data", mImageList);
        bundle.putInt("hadChoosed", mImageList.size());
        intent.putExtras(bundle);
         mActivity.startActivityForResult(intent,600);
    }

    public class ViewHolder {

        public ImageView image;
        public ImageView addButton;
        public ImageView deleteButton;

        public ViewHolder(View view) {
            bindViews(view);
        }

        public void bindViews(View view) {
             image=(ImageView)view.findViewById(R.id.iv);
             addButton=(ImageView) view.findViewById(R.id.iv_add);
            int width = getScreenWidth(context);
             ViewGroup.LayoutParams ivlp = image.getLayoutParams();
             ViewGroup.LayoutParams alp = addButton.getLayoutParams();
            // Three square cells across the screen with four margins: a 1080 px width and a 48 px
            // margin give (1080 - 192) / 3 = 296 px per side, because the int cast applies before
            // the integer division.
            ivlp.width = (int) (width - context.getResources().getDimension(R.dimen.activity_horizontal_margin_16) * 4) / 3;
            ivlp.height = (int) (width - context.getResources().getDimension(R.dimen.activity_horizontal_margin_16) * 4) / 3;
             alp.width = (int) (width - context.getResources().getDimension(R.dimen.activity_horizontal_margin_16) * 4) / 3;
             alp.height = (int) (width - context.getResources().getDimension(R.dimen.activity_horizontal_margin_16) * 4) / 3;

            deleteButton = (ImageView) view.findViewById(R.id.child_delete);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        public void bindData(final int position) {
            // The position just past the last image is the add cell.
            if (position == imagePaths.size()) {
                image.setVisibility(View.GONE);
                 addButton.setVisibility(View.VISIBLE);
                 deleteButton.setVisibility(View.GONE);

                 addButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each missing permission is requested on its own, and the requests answer
                        // asynchronously. The dialog depends only on the camera permission at tap
                        // time: if it is missing, this tap only asks for it and the user must tap
                        // again.
                        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                             ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                        }
                        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                             ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                        }
                        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                             ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA}, 3);
                        } else {
                            photoDialog.show(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    photoDialog.dismiss();
                                     takePhoto((Activity) context);
                                }
                            }, new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                     openImageList((Activity) context, imagePaths);
                                    photoDialog.dismiss();
                                }
                            });

                        }
                    }
                });
                // Once the list holds the configured maximum, every view in the add cell is
                // hidden. The cell is still counted by getCount, so it stays as a blank slot.
                if (imagePaths.size() == IApplication.getInstance().maxPictureCount) {
                     addButton.setVisibility(View.GONE);
                     image.setVisibility(View.GONE);
                     deleteButton.setVisibility(View.GONE);
                }

            } else {
                   addButton.setVisibility(View.GONE);
                      image.setVisibility(View.VISIBLE);
                if(readOnly)
                {
                    deleteButton.setVisibility(View.GONE);
                }else {
                    deleteButton.setVisibility(View.VISIBLE);
                }
                if (imagePaths.get(position).startsWith("http")) {
                     Glide.with(context).load(imagePaths.get(position)).into(image);
                } else {
                     ImageLoader.getInstance().displayImage("file://"+imagePaths.get(position), image);
                }

                deleteButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position captured at bind time is also the index into imagePaths.
                        deleteListener.onDelete(position);
                    }
                });
            }
             // This listener is also attached in the add cell, but there the image view is hidden.
             image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageListDto imageListDto = new ImageListDto();
                  // The list below keeps the order of imagePaths, so the tapped position is also
                  // the index of the first image shown.
                  imageListDto.setId(position);
                    imageListDto.setShow(true);
                    List<String> images=new ArrayList<>();
                    for(String imagepath:imagePaths)
                    {
                        if(!imagepath.startsWith("http"))
                        {
                            imagepath="file://"+imagepath;
                        }
                        images.add(imagepath);
                    }
                    imageListDto.setImageList(images);
                    ImageUtils.showImages(context,imageListDto);
                }
            });
        }
    }
    /**
     * Returns the full display width in pixels, not the width of the grid itself.
     */
    private int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
         return width;
    }

    protected void takePhoto(Activity mActivity) {
        // default VM policy, so a file:// URI can be handed to the camera app
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The same Date is formatted twice, so photoPath and the file name match, and photoPath
        // plus ".jpg" names the file written in ImageUtils.getImageDir().
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date currentTime = new Date(System.currentTimeMillis());
        setPhotoPath(simpleDateFormat.format(currentTime));
        String  filename = simpleDateFormat.format(currentTime);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(ImageUtils.getImageDir(), filename + ".jpg")));
         // The captured photo is reported to the activity's onActivityResult with request code
         // 800.
         mActivity.startActivityForResult(intent,800);
    }

    /**
     * Receives the index in imagePaths of the tapped delete button; the adapter changes no data
     * itself.
     */
    public interface ImageItemDeleteListener {
        void onDelete(int position);
    }
}
