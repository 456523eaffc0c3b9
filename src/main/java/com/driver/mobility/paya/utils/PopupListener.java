/*
 * Callback contract that hands an implementer one message text string.
 */
package com.driver.mobility.paya.utils;

public interface PopupListener {
    abstract void messageReceived(String messageText);
}
