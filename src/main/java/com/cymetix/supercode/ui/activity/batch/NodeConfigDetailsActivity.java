/*
 * Shows a form for one trace node's configured fields (options, date/times, free text and image
 * groups), loads those fields from the local database on a background thread, and lets the user
 * fill them through list screens, a time picker and a photo picker. The filled values are turned
 * into ExtField entries. The launching intent's "FROM" value decides which button panel is visible
 * and which save path runs. Saving does one of four things: it appends the node to a list handed
 * on to other screens, stores it locally and flags its batches, posts it for the checked batches,
 * or edits an existing TraceNode; the last two first upload any local photos one group at a time.
 * extFields and addNodeConfig are shared by every builder method, which is why each submit path
 * clears or rebuilds them before use.
 */
package com.cymetix.supercode.ui.activity.batch;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter;
import cn.finalteam.okhttpfinal.RequestParams;
import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.baoyz.actionsheet.ActionSheet;
import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.cymetix.supercode.R;
import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.bean.AddNodeConfig;
import com.cymetix.supercode.bean.ExtField;
import com.cymetix.supercode.litepal.dao.BatchDao;
import com.cymetix.supercode.litepal.dao.ExtFieldDao;
import com.cymetix.supercode.litepal.dao.TraceNodeConfigDao;
import com.cymetix.supercode.litepal.entity.Batch;
import com.cymetix.supercode.litepal.entity.node.ConfigDatetime;
import com.cymetix.supercode.litepal.entity.node.ConfigImage;
import com.cymetix.supercode.litepal.entity.node.ConfigOption;
import com.cymetix.supercode.litepal.entity.node.ConfigText;
import com.cymetix.supercode.litepal.entity.node.NodeExt;
import com.cymetix.supercode.litepal.entity.node.Photo;
import com.cymetix.supercode.litepal.entity.node.TraceNode;
import com.cymetix.supercode.litepal.entity.node.TraceNodeConfig;
import com.cymetix.supercode.receiver.AddNodeConfigEvent;
import com.cymetix.supercode.receiver.ImageEvent;
import com.cymetix.supercode.receiver.SingleEvent;
import com.cymetix.supercode.request.impl.UploadStoreRequest;
import com.cymetix.supercode.request.impl.batch.AddOrEditTraceNodeRequest;
import com.cymetix.supercode.request.impl.batch.AddTraceNodesRequest;
import com.cymetix.supercode.request.result.UploadStoreRespons;
import com.cymetix.supercode.request.result.batch.AddOrEditTraceNodeRespons;
import com.cymetix.supercode.request.result.batch.AddTraceNodesRespons;
import com.cymetix.supercode.request.result.model.FieldImage;
import com.cymetix.supercode.request.result.model.StoreImg;
import com.cymetix.supercode.tools.CheckValueTools;
import com.cymetix.supercode.tools.JsonTools;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.cymetix.supercode.ui.fragment.CommonDialogFragment;
import com.cymetix.supercode.ui.widget.NotRollRecyclerView;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.base.adapter.abslistview.CommonAdapter;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * @description: 节点配置详情
 */

public class NodeConfigDetailsActivity extends StateViewActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Each recycler view shows one kind of field; their adapters are created only in initAdapters,
     * after the database load has finished.
     */
    @Bind(R.id.rv_option)
            NotRollRecyclerView rvOption;
    @Bind(R.id.rv_date_time)
            NotRollRecyclerView rvDateTime;
    @Bind(R.id.rv_text)
            NotRollRecyclerView rvText;
    @Bind(R.id.rv_image)
            NotRollRecyclerView rvImage;
    /**
     * llFromBatch and llFromProduct are shown in opposition to each other by initStateView,
     * according to the FROM extra.
     */
    @Bind(R.id.ll_from_batch)
            LinearLayout llFromBatch;
    @Bind(R.id.ll_from_product)
            LinearLayout llFromProduct;
    /**
     * btnRecord, btnSave and btnRelation are all routed to onViewClickeds; btnRecord is hidden
     * when FROM is 6.
     */
    @Bind(R.id.btn_record)
            Button btnRecord;
    @Bind(R.id.btn_relation)
            Button btnRelation;
    @Bind(R.id.btn_save)
            Button btnSave;


    /**
     * Node configuration from the intent; every builder copies its product ID, node ID and node
     * name into addNodeConfig, so every save path needs it to be non-null.
     */
    private TraceNodeConfig traceNodeConfig;

    /**
     * Per-kind field lists. loadDataFromDb replaces these references with the DAO results, and the
     * adapters and every builder read the fields, so the references must not be swapped after
     * initAdapters runs.
     */
    private List<ConfigOption> optionList = new ArrayList<>();
    private List<ConfigDatetime> dateTimeList = new ArrayList<>();
    private List<ConfigText> textList = new ArrayList<>();
    private List<ConfigImage> imageList = new ArrayList<>();
    /**
     * Holds only the grid adapter of the most recently bound image row, because the image
     * adapter's convert creates a new one on every bind.
     */
    private CommonAdapter<Photo> photoAdapter;
    private com.zhy.adapter.recyclerview.CommonAdapter optionAdapter;
    private com.zhy.adapter.recyclerview.CommonAdapter dateTimeAdapter;
    private com.zhy.adapter.recyclerview.CommonAdapter textAdapter;
    private com.zhy.adapter.recyclerview.CommonAdapter imageAdapter;

    /**
     * Passed to showTimePicker: SINGLE writes value1 only, while RANGE writes value1 or value2
     * depending on the tapped text view and checks the order against the other half.
     */
    public static final int DATE_TIME_TYPE_SINGLE = 1;
    public static final int DATE_TIME_TYPE_RANGE = 2;
    public static final int MODE_ADD = 1;
    public static final int MODE_EDIT = 2;

    private String productId;

    /**
     * ExtField rows collected for submission. They are taken from addNodeConfig at creation and
     * set back on it by each builder; addExtField appends only entries whose value is non-empty.
     */
    private List<ExtField> extFields;
    private AddNodeConfig addNodeConfig;

    /**
     * Node configurations gathered across screens: seeded from the "json_contents" extra, appended
     * by collectFormData, and forwarded to BatchListResultActivity or posted in an
     * AddNodeConfigEvent.
     */
    private List<AddNodeConfig> nodeConfigList = new ArrayList<>();
    /*-------------------------------------------------处理图片---------------------------------------------*/
    private final int REQUEST_CAMERA = 1000;
    /**
     * Request codes handed to GalleryFinal for the camera and the gallery; results come back
     * through GalleryFinal callbacks, not through onActivityResult.
     */
    private final int REQUEST_GALLERY = 1001;
    private int selectedMode;

    /**
     * Index into imageList of the group being uploaded; the uploads chain from one group to the
     * next through this value.
     */
    private int uploadIndex;
    /**
     * Batches chosen by the caller, read only when FROM is 3; concatBatchIds and
     * markBatchesUnUploaded iterate over this list.
     */
    private List<Batch> checkedBatchList;
    private int fromType;
    private String nodeId;
    /**
     * Row positions recorded at click time, so that onActivityResult knows which text or option
     * row to update; the result intent does not carry the position.
     */
    private int selectedTextPosition;
    private int selectedOptionPosition;
    /**
     * Copied onto every ExtField, and onto addNodeConfig when saving locally; no code here assigns
     * it, so it keeps its default value unless it is set from outside.
     */
    private int saveMode;//保存模式
    /**
     * Request code for the camera and storage permission prompt, which EasyPermissions hands back
     * to the permission callbacks.
     */
    private static final int REQUEST_CODE_CAMERA_PERMISSION = 111;
    /**
     * Sent as the "FROM" extra to ImageActivity when a photo is previewed.
     */
    public static final int REQUEST_PREVIEW_IMAGE = 123;
    /**
     * Existing trace node, present only when FROM is 5; it supplies nodeId, the back-filled
     * values, the system times and the IDs sent in the edit request.
     */
    private TraceNode traceNode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_node_config_details);
        ButterKnife.bind(this);
        // addNodeConfig must exist before extFields is read from it. initStateView must also run
        // before loadDataFromDb, because the load queries by nodeId and initStateView is what sets
        // nodeId.
        addNodeConfig = new AddNodeConfig();
        extFields = addNodeConfig.getExtFields();
        initStateView();
        loadDataFromDb();
    }

    private void initStateView() {
        // A missing or empty "json_contents" extra is replaced by a fresh list, so later add and
        // clear calls never meet null.
        nodeConfigList = (List<AddNodeConfig>)getIntent().getSerializableExtra("json_contents");
        if (ListUtils.isEmpty(nodeConfigList)) {
            nodeConfigList = new ArrayList<>();
        }
        productId = getIntent().getStringExtra("product_id");
        // Defaults to -1 when there is no FROM extra; -1 matches no case below, so both panels
        // stay as the layout defines them.
        fromType = getIntent().getIntExtra("FROM", -1);
        traceNodeConfig = (TraceNodeConfig)getIntent().getSerializableExtra("TraceNodeConfig");
        if (traceNodeConfig != null) {
            nodeId = traceNodeConfig.getNodeID();
            setTitle(traceNodeConfig.getNodeName());
        }
        //需要根据来源确定两处小的功能显示
        switch (fromType) {
            // FROM 3 reads the checked batches, which are later used for the batch IDs; every save
            // path that calls concatBatchIds depends on this list.
            case 3:
                checkedBatchList = (List<Batch>)getIntent().getSerializableExtra("checked_list");
                llFromBatch.setVisibility(View.VISIBLE);
                llFromProduct.setVisibility(View.GONE);
                break;
            case 5:
                llFromBatch.setVisibility(View.VISIBLE);
                llFromProduct.setVisibility(View.GONE);
                // FROM 5 reads the TraceNode after the TraceNodeConfig, so the node ID and name
                // set here override the ones set above.
                traceNode = (TraceNode)getIntent().getSerializableExtra("TraceNode");
                nodeId = traceNode.getNodeID();
                setTitle(traceNode.getNodeName());
                break;
            case 4:
                llFromBatch.setVisibility(View.GONE);
                llFromProduct.setVisibility(View.VISIBLE);
                break;
            case 6:
                llFromBatch.setVisibility(View.GONE);
                llFromProduct.setVisibility(View.VISIBLE);
                // FROM 6 shows the product panel and hides the record button.
                btnRecord.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Runs on the UI thread once the DB load is done. It attaches each list to its recycler view
     * and sets the click handlers that open the editors.
     */
    private void initAdapters() {
        rvOption.setLayoutManager(new LinearLayoutManager(this));
        rvDateTime.setLayoutManager(new LinearLayoutManager(this));
        rvText.setLayoutManager(new LinearLayoutManager(this));
        rvImage.setLayoutManager(new LinearLayoutManager(this));
        optionAdapter = new com.zhy.adapter.recyclerview.CommonAdapter<ConfigOption>(this, R.layout.listitem_option, optionList) {
            @Override
            public void convert(ViewHolder holder, ConfigOption configOption, int position) {
                holder.setText(R.id.tv_option, configOption.getFieldName());
                holder.setText(R.id.tv_option_value, configOption.getValue());
                ImageView ivRequired = (ImageView)holder.getView(R.id.iv_isrequired);
                // isRequired is compared as the string "1", and a null value here would throw, so
                // every loaded row needs this value filled.
                ivRequired.setVisibility(configOption.getIsRequired().equals("1") ? View.VISIBLE : View.INVISIBLE);
            }
        };
        dateTimeAdapter =
            new com.zhy.adapter.recyclerview.CommonAdapter<ConfigDatetime>(NodeConfigDetailsActivity.this, R.layout.listitem_date_time,
                dateTimeList) {
                @Override
                public void convert(ViewHolder holder, final ConfigDatetime dateTime, final int position) {
                    // dataType "1" shows the single-value layout and "2" shows the two-value range
                    // layout; any other value binds nothing.
                    switch (dateTime.getDataType()) {
                        case "1":
                            ImageView ivRequired = (ImageView)holder.getView(R.id.iv_isrequired);
                            ivRequired.setVisibility(dateTime.getIsRequired().equals("1") ? View.VISIBLE : View.INVISIBLE);
                            holder.setVisible(R.id.ll_data_types, false);
                            holder.setVisible(R.id.ll_data_type, true);
                            holder.setText(R.id.tv_date_time, dateTime.getFieldName());
                            //判断数据源是否根据系统时间生成
                            if (dateTime.getDataSource().equals("1") && dateTime.getIsSysDefine() != 1) {
                                holder.setText(R.id.tv_value,
                                    CheckValueTools.formatDate(new Date(), dateTimeList.get(position).getDataFormat()));
                                dateTimeList.get(position)
                                    .setValue1(CheckValueTools.formatDate(new Date(), dateTimeList.get(position).getDataFormat()));
                            } else {
                                holder.setText(R.id.tv_value, dateTime.getValue1());
                            }
                            //点击选择时间
                            holder.setOnClickListener(R.id.ll_data_do, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The picker opens when dataSource is not "1", or when it is
                                    // "1" and the row is system-defined. A non-system row with
                                    // dataSource "1" stays read-only.
                                    if (!"1".equals(dateTime.getDataSource())) {
                                        showTimePicker(position, DATE_TIME_TYPE_SINGLE, R.id.tv_value);
                                    } else {
                                        if (dateTime.getIsSysDefine() == 1) {
                                            showTimePicker(position, DATE_TIME_TYPE_SINGLE, R.id.tv_value);
                                        }
                                    }
                                }
                            });
                            break;
                        // Range rows show the same field name on both halves, and tapping a half
                        // opens the picker for value1 or value2; the ordering check is done in
                        // showTimePicker.
                        case "2":
                            ImageView ivRequired1 = (ImageView)holder.getView(R.id.iv_isrequired1);
                            ImageView ivRequired2 = (ImageView)holder.getView(R.id.iv_isrequired2);
                            ivRequired1.setVisibility(dateTime.getIsRequired().equals("1") ? View.VISIBLE : View.INVISIBLE);
                            ivRequired2.setVisibility(dateTime.getIsRequired().equals("1") ? View.VISIBLE : View.INVISIBLE);
                            holder.setVisible(R.id.ll_data_type, false);
                            holder.setVisible(R.id.ll_data_types, true);
                            holder.setText(R.id.tv_date_time1, dateTime.getFieldName());
                            holder.setText(R.id.tv_date_time2, dateTime.getFieldName());
                            holder.setText(R.id.tv_value1, dateTime.getValue1());
                            holder.setText(R.id.tv_value2, dateTime.getValue2());
                            //点击选择时间
                            holder.setOnClickListener(R.id.ll_data_do1, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showTimePicker(position, DATE_TIME_TYPE_RANGE, R.id.tv_value1);
                                }
                            });
                            //点击选择时间
                            holder.setOnClickListener(R.id.ll_data_do2, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showTimePicker(position, DATE_TIME_TYPE_RANGE, R.id.tv_value2);
                                }
                            });
                            break;
                    }
                }
            };
        textAdapter = new com.zhy.adapter.recyclerview.CommonAdapter<ConfigText>(this, R.layout.listitem_text, textList) {
            @Override
            public void convert(ViewHolder holder, ConfigText configText, int position) {
                holder.setText(R.id.tv_text, configText.getFieldName());
                ImageView ivRequired = (ImageView)holder.getView(R.id.iv_isrequired);
                ivRequired.setVisibility(configText.getIsRequired().equals("1") ? View.VISIBLE : View.INVISIBLE);
                // An empty value is replaced in the model by the default value, so an untouched
                // default is what validateRequiredFields checks and what addTextExtFields submits,
                // provided the row has been bound.
                if (!TextUtils.isEmpty(configText.getValue())) {
                    configText.setValue(configText.getValue());
                } else {
                    configText.setValue(configText.getDefaultValue());
                }
                holder.setText(R.id.tv_text_value, configText.getValue());

            }
        };
        imageAdapter = new com.zhy.adapter.recyclerview.CommonAdapter<ConfigImage>(this, R.layout.listitem_image, imageList) {
            @Override
            public void convert(ViewHolder holder, final ConfigImage configImage, final int position) {
                holder.setText(R.id.tv_image, configImage.getFieldName());
                ImageView ivRequired = (ImageView)holder.getView(R.id.iv_isrequired);
                ivRequired.setVisibility(configImage.getIsRequired().equals("1") ? View.VISIBLE : View.INVISIBLE);
                // The grid adapter wraps the photo list of this ConfigImage, so photos added or
                // removed through it change what is later validated and uploaded.
                final List<Photo> photos = configImage.getPhotoList();
                GridView gridView = (GridView)holder.getView(R.id.gv_list);
                photoAdapter = new CommonAdapter<Photo>(getContext(), R.layout.adapter_photo_list_item, photos) {
                    @Override
                    public void convert(com.zhy.base.adapter.ViewHolder holder, Photo addPic) {
                        ImageView ivPhoto = (ImageView)holder.getView(R.id.iv_photo);
                        Glide.with(NodeConfigDetailsActivity.this.getContext()).load(addPic.getPhotoPath()).placeholder(R.mipmap.icon_default)
                            .error(R.mipmap.icon_default).into(ivPhoto);
                    }
                };
                gridView.setAdapter(photoAdapter);
                // The preview receives the whole list plus the row and photo positions;
                // ImageActivity's reply arrives as an ImageEvent, which onMessageEvent handles.
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                        Intent intent = new Intent(getContext(), ImageActivity.class);
                        intent.putExtra("photo_list", (Serializable)photos);
                        intent.putExtra("photo_parent_position", position);
                        intent.putExtra("photo_position", position1);
                        intent.putExtra("FROM", REQUEST_PREVIEW_IMAGE);
                        intent.putExtra("image_path", photos.get(position1).getPhotoPath());
                        startActivity(intent);
                    }
                });
                gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position1, long id) {
                        CommonDialogFragment dialogFragment = new CommonDialogFragment();
                        dialogFragment.setTitle("确定删除该图片？").setLeftText("取消").setRightText("确定")
                            .setOnButtonClickListener(new CommonDialogFragment.OnButtonClickListener() {
                                @Override
                                public void onLeftClick(View v) {
                                    //cancel
                                }

                                @Override
                                public void onRightClick(View v) {
                                    // Removes the photo by element rather than by index, then
                                    // rebinds every image row so that the grids and tips refresh.
                                    photos.remove(photos.get(position1));
                                    imageAdapter.notifyDataSetChanged();
                                }
                            });
                        dialogFragment.show(getSupportFragmentManager(), "删除图片");
                        return true;
                    }
                });
                // The tip uses the first rule that applies: an exact required count, then a
                // min–max range, then max only, then min only. checkPhotoCount and checkImageCount
                // follow the same priority.
                if (!TextUtils.isEmpty(configImage.getRequiredNumber())) {
                    holder.setText(R.id.tv_image_tip, "温馨提示：请拍足" + configImage.getRequiredNumber() + "张哦");
                    Integer.parseInt(configImage.getRequiredNumber());
                } else if (!TextUtils.isEmpty(configImage.getMinNumber()) && !TextUtils.isEmpty(configImage.getMaxNumber())) {
                    holder.setText(R.id.tv_image_tip,
                        "温馨提示：请拍" + configImage.getMinNumber() + "~" + configImage.getMaxNumber() + "张哦");
                    Integer.parseInt(configImage.getMinNumber());
                    Integer.parseInt(configImage.getMaxNumber());
                } else if (TextUtils.isEmpty(configImage.getMinNumber())) {
                    holder.setText(R.id.tv_image_tip, "温馨提示：请最多拍" + configImage.getMaxNumber() + "张哦");
                } else if (TextUtils.isEmpty(configImage.getMaxNumber())) {
                    holder.setText(R.id.tv_image_tip, "温馨提示：请最少拍" + configImage.getMinNumber() + "张哦");
                }

                // Both the camera and read-storage permissions are needed. If either is missing,
                // both are requested and the user has to tap again, because onPermissionsGranted
                // only shows a toast.
                holder.setOnClickListener(R.id.iv_add_image, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //先检测是否有相关权限，
                        if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            showPhotoPicker(photos, configImage.getFieldID(), position);
                        } else {
                            EasyPermissions
                                .requestPermissions(NodeConfigDetailsActivity.this, "为了您能够正常使用扫一扫功能，超级码需要获得相机权限", REQUEST_CODE_CAMERA_PERMISSION,
                                    Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
                        }

                    }
                });
            }
        };
        rvOption.setAdapter(optionAdapter);
        rvDateTime.setAdapter(dateTimeAdapter);
        rvText.setAdapter(textAdapter);
        rvImage.setAdapter(imageAdapter);
        // An option row opens the picker screen chosen by its dataType (0 to 7), always with
        // request code 2; only dataType 0 passes the fieldID. The choice comes back in
        // onActivityResult.
        rvOption.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, final int position) {
                selectedOptionPosition = position;
                ConfigOption option = optionList.get(position);
                Intent intent = new Intent();
                switch (option.getDataType()) {
                    case 0:
                        intent.setClass(getContext(), CustomListActivity.class);
                        intent.putExtra("fieldID", option.getFieldID());
                        break;
                    case 1:
                        intent.setClass(getContext(), OrgListActivity.class);
                        break;
                    case 2:
                        intent.setClass(getContext(), ProductListActivity.class);
                        break;
                    case 3:
                        intent.setClass(getContext(), BatchListActivity.class);
                        break;
                    case 4:
                        intent.setClass(getContext(), UserListActivity.class);
                        break;
                    case 5:
                        intent.setClass(getContext(), PlotListActivity.class);
                        break;
                    case 6:
                        intent.setClass(getContext(), InputsListActivity.class);
                        break;
                    case 7:
                        intent.setClass(getContext(), DeviceListActivity.class);
                        break;
                }
                startActivityForResult(intent, 2);
            }
        });
        // A text row opens ConfigTextActivity with its ConfigText under request code 1.
        rvText.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, final int position) {
                selectedTextPosition = position;
                Intent intent = new Intent(getContext(), ConfigTextActivity.class);
                intent.putExtra("ConfigText", (Serializable)textList.get(position));
                startActivityForResult(intent, 1);
            }
        });
        rvImage.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                //暂时空着
            }
        });
    }

    /**
     * 选择时间
     *
     * @param position
     */
    private void showTimePicker(final int position, final int type, final int viewId) {
        // The row's format sets which picker columns appear, through getDatePrecisionFlags. The
        // same format is used to write and parse the values, so comparisons between the halves
        // round-trip.
        final String format = dateTimeList.get(position).getDataFormat();
        boolean[] type1 = CheckValueTools.getDatePrecisionFlags(format);
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // The selectable range runs from a fixed start year in the code to the last day of the
        // current year, and the picker opens on the current time.
        startDate.set(2013, 0, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(endDate.get(Calendar.YEAR), 11, 31);
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // For SINGLE, the break leaves the outer switch and reaches the notifyItemChanged
                // at the end.
                switch (type) {
                    case DATE_TIME_TYPE_SINGLE:
                        dateTimeList.get(position).setValue1(CheckValueTools.formatDate(date, format));
                        break;
                    case DATE_TIME_TYPE_RANGE:
                        switch (viewId) {
                            case R.id.tv_value1:
                                // When the start is picked and an end already exists that is
                                // earlier than the chosen time, a toast is shown and nothing
                                // changes. With the end at 10:00, picking 11:00 is rejected and
                                // picking 09:00 is stored in value1. A null parse result skips the
                                // check.
                                String value2 = dateTimeList.get(position).getValue2();
                                if (!TextUtils.isEmpty(value2)) {
                                    Date date2 = CheckValueTools.parseDate(value2, CheckValueTools.getDatePattern(format));
                                    if (date2 != null && date2.getTime() < date.getTime()) {
                                        ToastUtils.show(getContext(), "操作开始时间不得大于结束时间");
                                        return;
                                    }
                                }
                                dateTimeList.get(position).setValue1(CheckValueTools.formatDate(date, format));
                                dateTimeAdapter.notifyItemChanged(position);
                                return;
                            case R.id.tv_value2:
                                // Picking the end mirrors that check: a stored start later than
                                // the chosen end rejects the pick, and an equal time is accepted.
                                String value1 = dateTimeList.get(position).getValue1();
                                if (!TextUtils.isEmpty(value1)) {
                                    Date date2 = CheckValueTools.parseDate(value1, CheckValueTools.getDatePattern(format));
                                    if (date2 != null && date2.getTime() > date.getTime()) {
                                        ToastUtils.show(getContext(), "操作开始时间不得大于结束时间");
                                        return;
                                    }
                                }
                                dateTimeList.get(position).setValue2(CheckValueTools.formatDate(date, format));
                                dateTimeAdapter.notifyItemChanged(position);
                                return;
                            default:
                                dateTimeAdapter.notifyItemChanged(position);
                                return;
                        }
                }
                dateTimeAdapter.notifyItemChanged(position);
            }
        }).setType(type1).setLabel("年", "月", "日", "时", "分", "秒").isCenterLabel(false).setDividerColor(0xFF444444).setContentSize(21).setDate(selectedDate)
            .setRangDate(startDate, endDate).setBackgroundId(0xffffff).setDecorView((ViewGroup)null).build();
        pvTime.show();


    }

    /**
     * 从数据库加载
     */
    private void loadDataFromDb() {
        // The DAO queries run off the UI thread and reassign the list fields. Those fields are
        // then read on the UI thread inside runOnUiThread, which is why initAdapters has to stay
        // inside that callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                TraceNodeConfigDao dao = new TraceNodeConfigDao();
                textList = dao.findTextConfigs(nodeId);
                optionList = dao.findOptionConfigs(nodeId);
                imageList = dao.findImageConfigs(nodeId);
                dateTimeList = dao.findDatetimeConfigs(nodeId);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //编辑已有节点时，回填节点数据
                        if (fromType == 5) {
                            applySystemDateTimes();
                            List<NodeExt> nodeExtList = traceNode.getNodeExt();
                            for (int i = 0; i < nodeExtList.size(); i++) {
                                NodeExt nodeExt = nodeExtList.get(i);
                                // NodeExt fieldType codes are 1 text, 2 image, 3 option and 4
                                // date. These differ from the ExtField types written on submit,
                                // which are 1 text, 2 option, 3 image and 4 date.
                                switch (nodeExt.getFieldType()) {
                                    case 1:
                                        fillTextFromNodeExt(nodeExt);
                                        break;
                                    case 2:
                                        fillImageFromNodeExt(nodeExt);
                                        break;
                                    case 3:
                                        fillOptionFromNodeExt(nodeExt);
                                        break;
                                    case 4:
                                        fillDateFromNodeExt(nodeExt);
                                        break;
                                }
                            }
                        }
                        initAdapters();

                    }
                });
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. Code 1 carries the edited text, and code 2 carries an
        // option's display value and ID; both update the row recorded at click time.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    String text = data.getStringExtra("ConfigText");
                    textList.get(selectedTextPosition).setValue(text);
                    textAdapter.notifyItemChanged(selectedTextPosition);
                    break;
                case 2:
                    String value = data.getStringExtra("config_option_value");
                    String valueId = data.getStringExtra("config_option_id");
                    optionList.get(selectedOptionPosition).setValue(value);
                    optionList.get(selectedOptionPosition).setValueId(valueId);
                    optionAdapter.notifyItemChanged(selectedOptionPosition);
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the system result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        ToastUtils.show(this, "权限请求成功！");
    }

    /**
     * After a denial, checkDeniedPermissionsNeverAskAgain offers a settings dialog with the given
     * text and button labels; the photo picker is not opened in either callback.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        //Overload default settings dialog
        EasyPermissions.checkDeniedPermissionsNeverAskAgain(this, "为了您的正常使用，超级码需要获得相机权限，请您进去设置->应用->超级码->权限进行设置", R.string.setting,
            R.string.cancel, perms);
    }

    /**
     * Offers the camera, or a gallery multi-select of up to 10 photos. Each callback first applies
     * checkPhotoCount, then builds Photo objects with status 1 and appends them to the photos list
     * that the row's grid shows.
     */
    private void showPhotoPicker(final List<Photo> photos, final String fieldId, final int position) {
        ActionSheet.createBuilder(NodeConfigDetailsActivity.this, getSupportFragmentManager()).setCancelButtonTitle("取消")
            .setOtherButtonTitles("拍照", "从相册选择").setCancelableOnTouchOutside(true).setListener(new ActionSheet.ActionSheetListener() {
                @Override
                public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                }

                @Override
                public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                    switch (index) {
                        case 0:
                            GalleryFinal.openCamera(REQUEST_CAMERA,
                                new FunctionConfig.Builder().setEnableCamera(true).setEnableCrop(false).build(),
                                new GalleryFinal.OnHanlderResultCallback() {
                                    @Override
                                    public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                                        ConfigImage configImage = imageList.get(position);
                                        if (!checkPhotoCount(configImage, resultList)) {return;}

                                        if (resultList != null) {
                                            for (PhotoInfo photoInfo : resultList) {
                                                Photo photo = new Photo();
                                                photo.setPhotoId(photoInfo.getPhotoId());
                                                photo.setPhotoPath(photoInfo.getPhotoPath());
                                                photo.setWidth(photoInfo.getWidth());
                                                photo.setHeight(photoInfo.getHeight());
                                                photo.setFieldID(fieldId);
                                                // 状态1：本地图片，尚未上传
                                                photo.setStatus(1);
                                                photos.add(photo);
                                            }
                                            // Stores the extended list back on the row and rebinds
                                            // all image rows, so the grid and the count shown come
                                            // from the model.
                                            imageList.get(position).setPhotoList(photos);
                                            imageAdapter.notifyDataSetChanged();
                                        }
                                    }

                                    @Override
                                    public void onHanlderFailure(int requestCode, String errorMsg) {

                                    }
                                });
                            break;
                        case 1:
                            GalleryFinal.openGalleryMuti(REQUEST_GALLERY,
                                new FunctionConfig.Builder().setMutiSelectMaxSize(10).build(),
                                new GalleryFinal.OnHanlderResultCallback() {
                                    @Override
                                    public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                                        ConfigImage configImage = imageList.get(position);
                                        if (!checkPhotoCount(configImage, resultList)) {return;}

                                        if (resultList != null) {
                                            for (PhotoInfo photoInfo : resultList) {
                                                Photo photo = new Photo();
                                                photo.setPhotoId(photoInfo.getPhotoId());
                                                photo.setPhotoPath(photoInfo.getPhotoPath());
                                                photo.setWidth(photoInfo.getWidth());
                                                photo.setHeight(photoInfo.getHeight());
                                                photo.setFieldID(fieldId);
                                                photo.setStatus(1);
                                                photos.add(photo);
                                            }
                                            imageList.get(position).setPhotoList(photos);
                                            imageAdapter.notifyDataSetChanged();
                                        }
                                    }

                                    @Override
                                    public void onHanlderFailure(int requestCode, String errorMsg) {

                                    }
                                });
                            break;
                    }
                }
            }).show();

    }

    /**
     * 检测图片数量是否合适
     *
     * @param configImage
     * @param resultList
     * @return
     */
    private boolean checkPhotoCount(ConfigImage configImage,
        List<PhotoInfo> resultList) {
        // Counts the picked photos plus the existing ones against the upper bound only; lower
        // bounds are checked at submit time by checkImageCount. For example, with required "3", 1
        // existing photo and 3 picked, 4 > 3, so a toast is shown and nothing is added. With only
        // a min set, or no rule at all, any number passes.
        if (!TextUtils.isEmpty(configImage.getRequiredNumber())) {
            if (resultList.size() + configImage.getPhotoList().size() > Integer
                .parseInt(configImage.getRequiredNumber())) {
                ToastUtils.show(getContext(), "请选择合适数量的图片");
                return false;
            }
        } else if (!TextUtils.isEmpty(configImage.getMinNumber())
            && !TextUtils.isEmpty(configImage.getMaxNumber())) {
            if (resultList.size() + configImage.getPhotoList().size() > Integer
                .parseInt(configImage.getMaxNumber())) {
                ToastUtils.show(getContext(), "请选择合适数量的图片");
                return false;
            }
        } else if (TextUtils.isEmpty(configImage.getMinNumber()) && !TextUtils.isEmpty(configImage.getMaxNumber())) {
            if (resultList.size() + configImage.getPhotoList().size() > Integer
                .parseInt(configImage.getMaxNumber())) {
                ToastUtils.show(getContext(), "请选择合适数量的图片");
                return false;
            }
        }
        return true;
    }

    /*------------------------------------------------提交数据分情况------------------------------------*/

    @OnClick({R.id.btn_record, R.id.btn_save, R.id.btn_relation})
    public void onViewClickeds(View view) {
        switch (view.getId()) {
            case R.id.btn_save://保存
                // All three buttons validate first, and a failure leaves the screen and the lists
                // unchanged.
                if (!validateRequiredFields()) {return;}
                // The list is cleared and the events are posted before the network or local save
                // starts, so listeners get an empty list whatever the outcome.
                postNodeEventAndClear(true);

                // When loggedIn is true, FROM 5 edits the existing node and every other source
                // submits to the checked batches; otherwise the form is saved locally.
                if (loggedIn) {
                    if (fromType == 5) {
                        uploadPhotosThenEdit();
                    } else {
                        submitBatchNodes();
                    }
                } else {
                    saveLocal();
                }
                break;
            case R.id.btn_record:
                if (!validateRequiredFields()) {return;}
                collectFormData();
                // Record appends this node to nodeConfigList and returns the list through
                // AddNodeConfigEvent and RESULT_OK.
                saveAndFinish();
                break;
            case R.id.btn_relation://提交关联
                if (!validateRequiredFields()) {return;}
                collectFormData();
                goToBatchListResult();
                // The clear comes after goToBatchListResult has already started the next screen
                // with the list, so that screen still receives the entries.
                postNodeEventAndClear(false);
                break;

        }
    }

    /**
     * 发送节点配置完成事件
     *
     * @param refresh （判断是保存还是提交关联）
     */
    private void postNodeEventAndClear(boolean refresh) {
        // A null list is replaced before the clear, so neither event posted to the default
        // EventBus carries null.
        if (ListUtils.isEmpty(nodeConfigList)) {
            nodeConfigList = new ArrayList<>();
        }
        nodeConfigList.clear();
        EventBus.getDefault().post(new AddNodeConfigEvent(nodeConfigList));
        EventBus.getDefault().post(new SingleEvent(refresh));
    }

    /**
     * 去关联批次
     */
    private void goToBatchListResult() {
        Intent intent = new Intent();
        intent.setClass(getContext(), BatchListResultActivity.class);
        // Passes the gathered configs, the product, the checked batches and the same FROM value on
        // to BatchListResultActivity, then closes this screen.
        intent.putExtra("json_contents", (Serializable)nodeConfigList);
        intent.putExtra("product_id", productId);
        intent.putExtra("checked_list", (Serializable)checkedBatchList);
        intent.putExtra("FROM", fromType);
        //向下面传值
        startActivity(intent);
        finish();
    }

    /**
     * Appends to extFields without clearing it. Batch ID and name are left empty, and images use
     * their current local paths, because nothing is uploaded on this path.
     */
    private void collectFormData() {
        //set数据，拼接数据
        addTextExtFields();
        addDateExtFields();
        addOptionExtFields();
        buildImageJsonFields();
        //给节点配置list赋值
        addNodeConfig.setBatchID("");
        addNodeConfig.setBatchName("");
        addNodeConfig.setProductID(traceNodeConfig.getProductID());
        addNodeConfig.setNodeID(traceNodeConfig.getNodeID());
        addNodeConfig.setNodeName(traceNodeConfig.getNodeName());
        addNodeConfig.setExtFields(extFields);
        nodeConfigList.add(addNodeConfig);
    }

    private void saveAndFinish() {
        ToastUtils.show(getContext(), "保存成功");
        Intent intent = new Intent();
        EventBus.getDefault().post(new AddNodeConfigEvent(nodeConfigList));
        setResult(RESULT_OK, intent);
        finish();
    }

    /*-------------------------------------------------图片-----------------------------------------------------*/

    //遍历所有集合,拼接json
    private void buildImageJsonFields() {
        //遍历所有集合
        for (int i = 0; i < imageList.size(); i++) {
            // Produces one ExtField per image group, valued with a JSON list of title and url
            // pairs. An empty group gives null, which addExtField drops.
            List<Photo> photoList = imageList.get(i).getPhotoList();
            String photoJson = buildPhotoJson(photoList, i);
            addImageExtField(i, photoJson);
        }
    }


    /**
     * 获取json
     *
     * @param photoList
     * @param position
     * @return
     */
    private String buildPhotoJson(List<Photo> photoList, int position) {
        // The local variable shadows the imageList field, so this.imageList is used to read the
        // group's field name.
        List<FieldImage> imageList = new ArrayList<>();
        for (int i = 0; i < photoList.size(); i++) {
            FieldImage image = createFieldImage(this.imageList.get(position).getFieldName(), photoList.get(i).getPhotoPath());
            imageList.add(image);
        }
        if (ListUtils.isEmpty(imageList)) {
            return null;
        } else {
            return JsonTools.toJson(imageList);
        }
    }

    /**
     * concatBatchIds must run first, because submitTraceNodes reads batchIds and batchCodes.
     */
    private void submitBatchNodes() {
        //先遍历图片，如果有图片，上传成功并保存
        concatBatchIds();
        submitBatchInfo();
    }

    /**
     * 上传批次信息
     */
    private void submitBatchInfo() {
        // Starts at group 0 with extFields cleared. The upload chain adds the image fields as each
        // group succeeds and calls submitTraceNodes at the end. buildNodeConfig adds no image
        // fields, so on this path images reach the request only through the upload chain.
        uploadIndex = 0;
        extFields.clear();
        if (hasPendingPhotos()) {
            showMessageDialog("正在上传图片");
            uploadPhotos(imageList.get(uploadIndex).getPhotoList(), uploadIndex);
        } else {
            submitTraceNodes();
        }
    }

    private void submitTraceNodes() {
        List<AddNodeConfig> list = new ArrayList<>();
        // The single AddNodeConfig covers every checked batch, through the comma-joined IDs and
        // codes.
        list.add(buildNodeConfig(batchIds, batchCodes));
        submitTraceNodesRequest(list);
    }

    /**
     * 构建节点配置
     *
     * @param batchIds   批次id
     * @param batchCodes 批次code
     * @return
     */
    @NonNull
    private AddNodeConfig buildNodeConfig(String batchIds, String batchCodes) {
        // Modifies and returns the shared addNodeConfig instead of creating a new object, and
        // appends to whatever extFields already holds.
        addTextExtFields();
        addDateExtFields();
        addOptionExtFields();
        addNodeConfig.setBatchID(batchIds);
        addNodeConfig.setBatchName(batchCodes);
        addNodeConfig.setProductID(traceNodeConfig.getProductID());
        addNodeConfig.setNodeID(traceNodeConfig.getNodeID());
        addNodeConfig.setNodeName(traceNodeConfig.getNodeName());
        addNodeConfig.setExtFields(extFields);
        return addNodeConfig;
    }

    /**
     * 拼接id
     */
    private String batchIds = "";
    private String batchCodes = "";

    /**
     * Joins the values with commas, then trims the trailing comma: batches with IDs "a" and "b"
     * build "a," then "a,b," and end as "a,b". At least one checked batch is needed, because with
     * none substring(0, -1) throws StringIndexOutOfBoundsException.
     */
    private void concatBatchIds() {
        batchIds = "";
        batchCodes = "";
        for (int i = 0; i < checkedBatchList.size(); i++) {
            batchIds += checkedBatchList.get(i).getProductBatchID() + ",";
            batchCodes += checkedBatchList.get(i).getProductBatchCode() + ",";
        }
        batchIds = batchIds.substring(0, batchIds.length() - 1);
        batchCodes = batchCodes.substring(0, batchCodes.length() - 1);
    }

    /**
     * 上传图片到服务器
     *
     * @param photos
     * @param position
     */
    private void uploadPhotos(final List<Photo> photos, final int position) {
        // Uploads the local files of one group, then moves on to the next group that has photos,
        // so the groups are uploaded strictly one after another.
        UploadStoreRequest<UploadStoreRespons> request = new UploadStoreRequest() {
            @Override
            public void onLogicFailure(BaseApiResponse response) {
                handleUploadFailure((UploadStoreRespons)response);
            }

            @Override
            public void onLogicSuccess(BaseApiResponse response) {
                handleUploadSuccess((UploadStoreRespons)response);
            }

            public void handleUploadSuccess(UploadStoreRespons data) {
                super.onLogicSuccess(data);
                List<StoreImg> rows = new ArrayList<StoreImg>();

                // Photos whose status is not 1 are already remote, so their stored paths are kept
                // as URLs and placed before the rows returned by the server. A group with 1 remote
                // and 2 local photos gives rows = [remote, server1, server2].
                for (int i = 0; i < photos.size(); i++) {
                    Photo photo = photos.get(i);
                    if (photo.getStatus() != 1) {
                        StoreImg img = new StoreImg();
                        img.setUrl(photo.getPhotoPath());
                        rows.add(img);
                    }
                }
                rows.addAll(data.getData().getRows());
                fillUploadedImages(rows, position);
                // Skips the following groups whose photo list is empty. From group 0, with groups
                // 1 and 2 empty and group 3 filled, uploadIndex steps through 1, 2 and 3, and
                // group 3 is uploaded. A next group holding only remote photos is still posted,
                // with an empty file list.
                uploadIndex = (position + 1);
                while (uploadIndex < imageList.size() && ListUtils.isEmpty(imageList.get(uploadIndex).getPhotoList())) {
                    uploadIndex++;
                }
                // The isEmpty test repeats the loop's stop condition, so this branch is taken
                // exactly when uploadIndex is still in range.
                if (uploadIndex < imageList.size() && !ListUtils
                    .isEmpty(imageList.get(uploadIndex).getPhotoList())) {//有数据上传数据
                    uploadPhotos(imageList.get(uploadIndex).getPhotoList(), uploadIndex);
                } else {//无数据
                    // After the last group, FROM 5 adds the text, date and option fields here and
                    // sends the edit; the batch path relies on buildNodeConfig to add those
                    // fields.
                    dismissDialog();
                    if (fromType == 5) {
                        addTextExtFields();
                        addDateExtFields();
                        addOptionExtFields();
                        submitEditTraceNode();
                    } else {
                        submitTraceNodes();
                    }
                }
            }

            public void handleUploadFailure(UploadStoreRespons data) {
                super.onLogicFailure(data);
                // A logic failure ends the chain. The image fields already added stay in extFields
                // until the next submit clears them.
                ToastUtils.show(getContext(), data.getError());
                dismissDialog();
            }

            @Override
            public void onFailure(int error, String msg) {
                super.onFailure(error, msg);
                ToastUtils.show(getContext(), error + msg);
                dismissDialog();
            }
        };
        // Only status-1 photos are sent as files, and the request params are empty because the
        // content travels in the file list.
        request.setFileList(collectLocalFiles(photos));
        request.post(new RequestParams());
    }

    /**
     * 收集本地图片
     *
     * @param photos
     * @return
     */
    private List<File> collectLocalFiles(List<Photo> photos) {
        // Skips photos that are already remote, so a group with no local photos yields an empty
        // list.
        List<File> files = new ArrayList<>();
        for (int i = 0; i < photos.size(); i++) {
            Photo photo = photos.get(i);
            if (photo.getStatus() != 1) {
                continue;
            }
            String photoPath = photo.getPhotoPath();
            files.add(new File(photoPath));
        }
        return files;
    }

    /**
     * 添加节点配置，请求网络
     *
     * @param nodeConfigList
     */
    private void submitTraceNodesRequest(List<AddNodeConfig> nodeConfigList) {
        // onStart shows the progress dialog, and each outcome handled below dismisses it.
        AddTraceNodesRequest<AddTraceNodesRespons> request = new AddTraceNodesRequest() {
            @Override
            public void onLogicFailure(BaseApiResponse response) {
                handleSaveFailure((AddTraceNodesRespons)response);
            }

            @Override
            public void onLogicSuccess(BaseApiResponse response) {
                handleSaveSuccess((AddTraceNodesRespons)response);
            }

            @Override
            public void onStart() {
                super.onStart();
                showMessageDialog("正在保存...");
            }

            public void handleSaveSuccess(AddTraceNodesRespons data) {
                super.onLogicSuccess(data);
                dismissDialog();
                ToastUtils.show(getContext(), "保存成功");
                // error_msg and success are each added to the intent only when non-empty, so
                // NodeConfigResultActivity may receive either extra, both or neither.
                List<String> error_msg = data.getData().getErrorMsg();
                List<AddTraceNodesRespons.Data.SuccessBean> success = data.getData().getSuccess();
                Intent intent = new Intent(getContext(), NodeConfigResultActivity.class);
                if (!ListUtils.isEmpty(error_msg)) {
                    intent.putExtra("error_msg", (Serializable)error_msg);
                }
                if (!ListUtils.isEmpty(success)) {
                    intent.putExtra("success", (Serializable)success);
                }
                //跳转到成功
                startActivity(intent);
                finish();
            }

            public void handleSaveFailure(AddTraceNodesRespons data) {
                super.onLogicFailure(data);
                dismissDialog();
                ToastUtils.show(getContext(), data.getError());
            }

            @Override
            public void onFailure(int error, String msg) {
                super.onFailure(error, msg);
                dismissDialog();
                ToastUtils.show(getContext(), msg + error);
            }
        };
        // The JSON content is the one-element list built in submitTraceNodes.
        request.setJsonContent(nodeConfigList);
        request.post(new RequestParams());
    }


    /**
     * 本地保存,修改本地以及列表信息
     */
    private void saveLocal() {
        // Uses no network: the images keep their local paths, and concatBatchIds again needs at
        // least one checked batch.
        concatBatchIds();
        saveNodeConfigLocal(batchIds, batchCodes);
        markBatchesUnUploaded();
        showSaveSuccessAndFinish();
    }

    /**
     * 构建节点配置并保存到本地数据库
     */
    private AddNodeConfig saveNodeConfigLocal(String batchIds, String batchCodes) {
        // Builds the images from their local paths, then appends the text, date and option fields,
        // all without clearing extFields first.
        buildLocalImageFields();
        addTextExtFields();
        addDateExtFields();
        addOptionExtFields();
        addNodeConfig.setBatchID(batchIds);
        addNodeConfig.setBatchName(batchCodes);
        addNodeConfig.setProductID(traceNodeConfig.getProductID());
        addNodeConfig.setNodeID(traceNodeConfig.getNodeID());
        addNodeConfig.setNodeName(traceNodeConfig.getNodeName());
        addNodeConfig.setExtFields(extFields);
        // The ExtField rows are stored through ExtFieldDao, then the config itself is stored with
        // save() after saveMode is copied onto it.
        new ExtFieldDao().saveAllIfNotEmpty(extFields);
        addNodeConfig.setSaveMode(saveMode);
        addNodeConfig.save();
        return addNodeConfig;
    }

    private void showSaveSuccessAndFinish() {
        ToastUtils.show(getContext(), "保存成功");
        setResult(RESULT_OK, new Intent());
        finish();
    }

    /**
     * 标记批次为未上传
     */
    private void markBatchesUnUploaded() {
        // Each checked batch is deselected (isSelect 0), flagged with unUpload 1 and written back
        // by ID, with one DAO call per batch.
        for (int i = 0; i < checkedBatchList.size(); i++) {
            Batch batch = checkedBatchList.get(i);
            batch.setIsSelect(0);
            batch.setUnUpload(1);
            new BatchDao().updateById(batch);
        }
    }

    /**
     * Builds the group's image field from the kept remote paths and the server's returned URLs, in
     * the order assembled by handleUploadSuccess.
     */
    private void fillUploadedImages(List<StoreImg> rows, int position) {
        addImageExtField(position, buildStoreImgJson(rows, position));
    }

    private String buildStoreImgJson(List<StoreImg> rows, int position) {
        List<FieldImage> images = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            images.add(createFieldImage(imageList.get(position).getFieldName(), rows.get(i).getUrl()));
        }
        // An empty group gives null, which makes addExtField drop the entry.
        return ListUtils.isEmpty(images) ? null : JsonTools.toJson(images);
    }

    /**
     * Same output shape as buildImageJsonFields: one image field per group, built from each
     * photo's current path.
     */
    private void buildLocalImageFields() {
        for (int i = 0; i < imageList.size(); i++) {
            addImageExtField(i, buildLocalPhotoJson(imageList.get(i).getPhotoList(), i));
        }
    }

    private String buildLocalPhotoJson(List<Photo> photoList, int position) {
        List<FieldImage> images = new ArrayList<>();
        for (int i = 0; i < photoList.size(); i++) {
            images.add(createFieldImage(imageList.get(position).getFieldName(), photoList.get(i).getPhotoPath()));
        }
        return ListUtils.isEmpty(images) ? null : JsonTools.toJson(images);
    }

    private FieldImage createFieldImage(String title, String url) {
        FieldImage image = new FieldImage();
        image.setTitle(title);
        image.setUrl(url);
        return image;
    }

    /**
     * Image fields use the group's fieldKey as item name and type 3; the value is the JSON list,
     * or null for an empty group.
     */
    private void addImageExtField(int position, String value) {
        String fieldKey = imageList.get(position).getFieldKey();
        String fieldName = imageList.get(position).getFieldName();
        ExtField field = new ExtField();
        field.setItemName(fieldKey);
        field.setFieldName(fieldName);
        field.setItemValue(value);
        field.setSaveMode(saveMode);
        field.setType(3);
        addExtField(field);
    }

    /**
     * Text fields are type 1, with fieldKey as item name; the value includes any default that the
     * adapter substituted at bind time.
     */
    private void addTextExtFields() {
        if (!ListUtils.isEmpty(textList)) {
            for (int i = 0; i < textList.size(); i++) {
                ExtField field = new ExtField();
                field.setFieldName(textList.get(i).getFieldName());
                field.setItemName(textList.get(i).getFieldKey());
                field.setItemValue(textList.get(i).getValue());
                field.setSaveMode(saveMode);
                field.setType(1);
                addExtField(field);
            }
        }
    }

    private void addDateExtFields() {
        if (!ListUtils.isEmpty(dateTimeList)) {
            for (int i = 0; i < dateTimeList.size(); i++) {
                ConfigDatetime datetime = dateTimeList.get(i);
                // A system-defined range row becomes two type-4 fields named OperateTime and
                // OperateTimeEnd. Any other range row becomes a single "start,end" field under its
                // key, added only when both halves are set: value1 "A" and value2 "B" give "A,B",
                // and an empty value2 leaves the field out. fillDateFromNodeExt splits this format
                // back apart.
                if (datetime.getDataType().equals("2")) {
                    if (datetime.getIsSysDefine() == 1) {
                        ExtField field = new ExtField();
                        field.setFieldName(datetime.getFieldName());
                        field.setItemName("OperateTime");
                        field.setItemValue(datetime.getValue1());
                        field.setSaveMode(saveMode);
                        field.setType(4);
                        addExtField(field);
                        ExtField endField = new ExtField();
                        endField.setFieldName(datetime.getFieldName());
                        endField.setItemName("OperateTimeEnd");
                        endField.setItemValue(datetime.getValue2());
                        endField.setSaveMode(saveMode);
                        endField.setType(4);
                        addExtField(endField);
                    } else {
                        ExtField field = new ExtField();
                        field.setFieldName(datetime.getFieldName());
                        field.setItemName(datetime.getFieldKey());
                        field.setItemValue(datetime.getValue1() + "," + datetime.getValue2());
                        field.setSaveMode(saveMode);
                        field.setType(4);
                        if (!TextUtils.isEmpty(datetime.getValue1()) && !TextUtils.isEmpty(datetime.getValue2())) {
                            addExtField(field);
                        }
                    }
                } else {
                    // A single row uses OperateTime as item name when it is system-defined, and
                    // its fieldKey otherwise; an empty value1 is then dropped by addExtField.
                    ExtField field = new ExtField();
                    if (datetime.getIsSysDefine() == 1) {
                        field.setItemName("OperateTime");
                    } else {
                        field.setItemName(datetime.getFieldKey());
                    }
                    field.setFieldName(datetime.getFieldName());
                    field.setItemValue(datetime.getValue1());
                    field.setSaveMode(saveMode);
                    field.setType(4);
                    addExtField(field);
                }
            }
        }
    }

    /**
     * Options submit the chosen ID as the item value and the display text as itemValueStr, so a
     * row without an ID is dropped even when it has text.
     */
    private void addOptionExtFields() {
        if (!ListUtils.isEmpty(optionList)) {
            for (int i = 0; i < optionList.size(); i++) {
                ExtField field = new ExtField();
                field.setFieldName(optionList.get(i).getFieldName());
                field.setItemName(optionList.get(i).getFieldKey());
                field.setItemValue(optionList.get(i).getValueId());
                field.setItemValueStr(optionList.get(i).getValue());
                field.setSaveMode(saveMode);
                field.setType(2);
                addExtField(field);
            }
        }
    }

    //只添加有值的字段
    private void addExtField(ExtField field) {
        // Only the item value is tested; null or "" values are skipped, so blank optional fields
        // are never submitted.
        if (!TextUtils.isEmpty(field.getItemValue())) {
            extFields.add(field);
        }
    }

    /**
     * 是否有尚未上传的本地图片
     */
    private boolean hasPendingPhotos() {
        // Returns true as soon as any photo in any group has status 1; groups that are empty or
        // hold only remote photos give false.
        if (!ListUtils.isEmpty(imageList)) {
            for (int i = 0; i < imageList.size(); i++) {
                List<Photo> photoList = imageList.get(i).getPhotoList();
                if (!ListUtils.isEmpty(photoList)) {
                    for (int j = 0; j < photoList.size(); j++) {
                        if (photoList.get(j).getStatus() == 1) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 检查必选项
     */
    private boolean validateRequiredFields() {
        // Checks text, then options, then times, then images, and stops at the first failure with
        // a toast for that kind. Options are checked by display value and times by value1 only, so
        // a required range passes without an end.
        for (int i = 0; i < textList.size(); i++) {
            if (textList.get(i).getIsRequired().equals("1") && TextUtils.isEmpty(textList.get(i).getValue())) {
                ToastUtils.show(getContext(), "请补全文本必选项");
                return false;
            }
        }
        for (int i = 0; i < optionList.size(); i++) {
            if (optionList.get(i).getIsRequired().equals("1") && TextUtils.isEmpty(optionList.get(i).getValue())) {
                ToastUtils.show(getContext(), "请补全单选必选项");
                return false;
            }
        }
        for (int i = 0; i < dateTimeList.size(); i++) {
            if (dateTimeList.get(i).getIsRequired().equals("1") && TextUtils.isEmpty(dateTimeList.get(i).getValue1())) {
                ToastUtils.show(getContext(), "请补全时间必选项");
                return false;
            }
        }
        for (int i = 0; i < imageList.size(); i++) {
            ConfigImage image = imageList.get(i);
            image.getPhotoList();
            // A required group must hold photos and pass checkImageCount; an optional group is
            // count-checked only when it holds photos.
            if (image.getIsRequired().equals("1")) {
                if (ListUtils.isEmpty(image.getPhotoList())) {
                    ToastUtils.show(getContext(), "请补全图片必选项");
                    return false;
                }
                if (!checkImageCount(image)) {
                    return false;
                }
            } else if (!ListUtils.isEmpty(image.getPhotoList()) && !checkImageCount(image)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 检测已选图片数量是否满足要求
     */
    private boolean checkImageCount(ConfigImage image) {
        // Uses the same priority as the tip: exact count, then min–max, then min only; a max-only
        // rule is enforced when photos are picked, not here. With min "2" and max "4", 1 or 5
        // photos fail and 2 to 4 pass. A non-numeric count makes parseInt throw
        // NumberFormatException.
        List<Photo> photoList = image.getPhotoList();
        if (!TextUtils.isEmpty(image.getRequiredNumber())) {
            int required = Integer.parseInt(image.getRequiredNumber());
            if (photoList.size() != required) {
                ToastUtils.show(getContext(), "图片未上传完成");
                return false;
            }
        } else if (!TextUtils.isEmpty(image.getMinNumber()) && !TextUtils.isEmpty(image.getMaxNumber())) {
            int min = Integer.parseInt(image.getMinNumber());
            int max = Integer.parseInt(image.getMaxNumber());
            if (photoList.size() > max || photoList.size() < min) {
                ToastUtils.show(getContext(), "图片未上传完成");
                return false;
            }
        } else if (TextUtils.isEmpty(image.getMaxNumber()) && !TextUtils.isEmpty(image.getMinNumber())
            && photoList.size() < Integer.parseInt(image.getMinNumber())) {
            ToastUtils.show(getContext(), "图片未上传完成");
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; only the right button of the confirmation dialog
        // calls finish.
        CommonDialogFragment dialogFragment = CommonDialogFragment.newInstance();
        dialogFragment.setTitle("是否放弃当前操作").setLeftText(getString(R.string.cancel))
            .setRightText(getString(R.string.ok)).setOnButtonClickListener(new CommonDialogFragment.OnButtonClickListener() {
                @Override
                public void onLeftClick(View v) {
                }

                @Override
                public void onRightClick(View v) {
                    finish();
                }
            });
        dialogFragment.show(getSupportFragmentManager(), "溯源节点添加");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ImageEvent event) {
        // Replaces the group's photo list with the one sent back from ImageActivity, then rebinds
        // all rows; the main-thread subscription makes the adapter call legal.
        List<Photo> photos = event.getPhotos();
        int position = event.getPosition();
        imageList.get(position).setPhotoList(photos);
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times for one instance, so registration is guarded. Unregistering
        // happens only in onDestroy, so events are still received while the activity is stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void fillTextFromNodeExt(NodeExt nodeExt) {
        for (int i = 0; i < textList.size(); i++) {
            ConfigText text = textList.get(i);
            // Matches by fieldKey, and every text row with that key receives the value; a NodeExt
            // with a null key would throw here.
            if (nodeExt.getFieldKey().equals(text.getFieldKey())) {
                text.setValue(nodeExt.getFieldValue());
            }
        }
    }

    private void fillImageFromNodeExt(NodeExt nodeExt) {
        for (int i = 0; i < imageList.size(); i++) {
            ConfigImage image = imageList.get(i);
            if (nodeExt.getFieldKey().equals(image.getFieldKey())) {
                image.setValue(nodeExt.getFieldValue());
                // The stored value is parsed as a JSON list of FieldImage, and each entry becomes
                // a Photo with a title and URL. No status is set here, and the upload sends only
                // status-1 photos as files.
                List fieldImages = JsonTools.jsonToList(nodeExt.getFieldValue(), FieldImage.class);
                List<Photo> photos = new ArrayList<>();
                for (int j = 0; j < fieldImages.size(); j++) {
                    Photo photo = new Photo();
                    photo.setPhotoTitle(((FieldImage)fieldImages.get(j)).getTitle());
                    photo.setPhotoPath(((FieldImage)fieldImages.get(j)).getUrl());
                    photos.add(photo);
                }
                image.setPhotoList(photos);
            }
        }
    }

    private void fillOptionFromNodeExt(NodeExt nodeExt) {
        for (int i = 0; i < optionList.size(); i++) {
            ConfigOption option = optionList.get(i);
            if (nodeExt.getFieldKey().equals(option.getFieldKey())) {
                // Both the display value and the option ID are restored, so addOptionExtFields can
                // resubmit the ID.
                option.setValue(nodeExt.getFieldValue());
                option.setValueId(nodeExt.getOptionID());
            }
        }
    }

    private void fillDateFromNodeExt(NodeExt nodeExt) {
        for (int i = 0; i < dateTimeList.size(); i++) {
            ConfigDatetime datetime = dateTimeList.get(i);
            if (nodeExt.getFieldKey().equals(datetime.getFieldKey())) {
                if (datetime.getDataType().equals("2")) {
                    if (!TextUtils.isEmpty(nodeExt.getFieldValue())) {
                        // split with limit -1 keeps a trailing empty part, so "A," gives ["A",
                        // ""]. A value without a comma yields one element, and values[1] then
                        // throws.
                        String[] values = nodeExt.getFieldValue().split(",", -1);
                        datetime.setValue1(values[0]);
                        datetime.setValue2(values[1]);
                    }
                } else {
                    datetime.setValue1(nodeExt.getFieldValue());
                }
            }
        }
    }

    /**
     * 系统定义的时间项取节点的操作时间
     */
    private void applySystemDateTimes() {
        // Every system-defined row receives the node's operate time and end time; single rows use
        // only value1.
        for (int i = 0; i < dateTimeList.size(); i++) {
            ConfigDatetime datetime = dateTimeList.get(i);
            if (datetime.getIsSysDefine() == 1) {
                datetime.setValue1(traceNode.getOperateTime());
                datetime.setValue2(traceNode.getOperateTimeEnd());
            }
        }
    }

    /**
     * Starts the same way as submitBatchInfo. With no pending photos, it builds every field here,
     * taking the images from their current paths, and sends the edit request directly.
     */
    private void uploadPhotosThenEdit() {
        uploadIndex = 0;
        extFields.clear();
        if (hasPendingPhotos()) {
            showMessageDialog("正在上传图片");
            uploadPhotos(imageList.get(uploadIndex).getPhotoList(), uploadIndex);
        } else {
            addTextExtFields();
            addDateExtFields();
            addOptionExtFields();
            buildImageJsonFields();
            submitEditTraceNode();
        }
    }

    /**
     * 修改已有的溯源节点
     */
    private void submitEditTraceNode() {
        // Sends the node's own trace-node, node, product and batch IDs together with extFields.
        // Only FROM 5 sets traceNode, so only that path can reach this method.
        AddOrEditTraceNodeRequest<AddOrEditTraceNodeRespons> request = new AddOrEditTraceNodeRequest() {
            @Override
            public void onLogicSuccess(BaseApiResponse response) {
                handleEditSuccess((AddOrEditTraceNodeRespons)response);
            }

            @Override
            public void onStart() {
                super.onStart();
                showMessageDialog("正在保存...");
            }

            public void handleEditSuccess(AddOrEditTraceNodeRespons data) {
                super.onLogicSuccess(data);
                dismissDialog();
                ToastUtils.show(getContext(), "保存成功！");
                // Reports RESULT_OK to the caller before closing.
                NodeConfigDetailsActivity.this.setResult(RESULT_OK);
                NodeConfigDetailsActivity.this.finish();
            }

            @Override
            public void onLogicFailure(BaseApiResponse response) {
                super.onLogicFailure(response);
                dismissDialog();
                ToastUtils.show(getContext(), "保存失败");
            }

            @Override
            public void onFailure(int error, String msg) {
                super.onFailure(error, msg);
                dismissDialog();
                ToastUtils.show(getContext(), msg + error);
            }
        };
        request.setTraceNodeID(traceNode.getTraceNodeID());
        request.setNodeID(traceNode.getNodeID());
        request.setProductID(traceNode.getProductID());
        request.setBatchID(traceNode.getBatchID());
        request.setExtFields(extFields);
        request.post(new RequestParams());
    }

}
