/*
 * Binds a school message row whose main text is either the title or the content, chosen by
 * hasChooseTittle, and parses that text as HTML so markup in it shows as styled text. The time
 * label is set last, and empty values leave the view's current text unchanged.
 */
package net.teldato.mobile.adapters;

import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.bean.SchoolMsgInfo;

public class SchoolMsgAdapter extends BaseQuickAdapter<SchoolMsgInfo, BaseViewHolder> {

    public SchoolMsgAdapter(@LayoutRes int layoutResId, @Nullable List<SchoolMsgInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SchoolMsgInfo item) {


        // When the flag is true only the title is used, even if content is present; when it is
        // false only the content is used.
        if (item.hasChooseTittle) {
            if (!TextUtils.isEmpty(item.title)) {
                ((TextView) helper.getView(R.id.tv_replay_content)).setText(Html.fromHtml(item.title));

            }
        } else {
            if (!TextUtils.isEmpty(item.content)) {
                ((TextView) helper.getView(R.id.tv_replay_content)).setText(Html.fromHtml(item.content));

            }
        }
        if (!TextUtils.isEmpty(item.time_name)) {
            ((TextView) helper.getView(R.id.tv_replay_date)).setText(item.time_name);

        }

    }
}
