/* Stand-in for FlowLayout (com.zhy.view.flowlayout), which no registry serves: only its dp-to-pixel
 * helper is used. */
package com.zhy.view.flowlayout;

import android.content.Context;

public class TagFlowLayout {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
