/* Stand-in for ImmersionBar (com.gyf.barlibrary), which no registry serves: the listener told when
 * the soft keyboard opens or closes. */
package com.gyf.barlibrary;

public interface OnKeyboardListener {

    void onKeyboardChange(boolean isPopup, int keyboardHeight);
}
