package ddzx.com.three_lib.beas;

import java.io.Serializable;

/**
 * A subject of an exam with the score filled in for it (key names it when the score is handed
 * back), or an exam the scores come from (exam_name, created_at).
 */
public class SubjectKind implements Serializable {
    public String key;
    public String name;
    /**
     * A string, so an empty score can be told apart from "0".
     */
    public String score;
    public String exam_name;
    public String created_at;
    public boolean is_selected;
}
