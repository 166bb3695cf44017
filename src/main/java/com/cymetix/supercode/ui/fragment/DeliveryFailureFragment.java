/*
 * Lists batch bills using the delivery-failure row layout on top of GoodsFragment's loading and
 * paging. newInstance packs a time range, the succeed flag, a type and a title into arguments;
 * onCreate unpacks them into the inherited query fields; onCreateView binds the views and passes
 * them to initList, which starts the first refresh. applyTime later swaps in a new range and
 * refreshes.
 */
package com.cymetix.supercode.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.cymetix.supercode.R;
import com.cymetix.supercode.ui.activity.ChooseTimeActivity;
import com.cymetix.supercode.ui.base.indicator.StateView;

public class DeliveryFailureFragment extends GoodsFragment {

    /**
     * A different key from the one DeliverySuccessFragment uses, although each fragment reads only
     * its own.
     */
    public static final String TIME_ARG_KEY = "time_failure";
    @Bind(R.id.rv_list)
    RecyclerViewFinal mRvList;
    @Bind(R.id.ptr_rv_layout)
    PtrClassicFrameLayout mPtrRvLayout;
    @Bind(R.id.stateView)
    StateView mStateView;
    private ChooseTimeActivity.Time time;

    public static DeliveryFailureFragment newInstance(ChooseTimeActivity.Time time, int succeed,String type,String title) {
        Bundle args = new Bundle();
        args.putSerializable(TIME_ARG_KEY, time);
        args.putInt(SUCCEED_KEY, succeed);
        args.putString(TYPE_KEY, type);
        args.putString(TITLE_KEY, title);
        DeliveryFailureFragment fragment = new DeliveryFailureFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // When arguments exist, the time entry must be non-null, because its start and end are
        // read straight away to seed the inherited beginTime and endTime.
        if (arguments != null) {
            time = (ChooseTimeActivity.Time) arguments.getSerializable(TIME_ARG_KEY);
            succeed =  arguments.getInt(SUCCEED_KEY);
            type =  arguments.getString(TYPE_KEY);
            title =  arguments.getString(TITLE_KEY);
            beginTime = time.getStartTime();
            endTime = time.getEndTime();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The screen layout is the same one DeliverySuccessFragment uses; only the row layout
        // given to initList differs. inflateContentView fills the inherited contentView used on
        // the next line.
        inflateContentView(inflater, container, R.layout.fragment_delivery_receive);
        // Binding must come before setStateView and initList, because it is what fills mStateView,
        // mPtrRvLayout and mRvList.
        ButterKnife.bind(this, contentView);
        setStateView(mStateView);
        setupListeners();
        return contentView;
    }

    private void setupListeners() {
        initList(mPtrRvLayout, mRvList, R.layout.listitem_delivery_failure);
    }

    public void applyTime(ChooseTimeActivity.Time time) {
        // Before onCreateView has run the layout is null and the call does nothing, so the new
        // range is not stored for later; the time field is not updated here either.
        if(mPtrRvLayout != null) {
            setBeginTime(time.getStartTime());
            setEndTime(time.getEndTime());
            // autoRefresh triggers GoodsFragment's refresh listener, which reloads page 1 with the
            // new range.
            mPtrRvLayout.autoRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        ButterKnife.unbind(this);
    }
}
