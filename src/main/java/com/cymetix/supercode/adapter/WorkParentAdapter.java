/*
 * Builds the list adapter for the work-operation screen, where each row holds a GridView over one
 * inner list of WorkChildBean items. getAdapter creates one MBaseAdapter over the outer list; its
 * getView inflates a row through getInflaterView and then binds a fresh WorkChildAdapter to that
 * row's inner list. A click on a grid cell looks up the clicked bean's image id through getItem
 * and posts it on the default EventBus under the "work" tag. The constructor registers with the
 * bus under that tag and unregister undoes it.
 */
package com.cymetix.supercode.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.cymetix.supercode.R;
import com.cymetix.supercode.bean.WorkChildBean;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;

//农事操作listview 父adapter
public class WorkParentAdapter {

    private MBaseAdapter<ArrayList<WorkChildBean>> adapter;
    private LayoutInflater inflater;
    ArrayList<ArrayList<WorkChildBean>> datas;
    Context context;
    /**
     * Starts at two columns; getInflaterView switches it to three when a row is inflated while the
     * outer list holds more than one group, and nothing here sets it back.
     */
    int columnType = WorkChildAdapter.COLUMN_TWO;
    EventBus bus;



    public WorkParentAdapter(ArrayList<ArrayList<WorkChildBean>> datas, Context context) {
        this.datas = datas;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        bus = EventBus.getDefault();
        bus.register("work");
    }

    /**
     * 根据list的大小获取进布局
     * @param holder
     * @param contentView
     * @param parent
     * @return
     */
    final View getInflaterView(ViewHolder holder, View contentView, ViewGroup parent){
        // More than one group uses the icon layout with a divider line and three-column child
        // icons; a single group uses the item layout with its line hidden, leaving holder.line
        // null.
        if(datas.size()>1){
            columnType = WorkChildAdapter.COLUMN_THREE;
            contentView = inflater.inflate(R.layout.home_fragment_work_child_icon, parent, false);
            holder.choice = (GridView) contentView.findViewById(R.id.id_choice_gridView);
            holder.line = (TextView) contentView.findViewById(R.id.line);
        }else{
            contentView = inflater.inflate(R.layout.home_fragment_work_child_item, parent, false);
            holder.choice = (GridView) contentView.findViewById(R.id.id_choice_gridView);
            contentView.findViewById(R.id.line).setVisibility(View.GONE);
        }
        return contentView;
    }

    /**
     * 获取每个GridView选中的数据img
     * @param tag
     * @param position
     * @param datas
     * @return
     */
    final int getItem(Object tag, int position, ArrayList<ArrayList<WorkChildBean>> datas){
        // The tag is the row index set in getView, so tag 1 with position 2 returns
        // datas.get(1).get(2).getImg(); a tag that is not an Integer throws ClassCastException.
        return datas.get((Integer) tag).get(position).getImg();
    }

    /**
     * 初始化ListView Adapter
     * @return
     */
    public MBaseAdapter<ArrayList<WorkChildBean>> getAdapter(){
        if(adapter==null){
            adapter=new MBaseAdapter<ArrayList<WorkChildBean>>(datas, new MBaseAdapter.BaseAdapterCallback() {
                @Override
                public View getView(int position, View contentView, ViewGroup parent) {
                    final ViewHolder holder;
                    // A null contentView gets a new row and holder; a recycled one reuses the
                    // holder stored in its tag.
                    if (contentView == null) {
                        holder = new ViewHolder();
                        contentView=getInflaterView(holder,contentView,parent);
                        contentView.setTag(holder);
                    }else {
                        holder = (ViewHolder) contentView.getTag();
                    }

                    // A new child adapter is built on every bind, recycled rows included, so the
                    // grid always shows the inner list of the current position.
                    WorkChildAdapter adapter = new WorkChildAdapter(datas.get(position), context, columnType);
                    holder.choice.setAdapter(adapter.getAdapter());

                    // The listener's own position is the cell index inside the grid, so the row
                    // index travels on the grid's tag for getItem to find the right inner list.
                    holder.choice.setTag(position);
                    holder.choice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The tag is read at click time, so it gives the row last bound to
                            // this possibly recycled grid.
                            int img = getItem(holder.choice.getTag(), position, datas);
                            bus.post(img, "work");
                        }
                    });


                    return contentView;
                }
            });
        }
        return adapter;
    }


    static class ViewHolder{
        GridView choice;
        TextView line;
    }

    /**
     * Undoes the constructor's registration, using the same "work" tag.
     */
    public void unregister(){
        bus.unregister("work");
    }

}
