/* Stand-in for Material Dialogs (com.afollestad.materialdialogs), which is served only as an
 * android.support build: the dialog's buttons. */
package com.afollestad.materialdialogs;

/**
 * No NEUTRAL here, unlike Material Dialogs.
 */
public enum DialogAction {
    POSITIVE,
    NEGATIVE
}
