/*
 * Shows a read-only list of past messages that is parsed from the text file attached to one IM
 * message. start puts the message and a P2P session type into the intent. onCreate sets the shared
 * config's last mode to READ_HISTORY, reads the attachment's file and parses it with Gson into
 * HistoryMessage objects, then hands the list to MessageListPanelEx. A custom Gson deserializer
 * turns each attachment object into an image, audio or custom attachment according to its
 * "extension" field. onDestroy sets the mode back to DEFAULT, and the ModuleProxy callbacks mostly
 * do nothing, so nothing can be sent from this screen.
 */
package com.teldato.nim.uikit.base.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.teldato.nim.uikit.R;
import com.teldato.nim.uikit.api.wrapper.NimToolBarOptions;
import com.teldato.nim.uikit.base.Sys;
import com.teldato.nim.uikit.base.data.DdzxShowType;
import com.teldato.nim.uikit.base.data.HistoryMessage;
import com.teldato.nim.uikit.business.session.module.Container;
import com.teldato.nim.uikit.business.session.module.ModuleProxy;
import com.teldato.nim.uikit.business.session.module.list.MessageListPanelEx;
import com.teldato.nim.uikit.business.session.viewholder.attachment.AttachmentDanganShenqing;
import com.teldato.nim.uikit.business.session.viewholder.attachment.AttachmentLiangbiao;
import com.teldato.nim.uikit.business.session.viewholder.attachment.AttachmentLiangbiaoJieguo;
import com.teldato.nim.uikit.business.session.viewholder.attachment.AttachmentPingjiaShenqing;
import com.teldato.nim.uikit.business.session.viewholder.attachment.AttachmentStudentDangan;
import com.teldato.nim.uikit.business.session.viewholder.attachment.AttachmentXiezhuJilu;
import com.teldato.nim.uikit.business.session.viewholder.attachment.AttachmentXiezhuShenqing;
import com.teldato.nim.uikit.business.session.viewholder.attachment.CustomAttachment;
import com.teldato.nim.uikit.business.session.viewholder.attachment.DefaultCustomAttachment;
import com.teldato.nim.uikit.common.activity.UI;
import com.teldato.nim.uikit.common.util.file.AttachmentStore;
import com.teldato.nim.uikit.utils.IMHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MessageHistoryByUserActivity extends UI implements ModuleProxy {

    /**
     * Intent keys read back in onParseIntent; start writes only the session type key, under
     * EXTRA_DATA_SESSION_TYPE.
     */
    private static final String EXTRA_DATA_ACCOUNT = "EXTRA_DATA_ACCOUNT";
    private static final String EXTRA_DATA_SESSION_TYPE = "EXTRA_DATA_SESSION_TYPE";
    /**
     * Filled by onParseIntent and passed to the Container, which the message panel is built from.
     */
    private String chatAccount;
    private SessionTypeEnum sessionType;

    /**
     * Created as the last step of onCreate; the back, destroy and activity-result callbacks
     * forward to it.
     */
    private MessageListPanelEx messageListPanel;

    /**
     * The message is passed as a Serializable extra under "NimData_Msg" and read back in onCreate.
     * FLAG_ACTIVITY_NEW_TASK is needed because the caller's Context may not be an Activity.
     */
    public static void start(Context context, IMMessage msg) {
        Sys.out(" START = " + msg);
        Intent intent = new Intent();
        intent.putExtra("NimData_Msg", msg);
        intent.putExtra(EXTRA_DATA_SESSION_TYPE, SessionTypeEnum.P2P);
        intent.setClass(context, MessageHistoryByUserActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The mode is stored as the enum's ordinal, so reordering DdzxShowType changes the stored
        // value; onDestroy restores DEFAULT.
        IMHelper.getInstance().getConfig().setLastMode(DdzxShowType.READ_HISTORY.ordinal());
        View rootView = LayoutInflater.from(this).inflate(R.layout.message_history_activity, null);
        setContentView(rootView);
        NimToolBarOptions options = new NimToolBarOptions();
        setToolBar(R.id.toolbar, options);
        setTitle("咨询记录");

        // The layout_content view is hidden here, and nothing in this class shows it again.
        View content = rootView.findViewById(R.id.layout_content);
        content.setVisibility(View.GONE);

        // Must run before the Container is built, because the Container takes chatAccount and
        // sessionType.
        onParseIntent();

        Container container = new Container(this, chatAccount, sessionType, this);

        // This is null when the activity was launched without the "NimData_Msg" extra.
        IMMessage msg = (IMMessage) getIntent().getSerializableExtra("NimData_Msg");

        // Starts empty, so a missing message or a non-file attachment still gives the panel an
        // empty list.
        List<IMMessage> mList = new ArrayList<>();
        if (msg != null && msg.getAttachment() != null && (msg.getAttachment() instanceof FileAttachment)) {
            FileAttachment fileAttachment = ((FileAttachment) msg.getAttachment());
            Sys.out(" PAK = " + fileAttachment.getPath());
            // The whole history file is read into one string before parsing.
            String hisStr = AttachmentStore.loadAsString(fileAttachment.getPath());
            Sys.out(" HIS STR = " + hisStr);
            // The deserializer is registered for MsgAttachment, so any value declared with that
            // interface type is routed here. Without it, Gson has no concrete class to create.
            Gson gson = new Gson().newBuilder()
                    .registerTypeAdapter(MsgAttachment.class
                            , new JsonDeserializer<MsgAttachment>() {
                                @Override
                                public MsgAttachment deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                                    // Keeps the raw JSON text so that fastjson can map the whole
                                    // object onto the concrete attachment class chosen below.
                                    String str = json.toString();
                                    String extension=null;
                                    try {
                                         // toString keeps the JSON quotes, and replaceAll strips
                                         // them, e.g. "\"png\"" becomes png. If the field is
                                         // absent, get returns null and the call throws. The catch
                                         // then leaves extension null, and the method returns a
                                         // null attachment.
                                         extension = json.getAsJsonObject().get("extension").toString().replaceAll("\"", "");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (extension == null) return null;
                                    // Matching is case-sensitive, so "JPG" matches no branch and
                                    // ends at the final return null.
                                    if (extension.equals("jpg") || extension.equals("bmp") || extension.equals("gif") || extension.equals("png") || extension.equals("jpeg")) {
                                        return JSON.parseObject(str, ImageAttachment.class);
                                    }
                                    if (extension.equals("aac") || extension.equals("amr")) {
                                        return JSON.parseObject(str, AudioAttachment.class);
                                    }
                                    if (extension.equals("custom")) {
                                        // Unlike the string fields below, type, id and flag are
                                        // read outside any try. A missing or non-numeric value
                                        // throws out of gson.fromJson and, from there, out of
                                        // onCreate.
                                        int type =json.getAsJsonObject().get("data").getAsJsonObject().get("type").getAsInt();
                                        int id =json.getAsJsonObject().get("data").getAsJsonObject().get("id").getAsInt();
                                        int flag=json.getAsJsonObject().get("data").getAsJsonObject().get("flag").getAsInt();

                                        // Defaults to empty strings, so optional fields that are
                                        // absent or unreadable are stored as "" rather than null.
                                        String path="";
                                        String title="";
                                        String content="";
                                        String desc="";
                                        String ext="";
                                        try {
                                            path =json.getAsJsonObject().get("data").getAsJsonObject().get("path").getAsString();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                             title =json.getAsJsonObject().get("data").getAsJsonObject().get("title").getAsString();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                             content =json.getAsJsonObject().get("data").getAsJsonObject().get("content").getAsString();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            desc =json.getAsJsonObject().get("data").getAsJsonObject().get("desc").getAsString();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            ext =json.getAsJsonObject().get("data").getAsJsonObject().get("ext").getAsString();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }


                                        // type chooses the subclass, e.g. 11 gives
                                        // AttachmentLiangbiaoJieguo. Case 2 and any unlisted type
                                        // keep a DefaultCustomAttachment.
                                        CustomAttachment attachment = new DefaultCustomAttachment();
                                        switch (type) {
                                            case 1:
                                                //量表
                                                attachment = new AttachmentLiangbiao();
                                                break;
                                            case 11:
                                                //量表结果
                                                attachment = new AttachmentLiangbiaoJieguo();
                                                break;
                                            case 2:
                                                break;
                                            case 3:
                                                //档案申请
                                                attachment = new AttachmentDanganShenqing();
                                                break;
                                            case 33:
                                                //学生档案
                                                attachment = new AttachmentStudentDangan();
                                                break;
                                            case 4:
                                                //协助申请
                                                attachment = new AttachmentXiezhuShenqing();
                                                break;
                                            case 44:
                                                //协助记录
                                                attachment = new AttachmentXiezhuJilu();
                                                break;
                                            case 5:
                                                //评价申请
                                                attachment = new AttachmentPingjiaShenqing();
                                                break;
                                            default:
                                                //未定义类型
                                                attachment = new DefaultCustomAttachment();
                                                break;
                                        }

                                        // All eight values are copied onto the data object of
                                        // whichever subclass was chosen.
                                        attachment.getData().setType(type);
                                        attachment.getData().setPath(path);
                                        attachment.getData().setTitle(title);
                                        attachment.getData().setContent(content);
                                        attachment.getData().setDesc(desc);
                                        attachment.getData().setExt(ext);
                                        attachment.getData().setId(id);
                                        attachment.getData().setFlag(flag);
                                        return attachment;
                                    }

                                    // Extensions not matched above, such as "mp4", produce a null
                                    // attachment.
                                    return null;
                                }
                            }

                    )
                    .create();
            // The TypeToken keeps the generic List<HistoryMessage> type, which Gson would
            // otherwise lose to erasure.
            mList = gson.fromJson(hisStr, new TypeToken<List<HistoryMessage>>() {
            }.getType());
            // fromJson can return null, e.g. when the file text is null, so the loop is guarded.
            // The loop itself only logs each entry.
            if (mList != null) {
                for (int i = 0; i < mList.size(); i++) {
                    Sys.out(" HIS = " + JSON.toJSONString(mList.get(i)));
                    Sys.out(" KJJ  getContent = " + mList.get(i).getContent());
                    Sys.out(" KJJ  getMsgType = " + mList.get(i).getMsgType());
                }
            }
        }

        // Receives the parsed list, which may be empty or null when parsing produced nothing.
        messageListPanel = new MessageListPanelEx(container, rootView, mList);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed, so the panel is notified while the activity is already
        // finishing.
        messageListPanel.onBackPressed();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        messageListPanel.onDestroy();
        // Pairs with the READ_HISTORY mode set in onCreate, so other screens see the default mode
        // again.
        IMHelper.getInstance().getConfig().setLastMode(DdzxShowType.DEFAULT.ordinal());
    }


    protected void onParseIntent() {
        chatAccount = getIntent().getStringExtra(EXTRA_DATA_ACCOUNT);
        // Read as a Serializable enum; it is null if the intent carries no session type.
        sessionType = (SessionTypeEnum) getIntent().getSerializableExtra(EXTRA_DATA_SESSION_TYPE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Guarded because a result can arrive before the panel exists.
        if (messageListPanel != null) {
            messageListPanel.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean sendMessage(IMMessage message) {
        // Returning false reports that no message was sent, which keeps this history screen
        // read-only.
        return false;
    }

    @Override
    public void onInputPanelExpand() {

    }

    @Override
    public void shouldCollapseInputPanel() {

    }

    @Override
    public boolean isLongClickEnabled() {
        // Long clicks on the listed messages stay enabled even though sending is disabled.
        return true;
    }

    @Override
    public void onItemFooterClick(IMMessage message) {

    }

}
