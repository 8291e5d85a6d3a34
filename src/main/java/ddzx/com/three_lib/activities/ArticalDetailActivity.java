/*
 * Shows one article with its comment thread, and lets the user comment, reply and collect the
 * article. onCreate reads the ThemeCourseItem passed under "pass_object", and its upload_id
 * identifies the article in every request. Loading runs as a chain: getDetailInfo fills the
 * header, then calls initWebView, which builds the body list and calls getArticalList for the
 * comments. The field articalHostEvent holds the comment being replied to; null means a send posts
 * a new top-level comment. isCollect and collectedId drive the like icon through
 * invalidateOptionsMenu and choose between the add and delete collect requests.
 */
package ddzx.com.three_lib.activities;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.OnKeyboardListener;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.preview.ImagePreviewActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.gujun.android.taggroup.TagGroup;

import net.teldato.mobile.Lisener.ArticalDataClickLisener;
import net.teldato.mobile.R;
import net.teldato.mobile.adapters.ArticalItemAdapter;
import net.teldato.mobile.adapters.WebContentTagAdapter;
import ddzx.com.three_lib.beas.ArticalDetailInfo;
import net.teldato.mobile.beans.ArticalInfo;
import net.teldato.mobile.beans.CollapsingToolbarLayoutState;
import ddzx.com.three_lib.beas.CollegeResponse;
import net.teldato.mobile.bean.NetContentByTag;
import net.teldato.mobile.beans.ThemeCourseItem;
import net.teldato.mobile.custome.PublishArticalInputView;
import net.teldato.mobile.enums.CollectType;
import net.teldato.mobile.enums.CommendTargetType;
import net.teldato.mobile.enums.DetailType;
import net.teldato.mobile.events.ArticalHostEvent;
import net.teldato.mobile.utils.LoginUtils;
import ddzx.com.three_lib.utils.NewsCallback;
import net.teldato.mobile.utils.RecycleUtils;
import net.teldato.mobile.utils.SystemUtils;

import net.teldato.mobile.activities.BaseTranseActivity;
import net.teldato.mobile.activities.PublishArticalActivity;

public class ArticalDetailActivity extends BaseTranseActivity {
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.iv_author) ImageView ivAuthor;
  @BindView(R.id.tv_author_name) TextView tvAuthorName;
  @BindView(R.id.tv_pushlish_date) TextView tvPushlishDate;
  @BindView(R.id.tv_collect_num) TextView tvCollectNum;
  @BindView(R.id.tv_articla_count) TextView tvArticlaCount;
  @BindView(R.id.ll_artical_count) LinearLayout llArticalCount;
  @BindView(R.id.recycle) RecyclerView recycle;
  @BindView(R.id.tv_empty_tips) TextView tvEmptyTips;
  @BindView(R.id.iv_empty_icon) ImageView ivEmptyIcon;
  @BindView(R.id.rl_no_data) RelativeLayout rlNoData;
  @BindView(R.id.tv_artical_tittle) TextView tvArticalTittle;
  @BindView(R.id.webRecycle) RecyclerView webRecycle;
  @BindView(R.id.scrollView) NestedScrollView scrollView;
  @BindView(R.id.input_view) PublishArticalInputView inputView;
  @BindView(R.id.image_view) ImageView imageView;
  @BindView(R.id.coordinatorLayout) CoordinatorLayout coordinatorLayout;
  @BindView(R.id.activity_main) FrameLayout activityMain;
  @BindView(R.id.toolbar_layout) CollapsingToolbarLayout toolbarLayout;
  @BindView(R.id.app_bar) AppBarLayout appBar;
  @BindView(R.id.tag_group) TagGroup tagGroup;
  private List<ArticalInfo> articalInfoList = new ArrayList<>();
  private ArticalItemAdapter articalItemAdapter;
  /**
   * Reply target for the next send. A comment click sets it. It is cleared when the keyboard
   * hides, when the scroll view is touched and after a send succeeds.
   */
  private ArticalHostEvent articalHostEvent;
  private View noArticalData;
  /**
   * Last toolbar state seen by the app bar offset listener. It starts null, so the first offset
   * callback always applies one of the styles.
   */
  private CollapsingToolbarLayoutState state;
  private String url;
  private ImmersionBar immersionBar;
  /**
   * Whether the current user has collected this article. onPrepareOptionsMenu reads it for the
   * icon, and onOptionsItemSelected reads it to choose add or delete.
   */
  boolean isCollect;
  /**
   * Id of the collect record sent by doDelCollect. It is filled from the detail response when
   * already collected, or from the add response.
   */
  private String collectedId;
  /**
   * Item passed in the launching intent. Every request here sends its upload_id as the article id.
   */
  private ThemeCourseItem themeCourseItem;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_artical_detail);
    // ImmersionBar uses resize mode for the keyboard. Its listener resets the input when the
    // keyboard hides, and when it opens for a reply it shows the replied-to name as the hint.
    immersionBar = ImmersionBar.with(this);
    immersionBar.statusBarDarkFont( true, 0.2f ).navigationBarColor( R.color.white );
    immersionBar.navigationBarColor( R.color.white ).keyboardEnable( true )
        .keyboardMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE )
        .setOnKeyboardListener( new OnKeyboardListener() {
          @Override public void onKeyboardChange( boolean isPopup, int keyboardHeight ) {
            LogUtils.e( isPopup );
            // Closing the keyboard abandons any reply in progress, so the next send becomes a
            // top-level comment.
            if (!isPopup){
              articalHostEvent = null;
              inputView.getEmojiEditText().setText("");
              inputView.getEmojiEditText().setHint(getString(R.string.common_edit_tips));
            } else if (articalHostEvent!=null){
              String replyName="";
              String content = articalHostEvent.getArticalInfo().content;
              // Sub-replies are stored as "name 回复 other:text" (see getArticalList), so the name
              // before the marker is the author. For example, "Alice 回复 Bob:hi" gives index 5 and
              // replyName "Alice".
              if (content.contains(" 回复 ")){
                int index = content.indexOf(" 回复 ");
                replyName = content.substring( 0,index);
              } else {
                replyName = articalHostEvent.getArticalInfo().realname;
              }
              // Overwrites realname with the parsed name, because addCommend's success path later
              // builds the local reply text from this value.
              articalHostEvent.getArticalInfo().realname = replyName;
              inputView.getEmojiEditText().setHint("回复 " + replyName);
            }
          }
        } ).init();
    // Views are bound only here. The keyboard listener above touches inputView only when it fires
    // later, after binding.
    ButterKnife.bind(this);
    themeCourseItem = (ThemeCourseItem) getIntent().getSerializableExtra( "pass_object" );
    articalItemAdapter = new ArticalItemAdapter( R.layout.adapter_artical_item, articalInfoList,
        new ArticalDataClickLisener() {
          @Override public void onClick( ArticalHostEvent articalEvent ) {
            articalHostEvent = articalEvent;
            // Type 3 items are not answered inline. PublishArticalActivity opens with the item
            // re-targeted to the article comment type, and the clicked item's pid goes under
            // "pass_string".
            if (articalHostEvent.getArticalInfo().type == 3){
              ThemeCourseItem themeCourseItem = (ThemeCourseItem) getIntent().getExtras().getSerializable( "pass_object" );
              themeCourseItem.commend_target = CommendTargetType.COMMEND_TARGET_TYPE_ARTICAL.getType();
              Bundle bundle = new Bundle();
              bundle.putSerializable("pass_object",themeCourseItem);
              bundle.putString("pass_string",articalHostEvent.getArticalInfo().pid);
              openActivity(PublishArticalActivity.class,bundle);
            } else {
              // Same name parsing as in the keyboard listener. Showing the soft input then lets a
              // send attach the reply to this target.
              String replyName="";
              String content = articalHostEvent.getArticalInfo().content;
              if (content.contains(" 回复 ")){
                int index = content.indexOf(" 回复 ");
                replyName = content.substring( 0,index);
              } else {
                replyName = articalHostEvent.getArticalInfo().realname;
              }
              articalHostEvent.getArticalInfo().realname = replyName;
              inputView.getEmojiEditText().setHint("回复 " + replyName);
              KeyboardUtils.showSoftInput( inputView.getEmojiEditText() );
            }
          }
        } );
    recycle.setLayoutManager( new LinearLayoutManager( this ) );
    recycle.addItemDecoration( RecycleUtils.getItemDecorationLine( this ) );
    recycle.setAdapter( articalItemAdapter );
    // Empty view built once and reused whenever the comment list comes back empty or fails.
    noArticalData = RecycleUtils.getEmptyView( this, recycle );
    ( (TextView) noArticalData.findViewById( R.id.tv_empty_tips ) ).setText(
        "小π提示：同学们，留下您们精彩的评论吧~" );
    toolbar.setTitleTextColor( getResources().getColor( R.color.white ) );
    toolbar.setNavigationIcon( R.mipmap.detail_back );
    toolbar.setTitle( "" );
    rlNoData.setVisibility( View.GONE );
    webRecycle.setLayoutManager( new LinearLayoutManager( this ) );
    // Both lists have nested scrolling turned off, so they scroll with the outer NestedScrollView
    // instead of on their own.
    webRecycle.setNestedScrollingEnabled( false );
    recycle.setNestedScrollingEnabled( false );
    // Detects the keyboard from the layout. The difference between the root height and the visible
    // frame is the covered height. For example, root 2000 and frame 1200 give 800. If that is
    // above the LoginUtils threshold, the count view is shown.
    activityMain.getViewTreeObserver()
        .addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
              @Override public void onGlobalLayout() {
                Rect r = new Rect();
                activityMain.getWindowVisibleDisplayFrame( r );
                int heightDiff = activityMain.getRootView().getHeight() - ( r.bottom - r.top );
                LoginUtils.getKeyBoredOutHeith();
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams( -1, -2 );
                // a height difference above the threshold means the soft keyboard is shown
                if (heightDiff > LoginUtils.getKeyBoredOutHeith()) {
                  inputView.getTvCount().setVisibility( View.VISIBLE );
                } else {
                  // This runs on every layout pass while the keyboard is hidden, so the typed text
                  // is cleared each time.
                  inputView.getEmojiEditText().setText("");
                  inputView.getEmojiEditText().setHint(getString(R.string.common_edit_tips));
                  inputView.getTvCount().setVisibility( View.GONE );
                }
              }
            } );
    // Sends the raw editable text. addCommend rejects it if empty.
    inputView.setSendLisener( new View.OnClickListener() {
      @Override public void onClick( View v ) {
        addCommend( inputView.getEmojiEditText().getEditableText().toString() );
      }
    } );
    // Starts the load chain: detail, then body and listeners, then comments.
    getDetailInfo();
  }

  /**
   * Shows the loading HUD. On success it stays up until getArticalList's callbacks dismiss it; on
   * error it is dismissed here.
   */
  private void getDetailInfo() {
    mSVProgressHUD.showWithRecycleLoading( getString( R.string.loading ) );
    HashMap<String, String> data = new HashMap<String, String>();
    data.put( "id", String.valueOf( themeCourseItem.upload_id ) );
    data.put( "type", DetailType.DETAIL_TYPE_ARTICL.getType() );
    OkGo.<CollegeResponse<ArticalDetailInfo>>post("http://saas." + net.teldato.mobile.app.Constants.Net.HOST + "/student/api/Article/getInfo")
        .cacheMode( CacheMode.NO_CACHE )
        .params( LoginUtils.getParams( data ) )
        .execute( new NewsCallback<CollegeResponse<ArticalDetailInfo>>() {
          @Override public void onSuccess(
              Response<CollegeResponse<ArticalDetailInfo>> response ) {
            // Text fields are set only when non-empty, so otherwise the layout's own text stays.
            ArticalDetailInfo articalDetailInfo = response.body().data;
            if (!TextUtils.isEmpty( articalDetailInfo.title )){
              tvArticalTittle.setText(articalDetailInfo.title );
            }
            // Image loading is wrapped so that an exception from Glide does not stop the rest of
            // the header from binding.
            try {
              Glide.with(mContext).setDefaultRequestOptions(RequestOptions.errorOf(R.drawable.default_list_icon)).load(articalDetailInfo.pic_url).into( imageView);
              Glide.with(mContext).setDefaultRequestOptions(RequestOptions.errorOf(R.mipmap.default_head)).load(articalDetailInfo.avatar).into( ivAuthor);
            }catch (Exception e){ }

            // The tag row is hidden when there are no tags or when the first tag is empty.
            // Otherwise every tag is shown.
            if (articalDetailInfo.tags!=null && articalDetailInfo.tags.length > 0){
              tagGroup.setTags( articalDetailInfo.tags );
              if (TextUtils.isEmpty( articalDetailInfo.tags[0] )){
                tagGroup.setVisibility( View.GONE );
              }
            } else {
              tagGroup.setVisibility( View.GONE );
            }
            if (!TextUtils.isEmpty( articalDetailInfo.create_time )){
              tvPushlishDate.setText( articalDetailInfo.create_time );
            }
            tvCollectNum.setText( String.valueOf( articalDetailInfo.collect ) );

            if (!TextUtils.isEmpty( articalDetailInfo.author )){
              tvAuthorName.setText( articalDetailInfo.author );
            }
            // Only is_collect == 1 counts as collected. collectedId is set only then, since
            // doDelCollect needs it.
            isCollect = articalDetailInfo.is_collect == 1;
            if (isCollect){
              collectedId = String.valueOf( articalDetailInfo.collect_id );
            }
            // Asks the framework to rerun onPrepareOptionsMenu so the like icon matches isCollect.
            invalidateOptionsMenu();
            initWebView(articalDetailInfo);
          }

          // A failed detail request hides the whole content area and shows the no-data layout.
          // Comments are never requested in that case.
          @Override public void onError( Response response ) {
            SystemUtils.showShort( LoginUtils.toastInfo(response) );
            mSVProgressHUD.dismiss();
            coordinatorLayout.setVisibility( View.GONE );
            rlNoData.setVisibility( View.VISIBLE );
          }
        } );
  }

  /**
   * Runs only after a successful detail load. It installs the toolbar as action bar, wires the
   * listeners, reveals the content and then loads comments.
   */
  private void initWebView(ArticalDetailInfo articalDetailInfo) {
    setSupportActionBar( toolbar );
    getSupportActionBar().setDisplayHomeAsUpEnabled( true );
    // Tapping the toolbar scrolls the page back to the top.
    toolbar.setOnClickListener( new View.OnClickListener() {
      @Override public void onClick( View v ) {
        scrollView.smoothScrollTo( 0, 0 );
      }
    } );
    // verticalOffset 0 means fully expanded: transparent toolbar and the detail_back icon. An
    // offset whose magnitude reaches the total scroll range means collapsed, for example -500 with
    // range 500: white background and the main_back icon. Anything between only records the
    // intermediate state. Comparing with state means styling runs only on transitions.
    appBar.addOnOffsetChangedListener( new AppBarLayout.OnOffsetChangedListener() {
      @Override public void onOffsetChanged( AppBarLayout appBarLayout, int verticalOffset ) {
        try {
          if (verticalOffset == 0) {
            if (state != CollapsingToolbarLayoutState.EXPANDED) {
              state = CollapsingToolbarLayoutState.EXPANDED;
              toolbar.setBackground( getResources().getDrawable( android.R.color.transparent ) );
              toolbar.setNavigationIcon( R.mipmap.detail_back );
            }
          } else if (Math.abs( verticalOffset ) >= appBarLayout.getTotalScrollRange()) {
            if (state != CollapsingToolbarLayoutState.COLLAPSED) {
              state = CollapsingToolbarLayoutState.COLLAPSED;
              toolbar.setBackground( getResources().getDrawable( R.color.white ) );
              toolbar.setNavigationIcon( R.mipmap.main_back );
            }
          } else {
            if (state != CollapsingToolbarLayoutState.INTERNEDIATE) {
              if (state == CollapsingToolbarLayoutState.COLLAPSED) {
              }
              state = CollapsingToolbarLayoutState.INTERNEDIATE;
            }
          }
        } catch ( Exception e){}
      }
    } );

    // LoginUtils.getWebTagContent splits the body into list items. The adapter is set only for
    // non-empty content, so the click listener below is attached only then.
    if (!TextUtils.isEmpty( articalDetailInfo.content )){
      webRecycle.setAdapter(
          new WebContentTagAdapter(R.layout.adapter_web_tag_item, LoginUtils.getWebTagContent( articalDetailInfo.content)));
    }
    if (webRecycle.getAdapter() != null) {
      ( (WebContentTagAdapter) webRecycle.getAdapter() ).setOnItemClickListener( new BaseQuickAdapter.OnItemClickListener() {
        @Override public void onItemClick( BaseQuickAdapter adapter, View view, int position ) {
          // Items of type 1 open a one-image preview. The item's content is used as both the big
          // and thumbnail URL, and the preview starts at index 0.
          if (((NetContentByTag)((WebContentTagAdapter)webRecycle.getAdapter()).getData().get( position)).type == 1){
            List<ImageInfo> imas = new ArrayList<>();
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setBigImageUrl( ((NetContentByTag)((WebContentTagAdapter)webRecycle.getAdapter()).getData().get( position)).content  );
            imageInfo.setThumbnailUrl(((NetContentByTag)((WebContentTagAdapter)webRecycle.getAdapter()).getData().get( position)).content  );
            imas.add( imageInfo );
            Intent intent = new Intent(mContext, ImagePreviewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("IMAGE_INFO", (Serializable) imas);
            bundle.putInt("CURRENT_ITEM", 0);
            intent.putExtras(bundle);
            startActivity(intent);
          }
        }
      } );
    }
    // Any touch on the page drops the reply target, clears the input and hides the keyboard. It
    // returns false so the scroll view still handles the touch.
    scrollView.setOnTouchListener( new View.OnTouchListener() {
      @Override public boolean onTouch( View v, MotionEvent event ) {
        articalHostEvent = null;
        inputView.getEmojiEditText().setText("");
        inputView.getEmojiEditText().setHint(getString(R.string.common_edit_tips));
        inputView.getTvCount().setVisibility( View.GONE );
        KeyboardUtils.hideSoftInput( inputView.getEmojiEditText() );
        return false;
      }
    } );
    coordinatorLayout.setVisibility( View.VISIBLE );
    rlNoData.setVisibility( View.GONE );
    inputView.setVisibility( View.VISIBLE );
    getArticalList();
  }

  /**
   * Requests page 1 with pagesize Integer.MAX_VALUE, so all comments come in one response and
   * load-more is ended at once.
   */
  private void getArticalList() {
    HashMap<String, String> data = new HashMap<String, String>();
    data.put( "object_type", String.valueOf( CommendTargetType.COMMEND_TARGET_TYPE_ARTICAL.getType()) );
    data.put( "object_id", String.valueOf( themeCourseItem.upload_id ) );
    data.put( "page", "1" );
    data.put( "time_type", "4" );
    data.put( "pagesize", String.valueOf( Integer.MAX_VALUE));

    OkGo.<CollegeResponse<List<ArticalInfo>>>post("http://saas." + net.teldato.mobile.app.Constants.Net.HOST + "/school/api/CommentManage/getMixedList" )
        .cacheMode( CacheMode.NO_CACHE )
        .params(LoginUtils.getParams(data) )
        .execute( new NewsCallback<CollegeResponse<List<ArticalInfo>>>() {
          @Override public void onSuccess(
              Response<CollegeResponse<List<ArticalInfo>>> response ) {
            mSVProgressHUD.dismiss();
            List<ArticalInfo> datas = response.body().data;
            if (datas != null && datas.size()>0){
              // Each sub-reply gets its author's realname prepended. Content that already has "回复"
              // and ":" gets a space, for example "回复 Bob:hi" becomes "Alice 回复 Bob:hi". Other
              // content gets a colon, for example "hi" becomes "Alice:hi".
              for (ArticalInfo item : datas){
                if (item.p_list!=null && item.p_list.size()>0){
                  for (ArticalInfo sub : item.p_list){
                    if (sub.content.contains("回复") && sub.content.contains(":")){
                      sub.content = sub.realname + " " + sub.content;
                    } else {
                      sub.content = sub.realname + ":" + sub.content;
                    }
                  }
                }
                articalInfoList.add(item);
              }
              llArticalCount.setVisibility( View.VISIBLE );
              articalItemAdapter.setNewData( datas );
              articalItemAdapter.loadMoreComplete();
              articalItemAdapter.loadMoreEnd();
              // Comment count text is computed from the adapter's current data.
              tvArticlaCount.setText(LoginUtils.getTotalCount(articalItemAdapter.getData()));
            } else {
              articalItemAdapter.setNewData( null );
              articalItemAdapter.setEmptyView(noArticalData);
            }
          }

          // A failure looks the same as an empty list, but the HUD is dismissed first, ending the
          // detail load's spinner.
          @Override public void onError( Response response ) {
            mSVProgressHUD.dismiss();
            articalItemAdapter.setNewData( null );
            articalItemAdapter.setEmptyView(noArticalData);
          }
        } );
  }

  /**
   * menu_more supplies the action_like item whose icon onPrepareOptionsMenu switches.
   */
  @Override public boolean onCreateOptionsMenu( Menu menu ) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_more, menu);
    return true;
  }

  /**
   * Called again after each invalidateOptionsMenu, so the icon follows isCollect after the detail
   * load and after each collect change.
   */
  @Override public boolean onPrepareOptionsMenu( Menu menu ) {
    if (isCollect){
      menu.findItem(R.id.action_like).setIcon( R.mipmap.nav_detail_like_btn_video_yes );
    } else {
      menu.findItem(R.id.action_like).setIcon( R.mipmap.nav_detail_like_btn_video_no );
    }
    return super.onPrepareOptionsMenu( menu );

  }

  /**
   * Home goes back. The like item removes the collect when collected and adds it otherwise. Every
   * item reports as handled by returning true.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
    } else if (item.getItemId()==R.id.action_like) {
      if (isCollect){
        doDelCollect();
      } else {
        doAddCollect();
      }
    }
    return true;
  }

  /**
   * Deletes the collect record by collectedId. On success the id and flag are cleared and the icon
   * refreshed. On error the state is left unchanged.
   */
  private void doDelCollect() {
    HashMap<String, String> data = new HashMap<String, String>();
    data.put( "id", String.valueOf( collectedId ) );
    OkGo.<CollegeResponse<String[]>>post(ddzx.com.three_lib.Constants.Net.COLLECTMANAGE_DELINFO)
        .cacheMode( CacheMode.NO_CACHE )
        .params( LoginUtils.getParams( data ) )
        .execute( new NewsCallback<CollegeResponse<String[]>>() {
          @Override
          public void onSuccess( Response<CollegeResponse<String[]>> response ) {
            collectedId = "";
            SystemUtils.showShort( response.body().msg );
            isCollect = false;
            invalidateOptionsMenu();
          }

          @Override public void onError( Response response ) {
            SystemUtils.showShort( LoginUtils.toastInfoAction(response) );
          }
        } );
  }

  /**
   * Collects the article by type and upload_id. The response data is kept as collectedId, so a
   * later tap can delete this record.
   */
  private void doAddCollect() {
    HashMap<String, String> data = new HashMap<String, String>();
    data.put( "collect_type", String.valueOf( CollectType.COLLECT_TYPE_ARTICAL.getType() ) );
    data.put( "relevant_id", String.valueOf( themeCourseItem.upload_id ) );

    OkGo.<CollegeResponse<String>>post(ddzx.com.three_lib.Constants.Net.COLLECTMANAGE_ADDINFO)
        .cacheMode( CacheMode.NO_CACHE )
        .params( LoginUtils.getParams( data ) )
        .execute( new NewsCallback<CollegeResponse<String>>() {
          @Override public void onSuccess( Response<CollegeResponse<String>> response ) {
            collectedId = response.body().data;
            isCollect = true;
            SystemUtils.showShort( response.body().msg );
            invalidateOptionsMenu();
          }

          @Override public void onError( Response response ) {
            SystemUtils.showShort( LoginUtils.toastInfoAction(response) );
          }
        } );
  }

  @Override protected void onPause() {
    super.onPause();
  }

  /**
   * Empty content only shows a prompt toast and sends nothing. Otherwise it posts to the article.
   */
  private void addCommend( final String content ){
    if (TextUtils.isEmpty( content )){
      SystemUtils.showShort( "请输入您的评论" );
    } else {
      mSVProgressHUD.showWithStatus( getString( R.string.sending ) );
      HashMap<String, String> data = new HashMap<String, String>();
      data.put( "object_type", String.valueOf( CommendTargetType.COMMEND_TARGET_TYPE_ARTICAL.getType()) );
      data.put( "object_id", String.valueOf( themeCourseItem.upload_id ) );
      // With no target the comment is top-level. For a host comment, pid and user_type come from
      // that comment. For a sub-reply, they come from the entry at the event's sub position inside
      // the host's p_list in the adapter data.
      if (articalHostEvent!=null){
        if (articalHostEvent.isHost()){
          data.put( "pid", articalHostEvent.getArticalInfo().id );
          data.put( "user_type", articalHostEvent.getArticalInfo().user_utype );
        } else {
          data.put( "pid", articalItemAdapter.getData().get(articalHostEvent.getHostPositon()).p_list.get(articalHostEvent.getSubPostion()).id );
          data.put( "user_type", articalItemAdapter.getData().get(articalHostEvent.getHostPositon()).p_list.get(articalHostEvent.getSubPostion()).user_utype );
        }
      }
      data.put( "content", content );
      OkGo.<CollegeResponse<String>>post("http://saas." + net.teldato.mobile.app.Constants.Net.HOST + "/school/api/CommentManage/addInfo")
          .cacheMode( CacheMode.NO_CACHE )
          .params( LoginUtils.getParams( data ) )
          .execute( new NewsCallback<CollegeResponse<String>>() {
            // Shows the new comment locally instead of reloading. The returned data becomes the
            // new item's id.
            @Override public void onSuccess( Response<CollegeResponse<String>> response ) {
              mSVProgressHUD.dismiss();
              String generaId = response.body().data;
              KeyboardUtils.hideSoftInput( inputView.getEmojiEditText() );
              SystemUtils.showShort( response.body().msg );
              ArticalInfo momentArtical = new ArticalInfo();
              if (articalHostEvent != null){
                momentArtical.realname = articalHostEvent.getArticalInfo().realname;
                momentArtical.user_utype = articalHostEvent.getArticalInfo().user_utype;
                momentArtical.id = generaId;
                momentArtical.pid = articalHostEvent.getArticalInfo().pid;
                // A reply to a host reads "Me:text". A reply to a sub-reply reads "Me 回复
                // Target:text", which matches the format the name parsing expects.
                if (articalHostEvent.isHost()){
                  momentArtical.content = LoginUtils.getUserInfo().realname+":"+content;
                } else {
                  momentArtical.content = LoginUtils.getUserInfo().realname+" 回复 "+articalHostEvent.getArticalInfo().realname+":"+content;
                }
                List<ArticalInfo> datas = articalItemAdapter.getData();
                List<ArticalInfo> hostList = datas.get( articalHostEvent.getHostPositon() ).p_list;
                // The host may have no replies yet, so its p_list is created before inserting.
                if (hostList == null){
                  List<ArticalInfo> initList = new ArrayList<>();
                  datas.get( articalHostEvent.getHostPositon() ).p_list = initList;
                }
                momentArtical.pid = datas.get( articalHostEvent.getHostPositon() ).id;
                // The newest reply goes first in the host's p_list, and notifyItemChanged redraws
                // only that host row.
                datas.get( articalHostEvent.getHostPositon() ).p_list.add(0,momentArtical);
                if (datas!=null&&datas.size()>0){
                  articalItemAdapter.setNewData( datas );
                  articalItemAdapter.notifyItemChanged( articalHostEvent.getHostPositon());
                }
              } else {
                // A top-level comment is inserted at the top with the user's avatar and name, the
                // time label "刚刚" and user_utype "1".
                momentArtical.pic_url = LoginUtils.getUserInfo().avatar;
                momentArtical.realname = LoginUtils.getUserInfo().realname;
                momentArtical.content = content;
                momentArtical.create_time_name = "刚刚";
                momentArtical.id = generaId;
                momentArtical.user_utype = "1";
                articalItemAdapter.addData(0,momentArtical);
              }
              // After either path, the count is refreshed, the input is reset and the reply target
              // cleared, so the next send is top-level.
              tvArticlaCount.setText(LoginUtils.getTotalCount(articalItemAdapter.getData()));
              inputView.getEmojiEditText().setText("");
              inputView.getEmojiEditText().setHint(getString(R.string.common_edit_tips));
              articalHostEvent = null;
            }

            // On failure the input text and reply target are kept, so the user can send again.
            @Override public void onError( Response response ) {
              mSVProgressHUD.dismiss();
              SystemUtils.showShort( LoginUtils.toastInfoAction(response) );
            }
          } );
    }

  }

  /**
   * Releases the ImmersionBar instance created in onCreate.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    if (immersionBar != null)
      immersionBar.destroy();
  }

  @Override protected void onResume() {
    super.onResume();
  }

}
