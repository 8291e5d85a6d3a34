/*
 * Shows a student record card with a bundled picture and a title from the attachment data, and on
 * tap opens a web page for that record. inflateContentView sets fixed labels and shows a
 * role-styled button only on received messages. bindContentView fills the title and picks one of
 * three drawables by the data id. onItemClick checks permission, fast clicks and the attachment,
 * in that order, before calling Web.open.
 */
package com.teldato.nim.uikit.business.session.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.teldato.nim.uikit.R;
import com.teldato.nim.uikit.base.Sys;
import com.teldato.nim.uikit.base.config.IMPermission;
import com.teldato.nim.uikit.base.web.Web;
import com.teldato.nim.uikit.business.session.viewholder.attachment.AttachmentStudentDangan;
import com.teldato.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import java.util.TreeMap;

public class MsgViewHolderStudentDangan extends MsgViewHolderBase {

    private ImageView image;
    private TextView title;
    private TextView type;
    private TextView btn;

    public MsgViewHolderStudentDangan(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_ddzx_base;
    }

    @Override
    protected void inflateContentView() {

        image = (ImageView) findViewById(R.id.message_item_image);
        title = (TextView) findViewById(R.id.message_item_title);
        type = (TextView) findViewById(R.id.message_item_type);

        btn = (TextView) findViewById(R.id.message_item_btn);

        type.setText("学生档案");
        btn.setText("查看档案");

        if (isReceivedMessage()) {
            if (Sys.isRomaCareer()) {
                btn.setBackgroundResource(R.drawable.ddzx_im_btn_bg_lmsy);
            } else if (Sys.isStudent()) {
                btn.setBackgroundResource(R.drawable.ddzx_im_btn_bg_student);
            } else {
                btn.setBackgroundResource(R.drawable.ddzx_im_btn_bg_teacher);
            }
            btn.setVisibility(View.VISIBLE);
        } else {
            btn.setVisibility(View.GONE);
        }
    }

    @Override
    protected void bindContentView() {

        // replaceAll takes a regex, and this pattern has no special characters, so a line break is
        // inserted after each occurrence. For example, "A学年B" is shown as "A学年" on one line and
        // "B" on the next.
        title.setText(getAtatachment().getData().getTitle().replaceAll("学年", "学年\n"));

        // Ids 1 and 4 map to the first drawable, 2 and 5 to the second, and 3 and 6 to the third.
        // Any other id, such as 0 or 7, keeps this default.
        int pic = R.drawable.ddzx_dangan_1;
        switch (getAtatachment().getData().getId()) {
            case 1:
            case 4:
                pic = R.drawable.ddzx_dangan_1;
                break;
            case 2:
            case 5:
                pic = R.drawable.ddzx_dangan_2;
                break;
            case 3:
            case 6:
                pic = R.drawable.ddzx_dangan_3;
                break;
        }

        Glide.with(context)
                .load(pic)
                .apply(RequestOptions.centerCropTransform())
                .into(image);

    }

    @Override
    protected boolean isShowHeadImage() {
        return true;
    }

    @Override
    protected void onItemClick() {
        super.onItemClick();

        // The permission check comes before the fast-click check, so a user without archive
        // permission gets the toast on every tap, even rapid repeats.
        if (!IMPermission.hasArchivePermission()) {
            Sys.toast(R.string.student_limited);
            return;
        }
        if (Sys.isFastClick()) {
            return;
        }

        if (getAtatachment() == null || !(getAtatachment() instanceof AttachmentStudentDangan) || getAtatachment().getData() == null) {
            //item set to null attachment
            return;
        }

        // Only data type 33 opens the page. The data id that chose the drawable is also sent as
        // user_id, the content becomes school_term_name and the flag becomes up_down_flag.
        if (getAtatachment().getData().getType() == 33) {
            TreeMap<String, String> params = new TreeMap<>();
            params.put("school_term_name", getAtatachment().getData().getContent());
            params.put("up_down_flag", "" + getAtatachment().getData().getFlag());
            params.put("user_id", "" + getAtatachment().getData().getId());
            Web.open(getAtatachment().getData().getTitle(), "weex-file/index.js", params);
        }

    }

}
