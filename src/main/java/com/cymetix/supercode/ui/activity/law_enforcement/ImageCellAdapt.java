/*
 * Feeds a list of ImageCellObject to a GridView as ImageCell views, and treats a null list as
 * empty. setObjects replaces the list and redraws the grid.
 */
package com.cymetix.supercode.ui.activity.law_enforcement;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/** 执法检查图片表格适配 */

class ImageCellAdapt extends BaseAdapter {
    private Context context; //上下文对象
    private List<ImageCellObject> objects;//图片单元对象

    public ImageCellAdapt(Context context, List<ImageCellObject> objects){
        this.context = context;
        this.objects = objects;
    }

    /**
     * A null list counts as 0 items, so getView is never asked for a position in that case.
     */
    @Override
    public int getCount() {
        int nCount = 0;
        if(this.objects != null){
            nCount += this.objects.size();
        }
        return nCount;
    }

    /**
     * Returns null for every position, and getItemId returns 0. Callers read the data through
     * getObjects or their own list.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageCellObject object = this.objects.get(position);
        ImageCell cell;
        // A recycled view is assumed to be an ImageCell made here. It is rebound rather than
        // rebuilt, which skips recomputing the size.
        if(convertView != null){
            cell = (ImageCell)convertView;
            cell.bindObject(object);
        }
        else{
            cell = new ImageCell(this.context,object);
        }
        return cell;
    }

    public void setObjects(List<ImageCellObject> objects) {
        this.objects = objects;
        notifyDataSetChanged();
    }

    public List<ImageCellObject> getObjects(){
        return this.objects;
    }
}
