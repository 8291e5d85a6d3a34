/*
 * Shows the saved user's profile and lets parts of it be changed. showUserInfo copies fields of
 * LoginUtils.getUserInfo into the row texts, once in onCreate and again on every
 * RefreshUserInfoEvent. A row tap either opens another screen or, for the birthday, opens a date
 * picker whose choice saveBirthday sends to the server. On success saveBirthday writes the new
 * birthday into the saved user and posts the event, which redraws this screen through
 * showUserInfo. The bus registration made in onCreate is undone in onDestroy.
 */
package net.teldato.mobile.ui.me;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.utils.NewsCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.teldato.mobile.R;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.UserInfo;
import net.teldato.mobile.events.RefreshUserInfoEvent;
import net.teldato.mobile.ui.main.activities.ImagePagerActivity;
import net.teldato.mobile.utils.GUtils;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.SystemUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Personal information of the saved user. Nickname, phone, parents, password and the emergency
 * contact open their own screens; the birthday is picked here and saved to the school record. The
 * rows are shown again whenever RefreshUserInfoEvent says the saved user changed.
 */
public class UserInfoDetailActivity extends BaseActivity {

    @BindView(R.id.iv_image)
    CircleImageView ivImage;
    @BindView(R.id.iv_head_right)
    ImageView ivHeadRight;
    @BindView(R.id.rl_header_icon)
    RelativeLayout rlHeaderIcon;
    @BindView(R.id.tv_user_name_tips)
    TextView tvUserNameTips;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_nickname)
    TextView tvUserNickname;
    @BindView(R.id.rl_user_nickname)
    RelativeLayout rlUserNickname;
    @BindView(R.id.tv_user_sex)
    TextView tvUserSex;
    @BindView(R.id.rl_user_sex)
    RelativeLayout rlUserSex;
    @BindView(R.id.tv_user_school)
    TextView tvUserSchool;
    @BindView(R.id.rl_my_school)
    RelativeLayout rlMySchool;
    @BindView(R.id.tv_user_grade)
    TextView tvUserGrade;
    @BindView(R.id.rl_my_grade)
    RelativeLayout rlMyGrade;
    @BindView(R.id.tv_user_class)
    TextView tvUserClass;
    @BindView(R.id.rl_my_class)
    RelativeLayout rlMyClass;
    @BindView(R.id.tv_user_part_in)
    TextView tvUserPartIn;
    @BindView(R.id.rl_my_join_time)
    RelativeLayout rlMyJoinTime;
    @BindView(R.id.tv_user_num)
    TextView tvUserNum;
    @BindView(R.id.rl_my_account)
    RelativeLayout rlMyAccount;
    @BindView(R.id.tv_user_birth)
    TextView tvUserBirth;
    @BindView(R.id.rl_user_birth)
    RelativeLayout rlUserBirth;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.rl_user_phone)
    RelativeLayout rlUserPhone;
    @BindView(R.id.tv_bind_parent)
    TextView tvBindParent;
    @BindView(R.id.rl_user_bind_parent)
    RelativeLayout rlUserBindParent;
    @BindView(R.id.rl_user_reset_password)
    RelativeLayout rlUserResetPassword;
    @BindView(R.id.tv_user_identification)
    TextView tvUserIdentification;
    @BindView(R.id.rl_my_identify)
    RelativeLayout rlMyIdentify;
    @BindView(R.id.tv_enmergent_person)
    TextView tvEnmergentPerson;
    @BindView(R.id.rl_contact_person)
    RelativeLayout rlContactPerson;
    @BindView(R.id.tv_enmergent_phone)
    TextView tvEnmergentPhone;
    @BindView(R.id.rl_contact_phone)
    RelativeLayout rlContactPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_detail);
        // Fills the @BindView fields from the layout just set; they are null before this call, so
        // it must follow setContentView and come before showUserInfo.
        ButterKnife.bind(this);
        setTitle("个人信息");
        showContentView();
        showUserInfo();
        // Registered after the first fill, so the rows are drawn from storage first and each later
        // change arrives as an event; this pairs with unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * MAIN delivery runs showUserInfo on the UI thread, where the text views may be set, whichever
     * thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshUserInfoEvent event) {
        showUserInfo();
    }

    private void showUserInfo() {
        // Never null: with nothing saved an empty UserInfo comes back, whose fields may be null;
        // text turns those into empty rows.
        UserInfo userInfo = LoginUtils.getUserInfo();
        // With no avatar the load is skipped, and ivImage keeps the image the layout gave it.
        if (!TextUtils.isEmpty(userInfo.avatar)) {
            GUtils.display(this, userInfo.avatar, ivImage);
        }
        tvUserName.setText(text(userInfo.realname));
        tvUserNickname.setText(text(userInfo.nick_name));
        tvUserSex.setText(text(userInfo.gender_zh));
        tvUserSchool.setText(text(userInfo.school_name));
        tvUserGrade.setText(text(userInfo.section_zh));
        tvUserClass.setText(text(userInfo.class_name));
        tvUserPartIn.setText(text(userInfo.enroll_time));
        tvUserNum.setText(text(userInfo.student_number));
        tvUserBirth.setText(text(userInfo.birthday));
        // An empty mobile shows the fixed unbound label instead of going through parseHiddenPhone.
        tvUserPhone.setText(TextUtils.isEmpty(userInfo.mobile) ? "未绑定" : net.teldato.mobile.utils.Utils.parseHiddenPhone(userInfo.mobile));
        tvUserIdentification.setText(text(userInfo.identification_number));
        tvEnmergentPerson.setText(text(userInfo.contact_name));
        tvEnmergentPhone.setText(text(userInfo.contact_mobile));
    }

    /**
     * Null and empty both give an empty string, so each row always receives a non-null String.
     */
    private static String text(String value) {
        return TextUtils.isEmpty(value) ? "" : value;
    }

    /**
     * Only these eight rows react; the sex, school, grade, class, join time, account and
     * identification rows are bound but have no click handling here.
     */
    @OnClick({R.id.rl_header_icon, R.id.rl_user_nickname, R.id.rl_user_birth, R.id.rl_user_phone,
            R.id.rl_user_bind_parent, R.id.rl_user_reset_password, R.id.rl_contact_person, R.id.rl_contact_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_header_icon:
                // Read again from storage rather than from the view; with no avatar the tap does
                // nothing.
                String avatar = LoginUtils.getUserInfo().avatar;
                if (!TextUtils.isEmpty(avatar)) {
                    List<String> urls = new ArrayList<>();
                    urls.add(avatar);
                    // The single URL is shown at index 0, with ivImage's measured size passed
                    // along; those sizes are set once the screen has been laid out.
                    ImagePagerActivity.startImagePagerActivity(this, urls, 0,
                            new ImagePagerActivity.ImageSize(ivImage.getMeasuredWidth(), ivImage.getMeasuredHeight()));
                }
                break;
            case R.id.rl_user_nickname:
                ActivityUtils.startActivity(EditNickNameActivity.class);
                break;
            case R.id.rl_user_birth:
                pickBirthday();
                break;
            case R.id.rl_user_phone:
                ActivityUtils.startActivity(BindPhoneActivity.class);
                break;
            case R.id.rl_user_bind_parent:
                ActivityUtils.startActivity(ParentAcountListActivity.class);
                break;
            case R.id.rl_user_reset_password:
                ActivityUtils.startActivity(ResetPasswordActivity.class);
                break;
            case R.id.rl_contact_person:
                ActivityUtils.startActivity(EdiContactNameActivity.class);
                break;
            case R.id.rl_contact_phone:
                ActivityUtils.startActivity(EditContactPhoneActivity.class);
                break;
        }
    }

    private void pickBirthday() {
        // The picker opens on today's month and day, fifteen years back. Its month is zero-based,
        // so the callback adds one: month 0, day 5 is written as -01-05 after the four-digit year.
        // Locale.CHINA keeps the digits ASCII whatever the device language.
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(this, (picker, year, month, day) -> saveBirthday(
                String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, day)),
                calendar.get(Calendar.YEAR) - 15, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void saveBirthday(final String birthday) {
        // A single field; getTypeParams adds student_uuid, time, token and the sign, URL-encodes
        // them all into the address, and with false joins them on with "&" rather than starting a
        // query with "?".
        HashMap<String, String> params = new HashMap<>();
        params.put("birthday", birthday);
        // NO_CACHE means each save goes to the server and is never answered from a stored
        // response.
        OkGo.<CollegeResponse<String[]>>post(LoginUtils.getTypeParams(Constants.Net.EDIT_SCHOOL_MESSAGE, params, false))
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new NewsCallback<CollegeResponse<String[]>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<String[]>> response) {
                        SystemUtils.showShort("修改成功");
                        // The response body is not read; the picked value itself is stored. The
                        // user is saved before the event is posted because showUserInfo reads
                        // storage, not this variable, so posting first could redraw the old
                        // birthday.
                        UserInfo userInfo = LoginUtils.getUserInfo();
                        userInfo.birthday = birthday;
                        LoginUtils.saveUserInfo(userInfo);
                        EventBus.getDefault().post(new RefreshUserInfoEvent());
                    }

                    @Override
                    public void onError(Response response) {
                        // The saved user stays as it was; the toast shows the exception's message
                        // or one of LoginUtils' network hints.
                        SystemUtils.showShort(LoginUtils.toastInfo(response));
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the static default bus would keep this destroyed activity and go on
        // calling showUserInfo on it.
        EventBus.getDefault().unregister(this);
    }
}
