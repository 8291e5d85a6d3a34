/*
 * Shows the detail of one common question. The question is first drawn from the ThemeCourseItem
 * passed as the "pass_object" extra and then refreshed from the server. onCreate fills the title,
 * view count, date and content list from the local item at once, then starts independent POST
 * requests: the detail fetch, which overwrites those same views when it returns; the
 * collect-status query; and a view-count report. Tapping the collect button later sends an add or
 * delete collect call. isCollect and collectedId are shared by the status query and the collect
 * toggle, and the delete call needs the id that the status query or the add call stored. A
 * CommentFragment built from the same extras fills the fm_commend container.
 */
package net.teldato.mobile.ui.im.activities;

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

import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.imagepicker.R;
import com.lzy.ninegrid.preview.ImagePreviewActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import ddzx.com.three_lib.Constants;
import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.beas.ArticalDetailInfo;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.NewAllInfoDetail;
import ddzx.com.three_lib.beas.ThemeCourseItem;
import ddzx.com.three_lib.enums.COLLECTTYPE;
import ddzx.com.three_lib.fragments.CommentFragment;
import ddzx.com.three_lib.utils.DebugUtils;
import ddzx.com.three_lib.utils.NewsCallback;
import ddzx.com.three_lib.utils.SystemUtils;

import java.io.Serializable;
import java.util.HashMap;

import net.teldato.mobile.adapters.WebContentTagAdapter;
import net.teldato.mobile.liseners.PerfectClickListener;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.Utils;

/**
 * @des 常见问题详情页
 */
public class NormalQuestionActivity extends BaseActivity {
    @BindView(net.teldato.mobile.R.id.tv_tile)
    TextView tvTile;
    @BindView(net.teldato.mobile.R.id.tv_date)
    TextView tvDate;
    @BindView(net.teldato.mobile.R.id.tv_views)
    TextView tvViews;
    @BindView(R.id.recyle_view)
    RecyclerView recyleView;
    /**
     * Question passed in by the caller, and every request reads its ids from it: upload_id for the
     * detail and the collect add, and id for the view count and the collect status.
     */
    private ThemeCourseItem imQuestionItem;
    @BindView(net.teldato.mobile.R.id.tv_go_guid)
    ImageView tvGoGuid;
    /**
     * True while the question is shown as collected; the collect button flips it before its
     * request, and each request's success callback sets it again.
     */
    private boolean isCollect = false;
    /**
     * Server id of the collect record, which doDelCollect needs; getCollectStatus or doAddCollect
     * fills it, and it is emptied after a delete succeeds.
     */
    private String collectedId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(net.teldato.mobile.R.layout.activity_normal_question);
        ButterKnife.bind(this);
        setTitle("常见问题");
        showContentView();
        recyleView.setLayoutManager(new LinearLayoutManager(this));
        // getExtras is dereferenced directly, so the activity expects to be started with extras
        // that carry a ThemeCourseItem under pass_object.
        imQuestionItem = (ThemeCourseItem) getIntent().getExtras().getSerializable("pass_object");

        // The comment fragment receives the same extras bundle as this activity and is added into
        // the fm_commend container.
        CommentFragment fragment = CommentFragment.newInstance(getIntent().getExtras());
        fragment.mIsVisible = true;
        FragmentUtils.add(getSupportFragmentManager(), fragment, net.teldato.mobile.R.id.fm_commend);

        if (!TextUtils.isEmpty(imQuestionItem.view)) {
            // The view count gets a suffix, e.g. view "12" becomes "12人围观"; an empty value leaves
            // the layout's own text.
            tvViews.setText(imQuestionItem.view + "人围观");
        }
        if (!TextUtils.isEmpty(imQuestionItem.title)) {
            tvTile.setText(imQuestionItem.title);
        }
        // The request is asynchronous, so the local values set below are shown first and are
        // replaced when the server detail arrives.
        getDetailInfo();

        // create_time is in seconds and is multiplied by 1000 for the millisecond API, e.g. 1000
        // becomes 1000000; zero or negative leaves the date text untouched.
        if (imQuestionItem.create_time > 0)
            tvDate.setText(TimeUtils.getFriendlyTimeSpanByNow(imQuestionItem.create_time * 1000));

        if (!TextUtils.isEmpty(imQuestionItem.content)) { //转换网络图片问题
            // Utils.getWebTagContent turns the HTML content into the adapter's item list, where
            // each item carries a type and a content used by the click handler below.
            recyleView.setAdapter(new WebContentTagAdapter(net.teldato.mobile.R.layout.adapter_web_tag_item, Utils.getWebTagContent(imQuestionItem.content)));
            ((WebContentTagAdapter)recyleView.getAdapter()).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Only items of type 1, the image rows, react to taps. The preview gets the
                    // image list that Utils.getIconsFromArticals extracts from the content under
                    // IMAGE_INFO, and the tapped image's index under CURRENT_ITEM.
                    if (((WebContentTagAdapter)recyleView.getAdapter()).getData().get(position).type == 1) {//图片
                        Intent ima = new Intent(NormalQuestionActivity.this, ImagePreviewActivity.class);
                        Bundle bundleima = new Bundle();
                        bundleima.putSerializable("IMAGE_INFO", (Serializable) Utils.getIconsFromArticals(imQuestionItem.content));
                        bundleima.putInt("CURRENT_ITEM", Utils.getCurrentImgPostion(imQuestionItem.content, ((WebContentTagAdapter)recyleView.getAdapter()).getData().get(position).content));
                        ima.putExtras(bundleima);
                        startActivity(ima);
                    }
                }
            });
        }

        setInputVisible();  //显示输入框

        // Collect status and the view-count report run independently of the detail request, and
        // their responses can come back in any order.
        getCollectStatus();

        getNormalDetail();

        tvGoGuid.setOnClickListener(new PerfectClickListener() {
             @Override
             protected void onNoDoubleClick(View v) {
             }
         });

        //收藏
        ivCollect.setOnClickListener(new ddzx.com.three_lib.liseners.PerfectClickListener() {
             @Override
             protected void onNoDoubleClick(View v) {
                 // The flag flips before the request, so a tap while collected sends a delete and
                 // otherwise an add. The success callbacks set the flag again and change the icon;
                 // failures only show a toast.
                 isCollect = !isCollect;
                 if (isCollect) {
                     doAddCollect();
                 } else {
                     doDelCollect();
                 }
             }
         });
    }


    //获取详情
    private void getDetailInfo() {
        // The detail lookup is keyed by upload_id plus collect_type from the passed item, the same
        // pair used when adding a collect.
        HashMap<String, String> params2 = new HashMap<>();
        params2.put("id", String.valueOf(imQuestionItem.upload_id));
        params2.put("type", String.valueOf(imQuestionItem.collect_type));
        OkGo.<CollegeResponse<NewAllInfoDetail>>post(Constants.Net.ARTICLEMANAGE_GETDATAINFO)
                .cacheMode(CacheMode.NO_CACHE)
                .params(ddzx.com.three_lib.utils.Utils.getParams(params2))
                .execute(new NewsCallback<CollegeResponse<NewAllInfoDetail>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<NewAllInfoDetail>> response) {
                        // Each field is applied only when non-empty, so a partial response keeps
                        // whatever onCreate already showed; a null data changes nothing.
                        NewAllInfoDetail data = response.body().data;
                        if (data != null) {
                            if (!TextUtils.isEmpty(data.view)) {  //浏览次数
                                tvViews.setText(data.view + "人围观");
                            }
                            if (!TextUtils.isEmpty(data.title)) {
                                tvTile.setText(data.title);
                            }
                            if (!TextUtils.isEmpty(data.create_time)) {  //时间
                                // The raw create_time string is shown first and replaced by a
                                // relative time when it parses to a positive number of seconds,
                                // e.g. "0" stays as "0".
                                tvDate.setText(data.create_time);
                                if (Long.parseLong(data.create_time) > 0) {
                                    tvDate.setText(TimeUtils.getFriendlyTimeSpanByNow(Long.parseLong(data.create_time) * 1000));
                                }
                            }
                            if (!TextUtils.isEmpty(data.content)) {  //转换网络图片问题
                                // The server content replaces the adapter built in onCreate. The
                                // click listener is attached again because it belonged to the old
                                // adapter, and it now reads data.content instead of the passed
                                // item.
                                recyleView.setAdapter(new WebContentTagAdapter(net.teldato.mobile.R.layout.adapter_web_tag_item, Utils.getWebTagContent(data.content)));
                                ((WebContentTagAdapter)recyleView.getAdapter()).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        if (((WebContentTagAdapter)recyleView.getAdapter()).getData().get(position).type == 1) {//图片
                                            Intent ima = new Intent(NormalQuestionActivity.this, ImagePreviewActivity.class);
                                            Bundle bundleima = new Bundle();
                                            bundleima.putSerializable("IMAGE_INFO", (Serializable) Utils.getIconsFromArticals(data.content));
                                            bundleima.putInt("CURRENT_ITEM", Utils.getCurrentImgPostion(data.content, ((WebContentTagAdapter)recyleView.getAdapter()).getData().get(position).content));
                                            ima.putExtras(bundleima);
                                            startActivity(ima);
                                        }
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        // A failure to load the detail shows a toast and closes the screen, even
                        // though onCreate already displayed the local copy.
                        DebugUtils.debug("dyc  详情错误", response.getException().toString());
                        SystemUtils.showShort(ddzx.com.three_lib.utils.Utils.toastInfo(response));
                        finish();
                    }
                });
    }


    //浏览次数
    private void getNormalDetail() {//浏览次数
        // Reports a view of this question using the item's id and the normal-question type; both
        // callbacks are empty, so the outcome never changes the screen.
        HashMap<String, String> params2 = new HashMap<>();
        params2.put("id", String.valueOf(imQuestionItem.id));
        params2.put("type", String.valueOf(COLLECTTYPE.COLLECT_TYPE_NORMAL_QUESTION.getType()));
        OkGo.<CollegeResponse<ArticalDetailInfo>>post(Constants.Net.ARTICLEMANAGE_SETVIEWCOUNT).cacheMode(CacheMode.NO_CACHE)
                .params(ddzx.com.three_lib.utils.Utils.getParams(params2))
                .execute(new NewsCallback<CollegeResponse<ArticalDetailInfo>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<ArticalDetailInfo>> response) {
                    }

                    @Override
                    public void onError(Response response) {
                    }
                });
    }


    /**
     * Adds a collect for upload_id under the item's collect_type, and keeps the server's returned
     * data as collectedId so a later delete can name the record.
     */
    private void doAddCollect() {  //添加收藏
        HashMap<String, String> params1 = new HashMap<>();
        params1.put("collect_type", String.valueOf(imQuestionItem.collect_type));
        params1.put("relevant_id", String.valueOf(imQuestionItem.upload_id));
        OkGo.<CollegeResponse<String>>post(Constants.Net.COLLECTMANAGE_ADDINFO).cacheMode(CacheMode.NO_CACHE)
                .params(ddzx.com.three_lib.utils.Utils.getParams(params1))
                .execute(new NewsCallback<CollegeResponse<String>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<String>> response) {
                        collectedId = response.body().data;
                        // Success sets the collected state again and turns the icon blue; on error
                        // the flag stays as the click set it and the icon is unchanged.
                        isCollect = true;
                        ivCollect.setImageResource(net.teldato.mobile.R.mipmap.collect_blue_big);
                        SystemUtils.showShort(response.body().msg);
                    }

                    @Override
                    public void onError(Response response) {
                        SystemUtils.showShort(ddzx.com.three_lib.utils.Utils.toastInfo(response));
                    }
                });
    }


    private void doDelCollect() {  //删除收藏
        // Without a stored record id no request is sent, so isCollect stays false from the click
        // and the icon keeps its current image.
        if (TextUtils.isEmpty(collectedId)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(collectedId));
        OkGo.<CollegeResponse<String[]>>post(Constants.Net.COLLECTMANAGE_DELINFO).cacheMode(CacheMode.NO_CACHE)
                .params(ddzx.com.three_lib.utils.Utils.getParams(params))
                .execute(new NewsCallback<CollegeResponse<String[]>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<String[]>> response) {
                        // Clearing the id makes a repeated delete send nothing until a new add or
                        // status query stores another id.
                        collectedId = "";
                        SystemUtils.showShort(response.body().msg);
                        ivCollect.setImageResource(net.teldato.mobile.R.mipmap.collect_gray_big);
                        isCollect = false;
                    }

                    @Override
                    public void onError(Response response) {
                        SystemUtils.showShort(ddzx.com.three_lib.utils.Utils.toastInfoAction(response));
                    }
                });
    }


    /**
     * Asks whether the logged-in user has collected this question, sending the item's id, the
     * normal-question type and the user's uuid. Unlike the other requests it uses
     * CacheMode.DEFAULT and LoginUtils.getParams.
     */
    private void getCollectStatus() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", imQuestionItem.id);
        params.put("type", String.valueOf(COLLECTTYPE.COLLECT_TYPE_NORMAL_QUESTION.getType()));
        params.put("user_id", LoginUtils.getUuid());
        OkGo.<CollegeResponse<Integer>>post(net.teldato.mobile.app.Constants.Net.COLLECTMANAGE_GETCOLLECTSTATUS)
                .cacheMode(CacheMode.DEFAULT)
                .params(LoginUtils.getParams(params))
                .execute(new NewsCallback<CollegeResponse<Integer>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<Integer>> response) {
                        int collectStatus = response.body().data;
                        // Any positive status counts as collected and doubles as the record id for
                        // deletion, e.g. 57 sets isCollect true and collectedId "57"; 0 sets
                        // isCollect false and leaves collectedId as it was.
                        isCollect = collectStatus > 0;
                        if (isCollect) {
                            collectedId = String.valueOf(collectStatus);
                        }

                        if (isCollect) {
                            ivCollect.setImageResource(net.teldato.mobile.R.mipmap.collect_blue_big);
                        } else {
                            ivCollect.setImageResource(net.teldato.mobile.R.mipmap.collect_gray_big);
                        }
                    }

                    @Override
                    public void onError(Response response) {
                    }
                });
    }
}
