/*
 * Stand-in for Play services' OnSuccessListener (the served tasks library belongs to the
 * AndroidX-based Play services set).
 */
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
