/*
 * Builds the cell adapter for one grid of work-operation items, turning each WorkChildBean into a
 * cell with a name label and an icon. getAdapter creates one MBaseAdapter over the list given to
 * the constructor, and its getView callback reuses cells through the ViewHolder kept in each
 * view's tag. A cell's icon comes from a local resource id when the bean's image URL is empty,
 * with the column type choosing the setImageResource form, and from ImageLoader otherwise. Lists
 * whose first bean carries the scan icon also get the restyled label and icon layout from
 * setParams.
 */
package com.cymetix.supercode.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymetix.supercode.R;
import com.cymetix.supercode.bean.WorkChildBean;
import com.cymetix.supercode.widget.ScaleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

//农事操作grideview 子adapter
public class WorkChildAdapter {
    /**
     * The two column-type values a caller passes in; in getView they pick which setImageResource
     * form draws a local icon.
     */
    public static final int COLUMN_THREE=3;
    public static int COLUMN_TWO=2;
    Context context;
    ArrayList<WorkChildBean> datas;
    /**
     * Expected to be COLUMN_TWO or COLUMN_THREE; with any other value a local-icon cell gets its
     * name and possible restyling but no icon is set.
     */
    int columnType;
    private MBaseAdapter<WorkChildBean> adapter;

    public WorkChildAdapter(ArrayList<WorkChildBean> datas, Context context, int columnType) {
        this.datas = datas;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.columnType=columnType;
    }


    private LayoutInflater inflater;
    /**
     * 初始化GirdView adapter
     */
    public MBaseAdapter<WorkChildBean> getAdapter(){
        // The adapter is created on the first call only, and every later call returns that same
        // instance bound to the same datas list.
        if(adapter==null){
            adapter=new MBaseAdapter<>(datas, new MBaseAdapter.BaseAdapterCallback() {
                @Override
                public View getView(int position, View contentView, ViewGroup parent) {
                    ViewHolder holder = null;
                    // A null contentView means no recycled cell is on hand, so one is inflated and
                    // its child views are cached in the tag; otherwise the tag already holds the
                    // holder from that earlier inflation.
                    if (contentView == null) {
                        holder = new ViewHolder();
                        contentView = View.inflate(context, R.layout.item_home_gridview_child, null);
                        holder.icon = (ScaleImageView) contentView.findViewById(R.id.icon);
                        holder.name = (TextView) contentView.findViewById(R.id.name);
                        contentView.setTag(holder);
                    }else {
                        holder = (ViewHolder) contentView.getTag();
                    }
                    holder.name.setText(datas.get(position).getName());
                    // An empty URL selects the local resource from getImg; a null URL would throw
                    // NullPointerException on this equals call.
                    if (datas.get(position).getImgUrl().equals("")){
                        if (columnType== COLUMN_TWO){
                            holder.icon.setImageResource(datas.get(position).getImg());
                        }else if(columnType==COLUMN_THREE){
                            holder.icon.setImageResource(datas.get(position).getImg(),2);
                        }
                        // 首项为"扫一扫"图标的功能列表使用单独的样式
                        if (datas.get(0).getImg()==R.mipmap.icon_dzm_secondary_menu_scan){
                            setParams(holder);
                        }
                        return contentView;
                    }
                    ImageLoader.getInstance().displayImage(datas.get(position).getImgUrl(),holder.icon);
                    return contentView;
                }
            });
        }
        return adapter;
    }

    /*
    设置ViewHooder参数
     */
    final void setParams(ViewHolder holder){
        holder.name.setTextColor(context.getResources().getColor(R.color.common_title_green_color));
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        holder.name.setLayoutParams(params);
        LinearLayout.LayoutParams params2=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        params2.setMargins(0,15,0,0);
        holder.icon.setLayoutParams(params2);
    }
    /**
     * Holds the icon and label found in one inflated cell so a recycled cell skips findViewById.
     */
    class ViewHolder{
        ScaleImageView icon;
        TextView name;
    }
}
