/*
 * Serializable book entry holding its id, its name and the id of the preceding book as strings.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;

public class ThemeBooksType implements Serializable {
    public String book_name;
    public String id;
    public String prev_book_id;
}
