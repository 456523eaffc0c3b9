package com.driver.mobility.paya.models.models.user;

import com.driver.mobility.paya.models.ResponseEnvelope;

import java.util.List;

/**
 * Answer of drivers/allemails: users with their profile e-mail.
 */
public class EmailIDs extends ResponseEnvelope<List<User>> {
}
