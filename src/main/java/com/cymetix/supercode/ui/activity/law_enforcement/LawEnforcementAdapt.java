/*
 * RecyclerView adapter listing LawEnforcement records, one LawEnforcementCell per row, inflated
 * from law_enforcement_cell. Binding a row fills the cell and installs a row click handler. That
 * handler opens EnforcementDetailActivity with the record, but only if the current user's
 * powerTrace has permission 256; otherwise it shows a toast. setEnforcements swaps the list and
 * redraws every row, and a null list shows no rows.
 */
package com.cymetix.supercode.ui.activity.law_enforcement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.trinea.android.common.util.ToastUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.cymetix.EditMode;
import com.cymetix.UserEntity;
import com.cymetix.supercode.R;
import com.cymetix.supercode.litepal.entity.LawEnforcement;

import java.io.Serializable;
import java.util.List;

/**  执法检查列表适配 */

class LawEnforcementAdapt extends RecyclerView.Adapter {

    Context context;
    private List<LawEnforcement> enforcements;


    public LawEnforcementAdapt(Context context, List enforcements){
        this.context = context;
        this.enforcements = enforcements;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCell(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCell((LawEnforcementCell)holder,position);
    }

    public LawEnforcementCell createCell(ViewGroup parent, int viewType) {
        // Inflated with the parent so the parent's layout params apply. attachToRoot is false
        // because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(this.context).inflate(R.layout.law_enforcement_cell,
                parent,false);
        LawEnforcementCell lawEnforcementCell = new LawEnforcementCell(view);
        return lawEnforcementCell;
    }

    public void bindCell(LawEnforcementCell cell,final int position) {
        // The listener is replaced on each bind, so a reused cell always captures the position it
        // was last bound to.
        cell.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UserEntity.sharedInstance().powerTrace.hasPower(256)){
                    // The top activity, not the adapter's context, is used to launch the detail
                    // screen.
                    Activity activity = ActivityUtils.getTopActivity();
                    Intent intent = new Intent(activity, EnforcementDetailActivity.class); //执法检查详细界面跳转
                    // The cast picks the Serializable overload of putExtra.
                    // EnforcementDetailActivity reads the record back from the same
                    // EditMode.kEditData key.
                    intent.putExtra(EditMode.kEditData, (Serializable) enforcements.get(position));
                    activity.startActivity(intent);
                }
                else{
                    ToastUtils.show(context,context.getResources().getString(R.string.noDetailInfoViewPower));
                }
            }
        });
        cell.bindEnforcement(this.enforcements.get(position));
    }

    @Override
    public int getItemCount() {
        return this.enforcements == null ? 0 : this.enforcements.size();
    }


    public void setEnforcements(List enforcements) {
        this.enforcements =  enforcements;
        notifyDataSetChanged();
    }
}
