/*
 * Shows one school message passed in through the "pass_object" intent extra, with its title, body,
 * optional image, publish time, school name and badge. Utils.getWebTagContent splits the body into
 * items that a WebContentTagAdapter renders in a vertical list. Tapping an item of type 1 opens a
 * full-screen image preview that uses the item's content as the image URL. onCreate must set the
 * adapter before initData, which attaches the click listener only when an adapter exists.
 */
package net.teldato.mobile.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.preview.ImagePreviewActivity;

import ddzx.com.three_lib.activities.BaseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.WebContentTagAdapter;
import net.teldato.mobile.bean.SchoolMsgInfo;
import net.teldato.mobile.utils.Utils;

public class SchoolMsgDetailActivity extends BaseActivity {

    @BindView(R.id.tv_artical_tittle)
    TextView tvArticalTittle;
    @BindView(R.id.webRecycle)
    RecyclerView webRecycle;

    private SchoolMsgInfo schoolMsgInfo;
    @BindView(R.id.iv_author)
    CircleImageView ivAuthor;
    @BindView(R.id.tv_author_name)
    TextView tvAuthorName;
    @BindView(R.id.tv_pushlish_date)
    TextView tvPushlishDate;
    @BindView(R.id.iv_honor)
    ImageView ivHonor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_msg_detail);
        ButterKnife.bind(this);
        showContentView();
        setTitle("详情");
        // Callers must put a SchoolMsgInfo under this key, because the fields below are read from
        // it directly.
        schoolMsgInfo = (SchoolMsgInfo) getIntent().getSerializableExtra("pass_object");
        tvArticalTittle.setText(schoolMsgInfo.title);
        webRecycle.setLayoutManager(new LinearLayoutManager(this));
        // With empty content no adapter is set and the list stays empty.
        if (!TextUtils.isEmpty(schoolMsgInfo.content)) {
            webRecycle.setAdapter(new WebContentTagAdapter(R.layout.adapter_web_tag_item, Utils.getWebTagContent(schoolMsgInfo.content)));
        }
        // The image view is shown only for a non-empty picture URL; otherwise its layout
        // visibility stays.
        if (!TextUtils.isEmpty(schoolMsgInfo.pic_url)) {
            Glide.with(mContext).load(schoolMsgInfo.pic_url).into(ivHonor);
            ivHonor.setVisibility(View.VISIBLE);
        }
        webRecycle.setNestedScrollingEnabled(false);
        // Runs after the adapter step because initData branches on whether an adapter was set.
        initData();
    }

    private void initData() {
        // the adapter only exists when the message has content
        if (webRecycle.getAdapter() != null) {
            ((WebContentTagAdapter) webRecycle.getAdapter()).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Only items of type 1 react to a tap; all others ignore it.
                    if (((WebContentTagAdapter) webRecycle.getAdapter()).getData().get(position).type==1){
                        // The preview gets a one-item list whose thumbnail and full image both
                        // point at the item's content, and it opens at index 0.
                        List<ImageInfo> imageInfoList = new ArrayList<>();
                        ImageInfo imageInfo = new ImageInfo();
                        imageInfo.setBigImageUrl(((WebContentTagAdapter) webRecycle.getAdapter()).getData().get(position).content);
                        imageInfo.setThumbnailUrl(((WebContentTagAdapter) webRecycle.getAdapter()).getData().get(position).content);
                        imageInfoList.add(imageInfo);
                        Intent intent = new Intent(SchoolMsgDetailActivity.this, ImagePreviewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("IMAGE_INFO", (Serializable) imageInfoList);
                        bundle.putInt("CURRENT_ITEM", 0);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            });
        }
        // An empty time or school name leaves the layout's text in place.
        if (!TextUtils.isEmpty(schoolMsgInfo.time_name)) {
            tvPushlishDate.setText(schoolMsgInfo.time_name);
        }
        if (!TextUtils.isEmpty(schoolMsgInfo.sch_name)) {
            tvAuthorName.setText(schoolMsgInfo.sch_name);
        }
        // Unlike the fields above, the badge is loaded without an emptiness check.
        Glide.with(this).load(schoolMsgInfo.sch_badge).into(ivAuthor);
    }
}
