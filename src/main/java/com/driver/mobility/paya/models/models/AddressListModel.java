package com.driver.mobility.paya.models.models;

import java.io.Serializable;

/**
 * One favourite pickup address ("favrioutespick" entry) of a user. The app reads none of its
 * fields; the object is kept so the list survives being read and posted back.
 */
public class AddressListModel implements Serializable {
}
