package ddzx.com.three_lib.beas;

import java.io.Serializable;

/**
 * A row of the comment list: the comment itself in data; for a reply, id, to_user_name and
 * content are those of the comment it answers.
 */
public class Comment implements Serializable {
    public String id;
    public String to_user_name;
    public String content;
    /**
     * May be null; the adapter then leaves the author, text and like views unset.
     */
    public CommentData data;

    public static class CommentData implements Serializable {
        public String id;
        public String from_user_name;
        public String avatar;
        public String content;
        public String create_time;
        /**
         * The like count, shown as text.
         */
        public int zan;
        /** 1 when the current user has liked it. */
        public int is_zan;
        /** 1 when it is the best answer of the question. */
        public int is_best;
    }
}
