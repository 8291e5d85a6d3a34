/* Stand-in for OkGo (com.lzy.okgo), which no registry serves: a callback whose body is the reply text. */
package com.lzy.okgo.callback;

public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        // string() decodes with the charset of the Content-Type (UTF-8 if none) and closes the body.
        return response.body() == null ? null : response.body().string();
    }
}
