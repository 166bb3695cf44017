/*
 * Shows two grids of function entries, each backed by its own list of Work items from
 * FunctionTools, and opens the screen that a tapped entry names. initStateView creates both
 * adapters over the still-empty lists and wires up the clicks. loadData then fills those same
 * lists and notifies the adapters, so the adapters must exist before loadData runs. The two grids
 * share the item layout and the click behaviour and differ only in the list they read.
 */
package com.cymetix.supercode.ui.activity.honghu_law;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymetix.supercode.R;
import com.cymetix.supercode.bean.Work;
import com.cymetix.supercode.tools.function.FunctionTools;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.cymetix.supercode.ui.widget.NotRollGridView;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.abslistview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 执法空间
 */
public class LawSpacesActivity extends StateViewActivity {

    @Bind(R.id.gv_honghu_law)
    NotRollGridView mGvHonghuLaw;
    @Bind(R.id.ll_base)
    LinearLayout mLlBase;
    @Bind(R.id.gv_honghu_law_data)
    NotRollGridView mGvHonghuLawData;
    @Bind(R.id.ll_logistics)
    LinearLayout mLlLogistics;

    private CommonAdapter<Work> workAdapter;
    /**
     * These lists are handed to the adapters by reference, so anything added to them later shows
     * in the grids once the adapters are notified.
     */
    private List<Work> workList = new ArrayList<>();
    private List<Work> dataList = new ArrayList<>();
    private CommonAdapter<Work> dataAdapter;
    private FunctionTools functionTools;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_law_spaces);
        ButterKnife.bind(this);
        initStateView();
        loadData();
}

    private void initStateView() {
        workAdapter = new CommonAdapter<Work>(this,R.layout.item_law_work,workList) {
            @Override
            public void convert(ViewHolder holder, Work work) {
                holder.setText(R.id.tv_work,work.getFunctionStr());
                holder.setImageResource(R.id.iv_work,work.getFunctionImgId());
            }
        };
        mGvHonghuLaw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes workList, the same list the adapter displays, so the tapped
                // cell and the chosen Work always match.
                Work work = workList.get(position);
                Intent intent = new Intent(LawSpacesActivity.this,work.getGotoClass());
                // The target screen receives the entry's label in the function_str extra.
                intent.putExtra("function_str",work.getFunctionStr());
                startActivity(intent);
            }
        });
        mGvHonghuLaw.setAdapter(workAdapter);

        dataAdapter = new CommonAdapter<Work>(this,R.layout.item_law_work,dataList) {
            @Override
            public void convert(ViewHolder holder, Work work) {
                holder.setText(R.id.tv_work,work.getFunctionStr());
                holder.setImageResource(R.id.iv_work,work.getFunctionImgId());
            }
        };
        mGvHonghuLawData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads dataList, not workList, because this listener belongs to the second grid.
                Work work = dataList.get(position);
                Intent intent = new Intent(LawSpacesActivity.this,work.getGotoClass());
                intent.putExtra("function_str",work.getFunctionStr());
                startActivity(intent);
            }
        });
        mGvHonghuLawData.setAdapter(dataAdapter);
    }

    private void loadData() {
        functionTools = FunctionTools.getInstance();
        List<Work> listWorksB = functionTools.getInspectionWorks();
        // addAll appends, so calling loadData a second time would show each entry twice.
        workList.addAll(listWorksB);

        List<Work> listWorksF = functionTools.getInspectionTrackWorks();
        dataList.addAll(listWorksF);

        // Needed because the lists were changed after the adapters were attached to the grids.
        workAdapter.notifyDataSetChanged();
        dataAdapter.notifyDataSetChanged();

        mGvHonghuLaw.setFocusable(false);
        mGvHonghuLawData.setFocusable(false);
    }
}
