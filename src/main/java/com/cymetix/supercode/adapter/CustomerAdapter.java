/*
 * Builds an MBaseAdapter on first request and renders each member as a row of name, login name,
 * remaining points and status. The class is not itself an adapter: callers get the real one
 * through getAdapter and keep using that same instance.
 */
package com.cymetix.supercode.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cymetix.supercode.R;
import com.cymetix.supercode.bean.CustomerListBean;

import java.util.ArrayList;

/** The members list: name, phone, points and whether the member is disabled. */
public class CustomerAdapter {

    private final ArrayList<CustomerListBean> datas;
    private final Context context;
    /**
     * Created lazily and then cached, so later calls return the same object, and data changes
     * reach it through the shared datas list.
     */
    private MBaseAdapter<CustomerListBean> adapter;

    public CustomerAdapter(ArrayList<CustomerListBean> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    public MBaseAdapter<CustomerListBean> getAdapter() {
        if (adapter == null) {
            adapter = new MBaseAdapter<CustomerListBean>(datas, new MBaseAdapter.BaseAdapterCallback() {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View v = convertView != null ? convertView : View.inflate(context, R.layout.item_customer, null);
                    // Status "1" leaves the status label blank; any other value, null included,
                    // shows 已禁用.
                    CustomerListBean c = datas.get(position);
                    ((TextView) v.findViewById(R.id.tv_customer_name)).setText(c.getCustomerName());
                    ((TextView) v.findViewById(R.id.tv_customer_phone)).setText(c.getLoginName());
                    ((TextView) v.findViewById(R.id.tv_customer_integral)).setText(c.getRemainIntegral());
                    ((TextView) v.findViewById(R.id.tv_customer_status)).setText("1".equals(c.getStatus()) ? "" : "已禁用");
                    return v;
                }
            });
        }
        return adapter;
    }
}
