/*
 * Method annotation kept at runtime so it can be read by reflection, tagging the callback for a
 * denied permission where never ask again was chosen, with an int value.
 */
package com.teldato.nim.uikit.support.permission.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 权限被拒绝,并选择下次不再询问
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnMPermissionNeverAskAgain {

    int value();
}
