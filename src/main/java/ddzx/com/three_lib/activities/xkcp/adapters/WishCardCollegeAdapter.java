/*
 * Binds each CollegeData row to a name, image, province, level badge, tag badge and a collection
 * star, and lets the star add or remove the college from the user's collection through POST
 * requests. The type field picks the mode: 1 draws each star from the item's checkCollection flag
 * and toggles it in place, while 2 draws every star as collected and, after a confirmation dialog,
 * drops the row once the server accepts the cancel. Both requests start from the click listener
 * set in convert, and their callbacks edit the adapter's own data list. setCpdata supplies the
 * report and subject values that addCollection sends; until it is called they are null.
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
import ddzx.com.three_lib.activities.xkcp.bean.CollegeData;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.utils.NewsCallback;
import ddzx.com.three_lib.utils.SystemUtils;
import ddzx.com.three_lib.utils.Utils;

import java.util.HashMap;
import java.util.List;

public class WishCardCollegeAdapter extends BaseQuickAdapter<CollegeData, BaseViewHolder> {
    /**
     * Starts at 1, in which each star follows item.checkCollection; only the three-argument
     * constructor changes it.
     */
    private int type = 1;// 2: every item is collected, cancelling removes it from the list
    /**
     * These three are set only by setCpdata and are sent by addCollection as report_id, subject
     * and subject_id.
     */
    private String cpId;
    private String subject;
    private String subjectId;

    public WishCardCollegeAdapter(@LayoutRes int layoutResId, @Nullable List<CollegeData> data) {
        super(layoutResId, data);
    }

    public WishCardCollegeAdapter(@LayoutRes int layoutResId, @Nullable List<CollegeData> data, int type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CollegeData item) {
        TextView tvTag = helper.getView(R.id.tv_tag);
        TextView tvAddress = helper.getView(R.id.tv_address);
        TextView tvLevel = helper.getView(R.id.tv_level);
        ImageView ivCollection = helper.getView(R.id.iv_collect);
        // The name falls back to college_name when collegeName is null or empty, because
        // TextUtils.isEmpty treats both the same.
        if (!TextUtils.isEmpty(item.collegeName)) {
            ((TextView) helper.getView(R.id.tv_name)).setText(item.collegeName);
        } else {
            ((TextView) helper.getView(R.id.tv_name)).setText(item.college_name);
        }

        // The image loads only when the layout has iv_image and the host Activity is not
        // destroyed, because Glide.with throws on a destroyed Activity. The cast assumes mContext
        // is an Activity.
        if (helper.getView(R.id.iv_image) != null && mContext != null && !((Activity)mContext).isDestroyed()){
            Glide.with(mContext)
                    .setDefaultRequestOptions(RequestOptions.placeholderOf(R.drawable.default_list_icon))
                    .load(item.thumb)
                    .into((ImageView) helper.getView(R.id.iv_image));
        }
        // When province is empty, the view keeps whatever text it already holds.
        if (!TextUtils.isEmpty(item.province)) {
            tvAddress.setText(item.province);
        }
        tvLevel.setText(item.school_level);
        // The literals sit on the left of equals, so a null level falls through to the last
        // branch. Any other value hides the badge with INVISIBLE, which keeps its layout space.
        if ("本科".equals(item.school_level)) {
            tvLevel.setBackgroundResource(R.drawable.bg_level_yellow);
        } else if ("专科".equals(item.school_level)) {
            tvLevel.setBackgroundResource(R.drawable.bg_level_blue);
        } else {
            tvLevel.setVisibility(View.INVISIBLE);
        }

        // In mode 2 the flag is not read, because every row in that list counts as collected.
        if (type == 1) {
            if (item.checkCollection == 0) {
                ivCollection.setImageResource(R.drawable.icon_not_collection);
            } else {
                ivCollection.setImageResource(R.drawable.icon_collection);
            }
        } else {
            ivCollection.setImageResource(R.drawable.icon_collection);
        }

        tvAddress.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.icon_address), null, null, null);
        tvTag.setVisibility(View.VISIBLE);
        // Tags 1, 2 and 3 give a red, orange or green badge with a one-character label. Any other
        // value, such as 0, hides the badge.
        switch (item.tag) {
            case 1:
                tvTag.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_tag_red));
                tvTag.setText("险");
                break;
            case 2:
                tvTag.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_tag_orange));
                tvTag.setText("荐");
                break;
            case 3:
                tvTag.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_tag_green));
                tvTag.setText("保");
                break;
            default:
                tvTag.setVisibility(View.INVISIBLE);

                break;
        }

        // A new listener is set on each bind, so it always captures the item and holder bound most
        // recently.
        ivCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mode 2 asks for confirmation first. Only the positive button sends the cancel,
                // and the negative button just closes the dialog.
                if (type == 2) {
                    new MaterialDialog.Builder(mContext)
                            .title("温馨提示")
                            .content("是否取消收藏？")
                            .positiveText("确定")
                            .positiveColor(mContext.getResources().getColor(R.color.color_blue))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // The position is read when the button is clicked, not when
                                    // the row was bound, so earlier removals are already counted.
                                    // Here it is passed without the minus-one offset used in mode
                                    // 1.
                                    cancelCollection(item.college_id, helper.getAdapterPosition());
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
                    // Mode 1 toggles according to the current flag. The data index is the adapter
                    // position minus one: a holder at adapter position 3 updates getData().get(2).
                    if (item.checkCollection == 0) {
                        addCollection(item, helper.getAdapterPosition() - 1);
                    } else {
                        cancelCollection(item.college_id, helper.getAdapterPosition() - 1);
                    }
                }
            }
        });
    }

    /**
     * Builds the add request from the item's id, tag and tag_name, the current user id and the
     * setCpdata values. On code 1 it marks the item at postion as collected.
     */
    private void addCollection(CollegeData item, final int postion) {
        final HashMap<String, String> headParams = new HashMap<>();
        headParams.put("college_id", item.college_id + "");
        headParams.put("uid", Utils.getUserId());
        headParams.put("subject", subject);
        headParams.put("subject_id", subjectId);
        headParams.put("report_id", cpId);
        headParams.put("tag", item.tag + "");
        headParams.put("tag_name", item.tag_name);

        // Only a body code of 1 counts as success. Any other code shows the server's msg in a
        // toast, and a network or parse failure shows the toast text built from the error
        // response.
        OkGo.<CollegeResponse<List<String>>>post(Constants.Net.ADD_COLLEGE_COLLECTION)
                .params(Utils.getParams(headParams))
                .execute(new NewsCallback<CollegeResponse<List<String>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<String>>> response) {
                        if (response.body().code == 1) {
                            getData().get(postion).checkCollection = 1;
                            // This redraws every visible row, so the star changes from the
                            // not-collected icon to the collected icon.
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
     * The cancel request sends only the college id, a fixed type of "1" and the user id. The
     * report and subject fields are not sent.
     */
    private void cancelCollection(int collegeId, final int position) {
        final HashMap<String, String> headParams = new HashMap<>();
        headParams.put("college_id", collegeId + "");
        headParams.put("type", "1");
        headParams.put("uid", Utils.getUserId());


        OkGo.<CollegeResponse<List<String>>>post(Constants.Net.CANCEL_COLLEGE_COLLECTION)
                .params(Utils.getParams(headParams))
                .execute(new NewsCallback<CollegeResponse<List<String>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<String>>> response) {
                        if (response.body().code == 1) {
                            // In mode 2 the row is removed from the list. In mode 1 the row stays,
                            // and its flag goes back to 0 so the star is redrawn as not collected.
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
     * Call this before the first add so the request carries the report and subject values instead
     * of nulls.
     */
    public void setCpdata(String cpId, String subject, String subjectId) {
        this.cpId = cpId;
        this.subject = subject;
        this.subjectId = subjectId;
    }
}
