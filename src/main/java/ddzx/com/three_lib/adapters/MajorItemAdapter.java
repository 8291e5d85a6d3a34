/*
 * Shows a titled HTML brief for a major that collapses to three lines behind a read-more toggle.
 * convert first renders the text at full height. A posted Runnable then measures the laid-out line
 * count; if it is over three, the Runnable truncates the text and reveals the toggle. The toggle's
 * click listener flips item.isBriefReadMore, which records whether the next click should expand or
 * collapse, so the state lives on the item rather than the view.
 */
package ddzx.com.three_lib.adapters;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.MajorInfo;

import java.util.List;

public class MajorItemAdapter extends BaseQuickAdapter<MajorInfo.MajorItem, BaseViewHolder> {

    public MajorItemAdapter(@LayoutRes int layoutResId, @Nullable List<MajorInfo.MajorItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MajorInfo.MajorItem item) {
        if(!TextUtils.isEmpty(item.title)){
            ((TextView)helper.getView(R.id.tv_tittle_brief)).setText(item.title);
        }
        // Html.fromHtml turns the markup in content into styled text before it is set.
        if(!TextUtils.isEmpty(item.content)){
            ((TextView)helper.getView(R.id.tv_brief_content)).setText(Html.fromHtml(item.content));
        }
        ((TextView)helper.getView(R.id.tv_brief_content)).setMaxLines(Integer.MAX_VALUE);
        // maxLines is reset to unlimited just before this, so the measured count reflects the full
        // text even when the row was recycled from a collapsed one. The check is posted because
        // getLineCount is only meaningful once the text has been laid out.
        helper.getView(R.id.tv_brief_content).post(new Runnable() {
            @Override
            public void run() {
                // For example, a five-line brief is clipped to three lines with an ending
                // ellipsis, the toggle becomes visible, and isBriefReadMore becomes true, meaning
                // the text is now collapsed.
                if(((TextView)helper.getView(R.id.tv_brief_content)).getLineCount() > 3){
                    ((TextView)helper.getView(R.id.tv_brief_content)).setMaxLines(3);
                    ((TextView)helper.getView(R.id.tv_brief_content)).setEllipsize(TextUtils.TruncateAt.END);
                    helper.getView(R.id.tv_read_more_brief).setVisibility(View.VISIBLE);
                    item.isBriefReadMore = true;
                }else{
                    // INVISIBLE rather than GONE keeps the toggle's space in the row when the
                    // brief fits in three lines.
                    helper.getView(R.id.tv_read_more_brief).setVisibility(View.INVISIBLE);
                }
            }
        });
        helper.getView(R.id.tv_read_more_brief).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A true flag means the text is currently collapsed. This branch expands it to all
                // lines and sets the label to 收起 with the green_up icon. The else branch collapses
                // it back to three lines with 展开 and green_down.
                if(item.isBriefReadMore){
                    ((TextView) helper.getView(R.id.tv_brief_content)).setMaxLines(Integer.MAX_VALUE);
                    ((TextView) helper.getView(R.id.tv_read_more_brief)).setText("收起");
                    ((TextView) helper.getView(R.id.tv_read_more_brief)).setCompoundDrawablesWithIntrinsicBounds(null, null
                            , mContext.getResources().getDrawable(R.mipmap.green_up), null);
                }else{
                    ((TextView) helper.getView(R.id.tv_brief_content)).setMaxLines(3);
                    ((TextView) helper.getView(R.id.tv_brief_content)).setEllipsize(TextUtils.TruncateAt.END);
                    ((TextView) helper.getView(R.id.tv_read_more_brief)).setText("展开");
                    ((TextView) helper.getView(R.id.tv_read_more_brief)).setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.mipmap.green_down), null);
                }
                // Flipping after every click keeps the flag in step with the screen. A collapsed
                // row (true) expands and the flag becomes false; the next click collapses it and
                // the flag becomes true again.
                item.isBriefReadMore = !item.isBriefReadMore;
            }
        });

    }
}
