package com.cymetix.supercode.ui.widget.tag;

import java.util.List;

/** Told when the set of selected tags of a FlowTagLayout changes. */
public interface OnTagSelectListener {
    /** @param selectedList the positions of the selected tags, in ascending order */
    void onTagSelected(FlowTagLayout parent, List<Integer> selectedList);
}
