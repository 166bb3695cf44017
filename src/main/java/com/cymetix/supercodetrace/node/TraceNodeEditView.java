/*
 * Builds a vertical stack of editable form rows for one trace node and keeps them tied to a trace
 * record. setRecord merges the node's field definitions into the record's items. It then creates
 * one cell per field (a picture list or grid, a single or ranged date, an option or a text), gives
 * each cell a sequential view id and chains the cells top to bottom with a ConstraintSet. Taps are
 * passed to an OnClickCellListener together with the node and the item. The refresh methods later
 * find a cell again through the field-key-to-id map filled during setRecord. The view remembers
 * the last record, so a second setRecord for the same node id draws nothing.
 */
package com.cymetix.supercodetrace.node;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.cymetix.Basic.Product.TraceNodeEntity;
import com.cymetix.Basic.Product.TraceNodeItemDateContent;
import com.cymetix.Basic.Product.TraceNodeItemEntity;
import com.cymetix.Basic.Product.TraceNodeItemOptionalContent;
import com.cymetix.Basic.Product.TraceNodeItemPictureContent;
import com.cymetix.Basic.Product.TraceNodeItemTextContent;
import com.cymetix.supercodecommonui.Cell.UILabelLabelCell;
import com.cymetix.supercodecommonui.Cell.UILabelRecyclerViewCell;
import com.cymetix.supercodetrace.R;
import com.cymetix.trace.TraceRecordEntity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 节点编辑视图
 */
public class TraceNodeEditView extends ConstraintLayout {

    /**
     * Constructor used by layout inflation; onFinishInflate then snapshots the inflated
     * constraints.
     */
    public TraceNodeEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates the layout with no parent; the cast works only while the layout's root element is
     * this class.
     */
    public static TraceNodeEditView create(Context context) {
        return (TraceNodeEditView)LayoutInflater.from(context).inflate(R.layout.trace_view_nodeeditview, null);
    }

    /**
     * Record currently shown; setRecord compares its node id with the next record's node id to
     * skip drawing the same node twice.
     */
    private TraceRecordEntity traceRecord;

    private ConstraintSet constraintSet = new ConstraintSet();

    /**
     * Maps each field key to the id of the cell built for it, so refreshPictureCell,
     * refreshTextCell and the other refresh methods can find that cell after setRecord. Ids start
     * at 100.
     */
    private Map<String, Integer> cellIds = new HashMap<>();

    /**
     * Receives taps on each kind of cell, together with the node and the item whose content the
     * tap concerns.
     */
    public interface OnClickCellListener {
        void onTextClick(TraceNodeEntity node, TraceNodeItemEntity<TraceNodeItemTextContent> item);
        /**
         * isEnd is false for a single date and for the start of a range, and true only for the end
         * target of a range.
         */
        void onDateClick(TraceNodeEntity node, TraceNodeItemEntity<TraceNodeItemDateContent> item, boolean isEnd);
        void onOptionalClick(TraceNodeEntity node, TraceNodeItemEntity<TraceNodeItemOptionalContent> item);
        /**
         * info is the tapped picture entry and position is its index in the picture list; in grid
         * mode info is null when the position has no entry.
         */
        void onPictureClick(TraceNodeEntity node, TraceNodeItemEntity<TraceNodeItemPictureContent> item, TraceNodeItemPictureContent.PictureInfo info, int position);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Copies the inflated layout's constraints into the field set.
        constraintSet.clone(this);
    }

    /**
     * Wraps the node in a new record whose items are the node's own item objects. During the merge
     * in setRecord every field therefore finds itself by key, and no copies are added.
     */
    public void setTraceNode(TraceNodeEntity node, Context context, OnClickCellListener listener) {
        TraceRecordEntity record = new TraceRecordEntity();
        record.traceNode = node;
        record.getItems().addAll(node.items());
        setRecord(record, context, listener);
    }

    public void setRecord(TraceRecordEntity record, Context context, OnClickCellListener listener) {
        // An empty or null record, or a node without items, builds nothing; the view keeps
        // whatever it showed before.
        if (record == null || record.getItems() == null || record.getItems().size() == 0) {
            return;
        }
        if (record.traceNode == null || record.traceNode.items() == null || record.traceNode.items().size() == 0) {
            return;
        }
        // A record for the node id already shown returns early, so the same rows are not added a
        // second time.
        if (traceRecord != null && traceRecord.traceNode != null) {
            if (record.traceNode.strID.equals(traceRecord.traceNode.strID)) {
                // 节点相同的不重复绘制
                return;
            }
        }
        traceRecord = record;
        TraceNodeEntity node = record.traceNode;

        // Local set cloned from the current children. Each created cell adds its constraints here,
        // and all of them are applied in one step after the loop.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(this);

        // First cell id. The create methods anchor id 100 to the parent top and every later id to
        // the bottom of id-1, so the ids must stay consecutive for the rows to stack.
        int nextId = 100;
        List<TraceNodeItemEntity> items = node.items();
        List<TraceNodeItemEntity> currentItems = record.getItems();
        // Walks the node's field definitions in order; this order sets the row order on screen,
        // whatever order the record's items have.
        for (int i = 0; i < items.size(); i++) {

            TraceNodeItemEntity item = items.get(i);

            boolean isContained = false;
            TraceNodeItemEntity currentItem = null;
            // Looks for the record item that holds this field's value. On a key match, its display
            // settings are synced from the node's definition and the search stops.
            for (int j = 0; j < currentItems.size(); j++) {
                currentItem = currentItems.get(j);
                if (item.strFieldKey.equals(currentItem.strFieldKey)) {
                    // 相同的字段字段显示
                    isContained = true;
                    currentItem.syncNodeConfig(item);
                    break;
                } else {
                    // 操作时间字段显示
                    boolean currentIsOperatorTime = StringUtils.isEmpty((CharSequence) currentItem.strFieldKey) && currentItem.content.getClass().equals(TraceNodeItemDateContent.class)
                            && ((TraceNodeItemDateContent) currentItem.content).bIsOperatorTime;

                    boolean nodeIsOperatorTime = item.content.getClass().equals(TraceNodeItemDateContent.class)
                            && ((TraceNodeItemDateContent)item.content).bIsOperatorTime;

                    // A record item with an empty key that holds an operator-time date is paired
                    // with the node's operator-time field. It takes over that field's key, so
                    // later lookups by key, including cellIds, find it.
                    if (currentIsOperatorTime && nodeIsOperatorTime) {
                        isContained = true;
                        currentItem.strFieldKey = item.strFieldKey;
                        currentItem.syncNodeConfig(item);
                        break;
                    }
                }

            }

            // No stored value exists for this field, so a copy of the node's definition is
            // appended to the record and used for the cell.
            if (!isContained) {
                currentItem = item.copy();
                record.getItems().add(currentItem);
            }

            // Branches on the exact content class of the node item; a subclass of a content type
            // matches none of these equals checks.
            if (item.content.getClass().equals(TraceNodeItemPictureContent.class)) {
                // 图片
                TraceNodeItemPictureContent currentPictureContent = (TraceNodeItemPictureContent)currentItem.content;
                UILabelRecyclerViewCell cell = createRecyclerViewCell(item.strName, nextId, constraintSet, context);

                String promptMessage = null;
                // Sets the prompt in order of precedence. Min and max together give a range; for
                // example, min 2 and max 5 asks for 2—5 photos. Then min alone, then max alone,
                // then the required count. With none of these positive the prompt is null and
                // shows empty.
                if (currentPictureContent.nMinNum > 0 && currentPictureContent.nMaxNum > 0) {
                    promptMessage = "温馨提示：请拍" + currentPictureContent.nMinNum + "—" + currentPictureContent.nMaxNum + "张哦";
                } else if (currentPictureContent.nMinNum > 0) {
                    promptMessage = "温馨提示：请拍足"+currentPictureContent.nMinNum+"张哦";
                } else if (currentPictureContent.nMaxNum > 0) {
                    promptMessage = "温馨提示：请拍照不多于"+currentPictureContent.nMaxNum+"张哦";
                } else if (currentPictureContent.nRequiredNum > 0) {
                    promptMessage = "温馨提示：请拍足"+currentPictureContent.nRequiredNum+"张哦";
                }
                cell.getPromptView().setText(promptMessage);

                // Each build appends one more entry to the picture list. It is drawn as the
                // add-picture slot while its path is empty.
                currentPictureContent.arrayPicturePath.add(new TraceNodeItemPictureContent.PictureInfo());

                // With remarks enabled, each picture gets a row with its own note field; otherwise
                // the pictures are shown in a grid with no notes.
                if (currentPictureContent.bRemarkEnable) {
                    // 支持添加备注的照片
                    cell.setupListView(context);
                    TraceNodeItemEntity<TraceNodeItemPictureContent> pictureItem = (TraceNodeItemEntity<TraceNodeItemPictureContent>)currentItem;
                    cell.getListView().setAdapter(new CommonAdapter<TraceNodeItemPictureContent.PictureInfo>(context, R.layout.listitem_picture_cell, currentPictureContent.arrayPicturePath) {
                        @Override
                        protected void convert(ViewHolder holder, final TraceNodeItemPictureContent.PictureInfo info, final int position) {
                            final ImageView imageView = holder.getView(R.id.imageview_content);
                            EditText textView = holder.getView(R.id.textview_note);

                            imageView.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    listener.onPictureClick(node, pictureItem, info, position);
                                }
                            });

                            // Rows are recycled, so the watcher left from the previous binding is
                            // removed first. Otherwise the setText below would write this row's
                            // note into the entry that the row showed before.
                            Object oldWatcher = textView.getTag(R.id.textview_note);
                            if (oldWatcher instanceof TextWatcher) {
                                textView.removeTextChangedListener((TextWatcher) oldWatcher);
                            }

                            if (!StringUtils.isEmpty((CharSequence) info.strNote)) {
                                textView.setText(info.strNote);
                                // Puts the cursor at the end of the restored note.
                                textView.setSelection(info.strNote.length());
                            } else {
                                textView.setText("");
                            }

                            TextWatcher watcher = new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    // Writes each edit straight back into this entry's note, so
                                    // the record holds the text without a separate save step.
                                    info.strNote = s.toString();
                                }
                            };
                            textView.addTextChangedListener(watcher);
                            // Stores the watcher under the note view's id, so the next binding of
                            // this recycled row can find and remove it.
                            textView.setTag(R.id.textview_note, watcher);


                            // An empty path shows the add icon. Otherwise the picture loads
                            // asynchronously, and the error drawable is shown if loading fails;
                            // either way the view is resized by applyPictureDrawableSquare.
                            if (StringUtils.isEmpty((CharSequence) info.strPath)) {
                                Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.icon_add_image);
                                applyPictureDrawableSquare(imageView, drawable, constraintSet);
                            } else {
                                DrawableTypeRequest<String> request = Glide.with(context).load(info.strPath);
                                request.error(R.mipmap.icon_default_picture_download);

                                request.into(new SimpleTarget<GlideDrawable>() {

                                    @Override
                                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                        applyPictureDrawableSquare(imageView, resource, constraintSet);
                                    }

                                    @Override
                                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                        applyPictureDrawableSquare(imageView, errorDrawable, constraintSet);
                                    }
                                });

                            }
                        }
                    });
                } else {
                    cell.setupGridView(context);
                    final TraceNodeItemEntity<TraceNodeItemPictureContent> gridItem = (TraceNodeItemEntity<TraceNodeItemPictureContent>)currentItem;
                    cell.getListView().setAdapter(new RecyclerView.Adapter() {
                        @Override
                        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                            // Inflates each grid cell without a parent; the image view inside must
                            // sit directly in a ConstraintLayout, because applyPictureDrawable
                            // casts its parent.
                            View itemView = View.inflate(getContext(), R.layout.grid_item_view_picture, null);

                            return new RecyclerView.ViewHolder(itemView){};
                        }

                        @Override
                        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                            final ImageView imageView = holder.itemView.findViewById(R.id.imageview);
                            TraceNodeItemPictureContent.PictureInfo tmpInfo = null;
                            // Guards against positions past the end of the list; info then stays
                            // null and the add icon is shown.
                            if (position < currentPictureContent.arrayPicturePath.size()) {
                                tmpInfo = currentPictureContent.arrayPicturePath.get(position);
                            }
                            if (tmpInfo != null && !StringUtils.isEmpty((CharSequence) tmpInfo.strPath)) {
                                DrawableTypeRequest<String> request = Glide.with(context).load(tmpInfo.strPath);
                                request.error(R.mipmap.icon_default_picture_download);

                                request.into(new SimpleTarget<GlideDrawable>() {

                                    @Override
                                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                        applyPictureDrawable(imageView, resource, constraintSet);
                                    }

                                    @Override
                                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                        applyPictureDrawable(imageView, errorDrawable, constraintSet);
                                    }
                                });
                            } else {
                                Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.icon_add_image);
                                applyPictureDrawable(imageView, drawable, constraintSet);
                            }

                            final TraceNodeItemPictureContent.PictureInfo info = tmpInfo;
                            imageView.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // info is null here when the position had no entry, so the
                                    // listener must handle a missing picture.
                                    listener.onPictureClick(node, gridItem, info, position);
                                }
                            });
                        }

                        @Override
                        public int getItemCount() {
                            // The count follows the picture list and includes the add slot
                            // appended during setRecord.
                            return currentPictureContent.arrayPicturePath.size();
                        }
                    });
                }


                addView(cell);
                // The last row's separator spans the full width; the other rows are indented by
                // 15dp.
                if (i == items.size()-1) {
                    cell.setupSeparatorLineLeftMargin(0);
                } else {
                    cell.setupSeparatorLineLeftMargin(ConvertUtils.dp2px(15.0F));
                }
            } else if (item.content.getClass().equals(TraceNodeItemDateContent.class)) {
                // 日期
                TraceNodeItemDateContent currentDataContent = (TraceNodeItemDateContent)currentItem.content;
                // editable stays false for ranges; a single date becomes typeable only when
                // bUseInputTime is set.
                boolean editable = false;
                final TraceNodeItemEntity dateItem = currentItem;
                // A ranged date gets separate start and end targets, told apart by the isEnd flag
                // passed to the listener.
                if (currentDataContent.bIsTimeSection) {
                    TraceNodeItemSectionDateCell sectionDateCell = createSectionDateCell(item.strName, nextId, constraintSet, context);
                    sectionDateCell.getStartDateView().setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onDateClick(node, dateItem, false);
                        }
                    });
                    sectionDateCell.getEndDateView().setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onDateClick(node, dateItem, true);
                        }
                    });

                    sectionDateCell.setEnabledAll(editable);
                    addView(sectionDateCell);
                    // This branch ends with continue, so the key-to-id entry is written and nextId
                    // is advanced here instead of at the end of the loop.
                    cellIds.put(currentItem.strFieldKey, nextId);
                    nextId++;

                    if (i == items.size()-1) {
                        sectionDateCell.setupSeparatorLineLeftMargin(0);
                    } else {
                        sectionDateCell.setupSeparatorLineLeftMargin(ConvertUtils.dp2px(15.0F));
                    }

                    TextView startContentView = sectionDateCell.getStartContentView();
                    TextView endContentView = sectionDateCell.getEndContentView();
                    if (currentDataContent.dateValue != null) {
                        String text = currentDataContent.dateFormat.format(currentDataContent.dateValue);
                        startContentView.setText(text);
                    }

                    if (currentDataContent.dateEndValue != null) {
                        String text = currentDataContent.dateFormat.format(currentDataContent.dateEndValue);
                        endContentView.setText(text);
                    }

                    startContentView.setHint(R.string.please_select_start_time);
                    endContentView.setHint(R.string.please_select_end_time);
                    continue;
                } else {
                    UILabelLabelCell cell = createLabelCell(item.strName, nextId, constraintSet, context);
                    // Input-time fields default to the current moment when empty and get no tap
                    // handler; other single dates are handed to the listener on tap.
                    if (currentDataContent.bUseInputTime) {
                        editable = true;
                        if (currentDataContent.dateValue == null) {
                            currentDataContent.dateValue = new Date();
                        }
                    } else {
                        cell.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onDateClick(node, dateItem, false);
                            }
                        });
                    }
                    if (currentDataContent.dateValue != null) {
                        cell.getContentView().setText(currentDataContent.dateFormat.format(currentDataContent.dateValue));
                    }
                    cell.setEditable(editable);
                    addView(cell);

                    if (i == items.size()-1) {
                        cell.setupSeparatorLineLeftMargin(0);
                    } else {
                        cell.setupSeparatorLineLeftMargin(ConvertUtils.dp2px(15.0F));
                    }
                }
            } else if (item.content.getClass().equals(TraceNodeItemOptionalContent.class)) {
                // 可选择
                TraceNodeItemOptionalContent currentOptionalContent = (TraceNodeItemOptionalContent)currentItem.content;

                // Options are shown read-only; only a tap through the listener changes them.
                UILabelLabelCell cell = createLabelCell(item.strName, nextId, constraintSet, context);
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onOptionalClick(node, item);
                    }
                });
                // Shows the stored choice only when one is set; otherwise the content view stays
                // empty.
                if (currentOptionalContent.value != null) {
                    cell.getContentView().setText(currentOptionalContent.getStringValue());
                }
                cell.setEditable(false);
                addView(cell);

                if (i == items.size()-1) {
                    cell.setupSeparatorLineLeftMargin(0);
                } else {
                    cell.setupSeparatorLineLeftMargin(ConvertUtils.dp2px(15.0F));
                }

            } else if (item.content.getClass().equals(TraceNodeItemTextContent.class)) {
                // 文本
                TraceNodeItemTextContent currentTextContent = (TraceNodeItemTextContent)currentItem.content;
                UILabelLabelCell cell = createLabelCell(item.strName, nextId, constraintSet, context);
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onTextClick(node, item);
                    }
                });
                // Shows the stored text only when it is non-empty; the cell is read-only and
                // changes come through the listener.
                if (!StringUtils.isEmpty((CharSequence) currentTextContent.strValue)) {
                    cell.getContentView().setText(currentTextContent.strValue);
                }
                cell.setEditable(false);

                addView(cell);

                if (i == items.size()-1) {
                    cell.setupSeparatorLineLeftMargin(0);
                } else {
                    cell.setupSeparatorLineLeftMargin(ConvertUtils.dp2px(15.0F));
                }
            } else {
                return;
            }

            // Records which cell belongs to this key, then advances nextId so the next row is
            // chained under this one.
            cellIds.put(currentItem.strFieldKey, nextId);
            nextId++;
        }

        // Applies the constraints of all rows in one pass.
        constraintSet.applyTo(this);
        // Sorts the record's items by their own ordering; the rows on screen keep the node's
        // order.
        Collections.sort(record.getItems());
    }

    /**
     * 创建文本可编辑选择cell
     */
    private UILabelLabelCell createLabelCell(String title, int id, ConstraintSet constraintSet, Context context) {
        // The cell starts as editable, but setRecord sets the final state after creating it.
        UILabelLabelCell cell = UILabelLabelCell.inflate(context);
        cell.setEditable(true);
        cell.getTitleView().setText(title);
        cell.setId(id);

        // Id 100 is the first row and hangs from the parent top (parent id 0); each later row
        // hangs below id-1, for example id 103 below 102. Label rows have a fixed height of 44dp.
        if (id == 100) {
            constraintSet.connect(cell.getId(), ConstraintSet.TOP, 0, ConstraintSet.TOP);
        } else {
            constraintSet.connect(cell.getId(), ConstraintSet.TOP, id-1, ConstraintSet.BOTTOM);
        }

        constraintSet.connect(cell.getId(), ConstraintSet.START, 0, ConstraintSet.START);
        constraintSet.connect(cell.getId(), ConstraintSet.END, 0, ConstraintSet.END);
        constraintSet.constrainHeight(cell.getId(), ConvertUtils.dp2px(44.0F));

        return cell;
    }

    /**
     * Like createLabelCell, but the height wraps the content so the picture list can grow.
     */
    private UILabelRecyclerViewCell createRecyclerViewCell(String title, int id, ConstraintSet constraintSet, Context context) {
        UILabelRecyclerViewCell cell = UILabelRecyclerViewCell.inflate(context);
        cell.getTitleView().setText(title);
        cell.setId(id);

        if (id == 100) {
            constraintSet.connect(cell.getId(), ConstraintSet.TOP, 0, ConstraintSet.TOP);
        } else {
            constraintSet.connect(cell.getId(), ConstraintSet.TOP, id-1, ConstraintSet.BOTTOM);
        }

        constraintSet.connect(cell.getId(), ConstraintSet.START, 0, ConstraintSet.START);
        constraintSet.connect(cell.getId(), ConstraintSet.END, 0, ConstraintSet.END);
        constraintSet.constrainHeight(cell.getId(), ConstraintSet.WRAP_CONTENT);

        return cell;
    }

    /**
     * 创建时间段cell
     */
    private TraceNodeItemSectionDateCell createSectionDateCell(String title, int id, ConstraintSet constraintSet, Context context) {
        // Both the start and end title views show the same field name.
        TraceNodeItemSectionDateCell cell = TraceNodeItemSectionDateCell.inflate2(context);
        cell.getStartTitleView().setText(title);
        cell.getEndTitleView().setText(title);
        cell.setId(id);

        if (id == 100) {
            constraintSet.connect(cell.getId(), ConstraintSet.TOP, 0, ConstraintSet.TOP);
        } else {
            constraintSet.connect(cell.getId(), ConstraintSet.TOP, id-1, ConstraintSet.BOTTOM);
        }

        constraintSet.connect(cell.getId(), ConstraintSet.START, 0, ConstraintSet.START);
        constraintSet.connect(cell.getId(), ConstraintSet.END, 0, ConstraintSet.END);
        constraintSet.constrainHeight(cell.getId(), ConstraintSet.WRAP_CONTENT);

        return cell;
    }

    /**
     * Sizes the image view from the aspect ratio of the add-image icon, not from the loaded
     * drawable, so every picture keeps the icon's proportions.
     */
    private void applyPictureDrawable(ImageView imageView, Drawable resource, ConstraintSet constraintSet) {
        ConstraintLayout constraintLayout = (ConstraintLayout)imageView.getParent();
        imageView.setImageDrawable(resource);
        Drawable pictureDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.icon_add_image);

        int sourceWidth = pictureDrawable.getIntrinsicWidth();
        if (sourceWidth > 0) {
            // Clones the item's own layout, so only that item's constraints are changed and
            // reapplied.
            constraintSet.clone(constraintLayout);
            int sourceHeight = pictureDrawable.getIntrinsicHeight();

            // For example, a 200x150 icon in a 300px-wide parent gives a height of 300*150/200 =
            // 225.
            int actualWidth = ((View)imageView.getParent()).getWidth();
            if (actualWidth == 0) {
                // Before layout the parent width is 0, so a third of the screen width less 46dp is
                // used; for example, 1080px at 3px per dp gives (1080-138)/3 = 314.
                actualWidth = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(46.0F)) / 3;
            }
            int actualHeight = actualWidth * sourceHeight / sourceWidth;

            constraintSet.constrainHeight(imageView.getId(), actualHeight);
            constraintSet.applyTo(constraintLayout);
        }
    }

    /**
     * Same sizing as applyPictureDrawable, but the width is also set explicitly, to one third of
     * the measured parent width.
     */
    private void applyPictureDrawableSquare(ImageView imageView, Drawable resource, ConstraintSet constraintSet) {
        ConstraintLayout constraintLayout = (ConstraintLayout)imageView.getParent();
        imageView.setImageDrawable(resource);
        Drawable pictureDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.icon_add_image);

        int sourceWidth = pictureDrawable.getIntrinsicWidth();
        if (sourceWidth > 0) {
            constraintSet.clone(constraintLayout);
            int sourceHeight = pictureDrawable.getIntrinsicHeight();

            int actualWidth = ((View)imageView.getParent()).getWidth();
            if (actualWidth == 0) {
                actualWidth = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(46.0F)) / 3;
            } else {
                // For example, a 900px parent gives a 300px width; with a 200x150 icon the height
                // becomes 225.
                actualWidth = actualWidth / 3;
            }
            int actualHeight = actualWidth * sourceHeight / sourceWidth;

            constraintSet.constrainHeight(imageView.getId(), actualHeight);
            constraintSet.constrainWidth(imageView.getId(), actualWidth);
            constraintSet.applyTo(constraintLayout);
        }
    }

    public void refreshPictureCell(TraceNodeItemEntity<TraceNodeItemPictureContent> item) {
        // Requires that setRecord mapped this item's key; a missing key gives a null id, and
        // unboxing it throws.
        View view = findViewById(cellIds.get(item.strFieldKey));
        if (view.getClass().equals(UILabelRecyclerViewCell.class)) {
            UILabelRecyclerViewCell cell = (UILabelRecyclerViewCell)view;
            TraceNodeItemPictureContent content = item.content;

            // Drops at most one trailing entry when the list grows past the required count, or
            // past the max when no required count is set; for example, required 3 with 4 entries
            // leaves 3.
            if (content.nRequiredNum > 0) {
                if (content.arrayPicturePath.size() > content.nRequiredNum) {
                    content.arrayPicturePath.remove(content.arrayPicturePath.size()-1);
                }
            } else if (content.nMaxNum > 0 && content.arrayPicturePath.size() > content.nMaxNum) {
                content.arrayPicturePath.remove(content.arrayPicturePath.size()-1);
            }
            // Rebinds every row from the updated list.
            cell.getListView().getAdapter().notifyDataSetChanged();
        }
    }

    public void refreshOptionalCell(TraceNodeItemEntity<TraceNodeItemOptionalContent> item) {
        View view = findViewById(cellIds.get(item.strFieldKey));
        // Updates the cell only if the view found for the key is a plain label cell.
        if (view.getClass().equals(UILabelLabelCell.class)) {
            UILabelLabelCell cell = (UILabelLabelCell)view;
            cell.getContentView().setText(item.content.getStringValue());
        }
    }

    public void refreshTextCell(TraceNodeItemEntity<TraceNodeItemTextContent> item) {
        View view = findViewById(cellIds.get(item.strFieldKey));
        // Shows the current text, including an empty or null value, which clears the cell.
        if (view.getClass().equals(UILabelLabelCell.class)) {
            UILabelLabelCell cell = (UILabelLabelCell)view;
            cell.getContentView().setText(item.content.strValue);
        }
    }

    public void refreshDateCell(TraceNodeItemEntity<TraceNodeItemDateContent> item) {
        View view = findViewById(cellIds.get(item.strFieldKey));
        TraceNodeItemDateContent content = item.content;
        // A ranged date updates its start and end texts separately, and each only when its value
        // is set.
        if (content.bIsTimeSection) {
            if (view.getClass().equals(TraceNodeItemSectionDateCell.class)) {
                TraceNodeItemSectionDateCell cell = (TraceNodeItemSectionDateCell) view;

                if (content.dateValue != null) {
                    String text = item.content.dateFormat.format(item.content.dateValue);
                    cell.getStartContentView().setText(text);
                }

                if (content.dateEndValue != null) {
                    String text = item.content.dateFormat.format(item.content.dateEndValue);
                    cell.getEndContentView().setText(text);
                }
            }
        } else {

            // A single date is refreshed only when the view found for the key is a plain label
            // cell.
            if (view.getClass().equals(UILabelLabelCell.class)) {
                UILabelLabelCell cell = (UILabelLabelCell)view;
                String text = content.dateFormat.format(content.dateValue);
                cell.getContentView().setText(text);
            }
        }
    }
}
