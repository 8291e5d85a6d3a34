package com.teldato.nim.uikit.api;

import com.teldato.nim.uikit.R;

/**
 * Look of the chat: the bubble drawables behind received (left) and sent (right) messages. The
 * left one follows the user's role (IMConfig.setUtype).
 */
public class UIKitOptions {

    /**
     * Drawable resource ids. The left one defaults to the teacher bubble until the role picks
     * another.
     */
    public int messageLeftBackground = R.drawable.nim_txt_teacher_left_bg;

    public int messageRightBackground = R.drawable.nim_txt_right_bg;
}
