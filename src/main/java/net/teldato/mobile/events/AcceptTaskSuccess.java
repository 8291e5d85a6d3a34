/*
 * Declares an empty class whose instances carry no data, only their type.
 */
package net.teldato.mobile.events;

public class AcceptTaskSuccess {

}
