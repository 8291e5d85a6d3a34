/*
 * Checks whether the app may post notifications and, if it may not, asks the user to turn them on.
 * check calls isEnabled, which picks a reflective probe by SDK level. Only when that probe reports
 * disabled does check show a non-cancelable dialog whose positive button opens the app's settings
 * page. Every call goes through Sys.context, which must be set first. The two probes fail in
 * opposite directions: the pre-26 one reports disabled on any reflection error, and the 26+ one
 * reports enabled.
 */
package com.teldato.nim.uikit.utils;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.teldato.nim.uikit.R;
import com.teldato.nim.uikit.base.Sys;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotificationsUtils {

    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";

    private static boolean isEnabled() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return isEnableLessThanV26(Sys.context);
        } else {
            return isEnableV26(Sys.context);
        }
    }

    public static void check(){
        if (!isEnabled()) {
            // The positive button color follows Sys.isRomaCareer, then Sys.isStudent, and
            // otherwise uses the teacher color.
            MaterialDialog dialog1 = new MaterialDialog.Builder(Sys.context)
                    .title("提示")
                    .content("您没有打开通知权限,将无法收到消息通知!")
                    .cancelable(false)
                    .positiveText("去设置")
                    .positiveColorRes(Sys.isRomaCareer() ? R.color.nim_ddzx_lmsy_blue_dark : Sys.isStudent() ? R.color.nim_ddzx_student_blue_dark
                                    : R.color.nim_ddzx_teacher_blue_dark)
                    .negativeText("好的")
                    .negativeColorRes(R.color.item_content_text)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            try {
                                openSettings();
                            } catch (Exception e) {
                                e.printStackTrace();
                                // If the details page cannot be opened, the user is told to go
                                // there manually and the general application settings list is
                                // opened instead.
                                Sys.toastLong("由于系统限制,请自行前往设置");
                                Sys.context.startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_SETTINGS));
                            }
                        }
                    })
                    .build();
            if (dialog1.getWindow() != null) {
                dialog1.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
            }
            dialog1.show();
        }
    }

    private static boolean isEnableLessThanV26(Context context) {
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo info = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = info.uid;
        try {
            Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
            // checkOpNoThrow(op, uid, package) and the OP_POST_NOTIFICATION constant are looked up
            // by name. The field is static, so the argument passed to get is ignored.
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);
            int value = (int) opPostNotificationValue.get(Integer.class);

            // Only MODE_ALLOWED counts as enabled. Any lookup or invoke failure falls through to
            // false, which makes check show the dialog.
            return ((int) checkOpNoThrowMethod.invoke(manager, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static boolean isEnableV26(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = info.uid;
        try {
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Reaches the notification system service through the hidden getService method and
            // asks it about this package and uid.
            Method sServiceField = mNotificationManager.getClass().getDeclaredMethod("getService");
            sServiceField.setAccessible(true);
            Object sService = sServiceField.invoke(mNotificationManager);
            Method method = sService.getClass().getDeclaredMethod("areNotificationsEnabledForPackage"
                    , String.class, Integer.TYPE);
            method.setAccessible(true);
            return (boolean) method.invoke(sService, pkg, uid);
        } catch (Exception e) {
            // Any reflection failure counts as enabled, so where these methods are missing no
            // dialog is shown.
            return true;
        }
    }

    private static void openSettings(){
        Intent intent = new Intent();
        // 下面这种方案是直接跳转到当前应用的设置界面。
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The package URI built from Sys.context selects this app's own details page, and the
        // NEW_TASK flag above allows starting it from a non-Activity context.
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", Sys.context.getPackageName(), null);
        intent.setData(uri);
        Sys.context.startActivity(intent);
    }
}
