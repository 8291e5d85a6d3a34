package ddzx.com.three_lib.liseners;

/**
 * Told when the study progress of a video has been uploaded, so lists showing it can reload.
 */
public interface DoFlushVideoProcessLisener {
    /**
     * Nothing is passed; the listener reloads the progress itself.
     */
    void doFlushVideo();
}
