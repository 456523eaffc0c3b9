/*
 * Groups fields so that they can be validated or reset together.
 */
package com.driver.mobility.paya.common.validators;

import java.util.ArrayList;

public class Form {
    private ArrayList<Field> fields = new ArrayList<>();

    public void addField(Field field) {
        fields.add(field);
    }

    public boolean validate() {
        boolean isAllValid = true;
        for (Field field : fields) {
            // Each field is validated before the && combines results, so every invalid field shows
            // its error even after an earlier one fails; a form with no fields returns true.
            boolean isValid = field.validate();
            isAllValid = isAllValid && isValid;
        }
        return isAllValid;
    }
    public void reset() {
        for (Field field : fields) {
            field.reset();
        }
    }
}
