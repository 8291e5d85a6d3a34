/*
 * Binds a comment row: author avatar, name, auth and expert badges, content and time. Up to
 * Constants.PINLUN_COUNT replies plus a summary row go into a nested ArticalItemSubAdapter. Clicks
 * on the reply button, the content and the host area go to one ArticalDataClickLisener as an
 * ArticalHostEvent that carries the row position and the item. The same listener is passed to the
 * nested adapter, so reply clicks reach it too. The isShowDetail and isSecondFloor flags are fixed
 * at construction. The first controls the "view original" link on the first row, and the second
 * turns on colored reply prefixes in the content.
 */
package net.teldato.mobile.adapters;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import net.teldato.mobile.Lisener.ArticalDataClickLisener;
import net.teldato.mobile.R;
import net.teldato.mobile.beans.ArticalInfo;
import net.teldato.mobile.common.Constants;
import net.teldato.mobile.events.ArticalHostEvent;

public class ArticalItemAdapter extends BaseQuickAdapter<ArticalInfo, BaseViewHolder> {
    /**
     * This listener is shared with every nested sub adapter. It may be null, and then the click
     * handlers do nothing.
     */
    private ArticalDataClickLisener articalDataClickLisener;
    /**
     * When true, only the row at position 0 shows tv_look_detail.
     */
    private boolean isShowDetail;
    /**
     * When true, the content is built from colored spans instead of plain text.
     */
    private boolean isSecondFloor;//是否是二级页面

    /**
     * This constructor and the next leave isSecondFloor false. This one also leaves isShowDetail
     * false.
     */
    public ArticalItemAdapter(@LayoutRes int layoutResId, @Nullable List<ArticalInfo> data, ArticalDataClickLisener articalDataClickLisener) {
        super(layoutResId, data);
        this.articalDataClickLisener = articalDataClickLisener;
    }

    public ArticalItemAdapter(@LayoutRes int layoutResId, @Nullable List<ArticalInfo> data, ArticalDataClickLisener articalDataClickLisener, boolean isShow) {
        super(layoutResId, data);
        this.articalDataClickLisener = articalDataClickLisener;
        this.isShowDetail = isShow;
    }

    /**
     * This is the only constructor that sets isSecondFloor.
     */
    public ArticalItemAdapter(@LayoutRes int layoutResId, boolean isSecondLevel, @Nullable List<ArticalInfo> data, ArticalDataClickLisener articalDataClickLisener, boolean isShow) {
        super(layoutResId, data);
        this.articalDataClickLisener = articalDataClickLisener;
        this.isShowDetail = isShow;
        this.isSecondFloor = isSecondLevel;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ArticalInfo item) {
        // default_head is shown while pic_url loads into the circular avatar.
        Glide.with(mContext).setDefaultRequestOptions(RequestOptions.placeholderOf(R.mipmap.default_head)).load(item.pic_url).into((CircleImageView) helper.getView(R.id.iv_author));

        if (!TextUtils.isEmpty(item.realname)) {
            ((TextView) helper.getView(R.id.tv_author_name)).setText(item.realname);
        }
        if (!TextUtils.isEmpty(item.content)) {
            if (isSecondFloor) {
                String content = item.content;
                SpannableString spannableString = new SpannableString(content);
                // colorAccent marks the name between the prefix and ":"; color_info marks the
                // rest.
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorAccent));
                ForegroundColorSpan colorText = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_info));
                // This assumes the text starts with a three-character prefix and that ":" comes
                // after index 3. For "回复张三:好", index is 4, giving the spans [0,3), [3,4) and
                // [4,end). If ":" comes before index 3, the whole text gets color_info as in the
                // plain case.
                if (content.indexOf(":") >= 3 && content.contains("回复")) {
                    int index = content.indexOf(":");
                    spannableString.setSpan(colorText, 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(colorSpan, 3, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(colorText, index, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    spannableString.setSpan(colorText, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }

                ((TextView) helper.getView(R.id.tv_aritcal_content)).setText(spannableString);
            } else {
                ((TextView) helper.getView(R.id.tv_aritcal_content)).setText(item.content);
            }

        }
        if (!TextUtils.isEmpty(item.create_time_name)) {
            ((TextView) helper.getView(R.id.tv_aritcal_time)).setText(item.create_time_name);
        }

        // When auth is empty, the auth badge is hidden rather than left blank.
        if (!TextUtils.isEmpty(item.auth)) {
            ((TextView) helper.getView(R.id.tv_author_auth)).setText(item.auth);
            helper.getView(R.id.tv_author_auth).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_author_auth).setVisibility(View.GONE);
        }

        // With isShowDetail on and three rows, only the first row shows the link and the other two
        // are set to GONE.
        if (isShowDetail && helper.getPosition() == 0) {
            helper.getView(R.id.tv_look_detail).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_look_detail).setVisibility(View.GONE);
        }
        // An object_type of "0" labels the link for an article. Any other non-empty value labels
        // it for a video.
        if (!TextUtils.isEmpty(item.object_type)) {
            if (item.object_type.equals("0")) {
                ((TextView) helper.getView(R.id.tv_look_detail)).setText("查看原文章");
            } else {
                ((TextView) helper.getView(R.id.tv_look_detail)).setText("查看原视频");
            }
        }
        // Taps on tv_look_detail go to the adapter's item-child click listener, not to
        // articalDataClickLisener.
        helper.addOnClickListener(R.id.tv_look_detail);

        // Each bind creates a new layout manager and sub adapter. The sub adapter gets the trimmed
        // reply list and this row's position, so its events can name their host row.
        if (item.p_list != null && item.p_list.size() > 0) {
            helper.getView(R.id.recycle_sub).setVisibility(View.VISIBLE);
            ((RecyclerView) helper.getView(R.id.recycle_sub)).setLayoutManager(new LinearLayoutManager(mContext));
            ((RecyclerView) helper.getView(R.id.recycle_sub)).setAdapter(new ArticalItemSubAdapter(R.layout.adapter_artical_sub_item, getArticalList(item.p_list), helper.getPosition(), articalDataClickLisener));
        } else {
            helper.getView(R.id.recycle_sub).setVisibility(View.GONE);
        }

        // A user_utype of "10" shows the expert logo. Putting the literal first also handles a
        // null user_utype.
        if ("10".equals(item.user_utype)) {
            helper.getView(R.id.tv_expert_logo).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_expert_logo).setVisibility(View.GONE);
        }
        // Reply-button and content clicks set item.isPart to false, and a click on ll_host_ui sets
        // it to true. The flag is written onto the item itself before the event is sent.
        helper.getView(R.id.tv_aritcal_replay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (articalDataClickLisener != null) {
                    item.isPart = false;
                    articalDataClickLisener.onClick(new ArticalHostEvent(true, helper.getPosition(), item));
                }
            }
        });
        helper.getView(R.id.tv_aritcal_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (articalDataClickLisener != null) {
                    item.isPart = false;
                    articalDataClickLisener.onClick(new ArticalHostEvent(true, helper.getPosition(), item));
                }
            }
        });
        helper.getView(R.id.ll_host_ui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (articalDataClickLisener != null) {
                    item.isPart = true;
                    articalDataClickLisener.onClick(new ArticalHostEvent(true, helper.getPosition(), item));
                }
            }
        });
    }


    /**
     * If there are more than Constants.PINLUN_COUNT replies, the first PINLUN_COUNT are marked
     * type 1. The reply right after them is turned into a type 3 summary row. Otherwise the list
     * is returned as is, with no type set. The items are changed in place.
     */
    private List<ArticalInfo> getArticalList(List<ArticalInfo> p_list) {
        List<ArticalInfo> list;
        if (p_list.size() > Constants.PINLUN_COUNT) {
            list = new ArrayList<>();
            for (ArticalInfo asub : p_list.subList(0, Constants.PINLUN_COUNT)) {
                asub.type = 1;
                list.add(asub);
            }
            // Example with PINLUN_COUNT 3 and 5 replies: replies 0 to 2 are kept, reply 3 gets the
            // content "共5人回复>", and reply 4 is not shown.
            ArticalInfo sub = p_list.get(Constants.PINLUN_COUNT);
            sub.content = "共" + p_list.size() + "人回复>";
            sub.type = 3;
            list.add(sub);
        } else
            list = p_list;

        return list;
    }

}
