/*
 * Three distinct int codes for location status, meant to be compared by value.
 */
package net.teldato.mobile.bean;

public class LocateState {
    public final static int LOCATING = 111;
    public final static int SUCCESS = 888;
    public final static int FAILED = 666;
}
