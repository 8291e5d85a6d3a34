package net.teldato.mobile.ui.main.activities;

/**
 * The will test ("志愿") opened from the home tools: score or rank, stream and provinces, then the
 * colleges they reach.
 */
public class VollenteerTestNewActivity extends VollenteerTestActivity {
}
