/*
 * Fails a text view that is empty, and, when built with a second view, also fails it unless both
 * texts match, showing secondaryError in that case.
 */
package com.driver.mobility.paya.common.validators;

import android.widget.RelativeLayout;
import android.widget.TextView;

public class RequiredValidator extends Validator {

    private TextView secondaryView = null;
    RelativeLayout relativeView = null;
    private String secondaryError = null;

    /**
     * With no second view, only empty text fails.
     */
    public RequiredValidator() {
    }

    public RequiredValidator(TextView secondaryView, String secondaryError) {
        this.secondaryView = secondaryView;
        this.secondaryError = secondaryError;
    }

    @Override
    protected boolean onValidate(TextView view, String errorMsg) {
        // An empty view always fails, with the given message or a default text when errorMsg is
        // null.
        if (view.length() == 0) {
            if (errorMsg == null) {
                view.setError("Field is Required");
            } else {
                view.setError(errorMsg);
            }
            // A mismatch replaces the message set above with secondaryError.
            if (secondaryView != null) {
                if (!view.getText().equals(secondaryView.getText())) {
                    view.setError(secondaryError);
                }
            }
            return false;
        } else {
            // The texts are compared as strings, so "abc" against "abd" fails with secondaryError
            // while "abc" against "abc" passes.
            if (secondaryView != null
                    && !view.getText().toString().equals(secondaryView.getText().toString())) {
                view.setError(secondaryError);
                return false;
            }
            // Clears any earlier error once the field has text that matches.
            view.setError(null);
            return true;
        }
    }
}
