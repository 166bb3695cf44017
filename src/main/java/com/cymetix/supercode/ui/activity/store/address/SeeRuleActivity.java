/*
 * Multi-select list of the jurisdictions that belong to the org given by org_parent_id.
 * loadJurisdictions fetches them. bind fills the ListView and the jurisdictions field in the same
 * order and ticks the ones already chosen. confirm walks that same order, reading each checked
 * state to build the result. Because confirm indexes jurisdictions by list position, the field
 * must hold exactly the rows that are shown.
 */
package com.cymetix.supercode.ui.activity.store.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.trinea.android.common.util.ListUtils;

import com.cymetix.supercode.R;
import com.cymetix.supercode.request.impl.org.GetJurisdictionListRequest;
import com.cymetix.supercode.request.result.model.Jurisdiction;
import com.cymetix.supercode.request.result.org.GetJurisdictionListRespons;
import com.cymetix.supercode.ui.base.StateViewActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 管辖区域：列出所属机构（extra "org_parent_id"）的辖区（GetJurisdictions），已选的（extra "jurisdictions_list"
 * 或以逗号分隔的辖区ID "jurisdictions"）打勾。"确定"交回所选辖区："jurisdictions"（逗号分隔的ID）与 "jurisdictions_list"。
 */
public class SeeRuleActivity extends StateViewActivity {

    private ListView lvList;
    /**
     * Kept in the same order as the ListView rows, so index i here is row i there.
     */
    private final List<Jurisdiction> jurisdictions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_rule);
        setTitle("管辖区域");
        lvList = (ListView) findViewById(R.id.lv_list);
        // Multiple-choice mode lets the ListView keep the per-row checked state that confirm reads
        // back.
        lvList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        loadJurisdictions();
    }

    private void loadJurisdictions() {
        GetJurisdictionListRequest<GetJurisdictionListRespons> request = new GetJurisdictionListRequest<GetJurisdictionListRespons>() {
            @Override
            public void onStart() {
                super.onStart();
                // The state view shows loading until one of the callbacks below switches it.
                showLoading();
            }

            @Override
            public void onLogicSuccess(GetJurisdictionListRespons response) {
                super.onLogicSuccess(response);
                List<Jurisdiction> rows = response.getData().getRows();
                // No rows, or a null list, shows the empty state and leaves the list unbound, so
                // confirm then returns an empty selection.
                if (ListUtils.isEmpty(rows)) {
                    showEmpty("暂无管辖区域");
                    return;
                }
                showContent();
                bind(rows);
            }

            @Override
            public void onLogicFailure(GetJurisdictionListRespons response) {
                super.onLogicFailure(response);
                // A logic failure replaces the content with the server's error text.
                showErrorText(response.getError());
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // Code 1003 shows the no-network text; other failures show the server-error text.
                showErrorText(errorCode == 1003 ? NO_NETWORK_TEXT : SERVER_ERROR_TEXT);
            }
        };
        GetJurisdictionListRequest.Param param = new GetJurisdictionListRequest.Param();
        param.setOrgID(getIntent().getStringExtra("org_parent_id"));
        request.setParam(param);
        request.get();
    }

    private void bind(List<Jurisdiction> rows) {
        List<String> chosen = new ArrayList<>();
        // A list extra takes precedence over the id string, and when neither is given nothing is
        // ticked. For example, the string "3,8" splits into ids 3 and 8.
        List<Jurisdiction> chosenList = (List<Jurisdiction>) getIntent().getSerializableExtra("jurisdictions_list");
        if (chosenList != null) {
            for (Jurisdiction j : chosenList) {
                chosen.add(j.getJurisdictionID());
            }
        } else if (getIntent().getStringExtra("jurisdictions") != null) {
            chosen.addAll(Arrays.asList(getIntent().getStringExtra("jurisdictions").split(",")));
        }
        jurisdictions.addAll(rows);
        List<String> names = new ArrayList<>();
        for (Jurisdiction j : rows) {
            names.add(j.getJurisdictionName());
        }
        lvList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < rows.size(); i++) {
            // A row is ticked when its id is among the preselected ids; preselected ids that match
            // no fetched row are ignored.
            lvList.setItemChecked(i, chosen.contains(rows.get(i).getJurisdictionID()));
        }
    }

    private void confirm() {
        List<Jurisdiction> chosen = new ArrayList<>();
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < jurisdictions.size(); i++) {
            if (lvList.isItemChecked(i)) {
                chosen.add(jurisdictions.get(i));
                // A comma goes only between ids. For example, checked rows with ids 3 and 8 give
                // "3,8", and nothing checked gives an empty string.
                ids.append(ids.length() == 0 ? "" : ",").append(jurisdictions.get(i).getJurisdictionID());
            }
        }
        Intent data = new Intent();
        data.putExtra("jurisdictions", ids.toString());
        // The list and the id string describe the same selection in the same order.
        data.putExtra("jurisdictions_list", (Serializable) chosen);
        setResult(RESULT_OK, data);
        finish();
    }
}
