/*
 * RecyclerView adapter that shows one organization per row. onCreateViewHolder inflates the row
 * layout into a ViewHolder bound with ButterKnife. onBindViewHolder fills the holder with the
 * name, the labelled code, the disabled marker, the address and the first image. The public org
 * list is shared with the caller, and getItemCount reads its size directly.
 */
package com.cymetix.supercode.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.trinea.android.common.util.ListUtils;

import com.bumptech.glide.Glide;
import com.cymetix.supercode.R;
import com.cymetix.supercode.request.result.model.Org;
import com.cymetix.supercode.ui.widget.glide.GlideRoundTransform;

import java.util.List;

public class StoreListAdapter extends RecyclerView.Adapter{
    public List<Org> orgs;
    private Context context;


    public StoreListAdapter(List<Org> orgs, Context context) {
        this.orgs = orgs;
        this.context=context;
    }

    /**
     * Inflates against the parent with attachToRoot set to false, so the layout params come from
     * the parent while RecyclerView adds the row itself.
     */
    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_stores_manager, parent, false);
        return new ViewHolder(itemview);
    }

    public void fillHolder(ViewHolder holder, final int position) {
        // Marks the holder as not recyclable, so RecyclerView does not reuse it for another
        // position.
        holder.setIsRecyclable(false);
        final Org org = orgs.get(position);
        holder.tvOrgName.setText(org.getOrgName());
        // The disabled label is shown only when getVstatus is true; otherwise it is GONE and takes
        // up no space.
        holder.tvDisable.setVisibility(org.getVstatus() ? View.VISIBLE : View.GONE);
        holder.tvOrgCode.setText("机构代码：" + org.getOrgCode());
        // Joins province, city, district and address with no separator between them.
        holder.tvAddress.setText(org.getProvince() + org.getCity() + org.getDistrict() + org.getAddress());
        // Loads only the first image, center-cropped with a corner radius of 4; an organization
        // with no images skips loading.
        if (!ListUtils.isEmpty(org.getImgs())) {
            if (!ListUtils.isEmpty(org.getImgs())) {
                Glide.with(context).load(org.getImgs().get(0)).centerCrop().transform(new GlideRoundTransform(context, 4)).
                        into(holder.ivOrgHead);
            }
        }

    }

    @Override
    public int getItemCount() {
        return orgs.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_org_head)
        ImageView ivOrgHead;
        @Bind(R.id.tv_org_name)
        TextView tvOrgName;
        @Bind(R.id.tv_org_code)
        TextView tvOrgCode;
        @Bind(R.id.tv_disable)
        TextView tvDisable;
        @Bind(R.id.v_line_top)
        View vLineTop;
        @Bind(R.id.tv_address)
        TextView tvAddress;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        fillHolder((ViewHolder) holder, position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }


}
