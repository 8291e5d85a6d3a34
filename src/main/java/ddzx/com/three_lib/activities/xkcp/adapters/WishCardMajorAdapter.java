/*
 * Binds each MajorData row to a name, image, subject/requirement line and collection star, and
 * adds or removes the major from the user's collection through POST requests. The type field works
 * as in the college list: 1 draws the star from checkCollection and toggles it in place, while 2
 * treats every row as collected and drops it after a confirmed cancel. The click listener set in
 * convert starts addCollection or cancelCollection, and their callbacks edit the adapter's data
 * list. setCpdata supplies the report and subject values that the add request carries.
 */
package ddzx.com.three_lib.activities.xkcp.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import ddzx.com.three_lib.Constants;
import ddzx.com.three_lib.R;
import ddzx.com.three_lib.activities.xkcp.bean.MajorData;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.utils.NewsCallback;
import ddzx.com.three_lib.utils.SystemUtils;
import ddzx.com.three_lib.utils.Utils;

import java.util.HashMap;
import java.util.List;

public class WishCardMajorAdapter extends BaseQuickAdapter<MajorData, BaseViewHolder> {

    /**
     * Starts at 1. The three-argument constructor sets it, and 2 switches the star to the
     * confirm-and-remove behaviour.
     */
    private int type = 1;
    private String cpId;
    private String subject;
    private String subjectId;

    public WishCardMajorAdapter(@LayoutRes int layoutResId, @Nullable List<MajorData> data) {
        super(layoutResId, data);
    }

    public WishCardMajorAdapter(@LayoutRes int layoutResId, @Nullable List<MajorData> data, int type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MajorData item) {
        TextView tvAddress = helper.getView(R.id.tv_address);
        ImageView ivCollection = helper.getView(R.id.iv_collect);
        // The name is written only when major_name is non-empty. Otherwise the view keeps its
        // existing text.
        if (!TextUtils.isEmpty(item.major_name)) {
            ((TextView) helper.getView(R.id.tv_name)).setText(item.major_name);
        }

        // The image loads only when the layout has iv_image and the host Activity is alive,
        // because Glide.with throws on a destroyed Activity. pic_url is the image source.
        if (helper.getView(R.id.iv_image) != null && mContext != null && !((Activity)mContext).isDestroyed()) {
            Glide.with(mContext)
                    .setDefaultRequestOptions(RequestOptions.placeholderOf(R.drawable.default_list_icon))
                    .load(item.pic_url)
                    .into((ImageView) helper.getView(R.id.iv_image));
        }


        if (type == 1) {
            if (item.checkCollection == 0) {
                ivCollection.setImageResource(R.drawable.icon_not_collection);
            } else {
                ivCollection.setImageResource(R.drawable.icon_collection);
            }
        } else {
            ivCollection.setImageResource(R.drawable.icon_collection);
        }

        // For example, all_subject "X" and require_name "Y" show as "X -- Y". A null field prints
        // as the word null through string concatenation.
        tvAddress.setText(item.all_subject + " -- " + item.require_name);
        // A new listener is set on each bind, so it captures the current item and holder.
        ivCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mode 2 shows a confirmation dialog. Only the positive button cancels the
                // collection.
                if (type == 2) {
                    new MaterialDialog.Builder(mContext)
                            .title("温馨提示")
                            .content("是否取消收藏？")
                            .positiveText("确定")
                            .positiveColor(mContext.getResources().getColor(R.color.color_blue))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // The cancel here uses major_number and the unshifted adapter
                                    // position read at click time.
                                    cancelCollection(item.major_number, helper.getAdapterPosition());
                                    dialog.dismiss();
                                }
                            })
                            .negativeText("取消")
                            .negativeColor(mContext.getResources().getColor(R.color.color_info))
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                }
                            }).build().show();
                } else {
                    // Mode 1 toggles by flag. The cancel uses major_code, and both calls pass the
                    // adapter position minus one as the data index, so a holder at position 4
                    // edits getData().get(3).
                    if (item.checkCollection == 0) {
                        addCollection(item, helper.getAdapterPosition() - 1);
                    } else {
                        cancelCollection(item.major_code, helper.getAdapterPosition() - 1);
                    }
                }
            }
        });
    }

    /**
     * Sends major_code under the key major_number and type_id under the key major_id, together
     * with the row's subject fields, the user id and the setCpdata values.
     */
    private void addCollection(MajorData item, final int postion) {
        final HashMap<String, String> headParams = new HashMap<>();
        headParams.put("major_number", item.major_code + "");
        headParams.put("uid", Utils.getUserId());
        headParams.put("all_subject", item.all_subject);
        headParams.put("require_name", item.require_name);
        headParams.put("major_id", item.type_id + "");
        headParams.put("report_id", cpId);
        headParams.put("subject", subject);
        headParams.put("subject_id", subjectId);

        OkGo.<CollegeResponse<List<String>>>post(Constants.Net.ADD_MAJOR_COLLECTION)
                .params(Utils.getParams(headParams))
                .execute(new NewsCallback<CollegeResponse<List<String>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<String>>> response) {
                        // A body code of 1 marks the item collected and redraws all rows. Any
                        // other code shows the server msg, and a request failure shows the toast
                        // text built from the error response.
                        if (response.body().code == 1) {
                            getData().get(postion).checkCollection = 1;
                            notifyDataSetChanged();
                        } else {
                            SystemUtils.showShort(response.body().msg);
                        }

                    }

                    @Override
                    public void onError(Response response) {
                        SystemUtils.showShort(Utils.toastInfo(response));
                    }
                });
    }

    /**
     * Only the major number and the user id are sent. The number passed in differs by mode, as the
     * click listener shows.
     */
    private void cancelCollection(String majorNumber, final int position) {
        final HashMap<String, String> headParams = new HashMap<>();
        headParams.put("major_number", majorNumber);
        headParams.put("uid", Utils.getUserId());


        OkGo.<CollegeResponse<List<String>>>post(Constants.Net.CANCEL_MAJOR_COLLECTION)
                .params(Utils.getParams(headParams))
                .execute(new NewsCallback<CollegeResponse<List<String>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<String>>> response) {
                        if (response.body().code == 1) {
                            // Mode 2 removes the row. Mode 1 resets the flag to 0 so the star is
                            // redrawn as not collected.
                            if (type == 2) {
                                remove(position);
                            } else {
                                getData().get(position).checkCollection = 0;
                                notifyDataSetChanged();
                            }
                        } else {
                            SystemUtils.showShort(response.body().msg);
                        }

                    }

                    @Override
                    public void onError(Response response) {
                        SystemUtils.showShort(Utils.toastInfo(response));
                    }
                });
    }

    /**
     * Call this before an add so report_id, subject and subject_id are not null.
     */
    public void setCpdata(String cpId, String subject, String subjectId) {
        this.cpId = cpId;
        this.subject = subject;
        this.subjectId = subjectId;
    }
}
