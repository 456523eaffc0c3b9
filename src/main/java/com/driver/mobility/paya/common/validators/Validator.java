/*
 * Base for view checks: validate forwards to the subclass's onValidate, and a static helper tests
 * a mobile number against a pattern.
 */
package com.driver.mobility.paya.common.validators;

import android.widget.EditText;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class Validator {

    // Ten digits, the first one between 6 and 9
    public static boolean mobileValidation(EditText value) {
        return regexValidation("[6-9][0-9]{9}", value);
    }

    private static boolean regexValidation(String regx, EditText message) {

        String validationInput = message.getText().toString().trim();
        Pattern pattern = Pattern.compile(regx);
        Matcher matcher = pattern.matcher(validationInput);
        // Using find and then comparing the match with the whole trimmed input means only a full
        // match passes: " 9876543210 " passes after trimming, while "98765432101" matches only its
        // first ten digits and fails.
        if (!matcher.find())
            return false;
        else if (matcher.group().equals(validationInput))
            return true;
        else {
            return false;
        }
    }

    public boolean validate(TextView view, String errorMsg) {
        return onValidate(view, errorMsg);
    }

    protected abstract boolean onValidate(TextView view, String errorMsg);
}
