/*
 * Shows the result of a photo-wall post by loading the interaction detail for the passed item's
 * result_id and filling in its title, student title and image. onCreate starts the request. A
 * click on the image opens a full-screen preview of that same image. zhouHarryWindowInfo, set in
 * the request callback, is the state that both the display and the preview read.
 */
package net.teldato.mobile.ui.main.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.preview.ImagePreviewActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.utils.NewsCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.InteractContentItem;
import net.teldato.mobile.bean.ZhouHarryWindowInfo;
import net.teldato.mobile.utils.GUtils;
import net.teldato.mobile.utils.LoginUtils;

/**
 * 上墙情况
 */
public class ShowWallSuccessActivity extends BaseActivity {

    @BindView(R.id.tv_answer_index)
    TextView tvAnswerIndex;
    @BindView(R.id.tv_answer_tittle)
    TextView tvAnswerTittle;
    @BindView(R.id.iv_show)
    ImageView ivShow;
    private InteractContentItem interactContentItem;

    private ZhouHarryWindowInfo zhouHarryWindowInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_wall_success);
        ButterKnife.bind(this);
        // The extra must be present, because getIntergrayDetail reads its result_id.
        interactContentItem = (InteractContentItem) getIntent().getSerializableExtra("pass_object");
        tvTittle.setText("照片上墙");
        getIntergrayDetail();
        showContentView();

        // The click reads zhouHarryWindowInfo.img, so it relies on the request having returned
        // data. ivShow is set visible only once a non-empty image address arrives.
        ivShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A one-element list whose large and thumbnail addresses are the same image,
                // opened at index 0.
                List<ImageInfo> imageInfo = new ArrayList<>();
                ImageInfo imageInfo1 = new ImageInfo();
                imageInfo1.bigImageUrl = zhouHarryWindowInfo.img;
                imageInfo1.thumbnailUrl = zhouHarryWindowInfo.img;
                imageInfo.add(imageInfo1);

                Intent intent = new Intent(mContext, ImagePreviewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(ImagePreviewActivity.IMAGE_INFO, (Serializable) imageInfo);
                bundle.putInt(ImagePreviewActivity.CURRENT_ITEM, 0);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                // Zero enter and exit animations, so the preview opens without a transition.
                mContext.overridePendingTransition(0, 0);
            } // 进入全屏浏览
        });
    }

    /**
     * Posts result_id as id; appending "" turns it into a string whatever its declared type.
     */
    private void getIntergrayDetail() {
        showLoadingBar();
        HashMap<String, String> params = new HashMap<>();
        params.put("id", interactContentItem.result_id + "");
        OkGo.<CollegeResponse<ZhouHarryWindowInfo>>post(Constants.Net.INTERACTION_INTERACTION_INTERACTDETAIL)
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(params))
                .execute(new NewsCallback<CollegeResponse<ZhouHarryWindowInfo>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<ZhouHarryWindowInfo>> response) {
                        dismissLoadingBar();
                        zhouHarryWindowInfo = response.body().data;
                        // Each field is applied only when it is non-empty, so missing values leave
                        // the layout's existing text and image state unchanged.
                        if (zhouHarryWindowInfo != null) {
                            if (!TextUtils.isEmpty(zhouHarryWindowInfo.title)) {
                                tvAnswerIndex.setText(zhouHarryWindowInfo.title);
                            }
                            if (!TextUtils.isEmpty(zhouHarryWindowInfo.student_title)) {
                                tvAnswerTittle.setText(zhouHarryWindowInfo.student_title);
                            }
                            if (!TextUtils.isEmpty(zhouHarryWindowInfo.img)) {
                                GUtils.display(mContext, zhouHarryWindowInfo.img, ivShow);
                                ivShow.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<CollegeResponse<ZhouHarryWindowInfo>> response) {
                        // The error text comes from LoginUtils.toastInfo and is shown through
                        // showError.
                        dismissLoadingBar();
                        showError(LoginUtils.toastInfo(response));
                    }
                });
    }

}
