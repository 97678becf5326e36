// Stand-in for Google Analytics' HitBuilders, which no registry here serves: each hit is a map of
// its fields.
package com.google.android.gms.analytics;

import java.util.Map;
import java.util.TreeMap;

public class HitBuilders {

	public static class EventBuilder {

		private final Map<String, String> hit = new TreeMap<String, String>();

		public EventBuilder() {
			hit.put("type", "event");
		}

		public EventBuilder setCategory(String category) {
			hit.put("category", category);
			return this;
		}

		public EventBuilder setAction(String action) {
			hit.put("action", action);
			return this;
		}

		public Map<String, String> build() {
			return hit;
		}
	}

	public static class ScreenViewBuilder {

		public Map<String, String> build() {
			Map<String, String> hit = new TreeMap<String, String>();
			hit.put("type", "screenview");
			return hit;
		}
	}
}
