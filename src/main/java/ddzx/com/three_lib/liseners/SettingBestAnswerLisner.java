package ddzx.com.three_lib.liseners;

/**
 * Told when a comment has been set as the best answer of a question.
 */
public interface SettingBestAnswerLisner {
    /**
     * Nothing is passed; the listener reloads its own data.
     */
    void onSettingBestAnswer();
}
