/*
 * Stand-in for SnappyDB's SnappydbException: the checked exception every DB call declares
 * (missing key, unreadable value, failed write).
 */
package com.snappydb;

public class SnappydbException extends Exception {

    public SnappydbException(String message) {
        super(message);
    }

    public SnappydbException(String message, Throwable cause) {
        super(message, cause);
    }
}
