package net.teldato.mobile.adapters;

import android.content.Context;

import java.util.List;

import net.teldato.mobile.beans.CollegeTag;

/**
 * School class tags of the college filter grid, shown and picked as the level tags are.
 */
public class DropMenuClassItemAdapter extends DropMenuAttrItemAdapter {

    /**
     * CollegeTag is taken as a CollegeAttr, so tag_name and the pick work exactly as in the
     * parent.
     */
    public DropMenuClassItemAdapter(Context context, List<CollegeTag> data) {
        super(context, data);
    }
}
