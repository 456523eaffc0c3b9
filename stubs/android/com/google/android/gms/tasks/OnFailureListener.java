package com.google.android.gms.tasks;

/**
 * Stand-in for Play services' OnFailureListener (the served tasks library belongs to the
 * AndroidX-based Play services set).
 */
public interface OnFailureListener {
    void onFailure(Exception e);
}
