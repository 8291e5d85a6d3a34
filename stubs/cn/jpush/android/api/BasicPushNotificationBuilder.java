/* Stand-in for JPush (cn.jpush.android.api), which no registry serves: the look of push
 * notifications (Notification flags and defaults). */
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {

    public int notificationFlags;
    public int notificationDefaults;

    /**
     * The context is ignored in this stub.
     */
    public BasicPushNotificationBuilder(Context context) {
    }
}
