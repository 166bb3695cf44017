/*
 * Shows a list of error results that another delivery screen left in static lists on
 * DeliverGoodsActivity. onCreate loads the layout, then init sets up the title bar and back button
 * and attaches an adapter. The adapter takes the row count from the code list and fills each row
 * with a 1-based row number and the matching message.
 */
package com.cymetix.supercode.ui.LogisticsSystem;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cymetix.supercode.R;
import com.cymetix.supercode.ui.BaseActivity;
import com.cymetix.supercode.utils.ViewHolder;
import com.cymetix.supercode.utils.activity.NavigationUtils;

import java.util.List;

public class DeliverGoodsResultActivity extends BaseActivity {
    private void init(){
        NavigationUtils au =new NavigationUtils();
        au.initNavigation(DeliverGoodsResultActivity.this);
        au.setTitle("错误码结果");
        au.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView lv =(ListView)findViewById(R.id.lv_error_code);
        List<String> errorcodelist =DeliverGoodsActivity.errorcodelist;
        List<String> errorMsglist =DeliverGoodsActivity.errorMsglist;
        lv.setAdapter(new MyAdapter(DeliverGoodsResultActivity.this));

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because init looks up lv_error_code in it and would
        // get null otherwise.
        setContentView(R.layout.activity_deliver_goods_result);
        init();
    }

    public class MyAdapter extends BaseAdapter{

        final DeliverGoodsResultActivity activity;

        public MyAdapter(DeliverGoodsResultActivity activity) {
            this.activity = activity;
        }

        /**
         * These initializers capture the list references when the adapter is built, so lists
         * replaced later on DeliverGoodsActivity are not seen.
         */
        List<String> errorcodelist =DeliverGoodsActivity.errorcodelist;
        List<String> errorMsglist =DeliverGoodsActivity.errorMsglist;


        @Override
        public int getCount() {
            // A null code list gives zero rows. The message list must hold at least as many
            // entries as the code list.
            return  errorcodelist==null?0:errorcodelist.size();
        }

        @Override
        public Object getItem(int position) {
            return errorcodelist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, so only a missing row is inflated.
            if(convertView == null){
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_delivergoods_error_code,null);
            }
            TextView tv1 =(TextView)ViewHolder.get(convertView,R.id.tv_item_code_error_big);
            TextView tv2 =(TextView)ViewHolder.get(convertView,R.id.tv_item_code_error_small);
            // The big label shows the row number, not the code: position 0 shows "1".
            tv1.setText(""+(position+1));
            tv2.setText(errorMsglist.get(position));
            return convertView;
        }
    }
}
