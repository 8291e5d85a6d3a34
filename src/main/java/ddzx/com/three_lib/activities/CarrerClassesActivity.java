/*
 * Lists career course videos in a two-column grid loaded by one request, and opens a video detail
 * screen for the tapped item. onCreate builds the shell through setContentView and wires the
 * adapter, then shows the content and the loading dialog before getVideo posts the request. The
 * callback dismisses the dialog and either fills the adapter or shows an empty view; a failed
 * request shows the same empty view.
 */
package ddzx.com.three_lib.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import ddzx.com.three_lib.Constants;
import ddzx.com.three_lib.R;
import ddzx.com.three_lib.adapters.CourseVideoAdapter;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.ThemeCourseItem;
import ddzx.com.three_lib.enums.COLLECTTYPE;
import ddzx.com.three_lib.enums.COMMEND_TYPE;
import ddzx.com.three_lib.utils.GridSpacingItemDecoration;
import ddzx.com.three_lib.utils.NewsCallback;
import ddzx.com.three_lib.utils.RecycleViewUtils;
import ddzx.com.three_lib.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CarrerClassesActivity extends BaseActivity{
    private RecyclerView recyleNormalVideo;
    private CourseVideoAdapter courseVideoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before getView, since recyle_view lives in the layout placed in the base
        // shell.
        setContentView(R.layout.activity_carrer_classes);
        setTitle("生涯课堂");
        recyleNormalVideo = getView(R.id.recyle_view);
        courseVideoAdapter = new CourseVideoAdapter(R.layout.adapter_course_video_item, new ArrayList<>());
        recyleNormalVideo.setLayoutManager(new GridLayoutManager(this, 2));
        // 16 dp spacing between the 2 grid columns, converted to pixels for the current density.
        recyleNormalVideo.addItemDecoration(new GridSpacingItemDecoration(2, ConvertUtils.dp2px(16), false));
        recyleNormalVideo.setAdapter(courseVideoAdapter);
        courseVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is the adapter's own object, so the tags and url set here stay on the
                // list entry; url takes the item's content field before the item is passed to
                // VideoDetailActivity under Constants.PASS_OBJECT.
                ThemeCourseItem object = courseVideoAdapter.getData().get(position);
                object.commend_type = COMMEND_TYPE.COMMEND_TYPE_EIGTH_SPEECH.getType();
                object.collect_type = COLLECTTYPE.COLLECT_TYPE_VIDEO_ELSE.getType();
                object.url = courseVideoAdapter.getData().get(position).content;
                object.id = courseVideoAdapter.getData().get(position).id;
                object.catalogue_id = courseVideoAdapter.getData().get(position).catalogue_id;
                object.is_have_to_record = true;
                Bundle bundle = new Bundle();
                bundle.putSerializable(Constants.PASS_OBJECT,object);
                Intent intent= new Intent(mContext,VideoDetailActivity.class);
                intent.putExtras(bundle);
                ActivityUtils.startActivity(intent);
            }
        });
        // The content is shown at once, so the grid sits visible under the modal loading dialog
        // during the request.
        showContentView();
        showLoadingBar();
        getVideo();
    }

    private void getVideo() {
        HashMap hashMap = new HashMap<String, String>();
        hashMap.put("page", "1");
        // Page 1 with page size Integer.MAX_VALUE (2147483647) asks for the whole list in one
        // response, so no later page is fetched.
        hashMap.put("pagesize", String.valueOf(Integer.MAX_VALUE));
        OkGo.<CollegeResponse<List<ThemeCourseItem>>>post(Constants.Net.AIOTOPIC_CAREERVIDEOLIST).cacheMode(CacheMode.DEFAULT).params(Utils.getParams(hashMap))
                .execute(new NewsCallback<CollegeResponse<List<ThemeCourseItem>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<ThemeCourseItem>>> response) {
                        dismissLoadingBar();
                        List<ThemeCourseItem> data = response.body().data;
                        if (data != null && data.size() > 0) {
                            courseVideoAdapter.setNewData(data);
                            // With a non-empty list, loadMoreEnd(false) tells the adapter that no
                            // more pages follow.
                            courseVideoAdapter.loadMoreEnd(false);
                        } else {
                            // A null or empty list clears the grid and shows the empty view
                            // instead.
                            courseVideoAdapter.setNewData(null);
                            courseVideoAdapter.setEmptyView(RecycleViewUtils.getEmptyView(mContext, recyleNormalVideo));
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        // An error ends the same way as an empty result, with no retry.
                        dismissLoadingBar();
                        courseVideoAdapter.setNewData(null);
                        courseVideoAdapter.setEmptyView(RecycleViewUtils.getEmptyView(mContext, recyleNormalVideo));
                    }
                });
    }
}
