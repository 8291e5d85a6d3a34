/* Stand-in for Material Dialogs (com.afollestad.materialdialogs), which is served only as an
 * android.support build: how a text is aligned. */
package com.afollestad.materialdialogs;

import android.view.Gravity;

/**
 * Only CENTER here; the library also has START and END.
 */
public enum GravityEnum {
    CENTER(Gravity.CENTER_HORIZONTAL);

    private final int gravity;

    GravityEnum(int gravity) {
        this.gravity = gravity;
    }

    public int getGravityInt() {
        return gravity;
    }
}
