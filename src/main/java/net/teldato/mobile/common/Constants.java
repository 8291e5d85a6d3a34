package net.teldato.mobile.common;

import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

/**
 * Keys and shared state of the older screens; the notice flags are the same SPUtils keys as in
 * app.Constants.
 */
public class Constants {

    /**
     * Longest comment or answer text, in characters (the input bar counts "n/200").
     */
    public static final int ARTICAL_DIACUSS_COUNT = 200;

    /**
     * Replies shown under a comment before "more".
     */
    public static final int PINLUN_COUNT = 3;

    /**
     * Draft of a task answer (text and picked pictures) kept while the answer screen is closed.
     */
    public static String CACHE_TAST_TXT = "";
    /**
     * This stays null until a draft is saved, unlike the text draft, which starts as "".
     */
    public static ArrayList<ImageItem> CACHE_TAST_IMAGE;

    /**
     * SPUtils key: 1 while the user is a registered guest.
     */
    public static final String IS_GUEST_STATUS = "is_guest_status";

    /**
     * These alias the app.Constants keys, so both name the same SPUtils entry; change only the app
     * ones.
     */
    public static final String NOTICE_TEACH_ANSWER = net.teldato.mobile.app.Constants.NOTICE_TEACH_ANSWER;
    public static final String NOTICE_OPEN_CLASS = net.teldato.mobile.app.Constants.NOTICE_OPEN_CLASS;
    public static final String NOTICE_NEW_TASK = net.teldato.mobile.app.Constants.NOTICE_NEW_TASK;
    public static final String NOTICE_REPLY = net.teldato.mobile.app.Constants.NOTICE_REPLY;
    public static final String NOTICE_CHOOSE_COURSE = net.teldato.mobile.app.Constants.NOTICE_CHOOSE_COURSE;

    /**
     * Texts of the privacy policy and the service agreement, kept once fetched.
     */
    public static String PRIVATE_DEAL;
    /**
     * These are separate from app.Constants.PRIVATE_DEAL and SERVER_DEAL; setting one pair leaves
     * the other null.
     */
    public static String SERVER_DEAL;
}
