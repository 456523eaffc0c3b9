/*
 * Callback contract receiving one message text, same shape as PopupListener.
 */
package com.driver.mobility.paya.utils;

public interface SmsListener {
    abstract void messageReceived(String messageText);
}
