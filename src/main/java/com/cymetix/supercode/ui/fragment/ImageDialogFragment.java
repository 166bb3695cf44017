/*
 * Shows one image, loaded from a URL, in a dialog fragment built on AlertDialog, and passes a tap
 * on the image to an optional listener. The URL is kept in a field and also in the argument bundle
 * that newInstance creates, so onCreateDialog can read it back from the arguments when the field
 * is empty. A tap on the image dismisses the dialog first and then calls the listener's onConfirm.
 */
package com.cymetix.supercode.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.finalteam.galleryfinal.widget.zoonview.PhotoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.cymetix.supercode.R;
import com.cymetix.supercode.ui.widget.glide.GlideRoundTransform;

/**
 * @desc 图片dialog
 */
public class ImageDialogFragment extends DialogFragment {

    private PhotoView photoView;

    private OnButtonClickListener listener;

    private static final String ARG_IMAGE_URL = "image_url";

    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * The URL is also written into the arguments, but only when a bundle exists, which is the case
     * when the fragment came from newInstance; otherwise only the field is set.
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        Bundle args = getArguments();
        if (args != null) {
            args.putString(ARG_IMAGE_URL, imageUrl);
        }
    }

    /**
     * Attaches an empty bundle so that setImageUrl has somewhere to store the URL that outlives
     * the field.
     */
    public static ImageDialogFragment newInstance() {
        ImageDialogFragment dialogFragment = new ImageDialogFragment();
        Bundle bundle = new Bundle();
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getActivity() == null) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_fragment_image, null);
        photoView = (PhotoView) view.findViewById(R.id.pv_image);
        // Falls back to the arguments when the field is empty, for example after the framework
        // recreates the fragment and only its arguments are kept.
        if (imageUrl == null && getArguments() != null) {
            imageUrl = getArguments().getString(ARG_IMAGE_URL);
        }

        // The default icon is shown while loading and on failure; the image is center-cropped and
        // then given rounded corners with a radius argument of 4.
        Glide.with(getContext()).load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.icon_default)
                .error(R.mipmap.icon_default)
                .centerCrop()
                .transform(new BitmapTransformation[]{new GlideRoundTransform(getContext(), 4)})
                .into(photoView);

        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the listener sees it as
                // already closing.
                dismiss();
                dispatchFirstClick(v);
            }
        });
        builder.setView(view);
        return builder.create();
    }

    private void dispatchFirstClick(View view) {
        if (listener != null) {
            listener.onConfirm(view);
        }
    }

    private void dispatchSecondClick(View view) {
        if (listener != null) {
            listener.onCancel(view);
        }
    }

    /**
     * commitAllowingStateLoss lets the add go through even after the host has saved its state, at
     * the cost that the transaction may not be restored.
     */
    public void showDialog(String tag, FragmentManager fragmentManager) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    public interface OnButtonClickListener {
        void onConfirm(View view);

        void onCancel(View view);
    }
}
