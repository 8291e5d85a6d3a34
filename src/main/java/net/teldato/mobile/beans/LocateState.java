/*
 * Integer constants for the location lookup state: locating, success and failed.
 */
package net.teldato.mobile.beans;

public class LocateState {
    public static final int LOCATING=111;
    public static final int SUCCESS=888;
    public static final int FAILED=666;
}
