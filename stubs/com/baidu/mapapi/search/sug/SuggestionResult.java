// Stand-in for the Baidu Map SDK: the completions of a typed text.
package com.baidu.mapapi.search.sug;

import java.util.List;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class SuggestionResult extends SearchResult {

	public static class SuggestionInfo {
		public String key;
		public String city;
		public String district;
		public LatLng pt;
		public String uid;
	}

	List<SuggestionInfo> suggestions;

	/** The completions, or null when there is none. */
	public List<SuggestionInfo> getAllSuggestions() {
		return suggestions;
	}
}
