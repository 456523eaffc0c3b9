/*
 * Wraps a single public payaid string and has no accessors.
 */
package com.driver.mobility.paya.models;

public class Payaid {


    public String payaid;
}
