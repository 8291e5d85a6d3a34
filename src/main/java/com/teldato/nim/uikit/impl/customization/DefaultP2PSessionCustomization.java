package com.teldato.nim.uikit.impl.customization;

import com.teldato.nim.uikit.R;
import com.teldato.nim.uikit.base.Sys;
import com.teldato.nim.uikit.business.session.actions.BaseAction;
import com.teldato.nim.uikit.business.session.actions.DdzxAction;
import com.teldato.nim.uikit.business.session.actions.ImageAction;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The actions under a one-to-one chat's input, by the user's role: students send pictures and
 * their growth archive; tutors send pictures, assessment scales and common answers and ask for
 * the student's archive, and school tutors can also call in a platform tutor.
 */
public class DefaultP2PSessionCustomization implements Serializable {

    /**
     * Serializing this needs every BaseAction in the list to be serializable.
     */
    public final ArrayList<BaseAction> actions = new ArrayList<>();

    public DefaultP2PSessionCustomization() {
        // Pictures come first for every role.
        actions.add(new ImageAction(R.drawable.nim_image_default, R.string.nim_action_image));
        // Roles are read once, at construction. A later change of role needs a new instance.
        if (Sys.isStudent()) {
            actions.add(new DdzxAction(DdzxAction.ActionType.STU_DANGAN, R.drawable.ddzx_dangan_1, R.string.nim_action_stu_dangan));
            // Students get only these two actions.
            return;
        }
        actions.add(new DdzxAction(DdzxAction.ActionType.LIANGBIAO, R.drawable.nim_action_liangbiao, R.string.nim_action_liangbiao));
        actions.add(new DdzxAction(DdzxAction.ActionType.WENDA, R.drawable.nim_action_wenda, R.string.nim_action_wenda));
        actions.add(new DdzxAction(DdzxAction.ActionType.DANGAN_SHENQING, R.drawable.ddzx_dangan_1, R.string.nim_action_dangan_shenqing));
        if (Sys.isSchoolTeacher()) {
            actions.add(new DdzxAction(DdzxAction.ActionType.XIEZHU, R.drawable.nim_avatar_default, R.string.nim_action_xiezhu));
        }
    }
}
