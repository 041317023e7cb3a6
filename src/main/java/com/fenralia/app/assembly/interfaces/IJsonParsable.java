package com.fenralia.app.assembly.interfaces;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * A reply object that fills itself from the JSON a request answered with.
 */
public interface IJsonParsable {
	void readFromJson(JSONObject val);

	/**
	 * The reply's HTTP headers, handed over apart from its JSON body.
	 */
	void responseHeader(Header[] headers);
}
