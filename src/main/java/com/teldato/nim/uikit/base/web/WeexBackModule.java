/*
 * Exposes native actions to Weex scripts, which Web registers under this class's simple name. The
 * actions are closing the page, posting ActivityEvent and WeexRefreshEvent messages on the default
 * EventBus, logging, showing toasts, and signing URLs. They also include opening the evaluation
 * screen through a listener set on IM, and opening the dialer.
 */
package com.teldato.nim.uikit.base.web;

import android.content.Intent;
import android.net.Uri;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;
import com.teldato.nim.uikit.IM;
import com.teldato.nim.uikit.base.Api;
import com.teldato.nim.uikit.base.Sys;
import com.teldato.nim.uikit.base.data.ActivityEvent;

import org.greenrobot.eventbus.EventBus;

public class WeexBackModule extends WXModule {

    /**
     * 关闭Weex页面
     */
    @JSMethod
    public void closeApp() {
        Web.closeWeex();
    }

    /**
     * weex的开通服务跳转
     */
    @JSMethod
    public void checkExpert() {
        Sys.out(" checkExpert");
        EventBus.getDefault().post(new ActivityEvent("expert/api/Expert/checkExpert"));
    }

    /**
     * 发送预约状态更新事件
     *
     * @param pageType 类型
     * @param apt_id   预约ID
     * @param status   预约状态
     */
    @JSMethod
    public void updateActivityStatus(int pageType, int apt_id, int status) {
        Sys.out(" updateActivityStatus " + pageType + " / " + apt_id + " / " + status);
        EventBus.getDefault().post(new ActivityEvent("expert/api/ActivityDetail/activityDetailList", pageType, apt_id, status));
    }

    @JSMethod
    public void printLog(String log) {
        Sys.out(log);
    }

    @JSMethod
    public void log(String log) {
        Sys.out(log);
    }

    @JSMethod
    public void toast(String msg) {
        Sys.toast(msg);
    }

    /**
     * web签名调用
     *
     * @param url    方法
     * @param params 参数
     */
    @WXModuleAnno(runOnUIThread = false)
    public void sign(JSCallback callback, String url, String params) {
        // Runs off the UI thread and hands its result back through the callback, not as a return
        // value. The params query string is parsed by Api.getUrlParams, and Api.getUrl resolves a
        // relative url only for the prefix of the returned address.
        Sys.out(" SIGN = " + url + "   /  " + params);
        String signedUrl = (url.startsWith("http") ? url : Api.getUrl(url)) + "?"
                + Api.getParamsUrl(Api.getVerifyParams(url, Api.getUrlParams(params)));
        Sys.out(" CALL = " + signedUrl);
        callback.invoke(signedUrl);
    }

    /**
     * 打开评价界面
     */
    @JSMethod
    public void openEvaluate(String id, int type) {
        // Throws when no listener is set, so the host app must assign IM.onOpenEvaluateListener
        // before a page calls this.
        if (IM.onOpenEvaluateListener != null) {
            IM.onOpenEvaluateListener.open(id, type);
        } else {
            throw new NullPointerException("请设置 IM.setOnOpenEvaluateListener(listener)");
        }
    }

    @JSMethod
    public void returnRefresh(String url) {
        // WeexActivity.onRefreshEvent picks this up and renders the page again with this url.
        EventBus.getDefault().post(new WeexRefreshEvent(url));
    }

    @JSMethod
    public void tel(String phone) {
        // DIAL opens the dialer with the number filled in and does not place the call itself; the
        // new-task flag is needed because Sys.context may not be an activity.
        Intent dialIntent = new Intent("android.intent.action.DIAL");//打开拨号界面
        dialIntent.setData(Uri.parse("tel:" + phone));//这里的电话号码就是要跳转到的电话号码
        dialIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Sys.context.startActivity(dialIntent);
    }
}
