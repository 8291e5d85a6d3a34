/*
 * Contract for a pull-to-zoom view: reads styled attributes, reports its mode flags and exposes
 * its root view of type T, its header and its zoom view.
 */
package net.teldato.mobile.custome;

import android.content.res.TypedArray;
import android.view.View;

public interface IPullToZoom<T extends View> {
    void handleStyledAttributes(TypedArray typedArray);

    boolean isHideHeader();

    boolean isParallax();

    boolean isPullToZoomEnabled();

    boolean isZooming();

    T getPullRootView();

    View getHeaderView();

    View getZoomView();
}
