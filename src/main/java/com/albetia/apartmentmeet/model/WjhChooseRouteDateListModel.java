/*
 * Holds one selectable trip date for a route: the trip id and its time, both as strings.
 */
package com.albetia.apartmentmeet.model;

public class WjhChooseRouteDateListModel {
	private String route_trip_id;
	private String trip_time;

	public String getRoute_trip_id() {
		return route_trip_id;
	}

	public void setRoute_trip_id(String route_trip_id) {
		this.route_trip_id = route_trip_id;
	}

	public String getTrip_time() {
		return trip_time;
	}

	public void setTrip_time(String trip_time) {
		this.trip_time = trip_time;
	}

}
