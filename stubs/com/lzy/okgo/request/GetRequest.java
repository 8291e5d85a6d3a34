/* Stand-in for OkGo (com.lzy.okgo), which no registry serves: a GET request, params sent as query.
 * Its builder methods return the raw GetRequest, because the app assigns OkGo.get(url).cacheMode(..)
 * (type argument inferred as Object) to a GetRequest of its reply type. */
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.util.Map;

import okhttp3.HttpUrl;

public class GetRequest<T> extends Request<T, GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request.Builder generateRequest() {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.addQueryParameter(param.getKey(), param.getValue());
        }
        return new okhttp3.Request.Builder().url(builder.build()).get();
    }
}
