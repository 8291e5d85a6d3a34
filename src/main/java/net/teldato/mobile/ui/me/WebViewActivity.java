/*
 * Shows a text document fetched from a URL passed in the intent. onCreate reads the title and URL
 * extras, binds the views and starts a GET through OkGo, and the StringCallback cuts the HTML
 * between two div markers and renders that fragment in tvContent. A successful cut is cached in
 * one of two Constants fields chosen by the title, so a later failed fetch can still show the last
 * copy. With no cached copy, the error layout replaces the content.
 */
package net.teldato.mobile.ui.me;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.teldato.nim.uikit.common.util.log.LogUtil;

import ddzx.com.three_lib.activities.BaseActivity;

import net.teldato.mobile.R;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.SystemUtils;

public class WebViewActivity extends BaseActivity {
  @BindView(R.id.img_err)
  ImageView imgErr;
  @BindView(R.id.tv_error_tips)
  TextView tvErrorTips;
  @BindView(R.id.ll_error_refresh)
  LinearLayout llErrorRefresh;
  @BindView(R.id.tv_content)
  TextView tvContent;
  /**
   * url comes from the "pass_string" extra and name from "SCHOOL_NAME"; name is both the screen
   * title and the selector for the Constants cache slot.
   */
  private String url;
  private String name;
  StringCallback stringCallback = new StringCallback() {
    @Override
    public void onSuccess(Response<String> response) {
      LogUtil.w("webview", response.body());
      String s = response.body();
      // Both markers must appear; otherwise the body is ignored and tvContent keeps whatever it
      // showed before.
      if (s.contains("<div class=\"box\">") && s.contains("<div class=\"copyright\">")) {
        // Keep only the part between the "box" and "copyright" blocks
        String[] split = s.split("<div class=\"box\">|<div class=\"copyright\">");
        if (split != null && split.length >= 3) {
          String s1 = split[1];
          // Only the exact title literal selects PRIVATE_DEAL; every other title writes to
          // SERVER_DEAL, and onError uses the same rule to read them back.
          if (name.equals("隐私条款"))
            Constants.PRIVATE_DEAL = s1;
          else
            Constants.SERVER_DEAL = s1;
          // Html.fromHtml turns the fragment into styled text for a TextView; this is not a web
          // page render.
          tvContent.setText(Html.fromHtml(s1));
        }
      }
    }

    @Override
    public void onError(Response<String> response) {
      super.onError(response);
      String s;
      if (name.equals("隐私条款"))
        s = Constants.PRIVATE_DEAL;
      else
        s = Constants.SERVER_DEAL;
      // The views are null once the binding has been unbound, so a late error callback stops here.
      if (tvContent==null||llErrorRefresh==null){
        return;
      }
      if (!TextUtils.isEmpty(s)) {
        tvContent.setText(Html.fromHtml(s));
      } else {
        // The toast shows the failure's exception message, and the error layout takes the place of
        // the content.
        SystemUtils.showShort(response.getException().getMessage());
        llErrorRefresh.setVisibility(View.VISIBLE);
        tvContent.setVisibility(View.GONE);
      }
    }
  };

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_web_view);
    ButterKnife.bind(this);
    showContentView();
    // The extras are read after binding and before getWebContent, which needs url to be set.
    name = getIntent().getStringExtra("SCHOOL_NAME");
    url = getIntent().getStringExtra("pass_string");
    setTitle(name);
    getWebContent();
  }

  private void getWebContent() {
    HttpHeaders headers = new HttpHeaders();
    headers.put("User-Agent", "Mozilla/5.0 (X11; CrOS x86_64 10066.0.0) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/70.0.3538.77 Safari/537.36");
    // The header is added to the shared OkGo instance, so it applies to every later request in the
    // app, not just this one, until onDestroy resets the common headers.
    OkGo.getInstance().addCommonHeaders(headers);
    OkGo.get(url).execute(stringCallback);
  }


  @Override
  protected void onDestroy() {
    // Runs before super.onDestroy so other screens' requests stop carrying the User-Agent added
    // here.
    LoginUtils.resetCommonHeader();
    super.onDestroy();
  }
}
