package com.fenvovel.data.dao.serverproxy;

import com.fenvovel.data.dao.BaseDao;
import com.fenvovel.persistent.Store;

public final class TransactionDao extends BaseDao {

	Store store;
	
	public TransactionDao(Store store) {
		this.store = store;
	}

	/**
	 * Revert all saved changes. It must be called if any mutator
	 * is invoked, regardless whether changes are actually
	 * committed or not.
	 */
	public final synchronized void rollbackChanges() {
	    store.clear();
	}

	/**
	 * Save changed parameters to persistent storage.
	 */
	public final synchronized void commitChanges() {
	    store.flush();
	}

	
}
