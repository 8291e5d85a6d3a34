/*
 * Two int counts, unfinished and finished, each 0 until set.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;

public class HomeWorkCount implements Serializable{

    public int unfinished;
    public int finished;
}
