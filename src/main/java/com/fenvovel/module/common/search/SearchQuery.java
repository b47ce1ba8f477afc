package com.fenvovel.module.common.search;

public final class SearchQuery {

    public String query;

    public String category;

    public String region;

    /**
     * The text sent to the server when this suggestion is searched; query is what is shown.
     */
    public String searchText;

    /**
     * The suggestion's kind as the one-box server reports it.
     */
    public int type;
}
