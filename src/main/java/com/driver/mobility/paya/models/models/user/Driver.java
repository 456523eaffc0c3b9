package com.driver.mobility.paya.models.models.user;

/**
 * A driver record: the same "user" JSON as User, under the name the driver lists use.
 */
public class Driver extends User {
}
