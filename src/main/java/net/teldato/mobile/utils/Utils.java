/*
 * Static helpers shared by the app's screens. Some size views from the screen width, and others
 * start activities with optional extras and request codes. Two walk article HTML with htmlparser,
 * splitting it into text and image pieces, and both rely on getImgStr to pull out image addresses.
 * Cities, task drafts and the life tree are kept as Gson JSON in SPUtils preferences and are read
 * back on every get. Static fields carry state between calls: the city list, the last accepted
 * click time and the last back-press time.
 */
package net.teldato.mobile.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.teldato.nim.uikit.base.Sys;

import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.utils.AppManager;
import ddzx.com.three_lib.utils.NewsCallback;
import ddzx.com.three_lib.utils.ThreeLibUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.teldato.mobile.R;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.AppPermissions;
import net.teldato.mobile.bean.ChooseCouserNotice;
import net.teldato.mobile.bean.CityInfo;
import net.teldato.mobile.bean.LifeTreeInfo;
import net.teldato.mobile.bean.NetContentByTag;
import net.teldato.mobile.bean.ResultWillCollegeScoreTable;
import net.teldato.mobile.bean.SimpleKV;

import org.htmlparser.Node;
import org.htmlparser.Parser;
import org.htmlparser.util.NodeIterator;

public class Utils {

    /**
     * Preference key that holds every task draft as one JSON object, whose keys are taskid +
     * taskName.
     */
    public static final String SAVE_TASK_CONTENTS = "save_file_content";
    public static final String KN_TASK_KEY = "kn";
    public static final String KW_TASK_KEY = "kw";

    /**
     * Full screen width, with the height at 60% of it; a 1080 px wide screen gives 1080 x 648.
     */
    public static LinearLayout.LayoutParams getLayoutParams() {
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                ScreenUtils.getScreenWidth(),
                (int) ((ScreenUtils.getScreenWidth()) * 0.6));
        return linearParams;
    }

    /**
     * Same width with the height at 0.42 of it, truncated, so 1080 gives 1080 x 453.
     */
    public static RelativeLayout.LayoutParams getRelateParams() {
        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(
                ScreenUtils.getScreenWidth(),
                (int) ((ScreenUtils.getScreenWidth()) * 0.42f));
        return linearParams;
    }

    /**
     * A square whose side is the screen width less 16dp; at 3 px per dp that is 1080 - 48 = 1032
     * px each way.
     */
    public static LinearLayout.LayoutParams getRelateParamsSplash() {
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(16),
                ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(16));
        return linearParams;
    }

    /**
     * Width is the screen width times the factor, and height is half the screen width (integer
     * division first) times the factor; 1080 and 0.5 give 540 x 270, so the factor scales both
     * sides.
     */
    public static LinearLayout.LayoutParams getLayoutParams(float heightScale) {
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                (int) (ScreenUtils.getScreenWidth() * heightScale),
                (int) ((ScreenUtils.getScreenWidth() / 2) * heightScale));
        return linearParams;
    }

    public static LinearLayout.LayoutParams getLayoutParamsSquare() {
        // Width fits two columns with three 16dp gaps and height is 0.7 of that width; at 3 px per
        // dp, (1080 - 144) / 2 = 468 wide and 327 high.
        int widths = (ScreenUtils.getScreenWidth() - (ConvertUtils.dp2px(16) * 3)) / 2;
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                widths,
                (int) (widths * 0.7));
        return linearParams;
    }

    /**
     * Width loses 32dp, but height stays at 0.42 of the full screen width, so the box is
     * relatively taller than the one from getRelateParams.
     */
    public static LinearLayout.LayoutParams getLayoutParamsAD() {
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(32),
                (int) ((ScreenUtils.getScreenWidth()) * 0.42f));
        return linearParams;
    }


    /**
     * Collapsing-toolbar child at full width and 0.42 of it in height; the article variant below
     * uses half the width instead.
     */
    public static CollapsingToolbarLayout.LayoutParams getFragmetnParamsAD() {
        CollapsingToolbarLayout.LayoutParams relativeParams = new CollapsingToolbarLayout.LayoutParams(
                ScreenUtils.getScreenWidth(),
                (int) ((ScreenUtils.getScreenWidth()) * 0.42f));

        return relativeParams;
    }

    public static CollapsingToolbarLayout.LayoutParams getFragmetnParamsArtical() {
        CollapsingToolbarLayout.LayoutParams relativeParams = new CollapsingToolbarLayout.LayoutParams(
                ScreenUtils.getScreenWidth(),
                (int) ((ScreenUtils.getScreenWidth()) * 0.5f));

        return relativeParams;
    }

    /**
     * Same sizes as getLayoutParamsAD, built for a FrameLayout parent.
     */
    public static FrameLayout.LayoutParams getFramParams() {
        FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(
                ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(32),
                (int) ((ScreenUtils.getScreenWidth()) * 0.42f));
        return linearParams;
    }


    /**
     * Passes no extras and request code 0, so no result callback is asked for.
     */
    public static void openActivity(Activity aty, Class<?> cls) {
        openActivity(aty, cls, null, 0);
    }

    /**
     * 携带数据的页面跳转
     */
    public static void openActivity(Activity aty, Class<?> cls, Bundle bundle) {
        openActivity(aty, cls, bundle, 0);
    }

    /**
     * 携带数据的页面跳转
     */
    public static void openActivity(Activity aty, Class<?> cls, int requestCode) {
        openActivity(aty, cls, null, requestCode);
    }

    /**
     * 携带数据的页面跳转
     */
    public static void openActivity(Activity aty, Class<?> cls, Bundle bundle, int requestCode) {
        // Every openActivity overload ends here; a null bundle leaves the intent without extras.
        Intent intent = new Intent(aty, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(aty, intent, requestCode);
    }

    /**
     * Request code 0 means no result is wanted, so callers that need onActivityResult must pass a
     * non-zero code.
     */
    public static void startActivity(Activity aty, Intent intent, int requestCode) {
        if (requestCode == 0) {
            aty.startActivity(intent);
        } else {
            aty.startActivityForResult(intent, requestCode);
        }
    }


    /**
     * Splits article HTML into an ordered list of pieces: type 1 holds an image address, and type
     * 0 holds the trimmed HTML of a non-image node. Nodes are taken in the order the parser's
     * element iterator yields them, and pieces whose content ends up empty are left out.
     */
    public static List<NetContentByTag> getWebTagContent(String content) {
        List<NetContentByTag> contents = new ArrayList<>();
        try {
            Parser parser = new Parser(content);
            NodeIterator nodes = parser.elements();
            while (nodes.hasMoreNodes()) {
                Node node = nodes.nextNode();
                if (!TextUtils.isEmpty(node.toHtml())) {
                    NetContentByTag netContent = new NetContentByTag();
                    // A node counts as an image whenever its HTML contains both "img" and "src",
                    // even inside plain text. Only the first address getImgStr finds is kept; if
                    // it finds none, content stays unset and the piece is dropped by the emptiness
                    // check below.
                    if (node.toHtml().toString().contains("img") && node.toHtml().toString().contains("src")) {
                        netContent.type = 1;
                        List<String> imgurls = getImgStr("<" + node.toHtml().toString() + "/>");
                        if (imgurls.size() > 0) {
                            netContent.content = imgurls.get(0);
                        }
                    } else {
                        netContent.type = 0;
                        netContent.content = node.toHtml().toString().trim();

                        if (!TextUtils.isEmpty(netContent.content)) {
                            // Empty paragraphs, with or without a single line break, are skipped
                            // outright.
                            if (netContent.content.equals("<p></p>")
                                    || netContent.content.equals("<p><br></p>")) {
                                continue;
                            }
                        }
                    }
                    //去除空的内容
                    if (!TextUtils.isEmpty(netContent.content)) {
                        contents.add(netContent);
                    }

                }
            }
        } catch (Exception e) {
            // On any exception the whole input is appended as one more text entry after whatever
            // pieces were already collected, so the text still reaches the caller.
            NetContentByTag netContent = new NetContentByTag();
            netContent.type = 0;
            netContent.content = content;

            contents.add(netContent);
        }

        return contents;

    }


    /**
     * Collects the article's images in order as ImageInfo, using the same image test and
     * first-address rule as getWebTagContent, with one address serving as both big image and
     * thumbnail.
     */
    public static List<ImageInfo> getIconsFromArticals(String content) {
        List<ImageInfo> contents = new ArrayList<>();
        try {
            Parser parser = new Parser(content);
            NodeIterator nodes = parser.elements();
            while (nodes.hasMoreNodes()) {
                Node node = nodes.nextNode();
                if (!TextUtils.isEmpty(node.toHtml())) {
                    NetContentByTag netContent = new NetContentByTag();
                    if (node.toHtml().toString().contains("img") && node.toHtml().toString().contains("src")) {
                        netContent.type = 1;
                        List<String> imgurls = getImgStr("<" + node.toHtml().toString() + "/>");
                        if (imgurls.size() > 0) {
                            netContent.content = imgurls.get(0);

                            ImageInfo activeImages = new ImageInfo();
                            activeImages.setBigImageUrl(netContent.content);
                            activeImages.setThumbnailUrl(netContent.content);
                            contents.add(activeImages);
                        }
                    }
                }
            }
        } catch (Exception e) {

        }

        // Also reached after a parse failure, which is ignored, so the list holds whatever images
        // were found before it, possibly none.
        return contents;

    }


    /**
     * 提取src属性中的地址
     */
    public static List<String> getImgStr(String htmlStr) {
        String imgStr = "";
        List<String> pics = new ArrayList<String>();
        // 在htmlStr中搜索src属性，大小写无关。
        Pattern pImg = Pattern.compile("src=\"?(.*?)(\"|>|\\s+)", Pattern.CASE_INSENSITIVE);
        // The lazy group stops at the first quote, ">" or whitespace after src=, and the opening
        // quote is optional. For <img src="a.png" alt=x> this yields a.png, and src=b.png> yields
        // b.png.
        Matcher mImg = pImg.matcher(htmlStr);
        while (mImg.find()) {
            // 搜索的结果追加到imgStr。
            imgStr += "," + mImg.group();

            // Group 1 of this second match is the address; addresses are returned in the order
            // they appear.
            Pattern pSrc = Pattern.compile("src=\"?(.*?)(\"|>|\\s+)");

            Matcher mSrc = pSrc.matcher(mImg.group());

            while (mSrc.find()) {
                String path = mSrc.group(1);
                pics.add(path);
            }
        }

        return pics;
    }


    /**
     * 手机隐藏
     */
    public static String parseHiddenPhone(String phone) {
        // Only 11-character input is masked, with characters 4 to 7 replaced by "xxxx", so
        // 12345678901 becomes 123xxxx8901; null, empty or any other length yields an empty string.
        StringBuilder phoneMsg = new StringBuilder("");
        if (!TextUtils.isEmpty(phone)) {
            if (phone.length() == 11) {
                phoneMsg.append(phone.substring(0, 3));
                phoneMsg.append("xxxx");
                phoneMsg.append(phone.substring(7, 11));

            } else {
                return phoneMsg.toString();
            }
        }

        return phoneMsg.toString();
    }


    /**
     * Re-parses the article and returns the index of the last image whose thumbnail equals
     * thumbnailUrl. When nothing matches the result is 0, the same as a match on the first image.
     */
    public static int getCurrentImgPostion(String detialContent, String thumbnailUrl) {

        List<ImageInfo> infos = Utils.getIconsFromArticals(detialContent);

        int currentPosition = 0;

        if (infos != null && infos.size() > 0) {
            for (int i = 0; i < infos.size(); i++) {
                if (infos.get(i).thumbnailUrl.equals(thumbnailUrl)) {
                    currentPosition = i;
                }
            }
        }

        return currentPosition;
    }


    /**
     * Last city list decoded by getAllCitys, starting empty, and returned unchanged while nothing
     * is stored.
     */
    private static List<CityInfo> cityInfos = new ArrayList<>();


    public static List<CityInfo> getAllCitys() {


        // Each call re-reads and re-decodes the stored JSON into a new static list; setAllCitys
        // writes only to preferences, so the static list catches up on the next get.
        String cityInfoCache = SPUtils.getInstance().getString("all_citys");

        if (!TextUtils.isEmpty(cityInfoCache)) {
            cityInfos = new Gson().fromJson(cityInfoCache, new TypeToken<List<CityInfo>>() {

            }.getType());
        }

        return cityInfos;
    }

    public static void setAllCitys(List<CityInfo> citys) {
        SPUtils.getInstance().put("all_citys", new Gson().toJson(citys));
    }

    /**
     * Tells whether the text can still scroll vertically from its current position. It uses the
     * laid-out text height, so getLayout() must be non-null, meaning the view has been laid out.
     */
    public static boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDife = scrollRange - scrollExtent;

        if (scrollDife == 0) {
            return false;
        }

        // Example: content 300 px and visible 200 px give scrollDife 100; at scrollY 0 the second
        // test (0 < 99) is true, and at scrollY 99 the first is. When content is shorter,
        // scrollDife is negative and scrollY 0 fails both tests.
        return scrollY > 0 || scrollY < scrollDife - 1;
    }

    /**
     * Read-modify-write of the whole draft map: load it, set one entry, save everything back. Keys
     * are plain concatenation, so id "1" with name "23" shares a slot with id "12" and name "3".
     */
    public static void saveTaskCache(String taskid, String taskName, String taskContent) {
        String key = taskid + taskName;
        HashMap<String, String> taskContents = getTaskCache();
        taskContents.put(key, taskContent);
        SPUtils.getInstance().put(SAVE_TASK_CONTENTS, new Gson().toJson(taskContents));
    }

    /**
     * Returns "" when no drafts are stored at all, but null when the map exists without this key,
     * since HashMap.get gives null for a missing key.
     */
    public static String getTaskCache(String taskid, String taskName) {
        String taskCache = "";
        String cache = SPUtils.getInstance().getString(SAVE_TASK_CONTENTS);
        if (TextUtils.isEmpty(cache)) {
            return taskCache;
        }
        String key = taskid + taskName;
        HashMap<String, String> taskContents = new Gson().fromJson(cache, HashMap.class);
        return taskContents.get(key);
    }

    /**
     * Returns a new empty map when nothing is stored; otherwise Gson decodes into a raw HashMap,
     * and the string values saveTaskCache writes come back as strings.
     */
    public static HashMap<String, String> getTaskCache() {
        HashMap<String, String> taskContents = new HashMap<>();
        String cache = SPUtils.getInstance().getString(SAVE_TASK_CONTENTS);
        if (TextUtils.isEmpty(cache)) {
            return taskContents;
        }
        taskContents = new Gson().fromJson(cache, HashMap.class);
        return taskContents;
    }

    /**
     * Removing a key that is absent still rewrites the stored JSON, unchanged.
     */
    public static void clearTaskCache(String taskid, String taskName) {

        HashMap<String, String> taskContents = getTaskCache();
        String key = taskid + taskName;
        taskContents.remove(key);
        SPUtils.getInstance().put(SAVE_TASK_CONTENTS, new Gson().toJson(taskContents));

    }


    public static boolean checkAppPermissionById(int authId) {
        return true;
    }

    /**
     * Looks up authId in Constants.appPermissions; if several entries share the id, the last one
     * wins. An empty list or an unknown id counts as allowed.
     */
    public static boolean checkAppPermissionById(int authId, boolean toast) {
        if (Constants.appPermissions.size() > 0) {
            AppPermissions innerPermisson = null;
            for (AppPermissions permisson : Constants.appPermissions) {
                if (permisson.id == authId) {
                    innerPermisson = permisson;
                }
            }
            //invalid为1表示已开通
            if (innerPermisson != null) {
                // The toast shows only when the feature is listed but not enabled and the caller
                // asked for it.
                if (innerPermisson.invalid != 1 && toast) {
                    SystemUtils.showShort("该功能还未开通，请联系学校管理员进行开通");
                }
                return innerPermisson.invalid == 1;
            }

            return true;
        } else {
            return true;
        }
    }

    /**
     * Same check with the toast turned on.
     */
    public static boolean checkCanJumpToMajor(int majorId, int major_hot) {
        return checkCanJumpToMajor(majorId, major_hot, true);
    }

    /**
     * Jumping is allowed only when majorId is non-zero and major_hot is exactly 1: (5, 1) passes,
     * while (5, 0) and (0, 1) fail and toast if asked.
     */
    public static boolean checkCanJumpToMajor(int majorId, int major_hot, boolean toast) {
        boolean canToJump = true;
        if (majorId != 0) {
            if (major_hot == 1) {
                canToJump = true;
            } else {
                canToJump = false;
            }

        } else {
            canToJump = false;
        }

        if (!canToJump) {
            if (toast) {
                SystemUtils.showShort("暂无专业详情");
            }
        }

        return canToJump;
    }

    public static void setEditNumLimit(EditText etInputValue) {
        etInputValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (!TextUtils.isEmpty(s.toString())) {
                    // Any input starting with 0 is replaced by "1", and the cursor is placed at
                    // the end of the new text.
                    if (s.toString().startsWith("0")) {
                        // setText fires afterTextChanged again with "1", which does not start with
                        // 0, so the nested call does nothing and the loop ends. The selection is
                        // set because setText moves the cursor to the start.
                        etInputValue.setText("1");
                        etInputValue.setSelection(etInputValue.getText().length());
                    }
                }

            }
        });
    }

    /**
     * Builds a fresh list every call with four filter options, ids "0" to "3" in order: all, risk,
     * recommended and safety. Only the first is preselected.
     */
    public static List<SimpleKV> getWillLevel() {
        List<SimpleKV> levels = new ArrayList<>();

        SimpleKV level = null;
        for (int i = 0; i < 4; i++) {
            level = new SimpleKV();

            if (i == 0) {
                level.isSelected = true;
                level.name = "全部";
                level.id = "0";
            } else if (i == 1) {
                level.name = "风险";
                level.id = "1";
            } else if (i == 2) {
                level.name = "推荐";
                level.id = "2";
            } else if (i == 3) {
                level.name = "保底";
                level.id = "3";
            }

            levels.add(level);
        }

        return levels;
    }


    /**
     * Modifies the given list in place and returns that same list.
     */
    public static ArrayList<ResultWillCollegeScoreTable> getLineData(ArrayList<ResultWillCollegeScoreTable> tablew) {
        ResultWillCollegeScoreTable yangTable = new ResultWillCollegeScoreTable();
        yangTable.year = "年份";
        yangTable.avg = "平均分";
        yangTable.max = "最高分";
        yangTable.min = "最低分";
        yangTable.shengkong = "省控线";
        yangTable.pitch_diff = "线差分";


        // An empty list gets just the header row; otherwise the header row is added only when
        // the first row is not already one, so a second call does not add a duplicate.
        if (tablew.isEmpty() || TextUtils.isEmpty(tablew.get(0).year)
                || !tablew.get(0).year.equals("年份")) {
            tablew.add(0, yangTable);
        }


        return tablew;
    }

    /**
     * Time of the last click isFastClick let through. It is shared by every caller, so a click on
     * any view throttles all the others.
     */
    private static long lastClickTime;

    /**
     * 判断两次点击的间隔，如果小于500，则认为是多次无效点击
     */
    public static synchronized boolean isFastClick() {
        // Only accepted clicks move lastClickTime, so clicks at 0, 400 and 800 ms give false,
        // true, false: 800 is measured from 0, not from the rejected 400. The method is
        // synchronized so the check and update act as one step across threads.
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }


    /**
     * Returns an empty LifeTreeInfo rather than null when saveTreeInfo has never written the key.
     */
    public static LifeTreeInfo getLifeTree() {

        String lifeTree = SPUtils.getInstance().getString("life_tree", "");

        LifeTreeInfo infos = new LifeTreeInfo();

        if (!TextUtils.isEmpty(lifeTree)) {
            infos = new Gson().fromJson(lifeTree, LifeTreeInfo.class);
        }

        return infos;
    }


    public static void saveTreeInfo(LifeTreeInfo infos) {
        String lifeTree = new Gson().toJson(infos);
        SPUtils.getInstance().put("life_tree", lifeTree);
    }


    /**
     * Null input gives "", and one item is returned unnumbered. Otherwise each item is prefixed by
     * getIndex and followed by a line break, the last one included, so ["a", "b"] gives "①：a", a
     * break, "②：b", a break. An empty list gives "".
     */
    public static String parseThing(List<String> parsecontents) {
        StringBuilder contentBuilder = new StringBuilder();

        if (parsecontents == null) {
            return "";
        }
        if (parsecontents.size() == 1) {
            return parsecontents.get(0);
        } else {
            for (int i = 0; i < parsecontents.size(); i++) {
                contentBuilder.append(getIndex(i));
                contentBuilder.append(parsecontents.get(i));
                contentBuilder.append("\n");
            }

            return contentBuilder.toString();
        }


    }

    /**
     * Indexes 0 to 3 map to circled numerals one to four, each with a full-width colon.
     */
    private static String getIndex(int i) {

        if (i == 0) {
            return "①：";
        } else if (i == 1) {
            return "②：";
        } else if (i == 2) {
            return "③：";
        } else if (i == 3) {
            return "④：";
        }

        return "③";
    }

    /**
     * Defaults to true when the flag has never been written.
     */
    public static boolean isFirstLogin() {
        return SPUtils.getInstance().getBoolean("is_first_login_in", true);
    }

    /**
     * Time of the last back press that showed the exit hint; only that branch updates it.
     */
    private static long mExitTime;

    /**
     * With finish true, a press more than 2 s after the last hint shows the hint again and returns
     * true, and a press within 2 s runs the exit path and returns false. Presses at 0 and 1500 ms
     * exit; at 0 and 2500 ms the second press only re-shows the hint. With finish false the app
     * goes to the home screen when Sys.context is an Activity, and true is returned either way.
     */
    public static boolean doubleClickExistNeed(boolean finish){
        if (finish) {
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                SystemUtils.showShort(R.string.double_click_exit);
                mExitTime = System.currentTimeMillis();
                return true;
            } else {
                Constants.KEEP_EYE_OPEN_STATUS = false;

                //app退出
                AppManager.getAppManager().AppExit(Sys.context);
                ThreeLibUtils.unRegister();
                if (Sys.context instanceof Activity){
                    ((Activity)Sys.context).finish();
                }
            }
        } else {

            if (Sys.context instanceof Activity) {

                // ACTION_MAIN with CATEGORY_HOME starts the launcher, moving the app to the
                // background without finishing it.
                Intent mHomeIntent = new Intent(Intent.ACTION_MAIN);
                mHomeIntent.addCategory(Intent.CATEGORY_HOME);
                Sys.context.startActivity(mHomeIntent);
            }
            return true;
        }

        return false;
    }


    /**
     * Local part of logout, needing no network. Session values are overwritten with empty strings
     * rather than removed, so later reads see "", and cancelAll comes last to drop any request
     * still in flight.
     */
    public static void doLogOut() {
        SPUtils.getInstance().put("use_info", "");
        LoginUtils.setLoginStatus(false);
        SPUtils.getInstance().put("token", "");
        SPUtils.getInstance().put("client_id", "");
        SPUtils.getInstance().put("uuid", "");
        LoginUtils.resetCommonHeader();
        ThreeLibUtils.unRegister();
        OkGo.getInstance().cancelAll();
    }


    /**
     * Builds the logout URL with no extra parameters and uses no cache, so no cached reply stands
     * in for the server. doLogOut runs on both success and error, so the user is logged out
     * locally even when the call fails.
     */
    public static void logoutApi() {

        HashMap<String, String> map = new HashMap<>();

        String paramsc = LoginUtils.getTypeParams(Constants.Net.OATH_LOGOUT, map, true);

        OkGo.<CollegeResponse<ChooseCouserNotice>>get(paramsc).cacheMode(CacheMode.NO_CACHE).execute(new NewsCallback<CollegeResponse<ChooseCouserNotice>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<ChooseCouserNotice>> response) {
                Log.w("dyc", "退出登录" + response);

                doLogOut();
            }

            @Override
            public void onError(Response response) {
                Log.w("dyc", "退出登录失败" + response);

                doLogOut();
            }
        });
    }

    public static void startSimplePlay(Context context, String cover) {

    }
}
