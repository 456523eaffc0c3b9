/*
 * Stand-in for Play services' OnFailureListener (the served tasks library belongs to the
 * AndroidX-based Play services set).
 */
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
