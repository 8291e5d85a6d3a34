/*
 * Turns a raw OkHttp response into the caller's typed result for OkGo requests. The result type is
 * read by reflection from the subclass's own type argument. The JSON body is parsed once into a
 * small code-and-message form; only a code of 1 leads to a full parse into that type. Any other
 * code becomes an exception whose message depends on the code, and login-expiry codes also post an
 * event on the EventBus. The start and error callbacks are passed to the parent only while the
 * device reports a network connection.
 */
package ddzx.com.three_lib.utils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.Gson;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.CollegeResponseSimple;
import ddzx.com.three_lib.beas.TokenTimeOutEvent;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public abstract class NewsCallback<T> extends AbsDYCCallback<T> {

    @Override
    public T convertResponse(Response response) throws Throwable {
        //定义完成的泛型
        Type genType = getClass().getGenericSuperclass();
        //获取泛型中的参数信息
        Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
        // This is the T of the subclass's NewsCallback<T>, so the class must be subclassed with a
        // concrete argument such as CollegeResponse<Foo>; a bare type like String fails the next
        // check.
        Type type = params[0];
        if (!(type instanceof ParameterizedType)) throw new IllegalStateException("没有填写泛型参数");

        Type rawType = ((ParameterizedType) type).getRawType();
        if (rawType != CollegeResponse.class) {
            response.close();
            //如果确定返回类型不是CollegeResponse可以直接抛异常即可
            throw new IllegalStateException("数据解析失败!");
        }


        // The body can be read only once, so the text is kept and parsed twice below.
        String decy = new String(response.body().bytes());
        LogUtils.w("dyc", response.networkResponse().request().url());
        LogUtils.w("dyc", decy);

        // The light parse reads only code and msg, so an error reply is never forced into the full
        // generic type.
        CollegeResponseSimple collegeResponseSimple = new Gson().fromJson(decy, CollegeResponseSimple.class);
        if (collegeResponseSimple.code == 1){
            CollegeResponse aaResponse = new Gson().fromJson(decy, type);
            response.close();
            return (T) aaResponse;
        }else {
            response.close();

            //-100、-99998、-99999 表示登录失效
            if (collegeResponseSimple.code == -100 || collegeResponseSimple.code == -99998 || collegeResponseSimple.code == -99999){
                // The event is posted before the throw so that listeners can react to the expired
                // login even though this request fails.
                EventBus.getDefault().post(new TokenTimeOutEvent("登陆超时"));
                throw new IllegalStateException("登陆超时");
            }else if (collegeResponseSimple.code == -99){
                throw new IllegalStateException("签名失败");
            }else if (collegeResponseSimple.msg.startsWith("java.net.UnknownHostException")){
                throw new IllegalStateException("网络无连接，似乎断网了~");
            }else if (collegeResponseSimple.code == -20017){
                throw new IllegalStateException(collegeResponseSimple.code+"");
            }else {
                throw new IllegalStateException(collegeResponseSimple.msg);
            }
        }
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        // With no connection the parent's start handling is skipped.
        if (NetworkUtils.isConnected())
            super.onStart(request);
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<T> response) {
        if (NetworkUtils.isConnected())
            super.onError(response);
    }
}
