/*
 * Holds no fields, so an instance conveys only that the event occurred.
 */
package com.ixmelia.richface.delta.event;

public class OnPremiumSetEvent {
}
