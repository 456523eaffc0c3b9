/*
 * Stand-in for GoogleDirectionLibrary's GoogleDirection (the library and the Directions server
 * cannot be reached here): it is the directions server too. The route it answers is the straight
 * line from origin to destination, cut into {@link #SEGMENTS} equal steps, with its bounds; the
 * raw body is a small Directions-style JSON of the same route. The callback runs on the main
 * looper, after execute returns, as the real asynchronous call's does. The server key is not
 * checked.
 */
package com.akexorcist.googledirection;

import android.os.Handler;
import android.os.Looper;

import com.akexorcist.googledirection.model.Bound;
import com.akexorcist.googledirection.model.Coordination;
import com.akexorcist.googledirection.model.Direction;
import com.akexorcist.googledirection.model.Leg;
import com.akexorcist.googledirection.model.Route;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class GoogleDirection {

    static final int SEGMENTS = 20;

    private GoogleDirection() {
    }

    public static Request withServerKey(String apiKey) {
        return new Request();
    }

    /** One directions request, filled in by chained calls. */
    public static class Request {
        private LatLng origin;
        private LatLng destination;
        private String transportMode = "driving";

        Request() {
        }

        public Request from(LatLng origin) {
            this.origin = origin;
            return this;
        }

        public Request to(LatLng destination) {
            this.destination = destination;
            return this;
        }

        public Request transportMode(String transportMode) {
            this.transportMode = transportMode;
            return this;
        }

        /**
         * This stub never calls onDirectionFailure and always reports "OK" with one route of one
         * leg, while the library's request can fail or return other statuses. transportMode
         * changes only travel_mode in the raw body, which carries no polyline, steps, distance or
         * duration.
         */
        public void execute(final DirectionCallback callback) {
            ArrayList<LatLng> points = new ArrayList<>();
            double south = Double.POSITIVE_INFINITY, north = Double.NEGATIVE_INFINITY;
            double west = Double.POSITIVE_INFINITY, east = Double.NEGATIVE_INFINITY;
            for (int i = 0; i <= SEGMENTS; i++) {
                double f = (double) i / SEGMENTS;
                LatLng point = new LatLng(origin.latitude + (destination.latitude - origin.latitude) * f,
                        origin.longitude + (destination.longitude - origin.longitude) * f);
                points.add(point);
                south = Math.min(south, point.latitude);
                north = Math.max(north, point.latitude);
                west = Math.min(west, point.longitude);
                east = Math.max(east, point.longitude);
            }
            LatLng southwest = new LatLng(south, west);
            LatLng northeast = new LatLng(north, east);
            Route route = new Route(Collections.singletonList(new Leg(points)),
                    new Bound(new Coordination(southwest), new Coordination(northeast)));
            final Direction direction = new Direction("OK", Collections.singletonList(route), null);
            final String rawBody = rawBody(southwest, northeast);

            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onDirectionSuccess(direction, rawBody);
                }
            });
        }

        private String rawBody(LatLng southwest, LatLng northeast) {
            JsonObject bounds = new JsonObject();
            bounds.add("northeast", location(northeast));
            bounds.add("southwest", location(southwest));
            JsonObject leg = new JsonObject();
            leg.add("start_location", location(origin));
            leg.add("end_location", location(destination));
            leg.addProperty("travel_mode", transportMode.toUpperCase(Locale.US));
            JsonArray legs = new JsonArray();
            legs.add(leg);
            JsonObject route = new JsonObject();
            route.add("bounds", bounds);
            route.add("legs", legs);
            JsonArray routes = new JsonArray();
            routes.add(route);
            JsonObject body = new JsonObject();
            body.add("routes", routes);
            body.addProperty("status", "OK");
            return body.toString();
        }

        private static JsonObject location(LatLng latLng) {
            JsonObject location = new JsonObject();
            location.addProperty("lat", latLng.latitude);
            location.addProperty("lng", latLng.longitude);
            return location;
        }
    }
}
