/*
 * Shows the node configurations stored locally for one product batch, each with a nested list of
 * its extra fields. onCreate binds the views, reads the login state and the batch id from the
 * intent, then calls initStateView. initStateView queries the DAO on a worker thread and posts the
 * result to the UI thread. There it builds one outer row per node config, each holding an inner
 * list of fields. Image fields show a tappable photo grid that opens ImageActivity. nodeConfigs is
 * written on the worker thread and read only inside the posted UI runnable.
 */
package com.cymetix.supercode.ui.activity.batch;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.trinea.android.common.util.ListUtils;

import com.bumptech.glide.Glide;
import com.cymetix.supercode.R;
import com.cymetix.supercode.bean.AddNodeConfig;
import com.cymetix.supercode.bean.ExtField;
import com.cymetix.supercode.litepal.dao.AddNodeConfigDao;
import com.cymetix.supercode.litepal.dao.UserDao;
import com.cymetix.supercode.request.result.model.FieldImage;
import com.cymetix.supercode.tools.JsonTools;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AddNodeListActivity extends StateViewActivity {

    /**
     * Taken from the "product_batch_id" intent extra, so it is null when the extra is absent, and
     * passed unchanged to findByBatchIdLike.
     */
    private String productBatchId;
    private boolean isAdmin;
    /**
     * Filled by the background query and read by the outer adapter, which also indexes it by row
     * position to fetch each row's extra fields.
     */
    private List<AddNodeConfig> nodeConfigs;
    private CommonAdapter adapter;

    @Bind(R.id.rv_list)
    RecyclerViewFinal mRvList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_node_list);
        // Must follow setContentView so rv_list already exists when the generated binder looks it
        // up.
        ButterKnife.bind(this);

        UserDao dao = new UserDao();
        isAdmin = dao.getLoginState(getContext()) == 1;

        // Read before initStateView starts the thread that queries with it.
        productBatchId = getIntent().getStringExtra("product_batch_id");
        initStateView();
    }

    /**
     * The database query runs off the main thread, while the adapter setup is posted back with
     * runOnUiThread because views may only be touched on the UI thread.
     */
    private void initStateView() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AddNodeConfigDao dao = new AddNodeConfigDao();
                nodeConfigs = dao.findByBatchIdLike(productBatchId);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The layout manager is set before the adapter so the list can lay out its
                        // rows as soon as data arrives.
                        mRvList.setLayoutManager(new LinearLayoutManager(AddNodeListActivity.this));
                        adapter = new CommonAdapter<AddNodeConfig>(AddNodeListActivity.this, R.layout.listitem_node_upload, nodeConfigs) {
                            @Override
                            public void convert(ViewHolder holder, final AddNodeConfig addNodeConfig, int position) {
                                // Displays a 1-based index, so position 0 shows "1".
                                holder.setText(R.id.tv_position, position + 1 + "");
                                holder.setText(R.id.tv_node_name, addNodeConfig.getNodeName());

                                // The row's fields are read by indexing nodeConfigs with the row
                                // position rather than through the addNodeConfig parameter.
                                List<ExtField> extFields = nodeConfigs.get(position).getExtFields();
                                // A null or empty field list becomes a new empty list, so the
                                // inner adapter receives a non-null list and simply shows no rows.
                                if (ListUtils.isEmpty(extFields)) {
                                    extFields = new ArrayList<>();
                                }
                                final List<ExtField> fields = extFields;
                                // Each outer row holds its own nested list, and a fresh layout
                                // manager and adapter are set every time the row is bound, so a
                                // recycled row shows the current node's fields.
                                RecyclerViewFinal rvf = holder.getView(R.id.rv_list);
                                rvf.setLayoutManager(new LinearLayoutManager(AddNodeListActivity.this));
                                rvf.setAdapter(new CommonAdapter<ExtField>(AddNodeListActivity.this, R.layout.listitem_node_details,fields) {

                                    @Override
                                    protected void convert(ViewHolder holder3, ExtField extField, int position) {
                                        holder3.setText(R.id.tv_field_name, extField.getFieldName());

                                        // Type 3 renders images, type 2 shows getItemValueStr, and
                                        // every other type shows getItemValue as plain text.
                                        switch (extField.getType()) {
                                            case 3: {
                                                // Image field: show the pictures in a grid instead of text
                                                holder3.setVisible(R.id.tv_field_value, false);
                                                holder3.setVisible(R.id.gv_list, true);
                                                final GridView gv = holder3.getView(R.id.gv_list);
                                                // For image fields, itemValue holds a JSON array
                                                // that is parsed into FieldImage entries, each
                                                // supplying a URL.
                                                final List<FieldImage> fieldImages = JsonTools.jsonToList(extField.getItemValue(), FieldImage.class);
                                                gv.setAdapter(new com.zhy.base.adapter.abslistview.CommonAdapter<FieldImage>(AddNodeListActivity.this.getContext(), R.layout.adapter_photo_list_item, fieldImages) {
                                                    @Override
                                                    public void convert(com.zhy.base.adapter.ViewHolder holder, FieldImage fieldImage) {
                                                        ImageView iv = holder.getView(R.id.iv_photo);
                                                        // The default icon serves both as the placeholder
                                                        // while loading and as the fallback when the load
                                                        // fails.
                                                        Glide.with(AddNodeListActivity.this.getContext())
                                                                .load(fieldImage.getUrl())
                                                                .placeholder(R.mipmap.icon_default)
                                                                .error(R.mipmap.icon_default)
                                                                .into(iv);

                                                    }
                                                });
                                                // The clicked position indexes the same fieldImages
                                                // list given to the grid adapter, so the tapped
                                                // picture's URL is what reaches ImageActivity as
                                                // "image_path".
                                                gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                    @Override
                                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                        Intent intent = new Intent(AddNodeListActivity.this.getContext(), ImageActivity.class);
                                                        intent.putExtra("image_path", fieldImages.get(position).getUrl());
                                                        startActivity(intent);
                                                    }
                                                });
                                                break;
                                            }
                                            default: {
                                                // Both views have their visibility set in each
                                                // branch because inner rows are recycled, and a row
                                                // that last showed a grid would otherwise keep it
                                                // visible.
                                                holder3.setVisible(R.id.gv_list, false);
                                                holder3.setVisible(R.id.tv_field_value, true);
                                                if (extField.getType() == 2) {
                                                    holder3.setText(R.id.tv_field_value, extField.getItemValueStr());
                                                } else {
                                                    holder3.setText(R.id.tv_field_value, extField.getItemValue());
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        };
                        mRvList.setAdapter(adapter);
                    }
                });
            }
        }).start();

    }
}
