package ddzx.com.three_lib.utils;

import com.lzy.okgo.callback.AbsCallback;

/**
 * Base of the library's request callbacks: OkGo's callback with its default hooks; subclasses
 * turn the reply into their body and handle success.
 */
public abstract class AbsDYCCallback<T> extends AbsCallback<T> {
}
