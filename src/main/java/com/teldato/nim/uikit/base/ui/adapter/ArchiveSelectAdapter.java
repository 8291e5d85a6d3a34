/*
 * Binds archive cards, each with a toggleable selection marker, a cover picked from the item's
 * section and an open button that shows the archive in a web page. Selection is kept per layout
 * position in a SparseIntArray, outside the row views, so recycled views get the right state on
 * rebind. getSelectedItems maps the stored positions back to the data list. Those keys therefore
 * only match while the list keeps its order.
 */
package com.teldato.nim.uikit.base.ui.adapter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldato.nim.uikit.R;
import com.teldato.nim.uikit.base.Sys;
import com.teldato.nim.uikit.base.data.ArchivePojo;
import com.teldato.nim.uikit.base.web.Web;
import com.teldato.nim.uikit.utils.IMHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class ArchiveSelectAdapter extends BaseQuickAdapter<ArchivePojo, BaseViewHolder> {

    private static final int UNSELECTED = 0;
    private static final int SELECTED = 1;

    /**
     * Keys are layout positions and values are SELECTED or UNSELECTED. A position that was never
     * touched reads as 0, SparseIntArray's default, which equals UNSELECTED.
     */
    private SparseIntArray array = new SparseIntArray();

    public ArchiveSelectAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ArchivePojo item) {
        // Captured at bind time and shared by the click handler and the state lookup below.
        final int pos = helper.getLayoutPosition();

        final RelativeLayout btn_selector = helper.getView(R.id.btn_selector);
        final LinearLayout btn_item = helper.getView(R.id.btn_item);
        final LinearLayout btn_open = helper.getView(R.id.btn_open);
        btn_selector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the marker and records it, then rebinds the row so the card background
                // follows the new state.
                v.setSelected(!v.isSelected());
                array.put(pos, v.isSelected() ? SELECTED : UNSELECTED);
                notifyItemChanged(pos);
            }
        });
        btn_selector.setSelected(array.get(pos) != UNSELECTED);

        if (btn_selector.isSelected()) {
            btn_item.setBackgroundResource(R.drawable.ddzx_im_item_archive_checked);
        } else {
            btn_item.setBackgroundResource(R.drawable.ddzx_im_item_archive_unchecked);
        }
        // Sections 1 and 4, 2 and 5, and 3 and 6 share a cover; for example, section 5 gives
        // ddzx_dangan_2. Any other section keeps the first cover that was set above.
        int id = R.drawable.ddzx_dangan_1;
        switch (item.getSection()) {
            case 1:
            case 4:
                id = R.drawable.ddzx_dangan_1;
                break;
            case 2:
            case 5:
                id = R.drawable.ddzx_dangan_2;
                break;
            case 3:
            case 6:
                id = R.drawable.ddzx_dangan_3;
                break;
        }
        Glide.with(mContext).load(id)
                .apply(RequestOptions.centerCropTransform())
                .into((ImageView) helper.getView(R.id.iv_cover));
        // Adds a line break after each "学年" in the title so the card text wraps there.
        helper.setText(R.id.tv_title, item.getTitle().replaceAll("学年", "学年\n"));
        btn_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are ignored, so only one web page opens.
                if (Sys.isFastClick()) return;
                TreeMap<String, String> params = new TreeMap<>();
                params.put("school_term_name", item.getSchool_term_name());
                params.put("up_down_flag", item.getUp_down_flag() + "");
                // The user id comes from the IM configuration, not from the archive item.
                params.put("user_id", IMHelper.getInstance().getConfig().getUserId() + "");
                Web.open(item.getTitle(), "weex-file/index.js", params);
            }
        });
    }

    /**
     * SparseIntArray keeps its keys sorted, so selected items come back in ascending list order.
     * For example, positions 0 and 2 being selected yields the items at indexes 0 and 2.
     */
    public List<ArchivePojo> getSelectedItems() {
        List<ArchivePojo> list = new ArrayList<>();
        Sys.out(" getSelectedItems = " + array.toString());
        for (int i = 0; i < array.size(); i++) {
            if (array.valueAt(i) != UNSELECTED) {
                list.add(mData.get(array.keyAt(i)));
            }
        }
        return list;
    }
}
