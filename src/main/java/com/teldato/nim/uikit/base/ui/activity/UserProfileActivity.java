/*
 * Shows a read-only profile page for one chat account, which reaches the activity through the
 * "NimData_ACCOUNT" intent extra set by the static launcher. onCreate loads the avatar first. It
 * then either lists only the display name, for the ROMA_CAREER user type, or asks the server for
 * the user's details through setData. Every label/value row goes through createItem into
 * layoutProfile, so that container must be looked up before any row is added. The page title is
 * reset according to the fetched user type and, for students, according to the viewer's role.
 */
package com.teldato.nim.uikit.base.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.teldato.nim.uikit.IM;
import com.teldato.nim.uikit.R;
import com.teldato.nim.uikit.api.NimUIKit;
import com.teldato.nim.uikit.api.wrapper.NimToolBarOptions;
import com.teldato.nim.uikit.base.Api;
import com.teldato.nim.uikit.base.OnApiObjCallback;
import com.teldato.nim.uikit.base.Sys;
import com.teldato.nim.uikit.base.data.UserInfoPojo;
import com.teldato.nim.uikit.business.uinfo.UserInfoHelper;
import com.teldato.nim.uikit.common.activity.UI;
import com.teldato.nim.uikit.common.util.string.StringUtil;

import java.util.TreeMap;

public class UserProfileActivity extends UI {

    private LinearLayout layoutProfile;
    private String mAccount;

    /**
     * Starts from the context held by Sys rather than from an Activity, which is why
     * FLAG_ACTIVITY_NEW_TASK is added; starting an activity from a non-Activity context without
     * that flag throws. The extra key must match the one read in onCreate.
     */
    public static void start(String account) {
		Intent intent = new Intent(Sys.context, UserProfileActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("NimData_ACCOUNT", account);
		Sys.context.startActivity(intent);
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        setToolBar(R.id.toolbar, new NimToolBarOptions());
        setTitle("个人资料");

        layoutProfile = findViewById(R.id.layout_profile);
        AppCompatImageView mIvAvatar = findViewById(R.id.iv_avatar);

        mAccount = getIntent().getStringExtra("NimData_ACCOUNT");

        // A null or empty account leaves only the toolbar and a toast: no avatar is loaded and no
        // rows are added.
        if (StringUtil.isEmpty(mAccount)) {
            Sys.toast("信息获取失败");
            return;
        }

        // CenterCrop fills the image view first, and then a 360 px corner radius rounds it. A crop
        // no wider than 720 px therefore comes out as a full circle.
        RequestOptions mOptions = new RequestOptions()
                .placeholder(R.drawable.nim_avatar_default)
                .transforms(new CenterCrop(), new RoundedCorners(360))
                .autoClone();
        Glide.with(getApplicationContext()).load(UserInfoHelper.getAvatar(mAccount)).apply(mOptions).into(mIvAvatar);

        // Users of this type skip the network call and show only a nickname taken from local user
        // info; every other type goes through setData.
        if (UserInfoHelper.getUtype(mAccount) == IM.UType.ROMA_CAREER.getType()) {
            setTitle("个人资料");
            createItem("昵称", UserInfoHelper.getUserDisplayName(mAccount));
        } else {
            setData();
        }
    }

    /**
     * Clears the rows before the request, so calling this again does not duplicate them. The
     * account is passed through Sys.filterAccount before being sent as user_id. A null result
     * leaves the list empty.
     */
    private void setData() {
        layoutProfile.removeAllViews();
        TreeMap<String, String> params = new TreeMap<>();
        params.put("user_id", Sys.filterAccount(mAccount));
        Api.getObj(UserInfoPojo.class, "expert//api/User/getUserInfo", params, new OnApiObjCallback<UserInfoPojo>() {
            @Override
            public void onObj(UserInfoPojo pojo) {
                if (pojo == null) return;
                // Caches the fetched details under the unfiltered account, the same key that the
                // UserInfoHelper lookups below use.
                NimUIKit.getUserInfoProvider().record(mAccount, pojo);
                if (pojo.getUtype() == IM.UType.STUDENT.getType()) {//学生
                    setTitle("学生资料");
                    // A student's rows depend on who is viewing: platform teachers see the grade
                    // (section), school teachers and everyone else see the class. Only the last
                    // case also resets the title to the generic profile title.
                    if (Sys.isPlatformTeacher()) {
                        createItem("姓名", UserInfoHelper.getUserDisplayName(mAccount));
                        createItem("性别", pojo.getGender());
                        createItem("学校", pojo.getSchool_name());
                        createItem("年级", pojo.getSection_name());
                    } else if (Sys.isSchoolTeacher()) {
                        createItem("姓名", UserInfoHelper.getUserDisplayName(mAccount));
                        createItem("性别", pojo.getGender());
                        createItem("学校", pojo.getSchool_name());
                        createItem("班级", pojo.getClass_name());
                    } else {
                        setTitle("个人资料");
                        createItem("姓名", UserInfoHelper.getUserDisplayName(mAccount));
                        createItem("性别", pojo.getGender());
                        createItem("学校", pojo.getSchool_name());
                        createItem("班级", pojo.getClass_name());
                    }
                } else {//老师
                    setTitle("导师资料");
                    createItem("姓名", UserInfoHelper.getUserDisplayName(mAccount));
                    createItem("性别", pojo.getGender());
                    // Any non-student type other than SCHOOL_TEACHER is labelled as a platform
                    // teacher.
                    createItem("导师类型", pojo.getUtype() == IM.UType.SCHOOL_TEACHER.getType() ? "学校导师" : "平台导师");
                    createItem("擅长类型", pojo.getField());
                }
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    /**
     * The row is inflated with no parent, so its root layout params from XML are not applied.
     * addView gives it defaults instead. Rows appear in the order the calls are made.
     */
    private void createItem(String title, String content) {
        View view = getLayoutInflater().inflate(R.layout.item_user_profile, null, false);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_title.setText(title);
        tv_content.setText(content);
        layoutProfile.addView(view);
    }
}
