/*
 * Holds one promoted app read from a JSON object. The four strings come from optString, so a
 * missing key yields an empty string, not an exception.
 */
package com.lanrovex.utils;

import org.json.JSONObject;

/** One promoted app, as the remote settings list it. */
public class PromoData {
	private final String name, downloadText, iconUrl, link;

	public PromoData(JSONObject json) {
		name = json.optString("name");
		downloadText = json.optString("downloadText");
		iconUrl = json.optString("iconUrl");
		link = json.optString("link");
	}

	public String getName() {
		return name;
	}

	public String getDownloadText() {
		return downloadText;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getLink() {
		return link;
	}
}
