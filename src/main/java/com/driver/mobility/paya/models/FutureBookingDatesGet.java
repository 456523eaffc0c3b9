package com.driver.mobility.paya.models;

import com.driver.mobility.paya.models.models.vehicle.FutureBookingModel;

/**
 * One stored availability entry as read back from the server; the same JSON as the
 * FutureBookingModel the app sends.
 */
public class FutureBookingDatesGet extends FutureBookingModel {
}
