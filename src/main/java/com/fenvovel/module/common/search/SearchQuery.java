package com.fenvovel.module.common.search;

public final class SearchQuery {

    public String query;

    public String category;

    public String region;
}
