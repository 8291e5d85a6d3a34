/*
 * Holds process-wide shared values in static fields: SPUtils flag keys for the notice lists,
 * fetched agreement texts, the modules the school has opened, the eye-care switch and, in Net, the
 * server addresses. Net's addresses are plain strings built by init(). It runs once when Net is
 * first initialized and again whenever it is called. Each run reads the saved domain and the
 * address prefix, trims the domain into HOST, and joins each path onto either the prefix host or
 * the weex host. Only the notice keys are final, so any code can overwrite the other values. A
 * caller that reads an address after init() sees the new domain.
 */
package net.teldato.mobile.app;

import net.teldato.mobile.bean.AppPermissions;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide keys, shared state and the server addresses.
 */
public class Constants {

    /**
     * Eye-care mode; CollegeApplication switches it and pushes it to every open screen.
     */
    public static boolean KEEP_EYE_OPEN_STATUS = false;

    /**
     * SPUtils flags: true while the notice list of that kind has something new.
     */
    public static final String NOTICE_TEACH_ANSWER = "notice_teach_answer";
    /**
     * The string values, not the constant names, are what gets stored. Changing a value such as
     * notice_hornor_notice leaves any flag saved under the old key behind, and it is never read
     * again. The spelling HORNOR stands as is in both name and value.
     */
    public static final String NOTICE_OPEN_CLASS = "notice_open_class";
    public static final String NOTICE_NEW_TASK = "notice_new_task";
    public static final String NOTICE_SCHOOL_NOTICE = "notice_school_notice";
    public static final String NOTICE_REPLY = "notice_reply";
    public static final String NOTICE_HORNOR_NOTICE = "notice_hornor_notice";
    public static final String NOTICE_CHOOSE_COURSE = "notice_choose_course";
    public static final String NOTICE_EDUCATION = "notice_education";
    public static final String NOTICE_ASK = "notice_ask";
    public static final String NOTICE_ACTIVITY = "notice_activity";
    public static final String NOTICE_ABOUT_ME = "notice_about_me";

    /**
     * Texts of the privacy policy and the service agreement, kept once fetched.
     */
    public static String PRIVATE_DEAL;
    /**
     * Both stay null, the default for a static String, until something assigns them. Readers must
     * treat null as not fetched yet.
     */
    public static String SERVER_DEAL;

    /**
     * Modules the school has opened (MODULE_GETAPPMODULES); empty means all are allowed.
     */
    public static List<AppPermissions> appPermissions = new ArrayList<>();

    /**
     * Server addresses. They are built from the saved domain (ddzx Constants.SAVE_DOMAIN, read by
     * ddzx Utils.getHostName(), e.g. ".service.example/") and the address prefix
     * (Utils.getPreMethod(), "saas"): HTTP_CERTIFY + "://saas." + HOST + "/" + path. init() runs when
     * the class is first used and again whenever the domain is saved, so a new domain moves every
     * request made after it. Addresses ending in "?" are completed with
     * LoginUtils.getTypeParams(url, params, false), which goes on with "&".
     */
    public static class Net {
        public static String HTTP_CERTIFY = "http";
        /**
         * Set only by init(): the saved domain with at most one leading dot and one trailing slash
         * removed, for example "service.example". Anything in between, such as a ":port", is kept.
         */
        public static String HOST;
        /**
         * They are non-final so init() can reassign them. A caller that stored one of these
         * strings before a domain change keeps the old address, so read the field each time a
         * request is made.
         */
        public static String ACTIVEMANAGE_CHECKSTUACTIVEATTENDING, ACTIVEMANAGE_GETACTIVEINFO, ACTIVEMANAGE_GETACTIVELIST,
                ACTIVEMANAGE_PAYSUCCESS, ACTIVE_ACTIVEMANAGE_MYACTIVE, ACTIVITY_COLUMNMERGER, ACTIVITY_MYACTIVITYDETAIL,
                ACTIVITY_MYACTIVITYUPDATE, APPANSWER_GETLIST, APPLICATIONMANAGE_GETSYSTEMINFO, APP_EXPLORE_GETBOOKS,
                APP_SLIDE_GETSTARTPAGE, ARTICLEMANAGE_GETNOTICEFROMINFO, BASE_UPGRADE_CONFIRM, BASE_USER_DATA,
                CAREERTREEMANAGE_ADDTREEMARK, CAREERTREEMANAGE_GETLIST, CAREERTREEMANAGE_GETTOPLIST, CAREER_GETBOOKVIDEOLIST,
                CAREER_GETCURRENTCOURSE, CAREER_GETCURRENTTERMHISTORYCOURSE, CAREER_GETHOMEWORKFINISHEDUNFINISHEDNUM,
                CAREER_GETHOMEWORKLIST, CAREER_GETVIDEOSTUDYPROGRESS, CHOOSE_LIST_NEW, CLASSROOM_ADDHOMEWORK,
                CLASSROOM_GETHOMEWORK, CLASSROOM_READOVERLIST, COLLECTMANAGE_GETCOLLECTSTATUS, COLLEGE_MAJORCOLLEGELIST,
                COLLEGE_OCCUPATIONLIST, COMPARE_GETCOLLEGEINFO, COURSES_GETTASKLIST_NOTICE, COURSES_SELECTCOUNT,
                EDIT_SCHOOL_MESSAGE, ELECTIVEMANAGE_GETAPPCOLLEGEORMAJOR, EVALUATE_ADDINFO, EVALUATE_GETRESULT,
                EVALUATE_RESULT, EXPERT_GETEXPERTLIST, EXPERT_GETUSERINFO, GET_OAUTH_TOKEN, GET_QINIU_IMAGE_TOKEN,
                INDEX_GETSLIDE, INTERACTION_GETCONTENTLIST, INTERACTION_GETQUESTIONLIST, INTERACTION_HOMEWORKCONTENT,
                INTERACTION_HOMEWORKSUBMIT, INTERACTION_INSERTPICONWORD, INTERACTION_INTERACTCONTENT,
                INTERACTION_INTERACTIONINSERT, INTERACTION_INTERACTION_INTERACTDETAIL, INTERACTION_NUMBERSIGN,
                INTERACTION_REMARKLIST, INTERACTION_STUINSERTQUESTION, INTERACTION_TCHSTARINTERACT, LIBRARYDATA_JOB2MAJOR,
                LIBRARYDATA_SEARCHITEMV2, MODULE_GETAPPMODULES, MY_GETMESSAGE, NEW_QUESTION_GETINFO, OATH_LOGOUT,
                PARENTS_GETPARENTLIST, PERSONAL_GROUP_INFO, PERSONAL_MY_APPRAISE, PUSHLIST_GETCOMMENTMESSAGELIST,
                PUSHLIST_GETEDUQUESTIONINFO, PUSHLIST_GETHOMEWORKLIST, PUSHLIST_GETHONORINFO, PUSHLIST_GETLIST,
                PUSHLIST_GETSCHOOLNOTICEINFO, PUSHLIST_GETSTARTCLASSINFO, PUSHLIST_GETTEACHERHOMEWORKLIST, QUESTION_GETZONE,
                RESEARCH_ANSWERQUESTION, RESEARCH_GETACTIVEMESSAGELIST, RESEARCH_LOOKOVERQUESTION, RESEARCH_QUESTIONLIST,
                RESEARCH_QUESTIONLIST_DETAIL, RESULT_GETINFO, RESULT_GETLIST, SCHOOL_EIDT, SCHOOL_NOTICEDETAIL,
                SLIDE_GETSLIDELIST, SMS_SENDCODE, STUDENTDATA_GETSCHOOLTERM, STUDENTMANAGE_ADDSTUDENTREGISTINFO,
                STUDENTSUBJECT_EDIT, STUDENTSUBJECT_GETTASKDETAIL, STUDENTSUBJECT_UPDATE, STUDENT_SCHEDULE,
                STUDENT_SCHEDULELIST, STUINTERACTION_FINDIQCONTENT, STUINTERACTION_GETIQCONTENT, STUINTERACTION_STUINSERTIQ,
                TARGET_GETLIST, THEME_GETCAREERGUIDANCEVIDEO, TODAY_CLASSES_INFO, USERPROBLEM_GETLIST, USER_MOBILEPASSWORD,
                USER_RESETPASSWORDBYPWD, USER_SCHOOLNAME, WILLMANAGE_GETMAJORTYPE,
                WILLMANAGE_GETREPORTV45, WILLMANAGE_GETWILLMAJOR, WILL_GETSCHOOL, TARGET_ADDINFO,
                EVALUATE_GETLIST, USERPROBLEM_ADDINFO;

        static {
            // It runs when Net is first initialized, so the saved domain must be readable by then.
            // An exception from getHostName() or getPreMethod() here fails class initialization,
            // and every later use of Net fails too.
            init();
        }

        /**
         * (Re)builds every address from the saved domain.
         */
        public static void init() {
            String domain = ddzx.com.three_lib.utils.Utils.getHostName();
            // Worked example: ".service.example/" has 17 characters, so start is 1 and end is 16,
            // giving "service.example". Because start never exceeds end, this never throws for a
            // non-null domain: "." and "./" both give "", and "school.test:8080" passes through
            // unchanged.
            HOST = domain.substring(domain.startsWith(".") ? 1 : 0, domain.endsWith("/") ? domain.length() - 1 : domain.length());
            String base = HTTP_CERTIFY + "://" + ddzx.com.three_lib.utils.Utils.getPreMethod() + "." + HOST + "/";
            // It uses the fixed "weex." label instead of getPreMethod(), so the two weex pages
            // follow a domain change but not a prefix change.
            String weex = HTTP_CERTIFY + "://weex." + HOST + "/";
            // the IM module builds its api./saas. hosts from the same domain
            com.teldato.nim.uikit.base.Sys.SERVER = HOST;

            // start, login and account
            APP_SLIDE_GETSTARTPAGE = base + "app/slide_getstartpage";
            APPLICATIONMANAGE_GETSYSTEMINFO = base + "applicationmanage/getsysteminfo";
            MODULE_GETAPPMODULES = base + "module/getappmodules";
            USER_SCHOOLNAME = base + "user/schoolname?";
            GET_OAUTH_TOKEN = base + "get/oauth_token?";
            OATH_LOGOUT = base + "oath/logout";
            MY_GETMESSAGE = base + "my/getmessage?";
            SMS_SENDCODE = base + "sms/sendcode?";
            USER_MOBILEPASSWORD = base + "user/mobilepassword?";
            // This path sits under api/ in mixed case and still ends in "?", unlike the other api/
            // paths below.
            USER_RESETPASSWORDBYPWD = base + "api/user/resetPasswordByPwd?";
            EDIT_SCHOOL_MESSAGE = base + "edit/school_message?";
            SCHOOL_EIDT = base + "school/eidt?";
            SCHOOL_NOTICEDETAIL = base + "school/noticedetail";
            GET_QINIU_IMAGE_TOKEN = base + "base/api/Qiniu/getToken";
            BASE_USER_DATA = base + "base/user_data?";
            BASE_UPGRADE_CONFIRM = base + "base/upgrade_confirm?";
            PARENTS_GETPARENTLIST = base + "parents/getparentlist";
            STUDENTDATA_GETSCHOOLTERM = base + "studentdata/getschoolterm";
            STUDENTMANAGE_ADDSTUDENTREGISTINFO = base + "studentmanage/addstudentregistinfo";
            // home, timetable and videos
            INDEX_GETSLIDE = base + "index/getslide";
            SLIDE_GETSLIDELIST = base + "slide/getslidelist";
            TODAY_CLASSES_INFO = base + "today/classes_info?";
            STUDENT_SCHEDULE = base + "student/schedule?";
            STUDENT_SCHEDULELIST = base + "student/schedulelist?";
            CAREER_GETBOOKVIDEOLIST = base + "career/getbookvideolist";
            CAREER_GETCURRENTCOURSE = base + "career/getcurrentcourse";
            CAREER_GETCURRENTTERMHISTORYCOURSE = base + "career/getcurrenttermhistorycourse";
            CAREER_GETHOMEWORKFINISHEDUNFINISHEDNUM = base + "career/gethomeworkfinishedunfinishednum";
            CAREER_GETHOMEWORKLIST = base + "career/gethomeworklist";
            CAREER_GETVIDEOSTUDYPROGRESS = base + "career/getvideostudyprogress";
            APP_EXPLORE_GETBOOKS = base + "app/explore_getbooks";
            THEME_GETCAREERGUIDANCEVIDEO = base + "theme/getcareerguidancevideo";
            // consult, questions and tutors
            EXPERT_GETEXPERTLIST = base + "expert/api/Expert/getExpertList";
            EXPERT_GETUSERINFO = base + "expert/getuserinfo";
            NEW_QUESTION_GETINFO = base + "new/question_getinfo";
            QUESTION_GETZONE = base + "question/getzone";
            USERPROBLEM_GETLIST = base + "userproblem/getlist";
            USERPROBLEM_ADDINFO = base + "userproblem/addinfo";
            APPANSWER_GETLIST = base + "appanswer/getlist";
            COLLECTMANAGE_GETCOLLECTSTATUS = base + "collectmanage/getcollectstatus";
            ARTICLEMANAGE_GETNOTICEFROMINFO = base + "articlemanage/getnoticefrominfo";
            // assessments
            EVALUATE_ADDINFO = base + "evaluate/addinfo";
            EVALUATE_GETRESULT = base + "evaluate/getresult";
            EVALUATE_RESULT = base + "evaluate/result";
            EVALUATE_GETLIST = base + "evaluate/getlist";
            // The two evaluate2 paths differ in the case of result and Result. Each one is used
            // exactly as written here.
            RESULT_GETINFO = base + "evaluate2/api/result/getinfo";
            RESULT_GETLIST = base + "evaluate2/api/Result/getList";
            // homework and interactive classroom
            CLASSROOM_ADDHOMEWORK = base + "student/api/Classroom/addHomework";
            CLASSROOM_GETHOMEWORK = base + "classroom/gethomework";
            CLASSROOM_READOVERLIST = base + "classroom/readoverlist";
            INTERACTION_GETCONTENTLIST = base + "student/api/Interaction/getContentList";
            INTERACTION_GETQUESTIONLIST = base + "student/api/Interaction/getQuestionList";
            INTERACTION_HOMEWORKCONTENT = base + "interaction/homeworkcontent";
            INTERACTION_HOMEWORKSUBMIT = base + "student/api/Interaction/homeworkSubmit";
            INTERACTION_INSERTPICONWORD = base + "interaction/insertpiconword";
            INTERACTION_INTERACTCONTENT = base + "interaction/interactcontent";
            INTERACTION_INTERACTIONINSERT = base + "interaction/interactioninsert";
            INTERACTION_INTERACTION_INTERACTDETAIL = base + "interaction/interaction_interactdetail";
            INTERACTION_NUMBERSIGN = base + "student/api/Interaction/numberSign";
            INTERACTION_REMARKLIST = base + "student/api/Interaction/remarkList";
            INTERACTION_STUINSERTQUESTION = base + "interaction/stuinsertquestion";
            INTERACTION_TCHSTARINTERACT = base + "student/api/Interaction/tchStarInteract";
            STUINTERACTION_FINDIQCONTENT = base + "stuinteraction/findiqcontent";
            STUINTERACTION_GETIQCONTENT = base + "stuinteraction/getiqcontent";
            STUINTERACTION_STUINSERTIQ = base + "stuinteraction/stuinsertiq";
            CAREERTREEMANAGE_ADDTREEMARK = base + "careertreemanage/addtreemark";
            CAREERTREEMANAGE_GETLIST = base + "careertreemanage/getlist";
            CAREERTREEMANAGE_GETTOPLIST = base + "careertreemanage/gettoplist";
            // course selection, colleges, majors and will
            COURSES_GETTASKLIST_NOTICE = base + "api/Courses/getTaskList";
            COURSES_SELECTCOUNT = base + "courses/selectcount";
            // This address and the two studentsubject ones after it end in "?";
            // STUDENTSUBJECT_UPDATE below does not.
            CHOOSE_LIST_NEW = base + "choose/list_new?";
            STUDENTSUBJECT_EDIT = base + "studentsubject/edit?";
            STUDENTSUBJECT_GETTASKDETAIL = base + "studentsubject/gettaskdetail?";
            STUDENTSUBJECT_UPDATE = base + "studentsubject/update";
            ELECTIVEMANAGE_GETAPPCOLLEGEORMAJOR = base + "electivemanage/getappcollegeormajor";
            COLLEGE_MAJORCOLLEGELIST = base + "student/api/College/majorCollegeList";
            COLLEGE_OCCUPATIONLIST = base + "student/api/College/occupationList";
            COMPARE_GETCOLLEGEINFO = base + "compare/getcollegeinfo";
            LIBRARYDATA_JOB2MAJOR = base + "librarydata/job2major";
            LIBRARYDATA_SEARCHITEMV2 = base + "college/three/LibraryData/searchItemV2";
            TARGET_GETLIST = base + "target/getlist";
            TARGET_ADDINFO = base + "target/addinfo";
            WILLMANAGE_GETMAJORTYPE = base + "willmanage/getmajortype";
            WILLMANAGE_GETREPORTV45 = base + "willmanage/getreportv45";
            WILLMANAGE_GETWILLMAJOR = base + "willmanage/getwillmajor";
            WILL_GETSCHOOL = base + "student/api/will/getSchool";
            // activities and research
            ACTIVEMANAGE_CHECKSTUACTIVEATTENDING = base + "activemanage/checkstuactiveattending";
            ACTIVEMANAGE_GETACTIVEINFO = base + "activemanage/getactiveinfo";
            ACTIVEMANAGE_GETACTIVELIST = base + "activemanage/getactivelist";
            ACTIVEMANAGE_PAYSUCCESS = base + "activemanage/paysuccess";
            ACTIVE_ACTIVEMANAGE_MYACTIVE = base + "active/activemanage_myactive";
            // columnMerger sits under expert/api/, even though it is grouped here with the
            // activity addresses.
            ACTIVITY_COLUMNMERGER = base + "expert/api/Activity/columnMerger";
            ACTIVITY_MYACTIVITYDETAIL = base + "activity/myactivitydetail";
            ACTIVITY_MYACTIVITYUPDATE = base + "activity/myactivityupdate";
            RESEARCH_ANSWERQUESTION = base + "research/answerquestion";
            RESEARCH_GETACTIVEMESSAGELIST = base + "research/getactivemessagelist";
            RESEARCH_LOOKOVERQUESTION = base + "research/lookoverquestion";
            RESEARCH_QUESTIONLIST = base + "research/questionlist";
            RESEARCH_QUESTIONLIST_DETAIL = base + "research/questionlist_detail";
            // notices
            PUSHLIST_GETLIST = base + "student/api/pushList/getList";
            PUSHLIST_GETHOMEWORKLIST = base + "student/api/pushList/getHomeworkList";
            PUSHLIST_GETTEACHERHOMEWORKLIST = base + "student/api/pushList/getTeacherHomeworkList";
            PUSHLIST_GETSTARTCLASSINFO = base + "student/api/pushList/getStartClassinfo";
            PUSHLIST_GETCOMMENTMESSAGELIST = base + "pushlist/getcommentmessagelist";
            PUSHLIST_GETEDUQUESTIONINFO = base + "pushlist/geteduquestioninfo";
            PUSHLIST_GETHONORINFO = base + "pushlist/gethonorinfo";
            PUSHLIST_GETSCHOOLNOTICEINFO = base + "pushlist/getschoolnoticeinfo";
            // pages shown in the weex view, completed with a query string
            PERSONAL_GROUP_INFO = weex + "personal/group_info?";
            PERSONAL_MY_APPRAISE = weex + "personal/my_appraise?";
        }
    }
}
