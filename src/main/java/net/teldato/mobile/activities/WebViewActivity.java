package net.teldato.mobile.activities;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.netease.nim.uikit.common.util.log.LogUtil;

import net.teldato.mobile.R;
import net.teldato.mobile.common.Constants;
import net.teldato.mobile.utils.SystemUtils;

public class WebViewActivity extends BaseSwipeBackActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rl_common_bar)
    RelativeLayout rlCommonBar;
    @BindView(R.id.webview)
    TextView webview;
    @BindView(R.id.iv_empty_icon)
    ImageView ivEmptyIcon;
    @BindView(R.id.tv_empty_tips)
    TextView tvEmptyTips;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    /**
     * The title from the intent; it also picks which Constants field stores or supplies the page
     * slice.
     */
    private String name;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);
        name = getIntent().getStringExtra("SCHOOL_NAME");
        url = getIntent().getStringExtra("pass_string");
        tvTittle.setText(name);

        // Hidden at the start; only onError with no stored copy shows it.
        rlNoData.setVisibility(View.GONE);

        getWebContent();
    }

    private void getWebContent() {
        OkGo.<String>get(url).execute(stringCallback);
    }

    /**
     * Created as a field initializer, so it exists before onCreate calls getWebContent.
     */
    StringCallback stringCallback = new StringCallback() {
        @Override
        public void onSuccess(Response<String> response) {
            LogUtil.w("dyc",response.body());
            String webContent = response.body();
            if (webContent.contains("<div class=\"box\">") && webContent.contains("<div class=\"copyright\">")){
                // Keep only the part between the "box" div and the "copyright" div
                String[] deal = webContent.split("<div class=\"box\">|<div class=\"copyright\">");
                // Splitting on either marker gives one piece more than the number of marker
                // occurrences, after split drops trailing empty pieces. A length of 4 therefore
                // means three markers, and piece 1 is the text after the first marker. Any other
                // count leaves the view unchanged.
                if (deal != null && deal.length == 4){
                    String webData =  deal[1];
                    // The title decides which of the two static fields the slice is saved into;
                    // onError reads back the same field.
                    if (name.equals("隐私条款")){
                        Constants.PRIVATE_DEAL = webData;
                    }else{
                        Constants.SERVER_DEAL = webData;
                    }
                    webview.setText(Html.fromHtml(webData));
                }
            }
        }

        @Override
        public void onError(Response<String> response) {
            super.onError(response);
            String webData;
            if (name.equals("隐私条款")){
                webData = Constants.PRIVATE_DEAL;
            }else{
                webData = Constants.SERVER_DEAL;
            }

            if (!TextUtils.isEmpty(webData)){
                webview.setText(Html.fromHtml(webData));
            }else{
                // Shows the request exception's message, then swaps the text for the no-data
                // layout.
                SystemUtils.showShort(response.getException().getMessage());
                rlNoData.setVisibility(View.VISIBLE);
                webview.setVisibility(View.GONE);
            }
        }
    };

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
