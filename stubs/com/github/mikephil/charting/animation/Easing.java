/* Stand-in for MPAndroidChart's Easing (com.github.mikephil.charting.animation), which no registry
 * serves (3.0.x API): the easing curves of the chart animations. */
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        EaseInOutQuad;

        /** Maps the animation's elapsed fraction t (0..1) to its progress. */
        public float ease(float t) {
            return t < 0.5f ? 2 * t * t : -1 + (4 - 2 * t) * t;
        }
    }
}
