package ddzx.com.three_lib;

import ddzx.com.three_lib.utils.Utils;

/**
 * Keys, settings and request urls of the library.
 */
public class Constants {

    /** Bundle/intent keys. */
    public static final String PASS_OBJECT = "pass_object";
    public static final String PASS_STRING = "pass_string";
    public static final String PASS_TYPE = "pass_type";
    public static final String COLLEGE_ID = "college_id";
    public static final String RELATIVE_ID = "relative_id";
    public static final String VIDEO_ID = "video_id";

    /** SPUtils keys: the school domain (stored as "." + domain + "/") and the url prefix method. */
    public static final String SAVE_DOMAIN = "save_domain";
    public static final String SAVE_PRE_METHOD = "save_pre_method";

    /** Key appended to the sorted request params before they are signed. */
    public static final String SERVER_KEY = "YOUR_SIGN_KEY";

    /** Rows asked for per page. */
    public static final String PAGE_SIZE = "15";

    /** Height of banners and covers as a part of the screen width. */
    public static final float IMG_SCALE = 0.5f;

    public static boolean IS_INIT;
    /**
     * Read only when resetHost() runs. Set it before Net is first used, or call resetHost() again
     * afterwards.
     */
    public static boolean IS_NEED_HTTPS;

    /**
     * Request urls. They are built from the saved school domain when this class is first used and
     * built again by {@link #resetHost()} whenever the domain or the prefix method is saved.
     */
    public static class Net {
        /**
         * Ends with "/" when the saved domain does, which is why the paths below carry no leading
         * slash.
         */
        public static String HOST;

        /**
         * None of these is final. A caller that copied a url before resetHost() keeps the old
         * host.
         */
        public static String AIOTOPIC_CAREERVIDEOLIST;
        public static String ARTICLEMANAGE_GETDATAINFO;
        public static String ARTICLEMANAGE_SETVIEWCOUNT;
        public static String CAREER_ADDSTUDYLOG;
        public static String COLLECTMANAGE_ADDINFO;
        public static String COLLECTMANAGE_DELINFO;
        public static String COLLECTMANAGE_GETCOLLECTSTATUS;
        public static String QINIU_GETVIDEOURL;
        public static String COLLEGE_GETVIDEOLIST;
        public static String COLLEGE_OCCUPATIONINFO;
        public static String COLLEGE_OCCUPATIONMAJORLIST;
        public static String COLLECTMANAGE_GETLIST;
        public static String XKCP_SUBJECTLIST;
        public static String XKCP_ADDREPORT;
        public static String XKCP_REPORTLIST;
        public static String COMMENT_ADDCOMMENT;
        public static String COMMENT_ADDZAN;
        public static String COMMENT_COMMENTLIST;
        public static String COMMENT_SAVEHOT;
        public static String ELECTIVEMANAGE_GETBASEINFOV45;
        public static String ELECTIVEMANAGE_GETCOLLEGEORMAJORV45;
        public static String GET_COLLEGEOR_MAJORTYPEV45;
        public static String GET_REQUIRE_LISTV45;
        public static String AREA_DROPDOWN_LIST;
        public static String AREA_REFORM_LIST;
        public static String MAJOR_REQUIRE_LIST;
        public static String GET_COLLEGE_LIST;
        public static String GET_MAJOR_LIST;
        public static String COLLEGE_DETAIL;
        public static String MAJOR_DETAIL;
        public static String ADD_COLLEGE_COLLECTION;
        public static String CANCEL_COLLEGE_COLLECTION;
        public static String ADD_MAJOR_COLLECTION;
        public static String CANCEL_MAJOR_COLLECTION;
        public static String GET_COLLECTION_COLLEGE_LIST;
        public static String GET_COLLECTION_MAJOR_LIST;

        static {
            // Runs on the first use of Net, with whatever IS_NEED_HTTPS and the saved domain hold
            // at that moment.
            resetHost();
        }

        /**
         * AREA_DROPDOWN_LIST, AREA_REFORM_LIST and MAJOR_REQUIRE_LIST end with "?" because their
         * callers sign them with Utils.getTypeParams(url, params, false), which goes on with "&".
         * HOST is the scheme, the prefix method ("saas" unless set) and the saved domain, e.g.
         * "http://saas.school.example/".
         */
        public static void resetHost() {
            // Every url below is built from this, so HOST must be set first.
            HOST = (IS_NEED_HTTPS ? "https://" : "http://") + Utils.getPreMethod() + Utils.getHostName();

            AIOTOPIC_CAREERVIDEOLIST = HOST + "aiotopic/careervideolist";
            ARTICLEMANAGE_GETDATAINFO = HOST + "articlemanage/getdatainfo";
            ARTICLEMANAGE_SETVIEWCOUNT = HOST + "articlemanage/setviewcount";
            CAREER_ADDSTUDYLOG = HOST + "career/addstudylog";
            COLLECTMANAGE_ADDINFO = HOST + "api/CollectManage/addInfo";
            COLLECTMANAGE_DELINFO = HOST + "api/CollectManage/delInfo";
            COLLECTMANAGE_GETCOLLECTSTATUS = HOST + "collectmanage/getcollectstatus";
            QINIU_GETVIDEOURL = HOST + "api/qiniu/getVideoUrl";
            COLLEGE_GETVIDEOLIST = HOST + "api/College/getVideoList";
            COLLEGE_OCCUPATIONINFO = HOST + "college/occupationinfo";
            COLLEGE_OCCUPATIONMAJORLIST = HOST + "api/College/occupationMajorList";
            COLLECTMANAGE_GETLIST = HOST + "api/CollectManage/getList";
            XKCP_SUBJECTLIST = HOST + "xkcp/subjectlist";
            XKCP_ADDREPORT = HOST + "xkcp/addreport";
            XKCP_REPORTLIST = HOST + "xkcp/reportlist";
            COMMENT_ADDCOMMENT = HOST + "comment/addcomment";
            COMMENT_ADDZAN = HOST + "comment/addzan";
            COMMENT_COMMENTLIST = HOST + "comment/commentlist";
            COMMENT_SAVEHOT = HOST + "comment/savehot";
            ELECTIVEMANAGE_GETBASEINFOV45 = HOST + "electivemanage/getbaseinfov45";
            ELECTIVEMANAGE_GETCOLLEGEORMAJORV45 = HOST + "electivemanage/getcollegeormajorv45";
            GET_COLLEGEOR_MAJORTYPEV45 = HOST + "get/collegeor_majortypev45";
            GET_REQUIRE_LISTV45 = HOST + "get/require_listv45";
            AREA_DROPDOWN_LIST = HOST + "area/dropdown_list?";
            AREA_REFORM_LIST = HOST + "area/reform_list?";
            MAJOR_REQUIRE_LIST = HOST + "major/require_list?";
            GET_COLLEGE_LIST = HOST + "get/college_list";
            GET_MAJOR_LIST = HOST + "get/major_list";
            COLLEGE_DETAIL = HOST + "college/detail";
            MAJOR_DETAIL = HOST + "major/detail";
            ADD_COLLEGE_COLLECTION = HOST + "add/college_collection";
            CANCEL_COLLEGE_COLLECTION = HOST + "cancel/college_collection";
            ADD_MAJOR_COLLECTION = HOST + "add/major_collection";
            CANCEL_MAJOR_COLLECTION = HOST + "cancel/major_collection";
            GET_COLLECTION_COLLEGE_LIST = HOST + "get/collection_college_list";
            GET_COLLECTION_MAJOR_LIST = HOST + "get/collection_major_list";
        }
    }
}
