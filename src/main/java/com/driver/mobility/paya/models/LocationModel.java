/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.driver.mobility.paya.models;

public class LocationModel   {
}
