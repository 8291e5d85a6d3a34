/*
 * A rating dialog where the user picks one to five stars, toggles up to three tag buttons and
 * types an optional note. Submit passes the star count, the comma-joined tags and the trimmed note
 * to OnPingjiaListener, then dismisses. Views are bound only in onCreate, which runs on the first
 * show, so clearData and show check for null before touching them. onCreate also loads the avatar
 * of the last chat account through Glide and picks tag and button styling from Sys role checks.
 */
package com.teldato.nim.uikit.base.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.teldato.nim.uikit.R;
import com.teldato.nim.uikit.api.NimUIKit;
import com.teldato.nim.uikit.base.Sys;
import com.teldato.nim.uikit.utils.IMHelper;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class NimRateDialog extends Dialog {
    /**
     * May be null, in which case submit only dismisses the dialog.
     */
    private OnPingjiaListener pingjiaListener;
    private MaterialRatingBar ratingBar;
    private TextView tvRate;
    /**
     * Three tag toggles. Each view's selected state is the only record of whether its tag is
     * chosen.
     */
    private TextView btn001;
    private TextView btn002;
    private TextView btn003;
    private EditText etContent;
    private Button btnSubmit;

    public NimRateDialog(Context context) {
        super(context,R.style.RatedDialogStyle);
    }

    public void setPingjiaListener(OnPingjiaListener pingjiaListener) {
        this.pingjiaListener = pingjiaListener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_dialog_rated);
        // Tapping outside the dialog does not close it.
        setCanceledOnTouchOutside(false);

        ratingBar = (MaterialRatingBar) findViewById(R.id.mrb_rate);
        ImageView ivAvatar = (ImageView) findViewById(R.id.iv_avatar);
        tvRate = (TextView) findViewById(R.id.tv_rate);
        View btnClose = findViewById(R.id.btn_close);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        btn001 = (TextView) findViewById(R.id.btn_001);
        btn002 = (TextView) findViewById(R.id.btn_002);
        btn003 = (TextView) findViewById(R.id.btn_003);
        etContent = (EditText) findViewById(R.id.et_content);
        btn001.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selector backgrounds set later in onCreate show this state, and the submit
                // handler reads it.
                btn001.setSelected(!v.isSelected());
            }
        });
        btn002.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn002.setSelected(!v.isSelected());
            }
        });
        btn003.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn003.setSelected(!v.isSelected());
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Rapid repeated taps are dropped.
                if(Sys.isFastClick()){
                    return;
                }

                // Submit stays disabled after close until show() enables it again.
                btnSubmit.setEnabled(false);
                dismiss();

            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(Sys.isFastClick()){
                    return;
                }

                // A rating below one means no star has been chosen, so a toast is shown and
                // nothing is sent.
                if (ratingBar.getRating() < 1) {
                    Sys.toast("您还未选择星级");
                    return;
                }
                // The int cast truncates the float rating, so 3.0 becomes "3".
                String stars = "" + (int) ratingBar.getRating();
                String tags = "";
                if (btn001.isSelected()) {
                    tags += btn001.getText().toString().trim() + ",";
                }
                if (btn002.isSelected()) {
                    tags += btn002.getText().toString().trim() + ",";
                }
                if (btn003.isSelected()) {
                    tags += btn003.getText().toString().trim() + ",";
                }

                // Example: btn001 "A" and btn003 "C" selected give "A,C," and then "A,C". With no
                // tag selected the result is an empty string.
                if(tags.endsWith(",")){
                    tags = tags.substring(0,tags.length()-1);
                }

                if (pingjiaListener != null) {
                    pingjiaListener.sendOk(stars, tags, etContent.getText().toString().trim());
                }

                dismiss();

            }
        });
        // Limits the bar to five stars, which matches the labels in the listener below.
        ratingBar.setNumStars(5);
        ratingBar.setIndeterminate(false);
        ratingBar.setOnRatingChangeListener(new MaterialRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(MaterialRatingBar ratingBar, float rating) {
                String s = "";
                // Maps the whole-star rating to a label. Zero gives a single space, and any value
                // outside 0 to 5 leaves the text empty.
                switch ((int) rating) {
                    case 0:
                        s = " ";
                        break;
                    case 1:
                        s = "没帮助";
                        break;
                    case 2:
                        s = "一般";
                        break;
                    case 3:
                        s = "满意";
                        break;
                    case 4:
                        s = "非常满意";
                        break;
                    case 5:
                        s = "无可挑剔";
                        break;
                }
                tvRate.setText(s);
            }
        });


        UserInfo info = null;
        try {
            // If lookup of the provider, config or user info throws, the exception is printed and
            // info stays null, so the default avatar is used.
            info = NimUIKit.getUserInfoProvider().getUserInfo(IMHelper.getInstance().getConfig().getLastChatAccount());
        } catch (Exception e) {
            e.printStackTrace();
        }


        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.nim_avatar_default)
                .transforms(new CenterCrop(), new RoundedCorners(360))
                .autoClone();
        // Only avatar strings containing "http" are loaded remotely. A null or non-matching value
        // falls back to the bundled default image.
        if (null != info && info.getAvatar() != null && info.getAvatar().contains("http")) {
            Sys.out("AVATAR = " + info.getAvatar());
            Glide.with(getContext())
                    .load(info.getAvatar())
                    .apply(options)
                    .into(ivAvatar);
        } else {
            Glide.with(getContext()).load(R.drawable.nim_avatar_default)
                    .apply(options)
                    .into(ivAvatar);
        }
        // The user's role decides the tag and submit backgrounds and the label colour, and teacher
        // styling is the fallback.
        if(Sys.isRomaCareer()){
            btn001.setBackgroundResource(R.drawable.ddzx_im_tag_lmsy_selector);
            btn002.setBackgroundResource(R.drawable.ddzx_im_tag_lmsy_selector);
            btn003.setBackgroundResource(R.drawable.ddzx_im_tag_lmsy_selector);
            btnSubmit.setBackgroundResource(R.drawable.ddzx_im_btn_lmsy_bg);
            tvRate.setTextColor(getContext().getResources().getColor(R.color.nim_ddzx_lmsy_blue_dark));
        }else if(Sys.isStudent()){
            btn001.setBackgroundResource(R.drawable.ddzx_im_tag_student_selector);
            btn002.setBackgroundResource(R.drawable.ddzx_im_tag_student_selector);
            btn003.setBackgroundResource(R.drawable.ddzx_im_tag_student_selector);
            btnSubmit.setBackgroundResource(R.drawable.ddzx_im_btn_student_bg);
            tvRate.setTextColor(getContext().getResources().getColor(R.color.nim_ddzx_student_blue_dark));
        }else{
            btn001.setBackgroundResource(R.drawable.ddzx_im_tag_teacher_selector);
            btn002.setBackgroundResource(R.drawable.ddzx_im_tag_teacher_selector);
            btn003.setBackgroundResource(R.drawable.ddzx_im_tag_teacher_selector);
            btnSubmit.setBackgroundResource(R.drawable.ddzx_im_btn_teacher_bg);
            tvRate.setTextColor(getContext().getResources().getColor(R.color.nim_ddzx_teacher_blue_dark));
        }

        // The window is centred, full width and as tall as its content. The decor padding is
        // removed so the content reaches both screen edges.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    public interface OnPingjiaListener {
        void sendOk(String stars, String tags, String memo);
    }


    /**
     * Resets every input so the dialog can be shown again. Each view is null-checked because the
     * views exist only after onCreate.
     */
    public void clearData() {
        if (ratingBar != null) {
            // Setting progress to zero clears the star selection, and tvRate is then blanked
            // directly.
            ratingBar.setProgress(0);
        }
        if (tvRate != null) {
            tvRate.setText("");
        }
        if (btn001 != null) {
            btn001.setSelected(false);
        }
        if (btn002 != null) {
            btn002.setSelected(false);
        }
        if (btn003 != null) {
            btn003.setSelected(false);
        }
        if (etContent != null) {
            etContent.setText("");
        }
    }

    @Override
    public void show() {
        super.show();
        // By now super.show() has run onCreate at least once, so the button is bound. Re-enabling
        // it undoes the disable done by the close button.
        if(btnSubmit!=null){
            btnSubmit.setEnabled(true);
        }
    }
}
