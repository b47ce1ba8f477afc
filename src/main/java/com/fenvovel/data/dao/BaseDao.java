package com.fenvovel.data.dao;

/**
 * The common base of the data access objects; each wraps one Store.
 */
public abstract class BaseDao {
}
