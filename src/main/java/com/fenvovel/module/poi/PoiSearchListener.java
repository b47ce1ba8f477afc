package com.fenvovel.module.poi;

/**
 * Receives the outcome of a PoiSearchController search: status 0 found, 1 nothing found, 2 failed;
 * resultType 1 results, 2 counties, 3 none.
 */
public interface PoiSearchListener {
	void onSearchResult(int status, int resultType, String message, PoiResultSet resultSet);
}
