package com.fenvovel.module.nav;

/**
 * Singleton list holder.
 */
public final class SearchResultListHolder {

    /** List instance */
    private static SearchResultList instance =
        new SearchResultList();

    /**
     * Private constructor to prevent explicit instantiation.
     */
    private SearchResultListHolder() {
    }

    /**
     * Returns the shared list instance.
     * 
     * @return {@link SearchResultList} instance.
     */
    public static SearchResultList getInstance() {
        // Always the same instance, created when the holder class is loaded.
        return instance;
    }
}
