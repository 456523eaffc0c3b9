package com.driver.mobility.paya.common.validators;

import android.widget.RelativeLayout;
import android.widget.TextView;

public class RequiredValidator extends Validator {

    private TextView secondaryView = null;
    RelativeLayout relativeView = null;
    private String secondaryError = null;

    public RequiredValidator() {
    }

    public RequiredValidator(TextView secondaryView, String secondaryError) {
        this.secondaryView = secondaryView;
        this.secondaryError = secondaryError;
    }

    @Override
    protected boolean onValidate(TextView view, String errorMsg) {
        // Counts raw characters, so whitespace-only input passes this check.
        if (view.length() == 0) {
            if (errorMsg == null) {
                view.setError("Field is Required");
            } else {
                view.setError(errorMsg);
            }
            // Only checked when the view is empty; a mismatch replaces the message set above with
            // secondaryError.
            if (secondaryView != null) {
                if (!view.getText().equals(secondaryView.getText())) {
                    view.setError(secondaryError);
                }
            }
            return false;
        } else {
            // Clears any earlier error once the field has text.
            view.setError(null);
            return true;
        }
    }
}
