/*
 * Shows one notice that the launching Intent passes as a serializable SchoolMsgInfo under
 * "pass_object": its title, its content split into tagged items in a RecyclerView, a validity
 * period and an author name. onCreate reads the notice and sets the title. Only when the content
 * is non-empty does it build the adapter and call initData, which reads that adapter back from the
 * RecyclerView. It then sends a GET request carrying the notice id and type "3", with the reply
 * going to stringCallback.
 */
package net.teldato.mobile.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.preview.ImagePreviewActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import ddzx.com.three_lib.activities.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.WebContentTagAdapter;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.SchoolMsgInfo;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.Utils;

public class EducationNoticeDetailActivity extends BaseActivity {

    @BindView(R.id.tv_artical_tittle)
    TextView tvArticalTittle;
    @BindView(R.id.tv_author_name)
    TextView tvAuthorName;
    @BindView(R.id.tv_pushlish_date)
    TextView tvPushlishDate;
    @BindView(R.id.webRecycle)
    RecyclerView webRecycle;
    /**
     * Set once in onCreate from the Intent and dereferenced by every later step, so a missing
     * "pass_object" extra fails at the first field access.
     */
    private SchoolMsgInfo schoolMsgInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_education_notice_detail);
        // Must follow setContentView so that the annotated views exist in the inflated layout when
        // they are looked up.
        ButterKnife.bind(this);
        setTitle("通知详情");
        showContentView();
        schoolMsgInfo=(SchoolMsgInfo)getIntent().getSerializableExtra("pass_object");
        tvArticalTittle.setText(schoolMsgInfo.title);
        webRecycle.setLayoutManager(new LinearLayoutManager(EducationNoticeDetailActivity.this));
        if (!TextUtils.isEmpty(schoolMsgInfo.content)) {
            // Utils.getWebTagContent turns the content string into the item list the adapter
            // shows; the click handler below reads each item's type and content.
            WebContentTagAdapter webContentTagAdapter = new WebContentTagAdapter(R.layout.adapter_web_tag_item, Utils.getWebTagContent(schoolMsgInfo.content));
            webRecycle.setAdapter(webContentTagAdapter);
            // With nested scrolling off, the list no longer takes part in nested scrolling with
            // its parent.
            webRecycle.setNestedScrollingEnabled(false);
            // Only called here because initData casts the adapter set just above, so the period
            // and author lines are filled only for notices that have content.
            initData();
        }
        HashMap<String, String> stringStringMap = new HashMap<>();
        // LoginUtils.getTypeParams combines the notice-detail endpoint with these parameters to
        // form the request URL.
        stringStringMap.put("id", schoolMsgInfo.id);
        stringStringMap.put("type", "3");
        OkGo.<String>get(LoginUtils.getTypeParams(Constants.Net.SCHOOL_NOTICEDETAIL, stringStringMap)).execute(stringCallback);
    }

    private void initData() {
        ((WebContentTagAdapter)webRecycle.getAdapter()).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int posion) {
                // Only items of type 1 open a preview, and the item's content string is used as
                // the image URL.
                if (((WebContentTagAdapter)webRecycle.getAdapter()).getData().get(posion).type == 1) {
                    List<ImageInfo> imageInfo = new ArrayList<>();
                    ImageInfo info = new ImageInfo();
                    // The same URL serves as both the full-size and the thumbnail image, in a
                    // one-entry list.
                    info.setBigImageUrl(((WebContentTagAdapter)webRecycle.getAdapter()).getData().get(posion).content);
                    info.setThumbnailUrl(((WebContentTagAdapter)webRecycle.getAdapter()).getData().get(posion).content);
                    imageInfo.add(info);
                    Intent intent = new Intent(mContext, ImagePreviewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("IMAGE_INFO", (Serializable) imageInfo);

                    // Index 0 is the only entry in the list.
                    bundle.putInt("CURRENT_ITEM", 0);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        if(!TextUtils.isEmpty(schoolMsgInfo.addtime)){
            // Shown only when addtime is non-empty, formatted as the prefix, then addtime, then "
            // ~ ", then end_time.
            tvPushlishDate.setText("有效期："+schoolMsgInfo.addtime+" ~ "+schoolMsgInfo.end_time);
        }
        if(!TextUtils.isEmpty(schoolMsgInfo.education_name)){
            tvAuthorName.setText(schoolMsgInfo.education_name);
        }
    }

    /**
     * The success handler leaves the screen as it is, and the error handler only passes the reply
     * to the base class.
     */
    StringCallback stringCallback = new StringCallback() {
        @Override
        public void onSuccess(Response<String> response) {

        }

        @Override
        public void onError(Response<String> response) {
            super.onError(response);

        }
    };
}
