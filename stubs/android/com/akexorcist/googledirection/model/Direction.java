/*
 * Stand-in for GoogleDirectionLibrary's Direction (the library is not served here): the answer
 * to one directions request.
 */
package com.akexorcist.googledirection.model;

import java.util.List;

public class Direction {

    private final String status;
    private final List<Route> routeList;
    private final String errorMessage;

    public Direction(String status, List<Route> routeList, String errorMessage) {
        this.status = status;
        this.routeList = routeList;
        this.errorMessage = errorMessage;
    }

    public boolean isOK() {
        return "OK".equals(status);
    }

    public List<Route> getRouteList() {
        return routeList;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
