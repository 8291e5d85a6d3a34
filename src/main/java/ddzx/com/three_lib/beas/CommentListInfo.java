package ddzx.com.three_lib.beas;

import java.io.Serializable;
import java.util.List;

/**
 * One page of comments.
 */
public class CommentListInfo implements Serializable {
    /**
     * Each row is shaped as CommentAdapter reads it.
     */
    public List<Comment> list;
}
