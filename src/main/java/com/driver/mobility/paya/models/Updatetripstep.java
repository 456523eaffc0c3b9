package com.driver.mobility.paya.models;

/**
 * Public fields for one position step; bearing is a Float, coordinates are Double.
 */
public class Updatetripstep {
  public String payaid;
  public Double latitute;
  public Double longitute;
  public Float bearing;

}
