/*
 * Stand-in server (stubs/): the plate-number restriction endpoint on the rules of
 * stubs/data/standin/map.json ("restrictions": a city's restricted last digits for each day of
 * the week, Monday first).
 */
package com.autonavi.stubs;

import static com.autonavi.stubs.Records.str;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VehicleEndpoints {
	final StandInServer server;
	public final List<Map<String, Object>> rules = Records.load("map.json", "restrictions");

	VehicleEndpoints(StandInServer server) {
		this.server = server;
		server.on("/ws/vehicle/restrict/", this::restrict);
	}

	/**
	 * The city's (adcode of the city or of one of its districts) restricted digits on the date
	 * (yyyy-MM-dd) as number, and those of the week from it.
	 */
	void restrict(Request req, Reply reply) throws Refusal {
		String adcode = req.required("adcode");
		Map<String, Object> district = server.mapapi.district(adcode);
		String city = district == null ? adcode : str(district, "citycode");
		LocalDate date;
		try {
			date = LocalDate.parse(req.required("date"));
		} catch (DateTimeParseException e) {
			throw new Refusal(3, "bad date");
		}
		for (Map<String, Object> rule : rules) {
			if (str(rule, "adcode").equals(city)) {
				List<?> tails = (List<?>) rule.get("tails");
				List<Object> week = new ArrayList<>();
				for (int i = 0; i < 7; i++) {
					LocalDate day = date.plusDays(i);
					week.add(Reply.node("date", day.toString(), "restrict", tails.get(day.getDayOfWeek().getValue() - 1)));
				}
				reply.put("number", tails.get(date.getDayOfWeek().getValue() - 1)).put("restrictions", week);
				return;
			}
		}
		throw new Refusal(6, "no restriction rules for " + adcode);
	}
}
