/*
 * Declares an empty class with no fields or methods.
 */
package net.teldato.mobile.ui.main.activities.newcp;

public class PackageInfo {
}
