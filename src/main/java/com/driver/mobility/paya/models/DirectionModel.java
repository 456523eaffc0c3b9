package com.driver.mobility.paya.models;

/**
 * Gson target of a Directions answer body. The app reads nothing from it (routes come from the
 * Direction object of the googledirection callback), so it holds no fields.
 */
public class DirectionModel {
}
