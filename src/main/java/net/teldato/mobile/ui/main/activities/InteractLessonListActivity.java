/*
 * Lists the interactive contents of one lesson and opens the matching screen for each. onResume
 * schedules a content-list request 500 ms later, and pull-to-refresh sends the same request. The
 * reply sets the cover, the hint and the list, or shows an empty view when the class has ended or
 * has no content. Tapping an item first posts a start request for it. Only when that request
 * succeeds is the item routed by content_type and stat to a task or result screen, with a Bundle
 * holding the item and the lesson id. The ThemeCourseItem from the intent supplies the lesson id
 * for every request.
 */
package net.teldato.mobile.ui.main.activities;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.ThemeCourseItem;
import ddzx.com.three_lib.utils.NewsCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.InteractContenAdapter;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.CourseExamResult;
import net.teldato.mobile.bean.InteractContentItem;
import net.teldato.mobile.bean.InteractLessonContent;
import net.teldato.mobile.bean.UserInfo;
import net.teldato.mobile.utils.GUtils;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.RecycleViewUtils;
import net.teldato.mobile.utils.SystemUtils;
import net.teldato.mobile.utils.Utils;

/*
互动课部列表
 */
public class InteractLessonListActivity extends BaseActivity {


    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_hudong_tips)
    TextView tvHudongTips;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout smartrefresh;
    /**
     * This id comes from the image picker library's R class, not the app's.
     */
    @BindView(com.lzy.imagepicker.R.id.recycle)
    RecyclerView recycle;
    /**
     * Created empty in onCreate and filled by getData. checkIsOpenCouser reads the tapped item
     * from it by position.
     */
    private InteractContenAdapter interactContenAdapter;
    /**
     * Read from "pass_object" in onCreate. Its id is the lesson id used by both requests and
     * forwarded to the opened screens.
     */
    private ThemeCourseItem themeCourseItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interact_lesson_list);
        ButterKnife.bind(this);
        setTitle("互动课堂");
        interactContenAdapter = new InteractContenAdapter(R.layout.adapter_interact_content_item, new ArrayList<>());
        // The list does not take part in nested scrolling, so its scrolling follows the
        // surrounding layout.
        recycle.setNestedScrollingEnabled(false);
        themeCourseItem = (ThemeCourseItem) getIntent().getSerializableExtra("pass_object");
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.setAdapter(interactContenAdapter);
        // Only pull-to-refresh is used; the whole list comes from one request with no paging.
        smartrefresh.setEnableLoadMore(false);

        // The cover is centred with a 16 dp top margin; dp2px scales for screen density, so at
        // density 2 the margin is 32 px.
        LinearLayout.LayoutParams params = Utils.getLayoutParamsAD();
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = ConvertUtils.dp2px(16);
        ivCover.setLayoutParams(params);

        // The content view shows at once, and the list fills in when the request from onResume
        // returns.
        showContentView();
        interactContenAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap that isFastClick flags is dropped, so quick repeated taps do not send
                // duplicate start requests or open a screen twice.
                if (Utils.isFastClick()) {
                    return;
                }
                checkIsOpenCouser(position);
            }
        });

        // Refresh reuses getData, whose two callbacks both call finishRefresh to stop the
        // indicator.
        smartrefresh.setOnRefreshListener(refreshLayout -> {
            getData();
        });
    }

    private void checkIsOpenCouser(int position) {
        Map<String, String> m = new HashMap<>();
        m.put("lesson_id", themeCourseItem.id);
        // The tapped item is kept, so a refresh that replaces the data before the response arrives
        // still opens it.
        InteractContentItem item = interactContenAdapter.getData().get(position);
        m.put("id", item.id);

        // The start request must succeed before any screen opens. Its UserInfo array is never
        // read. On error, only a toast with the message appears.
        OkGo.<CollegeResponse<UserInfo[]>>post(Constants.Net.INTERACTION_TCHSTARINTERACT).cacheMode(CacheMode.NO_CACHE).params(LoginUtils.getParams(m)).execute(new NewsCallback<CollegeResponse<UserInfo[]>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<UserInfo[]>> response) {
                // This is the default bundle: the item under "pass_object" and the lesson id under
                // "pass_string". Most branches pass it on unchanged.
                Bundle bundle = new Bundle();
                bundle.putSerializable("pass_object", item);
                bundle.putString("pass_string", themeCourseItem.id);

                // Types 4, 5, 6 and 11 treat stat "1" as finished, and any other value opens the
                // task. The other types with a choice treat "0" as not started, and any other
                // value opens the result. So stat "2" opens the photo wall task for type 6 but the
                // result screen for type 18.
                switch (item.content_type) {
                    // Types 4 and 5 share a branch; the result screen then titles itself by
                    // content_type.
                    case 4://问题抢答
                    case 5:
                        if ("1".equals(item.stat)) {
                            Utils.openActivity(InteractLessonListActivity.this, InteractContentSuccessActivity.class, bundle);
                        } else {
                            Utils.openActivity(InteractLessonListActivity.this, InteractContentActivity.class, bundle);
                        }
                        break;
                    case 6:
                        if ("1".equals(item.stat)) {
                            Utils.openActivity(InteractLessonListActivity.this, ShowWallSuccessActivity.class, bundle);
                        } else {
                            Utils.openActivity(InteractLessonListActivity.this, ShowPhotoWallActivity.class, bundle);
                        }
                        break;
                    case 7:
                        // The exam screen gets a new ThemeCourseItem. It carries the upload id and
                        // the title, the item's own id as lesson_id, and the isIntergrayLiangbiao
                        // flag, while the real lesson id goes under "pass_string".
                        if ("0".equals(item.stat)) {
                            ThemeCourseItem t = new ThemeCourseItem();

                            t.upload_id = item.ddzx_upload;
                            t.title = item.title;
                            t.lesson_id = item.id;
                            t.isIntergrayLiangbiao = true;
                            Bundle bundle1 = new Bundle();
                            bundle1.putSerializable("pass_object", t);
                            bundle1.putString("pass_string", themeCourseItem.id);
                            Utils.openActivity(InteractLessonListActivity.this, CourseExamActivity.class, bundle1);
                        } else {
                            // A taken exam opens its result directly. result_id is parsed into the
                            // integer data field, so "42" gives 42.
                            CourseExamResult result = new CourseExamResult();
                            result.type = item.content_type;
                            result.msg = item.title;
                            result.uploadId = item.ddzx_upload;
                            result.data = Integer.parseInt(item.result_id);
                            result.isIntergrayLiangbiao = true;

                            Bundle b = new Bundle();
                            b.putSerializable("pass_object", result);
                            Utils.openActivity(mContext, CourseExamResultActivity.class, b);
                        }
                        break;
                    case 11:
                        // A finished type 11 item opens nothing and only shows a toast. Otherwise
                        // a new item carries the lesson id and the content id, with no
                        // "pass_string".
                        if ("1".equals(item.stat)) {
                            SystemUtils.showShort("您已完成该互动");
                        } else {
                            ThemeCourseItem courseItem1 = new ThemeCourseItem();
                            courseItem1.lesson_id = themeCourseItem.id;
                            courseItem1.content_id = String.valueOf(item.id);
                            courseItem1.title = item.title;
                            Bundle bundle11 = new Bundle();
                            bundle11.putSerializable("pass_object", courseItem1);
                            Utils.openActivity(InteractLessonListActivity.this, SubmitVideoAppriseActivity.class, bundle11);
                        }
                        break;
                    case 12:
                    case 15:
                        if ("0".equals(item.stat)) {
                            Bundle bun = new Bundle();
                            // Parameters are joined with "&", so item.url must already hold a
                            // query string. user_id here comes from LoginUtils.getUuid.
                            String url00 = item.url + "&token=" + LoginUtils.getUserInfo().token + "&user_id=" + LoginUtils.getUuid() + "&content_id=" + item.id + "&lesson_id=" + themeCourseItem.id;
                            bun.putString("SCHOOL_NAME", "绘制葡萄串");
                            bun.putString("pass_string", url00);
                            Utils.openActivity(InteractLessonListActivity.this, OpenWebViewActivity.class, bun);
                        } else {
                            ActivityUtils.startActivity(bundle, ZhouHarryWindowActivity.class);
                        }
                        break;
                    case 13://问题讨论
                        // Type 13 opens the same screen whatever its stat.
                        ActivityUtils.startActivity(bundle, InteractiveQuestionsActivity.class);
                        break;
                    case 16://生命肖像
                        if ("0".equals(item.stat)) {
                            ActivityUtils.startActivity(bundle, MyPortraitActivity.class);
                        } else {
                            // A finished portrait replaces "pass_object" with a new item holding
                            // only stat "1" and the result_id. The same activity then shows the
                            // result, and "pass_string" stays in the bundle.
                            InteractContentItem interactContentItem = new InteractContentItem();
                            interactContentItem.stat = "1";
                            interactContentItem.result_id = item.result_id;
                            bundle.putSerializable("pass_object", interactContentItem);

                            ActivityUtils.startActivity(bundle, MyPortraitActivity.class);
                        }
                        break;
                    case 17:
                        Bundle bun = new Bundle();

                        // Type 17 always opens the web page and passes stat as the status
                        // parameter. user_id here comes from LoginUtils.getUserId.
                        String url = item.url + "&token=" + LoginUtils.getUserInfo().token + "&user_id=" + LoginUtils.getUserId() + "&content_id=" + item.id + "&lesson_id=" + themeCourseItem.id + "&status=" + item.stat;

                        // An empty item title falls back to the fixed page title.
                        bun.putString("SCHOOL_NAME", TextUtils.isEmpty(item.title) ? "绘制葡萄串" : item.title);
                        bun.putString("pass_string", url);
                        Utils.openActivity(InteractLessonListActivity.this, OpenWebViewActivity.class, bun);
                        break;
                    case 18:
                        if ("0".equals(item.stat)) {
                            ActivityUtils.startActivity(bundle, SmallCountyChooseActivity.class);
                        } else {
                            ActivityUtils.startActivity(bundle, SmallCountyChooseResultActivity.class);
                        }
                        break;
                    case 19://角色扮演
                        if ("0".equals(item.stat)) {
                            ActivityUtils.startActivity(bundle, RollPalyActivity.class);
                        } else {
                            ActivityUtils.startActivity(bundle, RollPlayResultActivity.class);
                        }
                        break;
                    case 22:
                        if ("0".equals(item.stat)) {
                            ActivityUtils.startActivity(bundle, CarrerHuanYouActivity.class);
                        } else {
                            ActivityUtils.startActivity(bundle, CarrerHuanYouSuccessActivity.class);
                        }
                        break;
                    case 23:
                        if ("0".equals(item.stat)) {
                            ActivityUtils.startActivity(bundle, LifeTreeActivity.class);
                        } else {
                            ActivityUtils.startActivity(bundle, LifeTreeSucessActivity.class);
                        }
                        break;
                    case 24://家庭树
                        if ("0".equals(item.stat)) {
                            ActivityUtils.startActivity(bundle, FamilyTreeActivity.class);
                        } else {
                            ActivityUtils.startActivity(bundle, FamilyTreeSuccessActivity.class);
                        }
                        break;
                }
            }

            @Override
            public void onError(Response response) {
                SystemUtils.showShort(LoginUtils.toastInfoAction(response));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads the list after a 500 ms delay, so returning from a task screen
        // shows updated stat values.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getData();
            }
        }, 500);

    }

    private void getData() {
        Map<String, String> m = new HashMap<>();
        // The list is requested by lesson id alone.
        m.put("id", themeCourseItem.id);
        OkGo.<CollegeResponse<InteractLessonContent>>post(Constants.Net.INTERACTION_GETCONTENTLIST).cacheMode(CacheMode.NO_CACHE).params(LoginUtils.getParams(m)).execute(new NewsCallback<CollegeResponse<InteractLessonContent>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<InteractLessonContent>> response) {
                smartrefresh.finishRefresh();
                InteractLessonContent interactLessonContent = response.body().data;
                // Empty title or cover values leave the current title text and image untouched.
                if (!TextUtils.isEmpty(interactLessonContent.title)) {
                    tvTittle.setText(interactLessonContent.title);
                }
                if (!TextUtils.isEmpty(interactLessonContent.cover)) {
                    GUtils.display(InteractLessonListActivity.this, interactLessonContent.cover, ivCover, 15);
                }
                // The list shows only when it has items and attend_class is "0". Otherwise
                // attend_class "1" means the class has ended, and anything else means no content.
                // For example, an empty list with "0" falls through to the last branch.
                if (interactLessonContent.lessonContent.size() > 0 && interactLessonContent.attend_class.equals("0")) {
                    tvHudongTips.setVisibility(View.VISIBLE);
                    interactContenAdapter.setNewData(response.body().data.lessonContent);
                } else if (interactLessonContent.attend_class.equals("1")) {
                    tvHudongTips.setVisibility(View.INVISIBLE);
                    interactContenAdapter.setEmptyView(RecycleViewUtils.getEmptyView(InteractLessonListActivity.this, recycle, "已经下课啦"));
                    // Setting null data clears the list so the empty view set just above appears.
                    interactContenAdapter.setNewData(null);
                } else {
                    tvHudongTips.setVisibility(View.INVISIBLE);
                    interactContenAdapter.setEmptyView(RecycleViewUtils.getEmptyView(InteractLessonListActivity.this, recycle, "暂无互动内容"));
                    interactContenAdapter.setNewData(null);
                }
            }

            @Override
            public void onError(Response response) {
                // On failure the refresh stops, the cover and hint are hidden, and the list is
                // cleared behind the no-content empty view.
                smartrefresh.finishRefresh();

                if (ivCover != null) {
                    ivCover.setVisibility(View.GONE);
                }
                if (tvHudongTips != null) {
                    tvHudongTips.setVisibility(View.GONE);
                }
                if (interactContenAdapter != null) {
                    interactContenAdapter.setNewData(null);
                }
                interactContenAdapter.setEmptyView(RecycleViewUtils.getEmptyView(InteractLessonListActivity.this, recycle, "暂无互动内容"));
            }
        });
    }

}
