package ddzx.com.three_lib.activities;

/**
 * A student's collections: the same list as a teacher's. A video opens here; a question is handed to
 * the app through ThreeLib's GetCollectDataLisener.
 */
public class MyCollectActivity extends MyCollectedForTeacherActivity {
}
