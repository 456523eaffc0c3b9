package com.driver.mobility.paya.models;

/**
 * Body of the Razorpayadd / Razorpaycapture calls. Nothing in the app builds one, so no field is
 * known.
 */
public class PayId {
}
