/*
 * Builds the home screen: a date and motto header, a banner pager, a tools grid with an overflow
 * dialog, homework counts, the current interactive lesson, a resume-video row, a grid of course
 * videos and today's timetable. Each pull-to-refresh resets six completion flags and sends seven
 * OkGo requests at once. The first one is started automatically from onActivityCreated. Six of
 * those callbacks set a flag and call dismessLoading, which finishes the refresh, shows a toast
 * and checks for a grade upgrade once all six have answered. getStudentDays fills the timetable
 * without taking part in that count. EventBus events and a ThreeLib callback later re-run single
 * requests, and camera-gated actions resume in onRequestPermissionsResult, matched by request
 * code.
 */
package net.teldato.mobile.ui.main.fragments;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jude.rollviewpager.RollPagerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.teldato.nim.uikit.base.Sys;

import ddzx.com.three_lib.activities.SearchChooseCourseNewActivity;
import ddzx.com.three_lib.activities.VideoDetailActivity;
import ddzx.com.three_lib.activities.xkcp.ChooseCorseCpActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.ThemeCourseItem;
import ddzx.com.three_lib.enums.COLLECTTYPE;
import ddzx.com.three_lib.enums.COMMEND_TYPE;
import ddzx.com.three_lib.liseners.DoFlushVideoProcessLisener;
import ddzx.com.three_lib.liseners.ThreeLib;
import ddzx.com.three_lib.utils.NewsCallback;
import ddzx.com.three_lib.utils.ThreeLibUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.AdapterTodaySchedule;
import net.teldato.mobile.adapters.CourseVideoAdapter;
import net.teldato.mobile.adapters.GalleryPagerAdapter;
import net.teldato.mobile.adapters.ToolsApplyAdapter;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.app.MainActivity;
import net.teldato.mobile.bean.BaseDataInfo;
import net.teldato.mobile.bean.CourseDay;
import net.teldato.mobile.bean.CouserBanner;
import net.teldato.mobile.bean.HistoryVideoCourseInfo;
import net.teldato.mobile.bean.HomeWorkCount;
import net.teldato.mobile.bean.InteractLession;
import net.teldato.mobile.bean.TimetableList;
import net.teldato.mobile.events.SubmitTaskSuccess;
import net.teldato.mobile.events.UpdateInteractEvent;
import net.teldato.mobile.ui.main.activities.AllCourseVideoActivity;
import net.teldato.mobile.ui.main.activities.CarrerChooseCourseActivity;
import net.teldato.mobile.ui.main.activities.CarrerTaskActivity;
import net.teldato.mobile.ui.main.activities.HistoryInterationCourseActivity;
import net.teldato.mobile.ui.main.activities.InteractLessonListActivity;
import net.teldato.mobile.ui.main.activities.LookScheduleDetailActivity;
import net.teldato.mobile.ui.main.activities.ScanFunctionActivity;
import net.teldato.mobile.ui.main.activities.TargetLocationActivity;
import net.teldato.mobile.ui.main.activities.VollenteerTestActivity;
import net.teldato.mobile.ui.main.activities.newcp.CpNewListActivity;
import net.teldato.mobile.utils.GridSpacingItemDecoration;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.SystemUtils;
import net.teldato.mobile.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener so one onClick can dispatch by view id for every click target
 * wired in initViewById.
 */
public class MainFragment extends Fragment implements View.OnClickListener {

    View viewTopLine;
    /**
     * Pixel offset that the tools click handler recomputes from viewTopLine's top minus 20 dp; it
     * starts at 150.
     */
    private int viewlineTop = 150;
    TextView tvDateDay, tvDataMouth, tvMotto;
    RollPagerView rollViewPager;
    RecyclerView recyleTools;
    TextView tvCareerTaskNotFinish, tvCareerTaskHavaFinish, tvCareerStudy, tvCareerCourseStudyLessons;
    LinearLayout llCareerTaskFinish, llCareerTaskNoFinish;
    ImageView ivCareerCourseHistory;
    SmartRefreshLayout smartRefreshLayout;
    TextView tvCourseStatus, tvCourseTittle, tvCourseRecord, tvAddCourseInfo;
    LinearLayout llCourseRecord;
    RecyclerView recyleCourse;
    RelativeLayout rlInteraLesson;
    /**
     * Set in onAttach by casting the context, so this fragment can only be attached to a
     * MainActivity; any other host throws ClassCastException there.
     */
    private MainActivity activity;
    private CourseVideoAdapter courseVideoAdapter;
    /**
     * One flag per request that must answer before a pull-to-refresh finishes: banner, motto,
     * homework counts, course list, interactive lesson and video progress. Each is set on success
     * and on error alike, so a failed request still lets the refresh complete. The refresh
     * listener resets all six to false before sending.
     */
    private boolean adSuccess, slideSuccess, homeNumSuccess, couseListSuccess, interatSuccess, courseProcess;
    private TextView tvScheduleCount;
    private RecyclerView recycleSchedule;
    private AdapterTodaySchedule adapterTodaySchedule;
    /**
     * Last reply of the timetable request, possibly null; the schedule link reads its task id and
     * name and does nothing while it is null.
     */
    private CourseDay courseDay;
    /**
     * Motto text from the latest network reply. It is read only when the more-tools dialog is
     * first built.
     */
    private String slide;
    /**
     * Built on first use in showMoreTools and reused afterwards, so its motto and date are the
     * ones from that first opening.
     */
    private Dialog showMoreToolsDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView and onActivityCreated, so activity is ready by the
        // time adapters and layout managers are created with it.
        activity = (MainActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.main_fragment_layout, container, false);

        // All views are looked up here, before onActivityCreated configures them, and that method
        // relies on these fields being non-null.
        initViewById(view);
        return view;
    }

    private void initViewById(View view) {
        tvDateDay = view.findViewById(R.id.tv_date_day);
        tvDataMouth = view.findViewById(R.id.tv_date_mouth);
        tvMotto = view.findViewById(R.id.tv_motto);
        rollViewPager = view.findViewById(R.id.roll_view_pager);
        recyleTools = view.findViewById(R.id.recyle_tools);
        ivCareerCourseHistory = view.findViewById(R.id.iv_career_course_history);
        tvCareerTaskNotFinish = view.findViewById(R.id.tv_career_task_not_finish);
        llCareerTaskNoFinish = view.findViewById(R.id.ll_career_task_no_finish);
        tvCareerTaskHavaFinish = view.findViewById(R.id.tv_career_task_hava_finish);
        llCareerTaskFinish = view.findViewById(R.id.ll_career_task_finish);
        tvCareerStudy = view.findViewById(R.id.tv_career_study);
        tvCareerCourseStudyLessons = view.findViewById(R.id.tv_career_course_study_lessons);
        recyleCourse = view.findViewById(R.id.recyle_course);
        // The refresh layout's id is taken from the image-picker library's R class, so the layout
        // has to use that id for this lookup to find it.
        smartRefreshLayout = view.findViewById(com.lzy.imagepicker.R.id.swipeLayout);
        tvCourseStatus = view.findViewById(R.id.tv_course_status);
        tvCourseTittle = view.findViewById(R.id.tv_course_tittle);
        tvCourseRecord = view.findViewById(R.id.tv_course_record);
        llCourseRecord = view.findViewById(R.id.ll_course_record);
        rlInteraLesson = view.findViewById(R.id.rl_intera_lesson);
        tvAddCourseInfo = view.findViewById(R.id.tv_add_course_info);
        viewTopLine = view.findViewById(R.id.view_top_line);
        tvScheduleCount = view.findViewById(R.id.tv_schedule_num);
        recycleSchedule = view.findViewById(R.id.recycle_schedule);
        // The schedule link is not kept in a field; its click goes through onClick by id like the
        // others.
        view.findViewById(R.id.tv_look_schedule).setOnClickListener(this);
        ivCareerCourseHistory.setOnClickListener(this);
        rlInteraLesson.setOnClickListener(this);
        llCareerTaskNoFinish.setOnClickListener(this);
        llCareerTaskFinish.setOnClickListener(this);
        tvCareerCourseStudyLessons.setOnClickListener(this);
    }

    /**
     * Icons of the four always-visible tools, parallel to initToolsTxt: index i of both arrays is
     * one tile. The position switch in initToolsView relies on this order: 0 scan, 1 test, 2
     * college, 3 more.
     */
    private int[] initToolsIcon = {
            R.mipmap.icon_tool_scan,
            R.mipmap.icon_tools_test,
            R.mipmap.icon_tools_college,
            R.mipmap.icon_tools_more_menu
    };
    private int[] initToolsTxt = {
            R.string.scan,
            R.string.test_aciton,
            R.string.find_college,
            R.string.more_tools
    };
    /**
     * Seven overflow tools shown in the dialog, parallel to moreToolsTxt. Their order matches
     * cases 0 to 6 in the dialog's click handler, so adding or reordering an entry needs that
     * switch changed to match.
     */
    private int[] moreToolsIcon = {
            R.mipmap.icon_tools_occupations,
            R.mipmap.icon_tools_profession,
            R.mipmap.icon_tools_choose_class,
            R.mipmap.icon_tools_vollenter,
            R.mipmap.icon_tool_target,
            R.mipmap.xuanke_cp,
            R.mipmap.diy_choose_course
    };
    private int[] moreToolsTxt = {
            R.string.find_occupation,
            R.string.find_profesion,
            R.string.look_choose_course,
            R.string.look_vollenteer,
            R.string.target_confirm,
            R.string.xuanke_cp,
            R.string.diy_choose_course
    };
    /**
     * Adapter for the overflow grid, created together with the dialog in showMoreTools.
     */
    private ToolsApplyAdapter toolsApplyMoreAdapter;

    private ToolsApplyAdapter toolsApplyInitAdapter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroyView. EventBus throws if the same
        // subscriber registers twice, so the two calls must stay paired on the view lifecycle.
        EventBus.getDefault().register(this);
        // The int addition runs before the string concatenation. Calendar.MONTH is zero-based, so
        // in May get returns 4, 4 + 1 gives 5, and the label shows 5 followed by the month
        // character. Putting the string first would append 4 and 1 as separate digits.
        tvDataMouth.setText(Calendar.getInstance().get(Calendar.MONTH) + 1 + "月");
        tvDateDay.setText(String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));
        // Starts empty; getCourseList fills it with the first page of four.
        courseVideoAdapter = new CourseVideoAdapter(R.layout.adapter_course_video_item, new ArrayList<>());
        // Two columns with 16 dp spacing converted to pixels. The span count of the layout manager
        // and of the decoration are both 2 and must agree.
        recyleCourse.setLayoutManager(new GridLayoutManager(activity, 2));
        recyleCourse.addItemDecoration(new GridSpacingItemDecoration(2, ConvertUtils.dp2px(16), false));
        recyleCourse.setAdapter(courseVideoAdapter);
        // Nested scrolling is turned off for both grids so they do not take nested scroll events
        // themselves.
        recyleCourse.setNestedScrollingEnabled(false);
        recyleTools.setNestedScrollingEnabled(false);

        adapterTodaySchedule = new AdapterTodaySchedule(R.layout.adapter_today_schduel, new ArrayList<>());
        // Uses Sys.context rather than the activity; the schedule list scrolls horizontally.
        LinearLayoutManager manager = new LinearLayoutManager(Sys.context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleSchedule.setLayoutManager(manager);
        recycleSchedule.setAdapter(adapterTodaySchedule);

        // Tools and refresh listener must be set before autoRefresh below, because the refresh
        // listener is what sends the first round of requests.
        initToolsView();
        initRefreshView();

        courseVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle data = new Bundle();
                // The object taken from the adapter's list is the one changed here, so upload_id,
                // video_id and the type fields stay set on the adapter's item after the click.
                ThemeCourseItem passObject = (ThemeCourseItem) courseVideoAdapter.getData().get(position);
                // Both upload_id and video_id take the item's id. The resume row in
                // getCourseProcess maps ids differently: id comes from relevant_id and upload_id
                // from the record's id.
                passObject.upload_id = ((ThemeCourseItem) courseVideoAdapter.getData().get(position)).id;
                passObject.video_id = ((ThemeCourseItem) courseVideoAdapter.getData().get(position)).id;
                passObject.collect_type = COLLECTTYPE.COLLECT_TYPE_VIDEO.getType();
                passObject.is_have_to_record = true;
                passObject.commend_type = COMMEND_TYPE.COMMEND_TYPE_COURSE_VIDEO.getType();
                data.putSerializable("pass_object", passObject);
                Intent intent = new Intent(activity, VideoDetailActivity.class);
                intent.putExtras(data);
                ActivityUtils.startActivity(intent);
            }
        });

        // Lets the ThreeLib side ask for fresh study progress. Only getCourseProcess is re-run,
        // and once the first refresh has completed isMainLoad is false, so no toast appears.
        ThreeLib.setDoFlushVideoProcessLisener(new DoFlushVideoProcessLisener() {
            @Override
            public void doFlushVideo() {
                getCourseProcess();
            }
        });
        // Triggers the refresh listener, which sends the first round of requests; without it the
        // screen would stay empty until the user pulls.
        smartRefreshLayout.autoRefresh();
        smartRefreshLayout.setDisableContentWhenRefresh(true);

    }

    /**
     * Subscribes to Object, so every event posted on the default bus reaches here on the main
     * thread. Only these two types act, each re-running a single request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object object) {
        if (object instanceof UpdateInteractEvent) {
            getInteract();
        } else if (object instanceof SubmitTaskSuccess) {
            getUnFinishHomeWork();
        }
    }

    private void initRefreshView() {
        // Only pull-to-refresh is enabled; load more stays off.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(activity));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshlayout) {
                // The no-argument Handler binds to the calling thread's looper, the main thread
                // for this UI callback. The reset and the requests run there 200 ms after the pull
                // starts.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isMainLoad = true;
                        // Clearing all six flags and setting isMainLoad makes dismessLoading wait
                        // for a full new round of replies.
                        adSuccess = slideSuccess = homeNumSuccess = couseListSuccess = interatSuccess = courseProcess = false;
                        loadReqesutAciton();
                    }
                }, 200);
            }
        });
    }

    private void initToolsView() {
        // Four columns, matching the four entries of initToolsIcon.
        recyleTools.setLayoutManager(new GridLayoutManager(activity, 4));
        toolsApplyInitAdapter = new ToolsApplyAdapter(activity, initToolsIcon, initToolsTxt);
        recyleTools.setAdapter(toolsApplyInitAdapter);
        toolsApplyInitAdapter.setOnItemLisener(new ToolsApplyAdapter.ItemClickLisener() {
            @Override
            public void onItemLiener(int position) {
                switch (position) {
                    case 0:
                        // Returns true at once when the camera permission is held. Otherwise a
                        // request goes out with REQUEST_PERMISSION_CAMERA_CODE, and
                        // onRequestPermissionsResult opens the scanner if the user allows it.
                        mPermission = checkCameraPermission(REQUEST_PERMISSION_CAMERA_CODE);
                        if (mPermission) {
                            ActivityUtils.startActivity(ScanFunctionActivity.class);
                        } else {
                            SystemUtils.showShort("请打开相机权限");
                        }
                        break;
                    // Cases 1 and 2 are each gated by Utils.checkAppPermissionById with their own
                    // id; when it returns false nothing is started here.
                    case 1:
                        //测评
                        if (Utils.checkAppPermissionById(16)) {
                            ActivityUtils.startActivity(CpNewListActivity.class);
                        }
                        break;
                    case 2:
                        //找大学
                        if (Utils.checkAppPermissionById(9)) {
                            ThreeLibUtils.startCollegeApply();
                        }
                        break;
                    case 3:
                        // Stores the measured top of viewTopLine, lowered by 20 dp in pixels, in
                        // viewlineTop before the overflow dialog opens.
                        viewlineTop = viewTopLine.getTop();
                        viewlineTop = viewlineTop - ConvertUtils.dp2px(20);
                        showMoreTools();
                        break;
                }
            }
        });
    }

    private static final int REQUEST_PERMISSION_CAMERA_CODE = 10;

    private boolean mPermission = false;

    private boolean checkCameraPermission(int REQUEST_CODE) {
        // Below Android 6.0 permissions are granted at install time, so no check is made and the
        // method falls through to true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<String>();

            // getActivity must be non-null here, so this is only called while the fragment is
            // attached.
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (permissions.size() != 0) {
                // The fragment's own requestPermissions is used, so the result arrives in this
                // fragment's onRequestPermissionsResult with the same request code.
                requestPermissions(permissions.toArray(new String[0]), REQUEST_CODE);
                return false;
            }
        }
        // Reached when the permission is already granted or the platform has no runtime
        // permissions.
        return true;
    }

    private void showMoreTools() {

        // Lazy creation: the first call builds and wires everything, and later calls only show the
        // same dialog again.
        if (showMoreToolsDialog == null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_more_tools, null);
            TextView tvMotto = view.findViewById(R.id.tv_motto);
            // An empty slide leaves the layout's default motto in place.
            if (!TextUtils.isEmpty(slide)) {
                tvMotto.setText(slide);
            }
            TextView tvDateDay, tvDataMouth;
            tvDateDay = view.findViewById(R.id.tv_date_day);
            tvDataMouth = view.findViewById(R.id.tv_date_mouth);
            tvDataMouth.setText(Calendar.getInstance().get(Calendar.MONTH) + 1 + "月");
            tvDateDay.setText(String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));
            // Not cancelable by back or by touching outside; only the close icon or a tool
            // selection dismisses it.
            showMoreToolsDialog = new Dialog(getActivity(), R.style.dialog_trans);
            showMoreToolsDialog.setCancelable(false);
            showMoreToolsDialog.setContentView(view);
            showMoreToolsDialog.setCanceledOnTouchOutside(false);
            Window window = showMoreToolsDialog.getWindow();
            // Anchored at the bottom, full width and full screen height. It has a transparent
            // window background and a white, unpadded decor view, so the content fills the screen.
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.alpha = 1.0f;
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = ScreenUtils.getScreenHeight();
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setAttributes(layoutParams);

            window.getDecorView().setBackgroundColor(Color.WHITE);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.getDecorView().setMinimumWidth(getResources().getDisplayMetrics().widthPixels);

            RecyclerView recyleToolsMore = view.findViewById(R.id.recyle_tools_more);
            toolsApplyMoreAdapter = new ToolsApplyAdapter(activity, moreToolsIcon, moreToolsTxt);
            // Three columns for the seven overflow tools.
            recyleToolsMore.setLayoutManager(new GridLayoutManager(activity, 3));
            recyleToolsMore.setAdapter(toolsApplyMoreAdapter);
            toolsApplyMoreAdapter.setOnItemLisener(new ToolsApplyAdapter.ItemClickLisener() {
                @Override
                public void onItemLiener(int position) {
                    // Cases 0, 1, 4 and 6 check Utils.checkAppPermissionById first; cases 2, 3 and
                    // 5 open their screen directly.
                    switch (position) {
                        case 0:
                            //找职业
                            if (Utils.checkAppPermissionById(11)) {
                                ThreeLibUtils.startOccupatinApply();
                            }
                            break;
                        case 1:
                            //找专业
                            if (Utils.checkAppPermissionById(10)) {
                                ThreeLibUtils.startMajorApply();
                            }
                            break;
                        case 2:
                            //选课成绩
                            ActivityUtils.startActivity(SearchChooseCourseNewActivity.class);
                            break;
                        case 3:
                            //跳转志愿填报测试
                            ActivityUtils.startActivity(VollenteerTestActivity.class);
                            break;
                        case 4:
                            //目标定位
                            if (Utils.checkAppPermissionById(17)) {
                                ActivityUtils.startActivity(TargetLocationActivity.class);
                            }
                            break;
                        case 5:
                            //选科测评
                            ActivityUtils.startActivity(ChooseCorseCpActivity.class);
                            break;
                        case 6:
                            //跳转生涯选课
                            if (Utils.checkAppPermissionById(13)) {
                                ActivityUtils.startActivity(CarrerChooseCourseActivity.class);
                            }
                            break;
                    }
                    // Dismisses after every tap, including when a permission check returned false
                    // and nothing opened.
                    showMoreToolsDialog.dismiss();
                }
            });
            view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showMoreToolsDialog.dismiss();
                }
            });
        }
        showMoreToolsDialog.show();
    }

    private void loadReqesutAciton() {
        // Seven requests go out at once and complete in any order; getStudentDays is the only one
        // that does not report to dismessLoading.
        getSlide();
        getAds();
        getUnFinishHomeWork();
        getCourseList();
        getCourseProcess();
        getInteract();
        getStudentDays();
    }

    private void getStudentDays() {
        // Builds the GET URL through LoginUtils.getTypeParams with an empty map and skips caching,
        // so every refresh asks the server.
        HashMap map = new HashMap();
        GetRequest<CollegeResponse<CourseDay>> request = OkGo.<CollegeResponse<CourseDay>>get((LoginUtils.getTypeParams(Constants.Net.TODAY_CLASSES_INFO, map, false)))
                .cacheMode(CacheMode.NO_CACHE);
        request.execute(new NewsCallback<CollegeResponse<CourseDay>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<CourseDay>> response) {
                // courseDay is replaced even when the reply has no data. A reply with no count
                // leaves the list and the count label as they were.
                courseDay = response.body().data;
                if (courseDay != null && !TextUtils.isEmpty(courseDay.count)) {
                    // The count is wrapped in a font tag and rendered through Html.fromHtml, so it
                    // shows in the accent color inside the sentence.
                    String text = "今日共有 <font color='#0692FF' size='18sp'>" + courseDay.count + "</font> 节课";
                    tvScheduleCount.setText(Html.fromHtml(text));
                    List<TimetableList> timetableList = new ArrayList<>();
                    // Keeps only entries whose timeTable is non-empty. For example, three entries
                    // with 2, 0 and 1 items give a list of two.
                    for (TimetableList entity : courseDay.timetable) {
                        if (entity.timeTable != null && entity.timeTable.size() > 0) {
                            timetableList.add(entity);
                        }
                    }
                    if (timetableList.size() > 0) {
                        adapterTodaySchedule.setNewData(timetableList);
                    } else {
                        adapterTodaySchedule.setNewData(new ArrayList<>());
                        TextView textView = new TextView(Sys.context);
                        textView.setGravity(Gravity.CENTER);
                        textView.setText("今天没有课程哦～");
                        adapterTodaySchedule.setEmptyView(textView);
                    }
                }
            }

            @Override
            public void onError(Response response) {
                adapterTodaySchedule.setNewData(new ArrayList<>());
                TextView textView = new TextView(Sys.context);
                textView.setText("今天没有课程哦～");
                textView.setGravity(Gravity.CENTER);
                adapterTodaySchedule.setEmptyView(textView);
            }
        });
    }

    private void getSlide() {
        HashMap map = new HashMap();
        // Cache-first mode under key home_motto, so a stored motto can show before the network
        // reply replaces it.
        PostRequest request = OkGo.<CollegeResponse<String>>post(Constants.Net.INDEX_GETSLIDE)
                .cacheKey("home_motto")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params(LoginUtils.getParams(map));
        request.execute(new NewsCallback<CollegeResponse<String>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<String>> response) {
                // Either callback, cached or network, marks the motto request as done for
                // dismessLoading.
                slideSuccess = true;
                dismessLoading();
                slide = response.body().data;
                if (!TextUtils.isEmpty(slide))
                    tvMotto.setText(slide);
            }

            @Override
            public void onCacheSuccess(Response<CollegeResponse<String>> response) {
                super.onCacheSuccess(response);
                slideSuccess = true;
                dismessLoading();
                // This local variable shadows the field, so a cached motto reaches the header but
                // not the slide field that the overflow dialog reads.
                String slide = response.body().data;
                if (!TextUtils.isEmpty(slide))
                    tvMotto.setText(slide);
            }

            @Override
            public void onError(Response response) {
                // On failure the flag is still set so the refresh can finish; the header keeps its
                // current text.
                slideSuccess = true;
                dismessLoading();
            }
        });
    }

    private void getAds() {
        HashMap map = new HashMap();
        // province_id is sent only when the stored user info has a non-empty one.
        if (!TextUtils.isEmpty(LoginUtils.getUserInfo().province_id))
            map.put("province_id", LoginUtils.getUserInfo().province_id);
        map.put("term_type", "2");
        map.put("type", "1");
        PostRequest request = OkGo.<CollegeResponse<List<CouserBanner>>>post(Constants.Net.SLIDE_GETSLIDELIST)
                .cacheKey("home_ad")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params(LoginUtils.getParams(map));
        request.execute(new NewsCallback<CollegeResponse<List<CouserBanner>>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<List<CouserBanner>>> response) {
                adSuccess = true;
                dismessLoading();
                // Each banner gets pic from image_url and jump_type from jump_obj, and isJump and
                // isCorner are set, before the list goes to GalleryPagerAdapter.
                List<CouserBanner> courseBannerEntities = response.body().data;
                if (courseBannerEntities != null && courseBannerEntities.size() > 0) {
                    for (CouserBanner entity : courseBannerEntities) {
                        entity.pic = entity.image_url;
                        entity.jump_type = entity.jump_obj;
                        entity.isJump = true;
                        entity.isCorner = true;
                    }
                    rollViewPager.setAdapter(new GalleryPagerAdapter(courseBannerEntities, getActivity()));
                    rollViewPager.setLayoutParams(Utils.getLayoutParamsAD());
                    rollViewPager.setVisibility(View.VISIBLE);
                } else {
                    rollViewPager.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCacheSuccess(Response<CollegeResponse<List<CouserBanner>>> response) {
                super.onCacheSuccess(response);
                adSuccess = true;
                dismessLoading();
                List<CouserBanner> courseBannerEntities = response.body().data;
                // Unlike the network path, a null or empty cached list leaves the pager's
                // visibility unchanged.
                if (courseBannerEntities != null && courseBannerEntities.size() > 0) {
                    for (CouserBanner entity : courseBannerEntities) {
                        entity.pic = entity.image_url;
                        entity.jump_type = entity.jump_obj;
                        entity.isJump = true;
                        entity.isCorner = true;
                    }
                    rollViewPager.setAdapter(new GalleryPagerAdapter(courseBannerEntities, getActivity()));
                    rollViewPager.setLayoutParams(Utils.getLayoutParamsAD());
                    rollViewPager.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Response response) {
                // On failure the pager is hidden and the flag is still set.
                adSuccess = true;
                rollViewPager.setVisibility(View.GONE);
                dismessLoading();
            }
        });
    }

    private void getUnFinishHomeWork() {
        HashMap map = new HashMap();
        // Also re-run alone when a SubmitTaskSuccess event arrives, which refreshes the two
        // counters outside a pull-to-refresh.
        PostRequest request = OkGo.<CollegeResponse<HomeWorkCount>>post(Constants.Net.CAREER_GETHOMEWORKFINISHEDUNFINISHEDNUM)
                .cacheMode(CacheMode.DEFAULT)
                .params(LoginUtils.getParams(map));
        request.execute(new NewsCallback<CollegeResponse<HomeWorkCount>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<HomeWorkCount>> response) {
                homeNumSuccess = true;
                dismessLoading();
                HomeWorkCount unFinished = response.body().data;
                // The views are checked for null before use; finished and unfinished go to their
                // own labels.
                if (unFinished != null && tvCareerTaskHavaFinish != null)
                    tvCareerTaskHavaFinish.setText(String.valueOf(unFinished.finished));
                if (unFinished != null && tvCareerTaskNotFinish != null)
                    tvCareerTaskNotFinish.setText(String.valueOf(unFinished.unfinished));
            }

            @Override
            public void onError(Response response) {
                // On failure both counters show 0.
                homeNumSuccess = true;
                if (tvCareerTaskHavaFinish != null)
                    tvCareerTaskHavaFinish.setText(String.valueOf(0));
                if (tvCareerTaskNotFinish != null)
                    tvCareerTaskNotFinish.setText(String.valueOf(0));
                dismessLoading();
            }
        });
    }

    public void getCourseList() {
        HashMap map = new HashMap();
        // Asks for page 1 with pagesize 4, so the home grid shows at most the first four videos
        // the server returns.
        map.put("page", "1");
        map.put("pagesize", "4");
        PostRequest request = OkGo.<CollegeResponse<List<ThemeCourseItem>>>post(Constants.Net.CAREER_GETBOOKVIDEOLIST)
                .cacheMode(CacheMode.DEFAULT)
                .params(LoginUtils.getParams(map));
        request.execute(new NewsCallback<CollegeResponse<List<ThemeCourseItem>>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<List<ThemeCourseItem>>> response) {
                couseListSuccess = true;
                dismessLoading();
                List<ThemeCourseItem> courseBannerEntities = response.body().data;
                // A null or empty list leaves the grid's existing items. A non-empty one replaces
                // them, and loadMoreEnd tells the adapter that loading more has ended.
                if (courseBannerEntities != null && courseBannerEntities.size() > 0) {
                    courseVideoAdapter.setNewData(courseBannerEntities);
                    courseVideoAdapter.loadMoreEnd(false);

                }
            }

            @Override
            public void onError(Response response) {
                couseListSuccess = true;
                dismessLoading();
            }
        });
    }

    /**
     * Also run by the ThreeLib flush callback registered in onActivityCreated, outside the refresh
     * round.
     */
    public void getCourseProcess() {
        HashMap map = new HashMap();
        PostRequest request = OkGo.<CollegeResponse<HistoryVideoCourseInfo>>post(Constants.Net.CAREER_GETVIDEOSTUDYPROGRESS)
                .cacheMode(CacheMode.DEFAULT)
                .params(LoginUtils.getParams(map));
        request.execute(new NewsCallback<CollegeResponse<HistoryVideoCourseInfo>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<HistoryVideoCourseInfo>> response) {
                courseProcess = true;
                dismessLoading();
                HistoryVideoCourseInfo historyVideoCourseInfos = response.body().data;
                // A non-null record shows the resume row with its title in the sentence and
                // replaces the row's click listener. A null record or an error hides the row.
                if (historyVideoCourseInfos != null) {
                    llCourseRecord.setVisibility(View.VISIBLE);
                    tvCourseRecord.setText(String.format("上次学习到《%s》，点击继续学习", historyVideoCourseInfos.title));
                    llCourseRecord.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Builds a fresh item from the record rather than reusing one, and
                            // sets isShowDialog, which the course grid click does not.
                            ThemeCourseItem entity = new ThemeCourseItem();
                            entity.cover = historyVideoCourseInfos.cover;
                            entity.url = historyVideoCourseInfos.url;
                            entity.process = historyVideoCourseInfos.process;
                            entity.description = historyVideoCourseInfos.description;
                            entity.catalogue_id = historyVideoCourseInfos.catalogue_id;
                            entity.id = historyVideoCourseInfos.relevant_id;
                            entity.isShowDialog = true;
                            entity.is_have_to_record = true;
                            entity.upload_id = historyVideoCourseInfos.id;
                            entity.collect_type = COLLECTTYPE.COLLECT_TYPE_VIDEO.getType();
                            entity.commend_type = COMMEND_TYPE.COMMEND_TYPE_COURSE_VIDEO.getType();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("pass_object", entity);
                            Utils.openActivity(getActivity(), VideoDetailActivity.class, bundle);
                        }
                    });
                } else {
                    llCourseRecord.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response response) {
                llCourseRecord.setVisibility(View.GONE);
                courseProcess = true;
                dismessLoading();
            }
        });
    }

    /**
     * Current interactive lesson from the latest successful reply with data. A reply without data
     * or a failure keeps the earlier lesson, which onClick and the permission result then still
     * use.
     */
    private InteractLession interactLession;
    /**
     * True from creation and at the start of each pull-to-refresh, and cleared once a round
     * finishes in dismessLoading; it gates the toast and the upgrade check.
     */
    private boolean isMainLoad = true;

    private void getInteract() {
        HashMap map = new HashMap();
        PostRequest request = OkGo.<CollegeResponse<InteractLession>>post(Constants.Net.CAREER_GETCURRENTCOURSE)
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(map));
        request.execute(new NewsCallback<CollegeResponse<InteractLession>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<InteractLession>> response) {
                // The lesson is stored only when data is present and both views exist.
                if (response.body().data != null && tvAddCourseInfo != null && tvCourseStatus != null) {
                    interactLession = response.body().data;
                    tvAddCourseInfo.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(interactLession.stat)) {
                        tvCourseStatus.setText(interactLession.stat);
                        tvCourseStatus.setVisibility(View.VISIBLE);
                        // stat_type 0 gets the circle_point_new_course drawable on the left of the
                        // status; any other value gets circle_bule_course.
                        if (interactLession.stat_type == 0) {
                            tvCourseStatus.setCompoundDrawablesWithIntrinsicBounds(Sys.context.getResources().getDrawable(R.drawable.circle_point_new_course), null, null, null);
                        } else {
                            tvCourseStatus.setCompoundDrawablesWithIntrinsicBounds(Sys.context.getResources().getDrawable(R.drawable.circle_bule_course), null, null, null);
                        }
                    }
                    if (!TextUtils.isEmpty(interactLession.title)) {
                        tvCourseTittle.setText(interactLession.title);
                    }
                    if (!TextUtils.isEmpty(interactLession.tip)) {
                        tvAddCourseInfo.setText(interactLession.tip);
                    }
                } else {
                    // With no lesson the tip is hidden, the placeholder title is shown and the
                    // status becomes invisible, which keeps its space in the layout.
                    tvAddCourseInfo.setVisibility(View.GONE);
                    tvCourseTittle.setText("近期还没有生涯互动课堂呢");
                    tvCourseStatus.setVisibility(View.INVISIBLE);
                }
                // The flag is set after the views are updated, here and in onError alike.
                interatSuccess = true;
                dismessLoading();
            }

            @Override
            public void onError(Response response) {
                interatSuccess = true;
                if (tvAddCourseInfo != null)
                    tvAddCourseInfo.setVisibility(View.GONE);
                if (tvCourseTittle != null)
                    tvCourseTittle.setText("近期还没有生涯互动课堂呢");
                if (tvCourseStatus != null)
                    tvCourseStatus.setVisibility(View.INVISIBLE);
                dismessLoading();
            }
        });
    }

    private void dismessLoading() {
        // Runs after every reply. Example: with five flags true, the fifth reply returns without
        // effect. The sixth, while isMainLoad is still true, shows the toast, finishes the refresh
        // after 500 ms and requests the base user info.
        if ((adSuccess
                && slideSuccess
                && homeNumSuccess
                && couseListSuccess
                && interatSuccess
                && courseProcess) && isMainLoad) {
            SystemUtils.showShort("刷新成功");
            if (smartRefreshLayout != null) {
                // isMainLoad is cleared before finishing, so later calls from event-driven reloads
                // (getInteract, getUnFinishHomeWork, getCourseProcess) do not show the toast again
                // or re-fetch base user info. The flags themselves are reset to false when a new
                // pull starts, so each refresh waits for all six replies again.
                isMainLoad = false;
                smartRefreshLayout.finishRefresh(500, true);
            }
            // When smartRefreshLayout is null, isMainLoad stays true, so each later reply would
            // repeat the toast and this check.
            getBaseUserInfo();
        }
    }

    /**
     * Only is_upgrade_flag equal to 1 opens the dialog; null data or an error does nothing.
     */
    private void getBaseUserInfo() {
        HashMap map = new HashMap();
        GetRequest<CollegeResponse<BaseDataInfo>> request = OkGo.<CollegeResponse<BaseDataInfo>>get((LoginUtils.getTypeParams(Constants.Net.BASE_USER_DATA, map, false)))
                .cacheMode(CacheMode.NO_CACHE);
        request.execute(new NewsCallback<CollegeResponse<BaseDataInfo>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<BaseDataInfo>> response) {
                BaseDataInfo entity = response.body().data;
                if (entity != null) {
                    if (entity.is_upgrade_flag == 1) {
                        showUpgradeDialog();
                    }
                }
            }

            @Override
            public void onError(Response response) {

            }
        });
    }

    /**
     * Built fresh on each call; the OK button dismisses it first and then notifies the server
     * through confirmUpgrade.
     */
    private void showUpgradeDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_upgrade_success, null, false);
        builder.customView(view, true);
        MaterialDialog materialDialog = builder.build();
        materialDialog.setCanceledOnTouchOutside(false);
        materialDialog.show();
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                materialDialog.dismiss();
                confirmUpgrade();
            }
        });
        // With a non-empty section_zh the tip is formatted from R.string.upgrade_tips; otherwise
        // the layout's own text stays.
        if (!TextUtils.isEmpty(LoginUtils.getUserInfo().section_zh)) {
            ((TextView) view.findViewById(R.id.tv_upgrade_tips)).setText(String.format(getString(R.string.upgrade_tips), LoginUtils.getUserInfo().section_zh));
        }
    }

    /**
     * POSTs to BASE_UPGRADE_CONFIRM with an empty parameter map; both outcomes are ignored.
     */
    private void confirmUpgrade() {
        HashMap map = new HashMap();
        PostRequest<CollegeResponse<BaseDataInfo>> request = OkGo.<CollegeResponse<BaseDataInfo>>post((LoginUtils.getTypeParams(Constants.Net.BASE_UPGRADE_CONFIRM, map, false)))
                .cacheMode(CacheMode.NO_CACHE);
        request.execute(new NewsCallback<CollegeResponse<BaseDataInfo>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<BaseDataInfo>> response) {

            }

            @Override
            public void onError(Response response) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registration in onActivityCreated, so events stop reaching this fragment
        // once its views are gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Request code for the camera check before signing into an interactive lesson. It is distinct
     * from REQUEST_PERMISSION_CAMERA_CODE, so the result can resume the right action.
     */
    private static final int REQUEST_PERMISSION_CAMERA_CODE_CARRER_COURSE = 11;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSION_CAMERA_CODE:
                // Any denied entry returns without acting; an empty grantResults array skips the
                // loop and the code continues as if granted.
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                }
                mPermission = true;
                if (mPermission) {
                    // Completes the tools-grid scan tap that was waiting on the permission.
                    ActivityUtils.startActivity(ScanFunctionActivity.class);
                }
                break;
            case REQUEST_PERMISSION_CAMERA_CODE_CARRER_COURSE:
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                }
                mPermission = true;
                // Opens the scanner with the lesson id as pass_string, as the direct path in
                // onClick does; it is skipped when no lesson is stored.
                if (mPermission && interactLession != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("pass_string", interactLession.id);
                    Utils.openActivity(getActivity(), ScanFunctionActivity.class, bundle);
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_intera_lesson:
                //进入互动课堂如果没有参加签到,则进入签到界面,如果参加则进入到互动列表
                if (interactLession == null) {
                    return;
                }
                // Gated by permission id 1, the same id the history icon uses.
                if (Utils.checkAppPermissionById(1)) {
                    if (interactLession.sign_type == 0 && interactLession.stat_type == 0) {//当前有课程没有签到
                        if (checkCameraPermission(REQUEST_PERMISSION_CAMERA_CODE_CARRER_COURSE)) {
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("pass_string", interactLession.id);
                            Utils.openActivity(getActivity(), ScanFunctionActivity.class, bundle1);
                        } else {
                            SystemUtils.showShort("请打开相机权限");
                        }
                        return;
                    }
                    Bundle bundle = new Bundle();
                    ThemeCourseItem entity = new ThemeCourseItem();
                    // The list screen receives the lesson's stat as title and its title as ext.
                    entity.id = interactLession.id;
                    entity.title = interactLession.stat;
                    entity.ext = interactLession.title;
                    bundle.putSerializable("pass_object", entity);
                    Utils.openActivity(getActivity(), InteractLessonListActivity.class, bundle);
                }

                break;
            case R.id.ll_career_task_finish:
            // Both task counters open the same task screen behind permission id 2.
            case R.id.ll_career_task_no_finish:
                if (Utils.checkAppPermissionById(2)) {
                    ActivityUtils.startActivity(CarrerTaskActivity.class);
                }
                break;
            case R.id.iv_career_course_history:
                if (Utils.checkAppPermissionById(1)) {
                    ActivityUtils.startActivity(HistoryInterationCourseActivity.class);
                }
                break;
            case R.id.tv_career_course_study_lessons:
                // The all-videos link opens without a permission check.
                ActivityUtils.startActivity(AllCourseVideoActivity.class);
                break;
            case R.id.tv_look_schedule:
                // Passes the timetable's task_id under pass_string and task_name under PASS_TYPE;
                // does nothing until a timetable reply has been stored.
                if (courseDay != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("pass_string", courseDay.task_id);
                    bundle.putString("PASS_TYPE", courseDay.task_name);
                    ActivityUtils.startActivity(bundle, LookScheduleDetailActivity.class);
                }
                break;
            default:
                break;
        }
    }

}
