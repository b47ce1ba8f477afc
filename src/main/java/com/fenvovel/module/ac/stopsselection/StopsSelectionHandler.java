/*
 * Supplies the controller's transaction handler. Both hooks are empty, so this screen processes no
 * commands and no server results.
 */
package com.fenvovel.module.ac.stopsselection;

import com.fenvovel.data.serverproxy.ProxyRequest;
import com.fenvovel.mvc.TransactionHandler;

final class StopsSelectionHandler extends TransactionHandler implements
		StopsSelectionConstants {

	@Override
	protected final void handleCommand(int command) {
	}

	@Override
	protected final void onTransactionResult(ProxyRequest request, String result) {
	}

}
