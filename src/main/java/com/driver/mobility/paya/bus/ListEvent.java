/*
 * Pairs a selection ActionType with a map of named values; both fields are public and the
 * constructor assigns them from its arguments.
 */
package com.driver.mobility.paya.bus;

import java.util.Map;

public class ListEvent {

    public enum ActionType {
        LANGUAGE_SELECTION, DRIVER_DOCUMENT_SELECTION, VEHICLE_COMPANY_SELECTION, VEHICLE_MODEL_SELECTION, Vehicle_id_selection
    }

    public Map<String, Object> data;
    public ActionType actionType;

    public ListEvent(ActionType actionType, Map<String, Object> data) {
        this.data = data;
        this.actionType = actionType;
    }
}
