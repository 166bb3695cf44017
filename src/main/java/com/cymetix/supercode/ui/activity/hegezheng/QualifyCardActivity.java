/*
 * Lists either saved certificates or print records in one ListView, swapping its backing rows when
 * a tab is tapped. Which tabs are visible comes from the certificate permission codes, and the
 * first code picks the starting tab. onResume reloads that tab each time, so cards saved or
 * printed on the edit screen appear on return. In the certificate tab, rows and modelNames are
 * filled in step, so a clicked position maps to the card's name. The add button and item clicks
 * work only in that tab.
 */
package com.cymetix.supercode.ui.activity.hegezheng;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cymetix.supercode.R;
import com.cymetix.supercode.litepal.dao.MoreTypeDao;
import com.cymetix.supercode.litepal.dao.PrintRecordDao;
import com.cymetix.supercode.tools.function.FunctionTools;
import com.cymetix.supercode.ui.base.StateViewActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 合格证（首页应用）：按权限（FunctionTools.getCertificateCodes）显示“合格证”（保存的合格证，新增、打开）和“打印记录”两页
 */
public class QualifyCardActivity extends StateViewActivity {
    /**
     * Only the first page of this many print records is shown; nothing loads further pages.
     */
    private static final int PAGE_SIZE = 20;

    private TextView mTvTabList;
    private TextView mTvTabPrint;
    private View mBtnAdd;
    private ArrayAdapter<String> adapter;
    /**
     * Backing list of the adapter; it is cleared and refilled in place, so the adapter keeps
     * holding the same list object.
     */
    private final List<String> rows = new ArrayList<>();
    /**
     * Parallel to rows in the certificate tab, so list position i opens modelNames[i]; it stays
     * empty in the print tab.
     */
    private final List<String> modelNames = new ArrayList<>();
    private String tab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qualify_card);
        setTitle(getIntent().getStringExtra("function_str"));
        mTvTabList = (TextView) findViewById(R.id.tv_tab_list);
        mTvTabPrint = (TextView) findViewById(R.id.tv_tab_print);
        mBtnAdd = findViewById(R.id.btn_add);
        ListView list = (ListView) findViewById(R.id.lv_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        list.setAdapter(adapter);
        list.setEmptyView(findViewById(R.id.tv_none_data));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Print-record rows open nothing.
                if ("certificateList".equals(tab)) {
                    Intent intent = new Intent(getContext(), QualifyCardEditActivity.class);
                    intent.putExtra(QualifyCardEditActivity.EXTRA_MODEL_NAME, modelNames.get(position));
                    startActivity(intent);
                }
            }
        });
        mBtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), QualifyCardEditActivity.class));
            }
        });
        mTvTabList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab("certificateList");
            }
        });
        mTvTabPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab("certificatePrintList");
            }
        });
        // Permission codes are loaded before they are read on the next line.
        FunctionTools.getInstance().loadPowerCodes();
        List<String> codes = FunctionTools.getInstance().getCertificateCodes();
        mTvTabList.setVisibility(codes.contains("certificateList") ? View.VISIBLE : View.GONE);
        mTvTabPrint.setVisibility(codes.contains("certificatePrintList") ? View.VISIBLE : View.GONE);
        // The first permitted code becomes the starting tab. With no codes, tab is null, and
        // showTab(null) leaves the list empty with the add button hidden.
        tab = codes.isEmpty() ? null : codes.get(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume rather than once, so changes made on the edit screen show up on
        // return.
        showTab(tab);
    }

    private void showTab(String code) {
        tab = code;
        rows.clear();
        modelNames.clear();
        mBtnAdd.setVisibility("certificateList".equals(code) ? View.VISIBLE : View.GONE);
        mTvTabList.setSelected("certificateList".equals(code));
        mTvTabPrint.setSelected("certificatePrintList".equals(code));
        if ("certificateList".equals(code)) {
            // 每个合格证保存为多行，按合格证名称（最近保存的在前）列出
            Set<String> names = new LinkedHashSet<>();
            for (MoreTypeBean row : new MoreTypeDao().findAll()) {
                names.add(row.getModelName());
            }
            modelNames.addAll(names);
            rows.addAll(names);
        } else if ("certificatePrintList".equals(code)) {
            for (PrintRecord record : new PrintRecordDao().findPage(PAGE_SIZE, 1)) {
                // Each record shows its printed text, then the printer name and print time on its
                // last line.
                rows.add(record.getContent() + "\n" + record.getPrinterName() + "  " + record.getPrintTime());
            }
        }
        // One notify after both lists are rebuilt.
        adapter.notifyDataSetChanged();
    }
}
