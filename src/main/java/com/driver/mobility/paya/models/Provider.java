/*
 * Wraps a single public id string and has no accessors.
 */
package com.driver.mobility.paya.models;

public class Provider {
    public String id;

}
