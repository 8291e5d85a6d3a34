/*
 * Serializable record of one content entry with its id, parent and prepare ids, content type,
 * content text and answer; all values are Strings and the class has no behavior.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;

public class InteractContent implements Serializable {
    /**
     * id : 58446
     * parent_id : 0
     * prepare_id : 50910
     * content_type : 0
     * content : 在 1906 年前后，他出版了《伦理与宗教之间的关系短论》和《马丁·路德的心智》两部作品，引发了一场思想上的地震。在第二部作品中，他试图把路德描写成一个心智完整的“异教徒”，即一名政治革命家。但两作都缺乏令人信服的论据，却在无意中暴露了韦伯的思想脉络。
     * answer :
     */

    public String id;
    public String parent_id;
    public String prepare_id;
    public String content_type;
    public String content;
    public String answer;
}
