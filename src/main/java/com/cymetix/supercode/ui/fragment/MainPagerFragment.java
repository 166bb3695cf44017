/*
 * Shows a page of Work entries as a grid, each cell with a function label and count, and opens the
 * tapped Work's target activity. newInstance stores the list in the arguments, onCreate reads it
 * back, and onCreateView inflates the layout only once and reuses it afterwards. The grid adapter
 * and click handling are set up only on that first inflation.
 */
package com.cymetix.supercode.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymetix.supercode.R;
import com.cymetix.supercode.bean.Work;
import com.cymetix.supercode.ui.base.BaseFragment;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.abslistview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainPagerFragment extends BaseFragment {

    @Bind(R.id.gv_main_list)
    GridView mGvMainList;
    public static final String ARG_DATA = "data";
    private View rootView;
    private List<Work> works;
    private CommonAdapter adapter;
    /**
     * True only during the onCreateView call that inflated rootView; when the view is reused, it
     * keeps its existing adapter.
     */
    private boolean firstCreate;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            works = (List<Work>) bundle.getSerializable(ARG_DATA);
        }
    }

    public static MainPagerFragment newInstance(ArrayList<Work> works) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_DATA, works);
        MainPagerFragment mpf = new MainPagerFragment();
        mpf.setArguments(bundle);
        return mpf;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // A reused rootView may still be attached to its old parent, and a view can have only one
        // parent, so it is detached before being returned again.
        if (rootView != null) {
            firstCreate = false;
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            firstCreate = true;
            rootView = inflater.inflate(R.layout.fragment_main_pager, container, false);

        }
        // Bound on every call because onDestroyView unbinds, which sets mGvMainList to null.
        ButterKnife.bind(this, rootView);

        if (firstCreate) initGrid();

        return rootView;
    }

    private void initGrid() {
        // The switch has only a default branch, so every list size takes the same path.
        switch (works.size()) {
            default:
                adapter = new CommonAdapter<Work>(getActivity(), R.layout.listitem_main_pager, works) {
                    @Override
                    public void convert(ViewHolder helper, final Work work) {
                        helper.setText(R.id.tv_work_text, work.getFunctionStr());
                        helper.setText(R.id.tv_work_pager, work.getFunctionCount());
                    }
                };
                mGvMainList.setAdapter(adapter);
                mGvMainList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Uses the parent fragment's context, so this fragment has to be nested
                        // inside another fragment.
                        Intent intent = new Intent(getParentFragment().getContext(), works.get(position).getGotoClass());
                        startActivity(intent);
                    }
                });
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
