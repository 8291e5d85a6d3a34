package net.teldato.mobile.liseners;

/**
 * An option (position) of a question (questionPosition) was clicked.
 */
public interface CourseClickPositionLisener {
    /**
     * questionPosition picks the question; position picks the option within it.
     */
    void clickPosion(int questionPosition, int position);
}
