/*
 * Searches organizations in the local database by entered text, 20 rows per page, and returns the
 * tapped one to the caller. The base search screen supplies the text and the page number to
 * loadData. This class runs the query on a worker thread, and on the UI thread merges the rows,
 * sets the load-more and empty or content state, and refreshes the adapter. A tap finishes with
 * the Org and its name and id.
 */
package com.cymetix.supercode.ui.activity.batch;

import android.content.Intent;
import android.os.Bundle;

import cn.trinea.android.common.util.ListUtils;

import com.cymetix.supercode.R;
import com.cymetix.supercode.litepal.dao.OrgDao;
import com.cymetix.supercode.litepal.entity.Org;
import com.cymetix.supercode.ui.activity.batch.base.BaseListSearchActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class OrgListSearchActivity extends BaseListSearchActivity {

    /**
     * Holds the latest page between the worker thread and the UI-thread update.
     */
    private List<Org> pageOrgs;
    private List<Org> orgList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the hint is already assigned while the base onCreate runs.
        searchHint = "请输入机构名称";
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createAdapter() {
        super.createAdapter();
        // Row text joins the name and the code, for example "A(代码：001)".
        adapter = new CommonAdapter<Org>(this, R.layout.listitem_common, orgList) {
            @Override
            public void convert(ViewHolder holder, Org org, int position) {
                holder.setImageResource(R.id.iv_common, R.mipmap.icon_org);
                holder.setText(R.id.tv_common, org.getOrgName() + "(代码：" + org.getOrgCode() + ")");
            }
        };
    }


    @Override
    protected void onItemClick(int position) {
        super.onItemClick(position);
        returnSelectedOrg(orgList.get(position));
    }


    @Override
    protected void loadData(final int pageNum, final String searchText){
        new Thread(new Runnable() {
            @Override
            public void run() {
                OrgDao dao = new OrgDao();
                pageOrgs = dao.searchPage(20, pageNum, searchText);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ListUtils.isEmpty(pageOrgs)) {
                            pageOrgs = new ArrayList<>();
                        }
                        nextPage = pageNum + 1;
                        boolean noMore = pageOrgs.size() < 20;
                        if (pageNum == 1) {
                            orgList.clear();
                        }

                        addOrgs(pageOrgs);
                        mRvList.setHasLoadMore(!noMore);

                        if (ListUtils.isEmpty(orgList)) {
                            stateView.showEmpty();
                        } else {
                            stateView.showContent();
                        }

                        mRvList.onLoadMoreComplete();
                        refreshAdapter();
                    }
                });
            }
        }).start();
    }

    private synchronized void addOrgs(List<Org> orgs) {
        orgList.addAll(orgs);
    }

    private synchronized void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the pick with the same extras that OrgListActivity reads back and passes on.
     */
    private void returnSelectedOrg(Org org) {
        Intent intent = new Intent();
        intent.putExtra("Org", org);
        intent.putExtra("config_option_value", org.getOrgName());
        intent.putExtra("config_option_id",org.getOrgID());
        setResult(RESULT_OK, intent);
        finish();
    }

}
