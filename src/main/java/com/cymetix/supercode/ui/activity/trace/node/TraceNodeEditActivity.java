/*
 * Lets the user fill in one trace node's items: options, dates, text and pictures. It is driven by
 * a record passed in the launching intent. initStateView sorts the node's items into four lists by
 * content class, and initAdapters binds each list to its own RecyclerView. Taps on a row start a
 * list or text screen for a result, open a date picker, or open a camera or gallery flow. Picked
 * dates and photos are written straight into the shared item objects, and the matching adapter is
 * then notified. ButterKnife binding must run before initAdapters, because the adapters and
 * listeners are attached to the bound views.
 */
package com.cymetix.supercode.ui.activity.trace.node;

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

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter;

import com.baoyz.actionsheet.ActionSheet;
import com.bigkoo.pickerview.TimePickerView;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.cymetix.Basic.Product.ProductEntity;
import com.cymetix.Basic.Product.TraceNodeEntity;
import com.cymetix.Basic.Product.TraceNodeItemDateContent;
import com.cymetix.Basic.Product.TraceNodeItemEntity;
import com.cymetix.Basic.Product.TraceNodeItemOptionalContent;
import com.cymetix.Basic.Product.TraceNodeItemPictureContent;
import com.cymetix.Basic.Product.TraceNodeItemTextContent;
import com.cymetix.EditMode;
import com.cymetix.supercode.R;
import com.cymetix.supercode.bean.ExtField;
import com.cymetix.supercode.litepal.entity.Batch;
import com.cymetix.supercode.litepal.entity.node.TraceNode;
import com.cymetix.supercode.litepal.entity.node.TraceNodeConfig;
import com.cymetix.supercode.tools.CheckValueTools;
import com.cymetix.supercode.ui.activity.ChooseTimeActivity;
import com.cymetix.supercode.ui.activity.OrgListActivity;
import com.cymetix.supercode.ui.activity.batch.BatchListActivity;
import com.cymetix.supercode.ui.activity.batch.ConfigTextActivity;
import com.cymetix.supercode.ui.activity.batch.CustomListActivity;
import com.cymetix.supercode.ui.activity.batch.DeviceListActivity;
import com.cymetix.supercode.ui.activity.batch.ImageActivity;
import com.cymetix.supercode.ui.activity.batch.InputsListActivity;
import com.cymetix.supercode.ui.activity.batch.PlotListActivity;
import com.cymetix.supercode.ui.activity.batch.ProductListActivity;
import com.cymetix.supercode.ui.activity.batch.UserListActivity;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.cymetix.supercode.ui.fragment.CommonDialogFragment;
import com.cymetix.supercode.ui.widget.NotRollRecyclerView;
import com.cymetix.trace.ProductBatchEntity;
import com.cymetix.trace.TraceRecordEntity;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.base.adapter.abslistview.CommonAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class TraceNodeEditActivity extends StateViewActivity implements EasyPermissions.PermissionCallbacks{

    /**
     * Passed as the type argument to showTimePicker: DATE_TYPE_TIME from single-date rows and
     * DATE_TYPE_SECTION from either half of a time-range row.
     */
    public static final int DATE_TYPE_TIME = 1;
    public static final int DATE_TYPE_SECTION = 2;
    /**
     * Sent as the "FROM" extra when a grid photo opens ImageActivity.
     */
    public static final int IMAGE_FROM_CODE = 123;
    /**
     * Request code given to EasyPermissions when the add-image icon finds camera or storage
     * permission missing.
     */
    private static final int REQUEST_CODE_CAMERA_PERMISSION = 111;

    private TraceNode nodeRecord;
    private List<ProductBatchEntity> productBatches;
    private TraceNodeEntity currentNode;//当前节点
    private ProductEntity product;
    private TraceNodeConfig nodeConfig;
    @Bind(R.id.ll_from_batch)
    LinearLayout llFromBatch;
    @Bind(R.id.ll_from_product)
    LinearLayout llFromProduct;
    @Bind(R.id.rv_option)
    NotRollRecyclerView rvOption;
    @Bind(R.id.rv_date_time)
    NotRollRecyclerView rvDateTime;
    @Bind(R.id.rv_text)
    NotRollRecyclerView rvText;
    @Bind(R.id.rv_image)
    NotRollRecyclerView rvImage;
    @Bind(R.id.btn_record)
    Button btnRecord;
    @Bind(R.id.btn_relation)
    Button btnRelation;
    @Bind(R.id.btn_save)
    Button btnSave;
    /**
     * One list per content kind, filled in initStateView. Each adapter wraps its list by
     * reference, so edits to an item's content show up after a notify call without rebuilding the
     * adapter.
     */
    private List<TraceNodeItemEntity<TraceNodeItemOptionalContent>> optionItems = new ArrayList<>();
    private List<TraceNodeItemEntity<TraceNodeItemDateContent>> dateItems = new ArrayList<>();
    private List<TraceNodeItemEntity<TraceNodeItemTextContent>> textItems = new ArrayList<>();
    private List<TraceNodeItemEntity<TraceNodeItemPictureContent>> pictureItems = new ArrayList<>();
    /**
     * Rows last tapped in the option and text lists, stored just before the matching
     * startActivityForResult call.
     */
    private int selectedOptionPosition;
    private int selectedTextPosition;
    private int pendingPosition;
    private String selectedText = "";
    private String subtitle = "";
    private String nodeName;
    private com.zhy.adapter.recyclerview.CommonAdapter optionAdapter;
    private com.zhy.adapter.recyclerview.CommonAdapter dateTimeAdapter;
    private com.zhy.adapter.recyclerview.CommonAdapter textAdapter;
    private com.zhy.adapter.recyclerview.CommonAdapter imageAdapter;
    private List<TraceNodeEntity> relatedNodes = new ArrayList<>();
    private List<Batch> batches;
    private List<TraceNodeEntity> traceNodes;
    /**
     * Reassigned each time a picture row is bound, so it holds whichever grid adapter was built
     * last; every row's GridView keeps its own instance.
     */
    private CommonAdapter<TraceNodeItemPictureContent.PictureInfo> pictureAdapter;
    /**
     * Request codes for the text editor and the option list pickers started from the row click
     * listeners.
     */
    public static final int REQUEST_CONFIG_TEXT = 1;
    public static final int REQUEST_LIST_SELECT = 2;
    private int pendingType;
    private int pendingIndex;
    private List<ExtField> extFields;
    /**
     * Request codes handed to GalleryFinal for the camera and the multi-select gallery.
     */
    private final int requestCodeCamera = 1000;
    private final int requestCodeGallery = 1001;
    private TraceNodeEntity editingNode;
    private String extraText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place when the base class's onCreate
        // runs.
        stateViewEnabled = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_node_config_details);

        // Binding must come first, since initAdapters sets layout managers and adapters on these
        // injected RecyclerViews.
        ButterKnife.bind(this);

        // Fills the four item lists before the adapters are attached, so the first layout shows
        // them without any notify call.
        initStateView();

        initAdapters();
    }



    private void initStateView() {
        Intent intent = getIntent();
        // The edit record supplies both the node being edited and, through its batch, the product.
        Serializable bizData = intent.getSerializableExtra(EditMode.kEditData);
        if (bizData != null){
            TraceRecordEntity entity = (TraceRecordEntity) bizData;
            currentNode = entity.traceNode;
            product = entity.batch.product;
            setTitle(currentNode.strName);
            // Sorts by the exact runtime class of each item's content, so a subclass of a content
            // type matches none of the branches. Items of any other kind are not placed in a list
            // and never shown.
            for (TraceNodeItemEntity node : currentNode.items()){
                if (node.content.getClass().equals(TraceNodeItemOptionalContent.class)){
                    optionItems.add(node);
                }else if (node.content.getClass().equals(TraceNodeItemDateContent.class)){
                    dateItems.add(node);
                }else if (node.content.getClass().equals(TraceNodeItemTextContent.class)){
                    textItems.add(node);
                }else if (node.content.getClass().equals(TraceNodeItemPictureContent.class)){
                    pictureItems.add(node);
                }
            }
        }

        // When a list of bound batches is passed, the product is taken from its first entry and
        // replaces the one set from the edit record. An empty list would make get(0) throw
        // IndexOutOfBoundsException.
        Serializable edittingBatch = intent.getSerializableExtra(TraceInfoEditActivity.bindBatchsKey);
        if(edittingBatch != null)
        {
            productBatches = (List<ProductBatchEntity>) edittingBatch;
            product = productBatches.get(0).product;
        }

        // Optional list of the trace nodes passed in under the node-info key; when absent,
        // traceNodes stays null.
        Serializable nodeInfo = intent.getSerializableExtra(TraceNodesActivity.traceNodeInfosKey);
        if(nodeInfo != null)
        {
            traceNodes = (List<TraceNodeEntity>) nodeInfo;
        }
    }

    private void initAdapters() {
        //选项的recyclerView
        rvOption.setLayoutManager(new LinearLayoutManager(this));
        rvDateTime.setLayoutManager(new LinearLayoutManager(this));
        rvText.setLayoutManager(new LinearLayoutManager(this));
        rvImage.setLayoutManager(new LinearLayoutManager(this));
        // Option rows show the item name and the content's string value, plus a required marker.
        // Hidden markers are made INVISIBLE rather than GONE, so row layout does not shift.
        optionAdapter = new com.zhy.adapter.recyclerview.CommonAdapter<TraceNodeItemEntity<TraceNodeItemOptionalContent>>(this, R.layout.listitem_option, optionItems) {
            @Override
            public void convert(ViewHolder viewHolder, TraceNodeItemEntity<TraceNodeItemOptionalContent> configOptionEntity, int position) {
                viewHolder.setText(R.id.tv_option, configOptionEntity.strName);
                viewHolder.setText(R.id.tv_option_value, configOptionEntity.content.getStringValue());
                ImageView ivRequired = viewHolder.getView(R.id.iv_isrequired);
                ivRequired.setVisibility(configOptionEntity.bIsRequired ? View.VISIBLE : View.INVISIBLE);
            }
        };
        //日期的recyclerView
        dateTimeAdapter = new com.zhy.adapter.recyclerview.CommonAdapter<TraceNodeItemEntity<TraceNodeItemDateContent>>(this, R.layout.listitem_date_time, dateItems) {
            @Override
            public void convert(ViewHolder viewHolder, final TraceNodeItemEntity<TraceNodeItemDateContent> configDateEntity, int position) {
                // A time-range item shows two rows that share the item name. Each row's click
                // passes its own value TextView id, and onTimeSelect uses that id to decide
                // whether the start or the end date is written.
                if (configDateEntity.content.bIsTimeSection) {//显示时间段布局
                    ImageView ivIsrequired1 = viewHolder.getView(R.id.iv_isrequired1);
                    ImageView ivIsrequired2 = viewHolder.getView(R.id.iv_isrequired2);
                    ivIsrequired1.setVisibility(configDateEntity.bIsRequired ? View.VISIBLE : View.INVISIBLE);
                    ivIsrequired2.setVisibility(configDateEntity.bIsRequired ? View.VISIBLE : View.INVISIBLE);
                    viewHolder.setVisible(R.id.ll_data_type, false);//隐藏单个时间
                    viewHolder.setVisible(R.id.ll_data_types, true);//显示时间段
                    viewHolder.setText(R.id.tv_date_time1, configDateEntity.strName);
                    viewHolder.setText(R.id.tv_date_time2, configDateEntity.strName);
                    viewHolder.setText(R.id.tv_value1, configDateEntity.content.dateValue == null ? "" : configDateEntity.content.dateFormat.format(configDateEntity.content.dateValue));
                    viewHolder.setText(R.id.tv_value2, configDateEntity.content.dateEndValue == null ? "" : configDateEntity.content.dateFormat.format(configDateEntity.content.dateEndValue));
                    viewHolder.setOnClickListener(R.id.ll_data_do1, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showTimePicker(configDateEntity, DATE_TYPE_SECTION, R.id.tv_value1);
                        }
                    });
                    viewHolder.setOnClickListener(R.id.ll_data_do2, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showTimePicker(configDateEntity, DATE_TYPE_SECTION, R.id.tv_value2);
                        }
                    });
                } else {//显示单个时间布局
                    // Single-date layout: the range container is hidden and the single-value row
                    // is shown.
                    ImageView ivRequired = viewHolder.getView(R.id.iv_isrequired);
                    ivRequired.setVisibility(configDateEntity.bIsRequired ? View.VISIBLE : View.INVISIBLE);
                    viewHolder.setVisible(R.id.ll_data_types, false);//隐藏时间段
                    viewHolder.setVisible(R.id.ll_data_type, true);//显示单个时间布局
                    viewHolder.setText(R.id.tv_date_time, configDateEntity.strName);
                    // In this branch bIsTimeSection is already false, so bUseInputTime alone
                    // decides. A user-entered date shows the stored value, or blank while it is
                    // null.
                    if (configDateEntity.content.bIsTimeSection || configDateEntity.content.bUseInputTime) {
                        if (configDateEntity.content.dateValue == null) {
                            viewHolder.setText(R.id.tv_value, "");
                        } else {
                            viewHolder.setText(R.id.tv_value, configDateEntity.content.dateFormat.format(configDateEntity.content.dateValue));
                        }
                    } else {
                        // Without user input the row shows the current time, and dateValue is
                        // overwritten with a fresh Date on every bind. The saved value therefore
                        // follows the last time the row was drawn, not the moment it was opened.
                        viewHolder.setText(R.id.tv_value, configDateEntity.content.dateFormat.format(new Date()));
                        configDateEntity.content.dateValue = new Date();
                    }
                    viewHolder.setOnClickListener(R.id.ll_data_do, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Only user-input dates open the picker; a row that auto-fills with
                            // the current time ignores taps.
                            if (configDateEntity.content.bIsTimeSection) {
                                showTimePicker(configDateEntity, DATE_TYPE_TIME, R.id.tv_value);
                            } else if (configDateEntity.content.bUseInputTime) {
                                showTimePicker(configDateEntity, DATE_TYPE_TIME, R.id.tv_value);
                            }
                        }
                    });
                }
            }
        };

        textAdapter = new com.zhy.adapter.recyclerview.CommonAdapter<TraceNodeItemEntity<TraceNodeItemTextContent>>(this, R.layout.listitem_text, textItems) {
            @Override
            public void convert(ViewHolder viewHolder, TraceNodeItemEntity<TraceNodeItemTextContent> traceNodeItemEntity, int position) {
                viewHolder.setText(R.id.tv_text, traceNodeItemEntity.strName);
                ImageView ivRequired = viewHolder.getView(R.id.iv_isrequired);
                ivRequired.setVisibility(traceNodeItemEntity.bIsRequired ? View.VISIBLE : View.INVISIBLE);
                // Shows the entered value when it is non-empty; otherwise falls back to the
                // default value, so a blank strValue still displays the default.
                if (!TextUtils.isEmpty(traceNodeItemEntity.content.strValue)) {
                    viewHolder.setText(R.id.tv_text_value, traceNodeItemEntity.content.strValue);
                } else {
                    viewHolder.setText(R.id.tv_text_value, traceNodeItemEntity.content.strDefaultValue);
                }

            }
        };
        imageAdapter = new com.zhy.adapter.recyclerview.CommonAdapter<TraceNodeItemEntity<TraceNodeItemPictureContent>>(this, R.layout.listitem_image, pictureItems) {
            @Override
            public void convert(ViewHolder viewHolder, final TraceNodeItemEntity<TraceNodeItemPictureContent> traceNodeItemEntity, final int position) {
                viewHolder.setText(R.id.tv_image, traceNodeItemEntity.strName);
                ImageView ivRequired = viewHolder.getView(R.id.iv_isrequired);
                ivRequired.setVisibility(traceNodeItemEntity.bIsRequired ? View.VISIBLE : View.INVISIBLE);
                // The grid adapter and the listeners below share this list with the item's
                // content. Removing or adding photos here changes the item itself.
                final List<TraceNodeItemPictureContent.PictureInfo> pictures = traceNodeItemEntity.content.arrayPicturePath;
                GridView gridView = viewHolder.getView(R.id.gv_list);
                // Loads each photo path with Glide, using the default icon as both the placeholder
                // and the error image.
                pictureAdapter = new CommonAdapter<TraceNodeItemPictureContent.PictureInfo>(getContext(), R.layout.adapter_photo_list_item, pictures) {
                    @Override
                    public void convert(com.zhy.base.adapter.ViewHolder viewHolder, TraceNodeItemPictureContent.PictureInfo pictureInfo) {
                        ImageView ivPhoto = viewHolder.getView(R.id.iv_photo);
                        Glide.with(getContext()).load(pictureInfo.strPath)
                                .placeholder(R.mipmap.icon_default)
                                .error(R.mipmap.icon_default)
                                .into(ivPhoto);
                    }
                };
                gridView.setAdapter(pictureAdapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                        // Opens the full-screen viewer with the whole photo list, the picture
                        // row's position, the tapped photo's index and its path.
                        Intent intent = new Intent(getContext(), ImageActivity.class);
                        intent.putExtra("photo_list", (Serializable) pictures);
                        intent.putExtra("photo_parent_position", position);
                        intent.putExtra("photo_position", pos);
                        intent.putExtra("FROM", IMAGE_FROM_CODE);
                        intent.putExtra("image_path", pictures.get(pos).strPath);
                        startActivity(intent);
                    }
                });
                //长按点击删除照片
                gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view, final int pos, long id) {
                        // Long press asks for confirmation and removes the photo only on the
                        // right-hand button. Notifying imageAdapter rebinds the rows, which
                        // rebuilds each grid's adapter over the shortened list.
                        CommonDialogFragment fragment = new CommonDialogFragment();
                        fragment.setTitle("确定删除该图片？")
                                .setLeftText("取消")
                                .setRightText("确定")
                                .setOnButtonClickListener(new CommonDialogFragment.OnButtonClickListener() {
                                    @Override
                                    public void onLeftClick(View view) {
                                    }

                                    @Override
                                    public void onRightClick(View view) {
                                        pictures.remove(pictures.get(pos));
                                        imageAdapter.notifyDataSetChanged();
                                    }
                                });
                        fragment.show(getSupportFragmentManager(),"删除图片");
                        return true;
                    }
                });
                // Tip priority: an exact required count wins, then a min–max range, then max only,
                // then min only. For example, nRequiredNum 0, nMinNum 2 and nMaxNum 5 give the
                // "2~5" tip. When all three are zero or less, no tip text is set.
                if (traceNodeItemEntity.content.nRequiredNum > 0) {
                    viewHolder.setText(R.id.tv_image_tip, "温馨提示：请拍足" + traceNodeItemEntity.content.nRequiredNum + "张哦");
                } else if (traceNodeItemEntity.content.nMinNum > 0 && traceNodeItemEntity.content.nMaxNum > 0) {
                    viewHolder.setText(R.id.tv_image_tip, "温馨提示：请拍" + traceNodeItemEntity.content.nMinNum + "~" + traceNodeItemEntity.content.nMaxNum + "张哦");
                } else if (traceNodeItemEntity.content.nMaxNum > 0) {
                    viewHolder.setText(R.id.tv_image_tip, "温馨提示：请最多拍" + traceNodeItemEntity.content.nMaxNum + "张哦");
                } else if (traceNodeItemEntity.content.nMinNum > 0) {
                    viewHolder.setText(R.id.tv_image_tip, "温馨提示：请最少拍" + traceNodeItemEntity.content.nMinNum + "张哦");
                }
                viewHolder.setOnClickListener(R.id.iv_add_image, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both camera and read-storage permission are needed before the source
                        // sheet opens. When either is missing, only the request is made; the user
                        // must tap again after granting, because onPermissionsGranted just shows a
                        // toast.
                        if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            showPhotoSourceSheet(pictures, traceNodeItemEntity.strID, position);
                        } else {
                            EasyPermissions.requestPermissions(TraceNodeEditActivity.this, "为了您能够正常使用扫一扫功能，超级码需要获得相机权限", REQUEST_CODE_CAMERA_PERMISSION, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
                        }
                    }
                });
            }
        };
        rvOption.setAdapter(optionAdapter);
        rvDateTime.setAdapter(dateTimeAdapter);
        rvText.setAdapter(textAdapter);
        rvImage.setAdapter(imageAdapter);
        // Picks a list screen from the option's nType, from 0 to 7. Only custom fields (type 0)
        // pass the item id as "fieldID". Other nType values set no target class, yet the intent is
        // still started with REQUEST_LIST_SELECT.
        rvOption.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                selectedOptionPosition = position;
                TraceNodeItemEntity<TraceNodeItemOptionalContent> option = optionItems.get(position);
                Intent intent = new Intent();
                TraceNodeItemOptionalContent content = option.content;
                switch (content.nType) {
                    case 0://自定义字段
                        intent.setClass(getContext(), CustomListActivity.class);
                        intent.putExtra("fieldID", option.strID);
                        break;
                    case 1://组织机构
                        intent.setClass(getContext(), OrgListActivity.class);
                        break;
                    case 2://产品
                        intent.setClass(getContext(), ProductListActivity.class);
                        break;
                    case 3://产品批次
                        intent.setClass(getContext(), BatchListActivity.class);
                        break;
                    case 4://相关人员
                        intent.setClass(getContext(), UserListActivity.class);
                        break;
                    case 5://地块
                        intent.setClass(getContext(), PlotListActivity.class);
                        break;
                    case 6://投入品
                        intent.setClass(getContext(), InputsListActivity.class);
                        break;
                    case 7://设备
                        intent.setClass(getContext(), DeviceListActivity.class);
                        break;
                    default:
                        break;
                }
                startActivityForResult(intent, REQUEST_LIST_SELECT);
            }
        });
        rvText.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                // The whole text item is passed as a Serializable extra, and the result comes back
                // under REQUEST_CONFIG_TEXT.
                selectedTextPosition = position;
                Intent intent = new Intent(getContext(), ConfigTextActivity.class);
                intent.putExtra("ConfigText", (Serializable) textItems.get(position));
                startActivityForResult(intent, REQUEST_CONFIG_TEXT);
            }
        });
        // Taps on a picture row itself do nothing; the add icon and the photo grid inside the row
        // handle all interaction.
        rvImage.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
            }
        });

    }

    /**
     * 选择时间
     * @param configDateEntity
     * @param type
     */
    private void showTimePicker(TraceNodeItemEntity<TraceNodeItemDateContent> configDateEntity, int type, int valueId) {
        // The pattern drives the columns shown; toPattern assumes dateFormat is a
        // SimpleDateFormat. CheckValueTools.checkDateFormat is run on the pattern first.
        String formatStr = configDateEntity.content.dateFormat.toPattern();

        CheckValueTools.checkDateFormat(formatStr);
        //根据日期格式决定显示年、月、日、时、分、秒中的哪几列
        boolean[] type_items;
        // Checks run from the finest unit down to the coarsest, and each step turns on one more
        // column: year, month, day, hour, minute, second. Case matters: "mm" is minutes and "MM"
        // is months. For example, "yyyy-MM-dd HH:mm" has no "ss" but does contain "mm", so every
        // column except seconds is shown. "yyyy-MM-dd" stops at "dd", giving year, month and day.
        if (formatStr.contains("ss")) {
            type_items = new boolean[]{true, true, true, true, true, true};
        } else if (formatStr.contains("mm")) {
            type_items = new boolean[]{true, true, true, true, true, false};
        } else if (formatStr.contains("HH")) {
            type_items = new boolean[]{true, true, true, true, false, false};
        } else if (formatStr.contains("dd")) {
            type_items = new boolean[]{true, true, true, false, false, false};
        } else if (formatStr.contains("MM")) {
            type_items = new boolean[]{true, true, false, false, false, false};
        } else {
            type_items = new boolean[]{true, false, false, false, false, false};
        }
        //选中的时间，默认当前系统时间

        Calendar selectedDate = Calendar.getInstance();
        //设置起始时间
        Calendar startDate = Calendar.getInstance();
        // The selectable range runs from this fixed earliest day up to December 31 of the current
        // year; month numbers in Calendar start at zero, so 11 is December.
        startDate.set(2013, 0, 23);
        //设置结束时间
        Calendar endDate = Calendar.getInstance();
        endDate.set(Calendar.getInstance().get(Calendar.YEAR), 11, 31);
        //时间选择器
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // A single-date item always writes dateValue. A range item writes dateValue only
                // when the first row (tv_value1) was tapped, and dateEndValue otherwise.
                if (!configDateEntity.content.bIsTimeSection || valueId == R.id.tv_value1) {
                    configDateEntity.content.dateValue = date;
                } else {
                    configDateEntity.content.dateEndValue = date;
                }
                // Rebinds only the changed row, found by identity in dateItems. This relies on
                // configDateEntity still being in that list.
                dateTimeAdapter.notifyItemChanged(dateItems.indexOf(configDateEntity));
            }
        }).setType(type_items).setLabel("年", "月", "日", "时", "分", "秒").isCenterLabel(false).setDividerColor(-12303292).setContentSize(21).setDate(selectedDate).setRangDate(startDate, endDate).setBackgroundId(0xFFFFFF).setDecorView((ViewGroup) null).build();
        pvTime.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        ToastUtils.showShort("权限请求成功！");
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        //失败回调。
        EasyPermissions.checkDeniedPermissionsNeverAskAgain(this, "为了您的正常使用，超级码需要获得相机权限，请您进去设置->应用->超级码->权限进行设置", R.string.setting, R.string.cancel, perms);
    }

    /**
     * Offers camera or gallery. Each success callback fetches the picture item again from
     * pictureItems by row position, runs checkPhotoCount on the combined total and, if it passes,
     * appends one PictureInfo per returned photo path before refreshing the picture list.
     */
    private void showPhotoSourceSheet(final List<TraceNodeItemPictureContent.PictureInfo> photos, String from, final int position) {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("拍照", "从相册选择")
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        switch (index) {
                            case 0:
                                //打开相机
                                GalleryFinal.openCamera(requestCodeCamera, new FunctionConfig.Builder()
                                        .setEnableCamera(true)
                                        .setEnableCrop(false)
                                        .build(), new GalleryFinal.OnHanlderResultCallback() {
                                    @Override
                                    public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                                        // The position is the picture row's adapter position at
                                        // the time of the tap, so pictureItems must not have been
                                        // reordered in the meantime.
                                        TraceNodeItemEntity<TraceNodeItemPictureContent> editEntity = pictureItems.get(position);
                                        // A rejected batch is dropped whole: none of the new
                                        // photos are added, and only the toast from
                                        // checkPhotoCount is shown.
                                        if (!checkPhotoCount(editEntity, resultList)) {
                                            return;
                                        }
                                        if (resultList == null) return;
                                        List<TraceNodeItemPictureContent.PictureInfo> photos = editEntity.content.arrayPicturePath;
                                        for (PhotoInfo photo : resultList) {
                                            TraceNodeItemPictureContent.PictureInfo pictureInfo = new TraceNodeItemPictureContent.PictureInfo();
                                            pictureInfo.strPath = photo.getPhotoPath();
                                            photos.add(pictureInfo);
                                        }
                                        imageAdapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onHanlderFailure(int reqeustCode, String errorMsg) {
                                    }
                                });
                                break;
                            case 1: //打开相册
                                // Gallery multi-select, capped at 10 photos per pick.
                                GalleryFinal.openGalleryMuti(requestCodeGallery, new FunctionConfig.Builder()
                                        .setMutiSelectMaxSize(10)
                                        .build(), new GalleryFinal.OnHanlderResultCallback() {
                                    @Override
                                    public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                                        TraceNodeItemEntity<TraceNodeItemPictureContent> editEntity = pictureItems.get(position);
                                        if (!checkPhotoCount(editEntity, resultList)) {
                                            return;
                                        }
                                        if (resultList == null) return;
                                        List<TraceNodeItemPictureContent.PictureInfo> photos = editEntity.content.arrayPicturePath;
                                        for (PhotoInfo photo : resultList) {
                                            TraceNodeItemPictureContent.PictureInfo pictureInfo = new TraceNodeItemPictureContent.PictureInfo();
                                            pictureInfo.strPath = photo.getPhotoPath();
                                            photos.add(pictureInfo);
                                        }
                                        imageAdapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onHanlderFailure(int reqeustCode, String errorMsg) {
                                    }
                                });
                                break;
                        }
                    }
                }).show();
    }

    /**
     * Checks the count after adding, existing photos plus the new pick, against the item's limits.
     * A positive nRequiredNum acts only as an upper bound here: with 3 required and 2 stored,
     * picking 2 gives 4 > 3 and is rejected. A positive minimum is also applied to each add: with
     * min 2, max 5 and nothing stored, a single photo gives a total of 1 and is rejected, so
     * photos must arrive at least two at a time until the minimum is met. When all limits are zero
     * or less, any count passes.
     */
    private boolean checkPhotoCount(TraceNodeItemEntity<TraceNodeItemPictureContent> editEntity, List<PhotoInfo> resultList) {
        if (editEntity.content.nRequiredNum > 0) {
            if ((resultList.size() + editEntity.content.arrayPicturePath.size()) > (editEntity.content.nRequiredNum)) {
                ToastUtils.showShort("请选择合适数量的图片");
                return false;
            }
        } else {
            int size = resultList.size() + editEntity.content.arrayPicturePath.size();
            if (editEntity.content.nMinNum > 0 && editEntity.content.nMaxNum > 0) {
                if (size > editEntity.content.nMaxNum || size < editEntity.content.nMinNum) {
                    ToastUtils.showShort("请选择合适数量的图片");
                    return false;
                }
            } else if (editEntity.content.nMinNum > 0) {
                if (size < editEntity.content.nMinNum) {
                    ToastUtils.showShort("请选择合适数量的图片");
                    return false;
                }
            } else if (editEntity.content.nMaxNum > 0) {
                if (size > editEntity.content.nMaxNum) {
                    ToastUtils.showShort("请选择合适数量的图片");
                    return false;
                }
            }

        }
        return true;
    }
}
