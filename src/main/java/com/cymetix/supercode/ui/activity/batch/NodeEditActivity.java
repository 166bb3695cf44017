/*
 * Shows one trace node's fields for editing. The node arrives serialized in the launching intent,
 * and the node's option, datetime, image and text configs are loaded by its id. Its extension
 * fields are listed under a header that shows the operate time range. onCreate loads the four
 * config lists first, then initStateView and the fill loop write values into them. Results from
 * the option and text pickers overwrite the value of the row at selectedPosition and refresh only
 * that row.
 */
package com.cymetix.supercode.ui.activity.batch;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.bumptech.glide.Glide;
import com.cymetix.supercode.R;
import com.cymetix.supercode.litepal.dao.TraceNodeConfigDao;
import com.cymetix.supercode.litepal.dao.UserDao;
import com.cymetix.supercode.litepal.entity.node.ConfigDatetime;
import com.cymetix.supercode.litepal.entity.node.ConfigImage;
import com.cymetix.supercode.litepal.entity.node.ConfigOption;
import com.cymetix.supercode.litepal.entity.node.ConfigText;
import com.cymetix.supercode.litepal.entity.node.NodeExt;
import com.cymetix.supercode.litepal.entity.node.TraceNode;
import com.cymetix.supercode.request.result.model.FieldImage;
import com.cymetix.supercode.tools.JsonTools;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class NodeEditActivity extends StateViewActivity {

    /**
     * Request codes matched in onActivityResult; an option result carries the chosen value under
     * config_option_value and a text result under ConfigText.
     */
    private static final int REQUEST_OPTION = 1;
    private static final int REQUEST_TEXT = 2;
    @Bind(R.id.rv_list)
    RecyclerViewFinal mRvList;
    @Bind(R.id.btn_save)
    Button btnSave;
    /**
     * Read from the intent extra TraceNode; onCreate uses its name at once, so a missing extra
     * throws NullPointerException.
     */
    private TraceNode traceNode;
    private CommonAdapter adapter;
    /**
     * Backing list for the adapter; onActivityResult changes its items in place and then notifies
     * the adapter of the changed row.
     */
    private List<NodeExt> adapterNodeExts;
    /**
     * Row index of the field being edited, used to pick the item in adapterNodeExts when a picker
     * result returns.
     */
    private int selectedPosition;
    private boolean isAdminUser;

    /**
     * Config entries for this node loaded in onCreate; the fill methods copy the node's stored
     * values into the entries whose field keys match.
     */
    private List<ConfigOption> options;//下拉框
    private List<ConfigDatetime> datetimes;//日期
    private List<ConfigImage> images;//图片
    private List<ConfigText> texts;//文本框
    private List<NodeExt> nodeExts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_node_edit);
        ButterKnife.bind(this);
        isAdminUser = new UserDao().getLoginState(getContext()) == 1;
        traceNode = (TraceNode) getIntent().getSerializableExtra("TraceNode");
        setTitle(traceNode.getNodeName());
        TraceNodeConfigDao dao = new TraceNodeConfigDao();
        // The four lists must exist before initStateView and the fill loop run, because both write
        // into them.
        options = dao.findOptionConfigs(traceNode.getNodeID());
        datetimes = dao.findDatetimeConfigs(traceNode.getNodeID());
        images = dao.findImageConfigs(traceNode.getNodeID());
        texts = dao.findTextConfigs(traceNode.getNodeID());
        initStateView();
        setupRecyclerView();

        nodeExts = traceNode.getNodeExt();
        for (int i = 0; i < nodeExts.size(); i++) {
            NodeExt nodeExt = nodeExts.get(i);
            // The field type picks the target list: 1 text, 2 image, 3 option, 4 datetime, and any
            // other type is skipped. For example, a type 3 field with key K and value V sets V on
            // every option config whose key is K.
            switch (nodeExt.getFieldType()) {
                //文本框
                case 1:
                    fillTextValues(nodeExt);
                    break;
                //图片
                case 2:
                    fillImageValues(nodeExt);
                    break;
                //下拉框
                case 3:
                    fillOptionValues(nodeExt);
                    break;
                //日期时间
                case 4:
                    fillDatetimeValues(nodeExt);
                    break;
            }
        }
        Log.v("tag", options + "");
        Log.v("tag", datetimes + "");
        Log.v("tag", images + "");
        Log.v("tag", texts + "");
    }

    /**
     * 填充文本框
     *
     * @param nodeExt
     */
    private void fillTextValues(NodeExt nodeExt) {
        // Every config with an equal key receives the value, so duplicate keys all get it. A null
        // key on nodeExt throws, while a null key on a config simply fails to match.
        for (int i = 0; i < texts.size(); i++) {
            ConfigText configText = texts.get(i);
            if (nodeExt.getFieldKey().equals(configText.getFieldKey())) {
                configText.setValue(nodeExt.getFieldValue());
            }
        }
    }

    /**
     * 填充图片
     *
     * @param nodeExt
     */
    private void fillImageValues(NodeExt nodeExt) {
        // The same key match as fillTextValues; the field's stored string is copied without
        // parsing.
        for (int i = 0; i < images.size(); i++) {
            ConfigImage configImage = images.get(i);
            if (nodeExt.getFieldKey().equals(configImage.getFieldKey())) {
                configImage.setValue(nodeExt.getFieldValue());
            }
        }
    }

    /**
     * 填充下拉选框
     *
     * @param nodeExt
     */
    private void fillOptionValues(NodeExt nodeExt) {
        for (int i = 0; i < options.size(); i++) {
            ConfigOption configOption = options.get(i);
            if (nodeExt.getFieldKey().equals(configOption.getFieldKey())) {
                configOption.setValue(nodeExt.getFieldValue());
            }
        }
    }

    /**
     * 填充日期时间
     *
     * @param nodeExt
     */
    private void fillDatetimeValues(NodeExt nodeExt) {
        // Only value1 is set here. initStateView has already given system-defined datetimes both
        // values, so a matching field overwrites that value1 and leaves value2 as the operate end
        // time.
        for (int i = 0; i < datetimes.size(); i++) {
            ConfigDatetime configDatetime = datetimes.get(i);
            if (nodeExt.getFieldKey().equals(configDatetime.getFieldKey())) {
                configDatetime.setValue1(nodeExt.getFieldValue());
            }
        }
    }

    private void initStateView() {
        // Configs with isSysDefine equal to 1 take the node's operate start and end times as
        // value1 and value2; all other configs are left for the fill loop.
        for (int i = 0; i < datetimes.size(); i++) {
            ConfigDatetime configDatetime = datetimes.get(i);
            if (configDatetime.getIsSysDefine() == 1) {
                configDatetime.setValue1(traceNode.getOperateTime());
                configDatetime.setValue2(traceNode.getOperateTimeEnd());
            }
        }
    }

    private void addHeaderView() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.header_node_edit, null);
        HeaderViewHolder headerView = new HeaderViewHolder();
        ButterKnife.bind(headerView, inflate);
        headerView.tvOperateTimeName.setText(traceNode.getOperateTimeName());
        headerView.tvOperateTime.setText(traceNode.getOperateTime());
        // The end-time row is hidden when the end time is null or empty. Both rows show the same
        // operate time name as their label.
        headerView.llTimeEnd.setVisibility(TextUtils.isEmpty(traceNode.getOperateTimeEnd()) ? View.GONE : View.VISIBLE);
        headerView.tvOperateTimeNameEnd.setText(traceNode.getOperateTimeName());
        headerView.tvOperateTimeEnd.setText(traceNode.getOperateTimeEnd());
        mRvList.addHeaderView(inflate);
    }

    private void setupRecyclerView() {
        addHeaderView();
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        // onActivityResult edits items of this list and then calls notifyItemChanged on the
        // adapter so the row is redrawn.
        adapterNodeExts = traceNode.getNodeExt();
        adapter = new CommonAdapter<NodeExt>(NodeEditActivity.this, R.layout.listitem_node_details_edit, adapterNodeExts) {
            @Override
            protected void convert(ViewHolder holder, NodeExt nodeExt, int position) {
                holder.setText(R.id.tv_field_name, nodeExt.getFieldName());
                // Image rows (type 2) replace the text value with a grid of images parsed from the
                // field's JSON value. Every other type shows the raw value as text.
                switch (nodeExt.getFieldType()) {
                    //图片
                    case 2:
                        holder.setVisible(R.id.tv_field_value, false);
                        holder.setVisible(R.id.gv_list, true);
                        GridView gridView = holder.getView(R.id.gv_list);
                        // Final so the click listener below can index it by the tapped grid
                        // position.
                        final List<FieldImage> fieldImages = JsonTools.jsonToList(nodeExt.getFieldValue(), FieldImage.class);
                        gridView.setAdapter(new com.zhy.base.adapter.abslistview.CommonAdapter<FieldImage>(NodeEditActivity.this.getContext(), R.layout.adapter_photo_list_item, fieldImages) {

                            @Override
                            public void convert(com.zhy.base.adapter.ViewHolder viewHolder, FieldImage fieldImage) {
                                ImageView view = viewHolder.getView(R.id.iv_photo);
                                // Glide shows the default icon while the image loads and also when
                                // the URL fails to load.
                                Glide.with(NodeEditActivity.this.getContext()).load(fieldImage.getUrl()).placeholder(R.mipmap.icon_default).error(R.mipmap.icon_default).into(view);
                            }
                        });
                        // Tapping a thumbnail opens ImageActivity with that image's URL under
                        // image_path.
                        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(NodeEditActivity.this.getContext(), ImageActivity.class);
                                intent.putExtra("image_path", fieldImages.get(position).getUrl());
                                startActivity(intent);
                            }
                        });
                        break;
                    default:
                        // Both visibilities are set again because a recycled holder may still show
                        // the grid from an earlier image row.
                        holder.setVisible(R.id.gv_list, false);
                        holder.setVisible(R.id.tv_field_value, true);
                        holder.setText(R.id.tv_field_value, nodeExt.getFieldValue());
                        break;
                }
            }
        };
        mRvList.setAdapter(adapter);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. Both handled cases replace the stored value of the row at
        // selectedPosition and redraw only that row.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_OPTION:
                    String value = data.getStringExtra("config_option_value");
                    data.getStringExtra("config_option_id");
                    adapterNodeExts.get(selectedPosition).setFieldValue(value);
                    adapter.notifyItemChanged(selectedPosition);
                    break;
                case REQUEST_TEXT:
                    String text = data.getStringExtra("ConfigText");
                    adapterNodeExts.get(selectedPosition).setFieldValue(text);
                    adapter.notifyItemChanged(selectedPosition);
                    break;
            }
        }
    }


    @OnClick(R.id.btn_save)
    public void onViewClicked() {
    }

    /**
     * Holds the header's views; addHeaderView binds it against the inflated header layout.
     */
    static class HeaderViewHolder {
        @Bind(R.id.tv_operate_time_name)
        TextView tvOperateTimeName;
        @Bind(R.id.tv_operate_time)
        TextView tvOperateTime;
        @Bind(R.id.tv_operate_time_name_end)
        TextView tvOperateTimeNameEnd;
        @Bind(R.id.tv_operate_time_end)
        TextView tvOperateTimeEnd;
        @Bind(R.id.ll_time_end)
        LinearLayout llTimeEnd;
    }
}
