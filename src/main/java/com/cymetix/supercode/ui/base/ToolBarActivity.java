/*
 * Base activity that makes sure every content view has a toolbar serving as the support action
 * bar. The two shorter setContentView overloads feed the three-argument one. That overload uses a
 * view with the id toolbar from the given layout if there is one, and otherwise wraps the layout
 * below the toolbar of activity_toolbar. It then copies the title, registers the toolbar as action
 * bar and applies the navigation icon through initToolbar. The icon comes from setNavigationIcon
 * if that was called, otherwise the back icon when isShowBack is true, otherwise none; these
 * settings live in fields, so a toolbar created later gets them too.
 */
package com.cymetix.supercode.ui.base;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cymetix.supercode.R;

/**
 * @Description: 带标题栏的基类，布局中没有 R.id.toolbar 时在内容上方加入标题栏
 */
public class ToolBarActivity extends BaseActivity {

    protected Toolbar toolbar;
    //是否显示返回按钮
    protected boolean isShowBack = true;
    //是否使用状态页（加载中/空数据/错误）
    protected boolean stateViewEnabled = true;
    protected boolean swipeBackEnable = true;
    private Drawable navigationIcon;
    private boolean navigationIconSet;

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent leaves the root without layout params, so the overloads
        // below fall back to MATCH_PARENT.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, view.getLayoutParams());
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        if (toolbar != null) {
            // Null params, as from the inflate above, become MATCH_PARENT in both directions.
            super.setContentView(view, params != null ? params : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            // The activity_toolbar root is cast to LinearLayout. The content is added as its last
            // child and fills the space left.
            LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_toolbar, null);
            toolbar = (Toolbar) root.findViewById(R.id.toolbar);
            root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            super.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The toolbar is new on each setContentView, so the current title and navigation settings
        // are applied to it again.
        toolbar.setTitle(getTitle());
        setSupportActionBar(toolbar);
        initToolbar();
    }

    /**
     * 标题栏的返回按钮
     */
    public void initToolbar() {
        if (toolbar == null) {
            return;
        }
        // An icon set through setNavigationIcon wins over isShowBack, even when that icon is null.
        if (navigationIconSet) {
            toolbar.setNavigationIcon(navigationIcon);
        } else if (isShowBack) {
            toolbar.setNavigationIcon(R.drawable.ic_back);
        } else {
            toolbar.setNavigationIcon(null);
        }
        // The navigation click goes to onBackPressed whatever icon is shown.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public void setNavigationIcon(Drawable icon) {
        navigationIcon = icon;
        // Recorded so initToolbar keeps this icon on later calls and on a toolbar created
        // afterwards.
        navigationIconSet = true;
        if (toolbar != null) {
            toolbar.setNavigationIcon(icon);
        }
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        // Keeps the toolbar title in step with setTitle calls made after setContentView; titles
        // set earlier are copied when the toolbar is set up.
        super.onTitleChanged(title, color);
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    public void setTitleBar(String title, boolean showBack) {
        // isShowBack is set before initToolbar so the new choice applies at once, unless
        // setNavigationIcon was called.
        isShowBack = showBack;
        setTitle(title);
        initToolbar();
    }

    /**
     * 标题栏背景色
     */
    public void setToolbarColor(int colorRes) {
        if (toolbar != null) {
            toolbar.setBackgroundColor(ContextCompat.getColor(this, colorRes));
        }
    }

    public void setTitleBarColor(int colorRes) {
        setToolbarColor(colorRes);
        setStatusBarColorRes(colorRes);
    }

    /**
     * Only hides the toolbar view; it stays registered as the support action bar.
     */
    public void hideActionBar() {
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }
    }

    public void hideSoftKeyboard() {
        hideKeyboardFromFocus();
    }
}
