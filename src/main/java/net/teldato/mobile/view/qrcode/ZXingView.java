package net.teldato.mobile.view.qrcode;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame of the app's own QR scanner in the scan layout; ScanFunctionActivity scans with its
 * ZXingScannerView and keeps this one hidden.
 */
public class ZXingView extends FrameLayout {

    /**
     * No scanning code of its own: both constructors are FrameLayout's.
     */
    public ZXingView(Context context) {
        super(context);
    }

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
