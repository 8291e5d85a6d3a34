/*
 * Method annotation kept at runtime so it can be read by reflection, tagging the callback for a
 * denied permission request with an int value.
 */
package com.teldato.nim.uikit.support.permission.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 权限运行时被拒绝(包括权限第一次请求询问和之前拒绝)
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnMPermissionDenied {
    int value();
}
