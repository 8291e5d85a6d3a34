/* Stand-in for Android-PickerView's OptionsPickerView with its Builder and OnOptionsSelectListener
 * (com.bigkoo.pickerview, 3.x API), which no registry serves: the same picker as the 4.x
 * view.OptionsPickerView, built the 3.x way. */
package com.bigkoo.pickerview;

import android.content.Context;

public class OptionsPickerView<T> extends com.bigkoo.pickerview.view.OptionsPickerView<T> {

    public interface OnOptionsSelectListener extends com.bigkoo.pickerview.listener.OnOptionsSelectListener {
    }

    OptionsPickerView(Context context, OnOptionsSelectListener listener, int cancelColor, int submitColor,
                      int titleBgColor, int contentTextSize) {
        super(context, listener, cancelColor, submitColor, titleBgColor, contentTextSize);
    }

    public static class Builder {

        private final Context context;
        private final OnOptionsSelectListener listener;
        private int cancelColor = 0xFF057DFF;
        private int submitColor = 0xFF057DFF;
        private int titleBgColor = 0xFFF5F5F5;
        private int contentTextSize = 18;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setCancelColor(int color) {
            cancelColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            submitColor = color;
            return this;
        }

        public Builder setTitleBgColor(int color) {
            titleBgColor = color;
            return this;
        }

        /** Size of the option texts, in sp. */
        public Builder setContentTextSize(int size) {
            contentTextSize = size;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(context, listener, cancelColor, submitColor, titleBgColor, contentTextSize);
        }
    }
}
