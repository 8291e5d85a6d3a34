/*
 * Defines a stateless, memberless class whose type is its only content.
 */
package net.teldato.mobile.events;

public class CloseUpdateParentUI {
}
