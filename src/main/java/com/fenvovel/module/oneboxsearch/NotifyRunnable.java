/*
 * Re-attaches the controller as its host's adapter, and does nothing when no host is set.
 */
package com.fenvovel.module.oneboxsearch;

final class NotifyRunnable implements Runnable {
	private SuggestListController owner;

	NotifyRunnable(SuggestListController owner) {
		this.owner = owner;
	}

	public final void run() {
		if (this.owner.host != null) {
			this.owner.host.setAdapter(this.owner);
		}

	}
}
