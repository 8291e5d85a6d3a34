/*
 * Text record with title, content, image, time and reason, all Strings.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;

public class MyPortraitFinishContent implements Serializable {
    public String title;
    public String content;
    public String img;
    public String time;
    public String reason;

}
