// Stand-in for the AMap SDK: SuggestionCity.
package com.amap.api.services.core;

public class SuggestionCity {
}
