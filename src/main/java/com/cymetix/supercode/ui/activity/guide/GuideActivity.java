/*
 * Shows a swipeable intro of three image pages, a row of dot indicators that follow and control
 * the current page, and an entry button that appears only on the last page. onCreate binds the
 * views and creates the adapter over an empty list, then initPager fills that list and attaches
 * the adapter. Page swipes and dot taps both go through selectDot, which keeps currentPage and the
 * dots' enabled states in step. The entry button sends the user to the main screen or the login
 * screen, depending on whether a token is stored.
 */
package com.cymetix.supercode.ui.activity.guide;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.trinea.android.common.util.PreferencesUtils;

import com.cymetix.supercode.R;
import com.cymetix.supercode.adapter.ViewPagerAdapter;
import com.cymetix.supercode.tools.SplashTools;
import com.cymetix.supercode.ui.activity.LoginActivity;
import com.cymetix.supercode.ui.activity.MainActivity;
import com.cymetix.supercode.ui.base.StateViewActivity;

import java.util.ArrayList;

/**
 * 引导页面
 */
public class GuideActivity extends StateViewActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    @Bind(R.id.vp_guide)
    ViewPager vpGuide;

    @Bind(R.id.btn_guide)
    Button btnGuide;


    private ViewPagerAdapter pageAdapter;

    // 底部小点图片
    private ImageView[] dotViews;

    // 记录当前选中位置
    private int currentPage;

    private ArrayList<View> pageViews;// 定义一个ArrayList来存放View

    /**
     * The length of this array sets the page count and the number of dot children initDots reads
     * from ll_guide, so the layout must hold at least that many dots.
     */
    private static final int imageIds[] = {R.mipmap.ic_app, R.mipmap.ic_app, R.mipmap.ic_app};// 存放引导页面的资源

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        // Must run before initPager, which dereferences vpGuide.
        ButterKnife.bind(this);

        hideActionBar();

        // The list is created here and filled in initPager, after the adapter has been built over
        // it.
        initPagerAdapter();

        initPager();
    }

    private void initPagerAdapter() {
        pageViews = new ArrayList<>();

        pageAdapter = new ViewPagerAdapter(pageViews);
    }

    private void initPager() {
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        for (int i = 0; i < imageIds.length; i++) {
            ImageView iv = new ImageView(this);
            iv.setLayoutParams(mParams);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setImageResource(imageIds[i]);
            pageViews.add(iv);
        }

        // The adapter is set only after every page view is in the list.
        vpGuide.setAdapter(pageAdapter);
        vpGuide.addOnPageChangeListener(this);

        initDots();
    }

    private void initDots() {
        LinearLayout dotLayout = (LinearLayout) findViewById(R.id.ll_guide);
        dotViews = new ImageView[imageIds.length];

        // 循环取得小点图片
        for (int i = 0; i < imageIds.length; i++) {
            ImageView dotView = (ImageView) dotLayout.getChildAt(i);
            dotViews[i] = dotView;
            // Enabled means unselected: selectDot disables the dot for the current page and
            // re-enables the one it leaves.
            dotViews[i].setEnabled(true);// 先全部设为未选中
            dotViews[i].setOnClickListener(this);
            // onClick reads this Integer tag back as the page index.
            dotViews[i].setTag(i);// 设置位置tag，方便取出与当前位置对应
        }

        currentPage = 0;
        dotViews[currentPage].setEnabled(false);// 当前页设为选中状态
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int position, float arg1, int arg2) {

    }

    @OnClick({R.id.btn_guide})
    public void onClicks(View clickView) {
        switch (clickView.getId()) {
            case R.id.btn_guide:

                SplashTools.markFirstOpenDone();
                SplashTools.resetLastVersionCode();

                // initStateView returns true when no token is stored. A logged-out user goes to
                // LoginActivity; anyone else goes straight to MainActivity.
                if (!initStateView()) {
                    startActivity(new Intent(getContext(), MainActivity.class));
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }

                // Finishing removes the guide, so Back from the next screen does not return here.
                finish();
                break;
        }
    }

    /**
     * True when the "Token" preference is null or empty.
     */
    public boolean initStateView() {
        // 是否未登录(Token为空)
        return TextUtils.isEmpty(PreferencesUtils.getString(getContext(), "Token"));
    }

    @Override
    public void onPageSelected(int arg0) {
        selectDot(arg0);
        // Index 2 is the last of the three pages. The button shows only there and hides again when
        // the user swipes back.
        if(arg0 ==2){
            btnGuide.setVisibility(View.VISIBLE);
        }else{
            btnGuide.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Every dot carries its page index as a tag from initDots, so the unboxing cast holds for
        // the views that use this listener.
        int position = (Integer) v.getTag();

        // setCurrentItem can fire onPageSelected, which already calls selectDot with the same
        // index. In that case the second call returns early because currentPage already matches.
        goToPage(position);
        selectDot(position);
    }

    private void goToPage(int position) {
        // Out-of-range indexes are ignored.
        if (position < 0 || position >= imageIds.length) {
            return;
        }

        vpGuide.setCurrentItem(position);

    }

    private void selectDot(int position) {
        if (position < 0 || position > imageIds.length - 1) {
            return;
        }

        // Reselecting the current page does nothing. Moving from page 0 to page 2 disables dot 2,
        // re-enables dot 0 and sets currentPage to 2.
        if (currentPage == position) {
            return;
        } else {
            dotViews[position].setEnabled(false);
            dotViews[currentPage].setEnabled(true);

            currentPage = position;
        }

    }
}
