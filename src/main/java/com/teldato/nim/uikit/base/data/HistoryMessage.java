/*
 * Implements NIM's IMMessage as a plain in-memory holder, so a message built from stored values
 * can be passed where an IMMessage is expected. Status, direction, content, sender account,
 * attachment, attachment status, config and anti-spam option are read back exactly as they were
 * set. The acknowledgement and read-state queries answer with fixed values. The remote and local
 * extension, push content, push payload and member push option are not kept: their setters ignore
 * the input and their getters return null.
 */
package com.teldato.nim.uikit.base.data;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;
import com.netease.nimlib.sdk.msg.model.NIMAntiSpamOption;

import java.util.Map;

public class HistoryMessage implements IMMessage {
    private String sessionId;
    private SessionTypeEnum sessionType;
    private String fromNick;
    private MsgTypeEnum msgType;
    private MsgStatusEnum status;
    private MsgDirectionEnum direct;
    private String content;
    private long time;
    private String fromAccount;
    private MsgAttachment attachment;
    private AttachStatusEnum attachStatus;
    private CustomMessageConfig config;
    private int teamMsgAckCount;
    private int teamMsgUnAckCount;
    private int fromClientType;
    private String uuid;
    private NIMAntiSpamOption nimAntiSpamOption;
    private boolean hit;
    private boolean remoteRead;
    private Map<String, Object> pushPayload;
    /**
     * Always false; no send acknowledgement is tracked.
     */
    @Override
    public boolean hasSendAck() {
        return false;
    }
    /**
     * Always true, whatever the remoteRead field holds.
     */
    @Override
    public boolean isRemoteRead() {
        return true;
    }
    /**
     * Always false, and setMsgAck below does nothing, so this answer cannot change.
     */
    @Override
    public boolean needMsgAck() {
        return false;
    }
    @Override
    public String getUuid() {
        return this.uuid;
    }
    /**
     * Identity is decided by uuid alone. A null argument or a null own uuid gives false, so two
     * messages without uuids never match. Example: both uuids "a1" gives true even when the
     * content differs.
     */
    @Override
    public boolean isTheSame(IMMessage imMessage) {
        return imMessage != null && this.uuid != null && this.uuid.equals(imMessage.getUuid());
    }
    @Override
    public String getSessionId() {
        return this.sessionId;
    }
    @Override
    public SessionTypeEnum getSessionType() {
        return this.sessionType;
    }
    @Override
    public String getFromNick() {
        return this.fromNick;
    }
    @Override
    public MsgTypeEnum getMsgType() {
        return this.msgType;
    }
    public MsgStatusEnum getStatus() {
        return this.status;
    }
    public void setStatus(MsgStatusEnum msgStatusEnum) {
        this.status = msgStatusEnum;
    }
    public void setDirect(MsgDirectionEnum msgDirectionEnum) {
        this.direct = msgDirectionEnum;
    }
    public MsgDirectionEnum getDirect() {
        return this.direct;
    }
    public void setContent(String s) {
        this.content = s;
    }
    public String getContent() {
        return this.content;
    }
    public long getTime() {
        return this.time;
    }
    public void setFromAccount(String s) {
        this.fromAccount = s;
    }
    public String getFromAccount() {
        return this.fromAccount;
    }
    public void setAttachment(MsgAttachment msgAttachment) {
        this.attachment = msgAttachment;
    }
    public MsgAttachment getAttachment() {
        return this.attachment;
    }
    public AttachStatusEnum getAttachStatus() {
        return this.attachStatus;
    }
    public void setAttachStatus(AttachStatusEnum attachStatusEnum) {
        this.attachStatus = attachStatusEnum;
    }
    /**
     * Extensions are not stored: a get after any set still returns null.
     */
    @Override
    public Map<String, Object> getRemoteExtension() {
        return null;
    }
    @Override
    public void setRemoteExtension(Map<String, Object> map) {

    }

    @Override
    public Map<String, Object> getLocalExtension() {
        return null;
    }

    @Override
    public void setLocalExtension(Map<String, Object> map) {

    }

    public CustomMessageConfig getConfig() {
        return this.config;
    }

    public void setConfig(CustomMessageConfig customMessageConfig) {
        this.config = customMessageConfig;
    }

    /**
     * Push content and push payload behave the same way: the setters ignore the input and the
     * getters return null.
     */
    @Override
    public String getPushContent() {
        return null;
    }

    @Override
    public void setPushContent(String s) {

    }

    @Override
    public Map<String, Object> getPushPayload() {
        return null;
    }

    @Override
    public void setPushPayload(Map<String, Object> map) {

    }

    /**
     * The ack counts and client type have no setter in this class, so they read 0.
     */
    public int getTeamMsgAckCount() {
        return this.teamMsgAckCount;
    }

    public int getTeamMsgUnAckCount() {
        return this.teamMsgUnAckCount;
    }

    public int getFromClientType() {
        return this.fromClientType;
    }
    /**
     * The member push option is ignored on set and comes back as null.
     */
    @Override
    public void setMemberPushOption(MemberPushOption memberPushOption) {

    }

    @Override
    public MemberPushOption getMemberPushOption() {
        return null;
    }

    public void setMsgAck() {
    }

    public NIMAntiSpamOption getNIMAntiSpamOption() {
        return this.nimAntiSpamOption;
    }

    public void setNIMAntiSpamOption(NIMAntiSpamOption nimAntiSpamOption) {
        this.nimAntiSpamOption = nimAntiSpamOption;
    }

    /**
     * Stores the client anti-spam flag in the hit field.
     */
    public void setClientAntiSpam(boolean b) {
        this.hit = b;
    }

}
