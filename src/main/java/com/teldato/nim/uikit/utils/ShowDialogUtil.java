/*
 * Requests showing or hiding a shared dialog by posting a ShowDialogEvent on the default EventBus,
 * where subscribers react to its show flag.
 */
package com.teldato.nim.uikit.utils;

import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

public class ShowDialogUtil {


    public static void show(@Nullable String... t) {
        ShowDialogEvent event = new ShowDialogEvent();
        event.setShow(true);

        // One argument sets the title, and two set the title and content. Empty strings are
        // skipped, and zero or more than two arguments post with neither set.
        if (t != null) {
            if (t.length == 1) {
                if (!t[0].equals("")) {
                    event.setTitle(t[0]);
                }
            }

            if (t.length == 2) {
                if (!t[0].equals("")) {
                    event.setTitle(t[0]);
                }
                if (!t[1].equals("")) {
                    event.setContent(t[1]);
                }
            }
        }
        EventBus.getDefault().post(event);
    }

    public static void dismiss() {
        ShowDialogEvent event = new ShowDialogEvent();
        event.setShow(false);
        EventBus.getDefault().post(event);
    }
}
