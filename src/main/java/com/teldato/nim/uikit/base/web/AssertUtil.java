/*
 * Throws the supplied exception only when the checked value is null.
 */
package com.teldato.nim.uikit.base.web;

public class AssertUtil {
    static public <T extends Exception> void throwIfNull(Object value, T t) throws T {
        if (null == value)
            throw t;
    }
}
