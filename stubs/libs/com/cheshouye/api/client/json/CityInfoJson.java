// Stand-in for the car violation service's client (com.cheshouye.api.client.json): a city as the service gives it, with its plate prefix.
package com.cheshouye.api.client.json;

public class CityInfoJson {

	private final int city_id;
	private final String city_name;
	private final String car_head;

	public CityInfoJson(int city_id, String city_name, String car_head) {
		this.city_id = city_id;
		this.city_name = city_name;
		this.car_head = car_head;
	}

	public int getCity_id() {
		return city_id;
	}

	public String getCity_name() {
		return city_name;
	}

	public String getCar_head() {
		return car_head;
	}
}
