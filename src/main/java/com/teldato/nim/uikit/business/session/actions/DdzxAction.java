/*
 * Turns a tap on a session action button into one of five behaviours, picked by the ActionType
 * given to the constructor. Four open a screen: evaluation, Q&A, teacher selection or archive
 * selection. The fifth sends a custom archive-request message into the current conversation. The
 * type is fixed when the action is built, and onClick combines it with the account and session
 * type from the base action.
 */
package com.teldato.nim.uikit.business.session.actions;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.teldato.nim.uikit.R;
import com.teldato.nim.uikit.base.Sys;
import com.teldato.nim.uikit.base.config.IMPermission;
import com.teldato.nim.uikit.base.ui.activity.AnswerTabActivity;
import com.teldato.nim.uikit.base.ui.activity.ArchiveSelectActivity;
import com.teldato.nim.uikit.base.ui.activity.EvaluateTabActivity;
import com.teldato.nim.uikit.base.ui.activity.TeacherSelectActivity;
import com.teldato.nim.uikit.business.session.viewholder.attachment.AttachmentDanganShenqing;

public class DdzxAction extends BaseAction {
    private static final String TAG = "DdzxAction";

    /**
     * Set once in the constructor and switched on in onClick; a null here makes that switch throw
     * a NullPointerException.
     */
    private ActionType mType;

    public enum ActionType {
        LIANGBIAO("测评量表"),
        WENDA("常见问答"),
        DANGAN_SHENQING("申请档案"),
        XIEZHU("导师协助"),
        STU_DANGAN("成长档案");

        /**
         * Label text passed to each constant; getType returns it unchanged.
         */
        private String mType;

        ActionType(String type) {
            mType = type;
        }

        public String getType() {
            return mType;
        }
    }

    public DdzxAction(ActionType type, int iconResId, int titleId) {
        super(iconResId, titleId);
        mType = type;
    }

    @Override
    public void onClick() {
        // There is no default case, so a constant added later without a case of its own makes the
        // click do nothing.
        switch (mType) {
            case LIANGBIAO:
                EvaluateTabActivity.start(getActivity(), getAccount());
                break;
            case WENDA:
                //常见问题界面
                AnswerTabActivity.start(getActivity());
                break;
            case DANGAN_SHENQING:
                // 发送档案申请
                AttachmentDanganShenqing attachment = new AttachmentDanganShenqing();
                // The same prompt text is set as the attachment title and passed as the message
                // content, so the two stay identical.
                attachment.getData().setTitle("方便发送一份您的成长档案过来吗?");

                sendMessage(MessageBuilder.createCustomMessage(getAccount(), getSessionType(), "方便发送一份您的成长档案过来吗?", attachment));
                break;
            case XIEZHU:
                TeacherSelectActivity.start();
                break;
            case STU_DANGAN:
                // Without archive permission a toast is shown and the return skips opening the
                // archive screen.
                if (!IMPermission.hasArchivePermission()) {
                    Sys.toast(R.string.student_limited);
                    return;
                }
                ArchiveSelectActivity.start(getAccount());
                break;
        }
    }
}
