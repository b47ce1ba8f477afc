package com.fenvovel.data.localproxy;

/**
 * A null result is passed on to onResult as a null source.
 */
public interface DataProvider {
    /**
     * @return a byte data source
     */
    ByteDataSource getDataSource();
}
