package com.driver.mobility.paya.models.models;

import java.io.Serializable;

/**
 * One favourite pickup address ("favrioutespick" entry) of a user. The app reads none of its
 * fields, so it declares none: only the number of entries is kept, not what they hold.
 */
public class AddressListModel implements Serializable {
}
