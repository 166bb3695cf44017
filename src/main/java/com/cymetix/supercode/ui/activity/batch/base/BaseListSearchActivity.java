/*
 * Search variant of the list base: it replaces the search bar with an inline SearchView. Instead
 * of loading on start, it loads page 1 with the trimmed text each time the text changes.
 */
package com.cymetix.supercode.ui.activity.batch.base;

import android.os.Bundle;
import android.text.Editable;

import com.cymetix.supercode.R;
import com.cymetix.supercode.ui.widget.SearchView;

/**
 * 列表搜索页的基类：顶部输入框，输入内容后按关键字加载第一页
 */
public class BaseListSearchActivity extends BaseListActivity {

    protected SearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, which reads autoLoad at its end, so the list stays empty
        // until the user types.
        autoLoad = false;
        // When a subclass sets only a title, the title becomes the hint and is cleared, so the
        // base does not show it as the screen title.
        if (searchHint == null) {
            searchHint = title;
            title = null;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_list_search;
    }

    @Override
    protected void initViews() {
        searchView = (SearchView) findViewById(R.id.search_view);
        searchView.setHint(searchHint);
        searchView.setOnTextChangeListener(new SearchView.OnTextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // Stored before loading, so later refreshes, load-more calls and stale-result
                // checks use the same keyword.
                keyword = s.toString().trim();
                loadData(1, keyword);
            }
        });
    }
}
