/*
 * Wrapper whose only field, content, holds a LifeTreeInfo record.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;

public class LifeLineInfo implements Serializable {
    public LifeTreeInfo content;
}
