/*
 * Attachment whose type stays STUDENT_DANGAN (33), even after setData replaces its data.
 */
package com.teldato.nim.uikit.business.session.viewholder.attachment;

/**
 * 【Teacher】  学生档案
 * <p/>
 */
public class AttachmentStudentDangan extends CustomAttachment {

    public AttachmentStudentDangan() {
        super(CustomAttachmentType.STUDENT_DANGAN);
    }
}
