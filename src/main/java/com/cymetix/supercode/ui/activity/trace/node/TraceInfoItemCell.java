/*
 * Renders one trace record as a card: a header with the node's name and index, a bottom panel that
 * is shown only when the current user's trace power check with 1 passes, and a content panel that
 * is rebuilt from the record's items on every bind. Picture items that have pictures become
 * TraceInfoPictureItem views. Every other item becomes a read-only label row, and a date range can
 * add a second row. Children get sequential ids starting at 100 and are stacked top to bottom
 * through one shared ConstraintSet, each pinned below the view with the previous id.
 * onFinishInflate must have run before bindRecord, because bindRecord uses the views it looks up.
 */
package com.cymetix.supercode.ui.activity.trace.node;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.trinea.android.common.util.ListUtils;

import com.blankj.utilcode.util.ConvertUtils;
import com.cymetix.Basic.Product.ProductEntity;
import com.cymetix.Basic.Product.TraceNodeItemDateContent;
import com.cymetix.Basic.Product.TraceNodeItemEntity;
import com.cymetix.Basic.Product.TraceNodeItemOptionalContent;
import com.cymetix.Basic.Product.TraceNodeItemPictureContent;
import com.cymetix.Basic.Product.TraceNodeItemTextContent;
import com.cymetix.UserEntity;
import com.cymetix.supercode.R;
import com.cymetix.supercodecommonui.Cell.UILabelLabelCell;
import com.cymetix.trace.PlotEntity;
import com.cymetix.trace.ProductBatchEntity;
import com.cymetix.trace.TraceRecordEntity;

public class TraceInfoItemCell extends ConstraintLayout {
    private TextView nameView;
    private TextView indexView;
    public TextView deleteButton;
    public TextView editButton;
    private View bottomPanel;
    private ConstraintLayout contentPanel;

    private TraceRecordEntity traceRecord;

    public TraceInfoItemCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        nameView = findViewById(R.id.textview_name);
        indexView = findViewById(R.id.textview_index);
        bottomPanel = findViewById(R.id.panel_bottom);
        contentPanel = findViewById(R.id.panel_content);
        deleteButton = findViewById(R.id.btn_delete);
        editButton = findViewById(R.id.btn_edit);
    }

    public void bindRecord(TraceRecordEntity entity, Context context) {
        // Clearing first keeps a rebound cell from stacking old rows, and it frees ids 100 and up,
        // which this bind hands out again.
        contentPanel.removeAllViews();

        traceRecord = entity;

        if (UserEntity.sharedInstance().powerTrace.hasPower(1)) {
            bottomPanel.setVisibility(VISIBLE);
        } else {
            bottomPanel.setVisibility(GONE);
        }

        nameView.setText(entity.traceNode.strName);
        // Appending an empty string makes the index a String, so setText shows the text and does
        // not use the overload that reads an int as a resource id.
        indexView.setText(entity.traceNode.nIndex + "");

        ConstraintSet set = new ConstraintSet();
        // Each added child takes nextId and then increments it, so a value of 100 marks the first
        // child. For example, picture, text and date items get ids 100, 101 and 102, with 102
        // pinned below 101. A picture item with no pictures adds nothing and uses no id, so the
        // chain has no gaps.
        int nextId = 100;
        //动态创建布局
        for (TraceNodeItemEntity itemEntity : entity.getItems()) {
            // The class must match exactly, so a subclass of a content type falls through to the
            // label-row branch.
            if (itemEntity.content.getClass().equals(TraceNodeItemPictureContent.class)) {
                if (!ListUtils.isEmpty(((TraceNodeItemPictureContent) itemEntity.content).arrayPicturePath)) {
                    TraceInfoPictureItem pictureItem = TraceInfoPictureItem.inflateItem(context);
                    // Cloning replaces the set's contents with the constraints of pictureItem's
                    // own children, so the set starts fresh before this item's constraints are
                    // added.
                    set.clone(pictureItem);
                    pictureItem.setId(nextId);
                    pictureItem.bindEntity(itemEntity, context);

                    contentPanel.addView(pictureItem);

                    if (nextId == 100) {
                        // Id 0 is ConstraintSet.PARENT_ID, so the first child is pinned to the top
                        // of contentPanel.
                        set.connect(pictureItem.getId(), ConstraintSet.TOP, 0, ConstraintSet.TOP);
                    } else {
                        set.connect(pictureItem.getId(), ConstraintSet.TOP, nextId - 1, ConstraintSet.BOTTOM);
                    }
                    set.connect(pictureItem.getId(), ConstraintSet.START, 0, ConstraintSet.START);
                    set.connect(pictureItem.getId(), ConstraintSet.END, 0, ConstraintSet.END);
                    // Picture blocks wrap their content, unlike label rows, which have a fixed
                    // height.
                    set.constrainHeight(pictureItem.getId(), ConstraintSet.WRAP_CONTENT);

                    // Applying after each add is needed because the view must already be a child
                    // of contentPanel when its constraints are applied.
                    set.applyTo(contentPanel);

                    nextId += 1;
                }

            } else {
                // The row is added before the content type is checked, so every non-picture item
                // gets a titled row, and the row stays blank when its value is null or its type is
                // not handled.
                UILabelLabelCell cell = addLabelCell(itemEntity.strName, nextId, set, context);
                nextId += 1;

                if (itemEntity.content.getClass().equals(TraceNodeItemDateContent.class)) {
                    TraceNodeItemDateContent dateContent = (TraceNodeItemDateContent) itemEntity.content;
                    if (dateContent.dateValue != null) {
                        cell.getContentView().setText(dateContent.dateFormat.format(dateContent.dateValue));
                        // Operator-time dates use blue value text and black title text to stand
                        // out from other rows.
                        if (dateContent.bIsOperatorTime) {
                            cell.getContentView().setTextColor(getResources().getColor(R.color.main_blue));
                            cell.getTitleView().setTextColor(getResources().getColor(R.color.black_text));
                        }
                    }

                    // A time section adds a second row with the same title for the end date,
                    // placed below the start row. It is added only when an end date is set, even
                    // if the start date is null.
                    if (dateContent.bIsTimeSection) {
                        if (dateContent.dateEndValue != null) {
                            cell = addLabelCell(itemEntity.strName, nextId, set, context);
                            nextId += 1;
                            cell.getContentView().setText(dateContent.dateFormat.format(dateContent.dateEndValue));
                        }
                    }

                } else if (itemEntity.content.getClass().equals(TraceNodeItemTextContent.class)) {
                    TraceNodeItemTextContent textContent = (TraceNodeItemTextContent) itemEntity.content;
                    cell.getContentView().setText(textContent.strValue);

                } else if (itemEntity.content.getClass().equals(TraceNodeItemOptionalContent.class)) {
                    TraceNodeItemOptionalContent optionalContent = (TraceNodeItemOptionalContent) itemEntity.content;
                    if (optionalContent.value != null) {
                        // The value is matched by exact class, and any other type leaves the row
                        // blank.
                        if (optionalContent.value.getClass().equals(String.class)) {
                            cell.getContentView().setText((String) optionalContent.value);

                        } else if (optionalContent.value.getClass().equals(ProductEntity.class)) {
                            cell.getContentView().setText(((ProductEntity) optionalContent.value).strName);

                        } else if (optionalContent.value.getClass().equals(ProductBatchEntity.class)) {
                            cell.getContentView().setText(((ProductBatchEntity) optionalContent.value).strName);

                        } else if (optionalContent.value.getClass().equals(PlotEntity.class)) {
                            cell.getContentView().setText(((PlotEntity) optionalContent.value).strName);
                        }
                    }
                }
            }
        }
    }

    // Adds a label cell below the view with id nextId - 1 (or at the top for the first one)
    private UILabelLabelCell addLabelCell(String title, int nextId, ConstraintSet set, Context context) {
        UILabelLabelCell cell = UILabelLabelCell.inflate(context);
        cell.setReadOnly(true);       //设置只读
        cell.getTitleView().setText(title);
        // The caller passes an id that no other child uses, because the next row's constraint
        // targets this id minus one.
        cell.setId(nextId);

        contentPanel.addView(cell);

        if (nextId == 100) {
            set.connect(cell.getId(), ConstraintSet.TOP, 0, ConstraintSet.TOP);
        } else {
            set.connect(cell.getId(), ConstraintSet.TOP, nextId - 1, ConstraintSet.BOTTOM);
        }
        set.connect(cell.getId(), ConstraintSet.START, 0, ConstraintSet.START);
        set.connect(cell.getId(), ConstraintSet.END, 0, ConstraintSet.END);
        // Label rows are fixed at 44dp, converted to pixels for the current screen density.
        set.constrainHeight(cell.getId(), ConvertUtils.dp2px(44.0F));

        set.applyTo(contentPanel);

        // The cell is returned with an empty value so the caller can fill it in. The caller must
        // then increment nextId itself.
        return cell;
    }
}
