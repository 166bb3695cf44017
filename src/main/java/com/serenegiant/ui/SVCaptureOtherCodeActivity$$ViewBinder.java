/*
 * Binds the other-code screen's back icon, title, top mask, animated image and photo button from
 * the source into the target's fields. It also wires the back icon and the photo button to the
 * target's backOnClick and photoOtherCode handlers through DebouncingOnClickListener, which
 * ignores rapid repeat clicks. unbind nulls all five fields but leaves the click listeners
 * attached to their views.
 */
package com.serenegiant.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymetix.supercode.R;

import pl.droidsonroids.gif.GifImageView;

public class SVCaptureOtherCodeActivity$$ViewBinder<T extends SVCaptureOtherCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'backOnClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The listener goes on the same view that was just cast into ivBack, so tapping the back icon
    // calls backOnClick with that view.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.backOnClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_mytitle, "field 'tvMytitle'");
    target.tvMytitle = finder.castView(view, R.id.tv_mytitle, "field 'tvMytitle'");
    view = finder.findRequiredView(source, R.id.capture_mask_top, "field 'captureMaskTop'");
    target.captureMaskTop = finder.castView(view, R.id.capture_mask_top, "field 'captureMaskTop'");
    view = finder.findRequiredView(source, R.id.giv_img, "field 'givImg'");
    target.givImg = finder.castView(view, R.id.giv_img, "field 'givImg'");
    // The description names both the field and the handler because this one view serves both
    // bindings.
    view = finder.findRequiredView(source, R.id.tv_photo_other_code, "field 'tvPhotoOtherCode' and method 'photoOtherCode'");
    target.tvPhotoOtherCode = finder.castView(view, R.id.tv_photo_other_code, "field 'tvPhotoOtherCode'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.photoOtherCode(v);
        }
      });
  }

  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvMytitle = null;
    target.captureMaskTop = null;
    target.givImg = null;
    target.tvPhotoOtherCode = null;
  }
}
