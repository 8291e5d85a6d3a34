/*
 * Shows one submitted question passed in the intent under "pass_object", first from the passed
 * item and then from a detail request, and lets the user mark or unmark it as collected. onCreate
 * sends three POST requests: a view-count bump, the detail fetch and the collect-status lookup;
 * each answers on its own callback, which updates the views. The detail callback copies the
 * author's user_id into the shared item, hands that item to a CommentFragment, and builds the
 * image grid from a comma-separated URL string. The fields isCollect and collectedId are shared by
 * the status lookup, the click handler and the add and delete callbacks: adding stores the record
 * id the server returns, and deleting needs that id.
 */
package net.teldato.mobile.ui.im.activities;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.FragmentUtils;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import ddzx.com.three_lib.Constants;
import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.beas.ArticalDetailInfo;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.NewAllInfoDetail;
import ddzx.com.three_lib.beas.ThemeCourseItem;
import ddzx.com.three_lib.enums.COLLECTTYPE;
import ddzx.com.three_lib.fragments.CommentFragment;
import ddzx.com.three_lib.liseners.PerfectClickListener;
import ddzx.com.three_lib.utils.DebugUtils;
import ddzx.com.three_lib.utils.NewsCallback;
import ddzx.com.three_lib.utils.SystemUtils;
import ddzx.com.three_lib.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

import net.teldato.mobile.R;
import net.teldato.mobile.utils.GUtils;
import net.teldato.mobile.utils.LoginUtils;

public class SubmitQuestionDetailActivity extends BaseActivity {

  @BindView(R.id.tv_question_content)
  TextView tvTitle;
  @BindView(R.id.iv_image)
  CircleImageView ivImage;
  @BindView(R.id.tv_name)
  TextView tvName;
  @BindView(R.id.tv_shcool)
  TextView tvShcool;
  @BindView(R.id.tv_date)
  TextView tvDate;
  @BindView(R.id.nineGrid)
  NineGridView nineGrid;

  /**
   * Item read from the intent; its id keys the view-count and status requests, its upload_id and
   * collect_type key the detail and add requests, and getDetailInfo writes its user_id before
   * passing it on.
   */
  private ThemeCourseItem imQuestionItem;
  /**
   * Flipped by the click before any request returns; the add and delete success callbacks set it
   * again to match the server.
   */
  private boolean isCollect = false;//默认没有收藏
  /**
   * Server id of the collect record, set by the status lookup or by a successful add and reset to
   * "" after a delete; doDelCollect sends nothing while it is empty.
   */
  private String collectedId;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_submit_question_detail);
    ButterKnife.bind(this);
    setTitle("提问详情");
    // The intent must carry a ThemeCourseItem under this key, since every request below reads from
    // it.
    imQuestionItem = (ThemeCourseItem) getIntent().getExtras()
        .getSerializable("pass_object");
    showContentView();

    //添加浏览量
    addVistorCount();
    //显示
    getDetailInfo();
    //临时显示
    if (!TextUtils.isEmpty(imQuestionItem.creeat_time_string)) {
      // Passed values are shown at once; the detail response overwrites each one only when its own
      // field is non-empty.
      tvDate.setText(imQuestionItem.creeat_time_string);
    }
    if (!TextUtils.isEmpty(imQuestionItem.content)) {
      // Content is parsed as HTML, so tags in it render as styling instead of showing as text.
      tvTitle.setText(Html.fromHtml(imQuestionItem.content));
    }
    setInputVisible();

    getCollectStatus();
    ivCollect.setOnClickListener(new PerfectClickListener() {
      @Override
      protected void onNoDoubleClick(View v) {
        // The flag flips first and picks the request; the matching success callback then sets the
        // flag and the icon.
        isCollect = !isCollect;
        if (isCollect) {
          doAddCollect();
        } else {
          doDelCollect();
        }
      }
    });
  }

  /**
   * Fetches the full question by upload_id and collect_type and fills the author, school, avatar,
   * content, date, comments and image grid; any failure closes the screen.
   */
  private void getDetailInfo() {
    HashMap<String, String> params = new HashMap<>();
    params.put("id", String.valueOf(imQuestionItem.upload_id));
    params.put("type", String.valueOf(imQuestionItem.collect_type));
    OkGo.<CollegeResponse<NewAllInfoDetail>>post(Constants.Net.ARTICLEMANAGE_GETDATAINFO)
        .cacheMode(CacheMode.NO_CACHE)
        .params(Utils.getParams(params))
        .execute(new NewsCallback<CollegeResponse<NewAllInfoDetail>>() {
          @Override
          public void onSuccess(Response<CollegeResponse<NewAllInfoDetail>> response) {
            // When data is null nothing more happens, so only the values taken from the passed
            // item stay on screen.
            NewAllInfoDetail detail = response.body().data;
            if (null != detail) {
              if (!TextUtils.isEmpty(detail.realname)) {
                tvName.setText(detail.realname);
              }
              if (!TextUtils.isEmpty(detail.school_name)) {
                tvShcool.setText(detail.school_name);
              }
              if (!TextUtils.isEmpty(detail.pic_url)) {
                GUtils.display(mContext, detail.pic_url, ivImage, true);
              }
              if (!TextUtils.isEmpty(detail.content)) {
                tvTitle.setText(Html.fromHtml(detail.content));
              }
              if (!TextUtils.isEmpty(detail.create_time)) {
                tvDate.setText(detail.create_time);
              }
              //回复
              imQuestionItem.user_id = detail.user_id;

              // The item now carries the author's user_id and goes to the comment fragment under
              // the same "pass_object" key.
              Bundle bundle = new Bundle();
              bundle.putSerializable("pass_object", imQuestionItem);
              CommentFragment commentFragment = CommentFragment.newInstance(bundle);
              commentFragment.mIsVisible = true;
              // A fragment is added only when the container holds none, so one restored after
              // recreation is kept; getDetailInfo is called only from onCreate.
              if (getSupportFragmentManager().findFragmentById(R.id.fm_commend) == null) {
                FragmentUtils
                    .add(getSupportFragmentManager(),
                        commentFragment,
                        R.id.fm_commend);
              }
              // image_url holds either one URL or several joined by commas.
              String images = detail.image_url;
              if (!TextUtils.isEmpty(images)) {
                // Example: "a.jpg" fills slot 0 of this 9-slot array and leaves eight nulls that
                // the isEmpty check skips; "a.jpg,b.jpg" replaces it with split's 2-element array.
                String[] imagess = new String[9];
                if (images.contains(",")) {
                  imagess = images.split(",");
                } else {
                  imagess[0] = images;
                }
                ArrayList<ImageInfo> mThumbnailInfoList = new ArrayList<>();
                if (imagess != null && imagess.length > 0) {
                  for (String str : imagess) {
                    if (!TextUtils.isEmpty(str)) {
                      ImageInfo imageInfo = new ImageInfo();
                      imageInfo.setThumbnailUrl(str);
                      imageInfo.setBigImageUrl(str);
                      mThumbnailInfoList.add(imageInfo);
                    }
                  }
                  // If no non-empty URL is left, the grid keeps whatever visibility the layout
                  // gave it.
                  if (mThumbnailInfoList.size() > 0) {
                    nineGrid.setAdapter(new NineGridViewClickAdapter(mContext, mThumbnailInfoList));
                    nineGrid.setVisibility(View.VISIBLE);
                  }
                }
              }
            }
          }

          @Override
          public void onError(Response<CollegeResponse<NewAllInfoDetail>> response) {
            // A failed detail fetch shows the error text and finishes the activity.
            DebugUtils.debug("dyc  详情错误", response.getException().toString());
            SystemUtils.showShort(Utils.toastInfo(response));
            finish();
          }
        });

  }

  /**
   * Counts one view for imQuestionItem.id under the fixed ask-question type; both callbacks are
   * empty, so the result and any failure are ignored.
   */
  private void addVistorCount() {
    HashMap<String, String> params = new HashMap<>();
    params.put("id", String.valueOf(imQuestionItem.id));
    params.put("type", String.valueOf(COLLECTTYPE.COLLECT_TYPE_ASK_QUESTION.getType()));
    OkGo.<CollegeResponse<ArticalDetailInfo>>post(Constants.Net.ARTICLEMANAGE_SETVIEWCOUNT)
        .cacheMode(CacheMode.NO_CACHE)
        .params(Utils.getParams(params))
        .execute(new NewsCallback<CollegeResponse<ArticalDetailInfo>>() {
          @Override
          public void onSuccess(Response<CollegeResponse<ArticalDetailInfo>> response) {
          }

          @Override
          public void onError(Response<CollegeResponse<ArticalDetailInfo>> response) {
          }
        });
  }


  /**
   * Records a collect for upload_id under the item's collect_type; only success changes the icon
   * and stores the id that a later delete needs.
   */
  private void doAddCollect() {
    HashMap<String, String> params = new HashMap<>();
    params.put("collect_type", String.valueOf(imQuestionItem.collect_type));
    params.put("relevant_id", String.valueOf(imQuestionItem.upload_id));
    OkGo.<CollegeResponse<String>>post(Constants.Net.COLLECTMANAGE_ADDINFO)
        .cacheMode(CacheMode.NO_CACHE)
        .params(Utils.getParams(params))
        .execute(new NewsCallback<CollegeResponse<String>>() {
          @Override
          public void onSuccess(Response<CollegeResponse<String>> response) {
            // The response data is the new record's id, the value doDelCollect later sends.
            collectedId = response.body().data;
            isCollect = true;
            ivCollect.setImageResource(R.mipmap.collect_blue_big);
            SystemUtils.showShort(response.body().msg);
          }

          @Override
          public void onError(Response<CollegeResponse<String>> response) {
            SystemUtils.showShort(Utils.toastInfo(response));
          }
        });
  }

  /**
   * Removes the collect record named by collectedId; success clears the id, greys the icon and
   * sets isCollect to false.
   */
  private void doDelCollect() {
    // With no known record id (status not yet returned, or never collected) no request is sent.
    if (TextUtils.isEmpty(collectedId)) {
      return;
    }
    HashMap<String, String> params = new HashMap<>();
    params.put("id", String.valueOf(collectedId));
    OkGo.<CollegeResponse<String[]>>post(Constants.Net.COLLECTMANAGE_DELINFO)
        .cacheMode(CacheMode.NO_CACHE)
        .params(Utils.getParams(params))
        .execute(new NewsCallback<CollegeResponse<String[]>>() {
          @Override
          public void onSuccess(Response<CollegeResponse<String[]>> response) {
            collectedId = "";
            SystemUtils.showShort(response.body().msg);
            ivCollect.setImageResource(R.mipmap.collect_gray_big);
            isCollect = false;
          }

          @Override
          public void onError(Response<CollegeResponse<String[]>> response) {
            SystemUtils.showShort(Utils.toastInfoAction(response));
          }
        });
  }

  /**
   * Asks whether the current user has collected imQuestionItem.id; unlike the other requests it
   * uses the app's own Constants and LoginUtils.getParams, and CacheMode.DEFAULT.
   */
  private void getCollectStatus() {
    HashMap<String, String> params = new HashMap<>();
    params.put("id", imQuestionItem.id);
    params.put("type", String.valueOf(COLLECTTYPE.COLLECT_TYPE_ASK_QUESTION.getType()));
    params.put("user_id", LoginUtils.getUuid());
    OkGo.<CollegeResponse<Integer>>post(
        net.teldato.mobile.app.Constants.Net.COLLECTMANAGE_GETCOLLECTSTATUS)
        .cacheMode(CacheMode.DEFAULT)
        .params(LoginUtils.getParams(params))
        .execute(new NewsCallback<CollegeResponse<Integer>>() {
          @Override
          public void onSuccess(Response<CollegeResponse<Integer>> response) {
            // Example: data 37 gives isCollect true, collectedId "37" and the blue icon; data 0
            // gives false and the gray icon and leaves collectedId as it was.
            int colleicted = response.body().data;
            isCollect = (colleicted > 0);
            if (isCollect) {
              collectedId = String.valueOf(colleicted);
            }
            if (isCollect) {
              ivCollect.setImageResource(R.mipmap.collect_blue_big);
            } else {
              ivCollect.setImageResource(R.mipmap.collect_gray_big);
            }
          }

          @Override
          public void onError(Response<CollegeResponse<Integer>> response) {
          }
        });
  }
}
