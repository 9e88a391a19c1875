/*
 * Stand-in server (stubs/): the insurance endpoint on the companies of
 * stubs/data/standin/insurance.json (id, name, short, telephone, logo).
 */
package com.autonavi.stubs;

import java.util.List;
import java.util.Map;

public class InsuranceEndpoints {
	public final List<Map<String, Object>> companies = Records.load("insurance.json", "companies");

	InsuranceEndpoints(StandInServer server) {
		server.on("/ws/insurance/company-list/", this::companyList);
	}

	void companyList(Request req, Reply reply) {
		reply.put("total", companies.size()).put("companies", companies);
	}
}
