/*
 * Pairs one text view with a validator and an error message; validate hands both to the validator,
 * and reset clears the view's error and its text.
 */
package com.driver.mobility.paya.common.validators;

import android.widget.TextView;

public class Field {
    private final TextView view;
    private final Validator validator;
    private String errorMsg;

    public Field(TextView view, Validator validator, String errorMsg) {
        this.view = view;
        this.validator = validator;
        this.errorMsg = errorMsg;
    }

    public boolean validate() {
        return validator.validate(view, errorMsg);
    }

    public void reset() {
        view.setError(null);
        view.setText("");
    }
}
