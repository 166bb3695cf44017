/*
 * Customizes the ShareSDK authorization screen when it is created. It hides the SDK logo, takes
 * the title text from the share_share string resource, gives the title a green background and
 * centers it, then swaps the built-in pop-up animation for a one-second slide on the body view's
 * parent.
 */
package com.cymetix.share;

import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import cn.sharesdk.framework.TitleLayout;
import cn.sharesdk.framework.authorize.AuthorizeAdapter;
import cn.sharesdk.framework.utils.ShareSDKR;

import com.cymetix.supercode.R;

/**
 * 这个类表示登录授权界面的设置
 */
public class AuthAdapter extends AuthorizeAdapter {
    @Override
    public void onCreate() {
        // 隐藏logo
        hideShareSDKLogo();
        // 获取 titleLayout，并设置标题栏的属性
        TitleLayout llTitle = getTitleLayout();
        // ShareSDKR.string.xxx表示一个string资源
        int id_share = ShareSDKR.getStringRes(getActivity(), "share_share");
        // 设置标题栏的名称
        llTitle.getTvTitle().setText(id_share);
        // 设置标题栏的背景颜色
        llTitle.setBackgroundColor(getActivity().getResources().getColor(R.color.green));
        // 居中显示标题
        llTitle.getTvTitle().setGravity(Gravity.CENTER);
        // 获取到界面主体，并为其设置动画效果
        View v = getBodyView(); 
        disablePopUpAnimation();
        // 此代码为获取对应于 share 的view视图
        v = (View) getBodyView().getParent();
        
        // RELATIVE_TO_SELF 1 to 0 on X starts the view one full width to the right and ends at its
        // own place; Y stays at 0, so it slides in horizontally.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(1000);
        v.setAnimation(animation);
    }
    
}
