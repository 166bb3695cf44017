/*
 * ListView counterpart of StoreListAdapter. Each getView call inflates a fresh row and looks up
 * its views by id into a ViewHolder. It then fills in the same organization fields and the first
 * image. Positions double as item ids, and getItem returns the Org through getOrg.
 */
package com.cymetix.supercode.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.trinea.android.common.util.ListUtils;

import com.bumptech.glide.Glide;
import com.cymetix.supercode.R;
import com.cymetix.supercode.request.result.model.Org;
import com.cymetix.supercode.ui.widget.glide.GlideRoundTransform;

import java.util.List;

public class StoreListAdapterBase extends BaseAdapter {
    public List<Org> orgs;
    private Context context;


    public StoreListAdapterBase(List<Org> orgs, Context context) {
        this.orgs = orgs;
        this.context=context;
    }

    @Override
    public int getCount() {
        return orgs.size();
    }

    public Org getOrg(int position) {
        return orgs.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getOrg(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is replaced by a new inflation on every call, so no row is reused and the
        // holder is never stored as a tag.
        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_stores_manager, parent, false);
        ViewHolder holder = new ViewHolder();
        holder.ivOrgHead = (ImageView) convertView.findViewById(R.id.iv_org_head);
        holder.tvOrgName = (TextView) convertView.findViewById(R.id.tv_org_name);
        holder.tvOrgCode = (TextView) convertView.findViewById(R.id.tv_org_code);
        holder.tvDisable = (TextView) convertView.findViewById(R.id.tv_disable);
        holder.tvAddress = (TextView) convertView.findViewById(R.id.tv_address);
        // Glide is started with the parent's context, not with the context field given to the
        // constructor.
        Context context = parent.getContext();
        final Org org = getOrg(position);
        // The marker is visible only when getVstatus is true; otherwise it is GONE and takes no
        // space.
        holder.tvDisable.setVisibility(org.getVstatus() ? View.VISIBLE : View.GONE);
        holder.tvOrgName.setText(org.getOrgName());
        holder.tvOrgCode.setText("机构代码：" + org.getOrgCode());
        holder.tvAddress.setText(org.getProvince() + org.getCity() + org.getDistrict() + org.getAddress());

        // Loads just the first image, center-cropped with a corner radius of 4; rows without
        // images skip loading.
        if (!ListUtils.isEmpty(org.getImgs())) {
            Glide.with(context).load(org.getImgs().get(0)).centerCrop().transform(new GlideRoundTransform(context, 4)).
                    into(holder.ivOrgHead);
        }
        return convertView;
    }

    /**
     * Has no field for the top divider line, which getView leaves as the layout defines it.
     */
    static class ViewHolder {
        ImageView ivOrgHead;
        TextView tvOrgName;
        TextView tvOrgCode;
        TextView tvDisable;
        TextView tvAddress;
    }
}
