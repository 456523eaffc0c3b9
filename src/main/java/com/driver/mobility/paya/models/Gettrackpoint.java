package com.driver.mobility.paya.models;

import java.util.List;

/**
 * Answer of Users/GetTrackpoint: the recorded points of a trip.
 */
public class Gettrackpoint extends ResponseEnvelope<List<TrackPointArray>> {
}
