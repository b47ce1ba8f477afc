/*
 * Holds one process-wide AboutInfoSource: setFactory replaces it, and getInfo forwards each id to
 * whichever source was set last.
 */
package com.fenvovel.module.about;

public final class AboutRegistry {

	private static AboutRegistry instance = new AboutRegistry();

	private AboutInfoSource source = null;

	public static AboutRegistry getInstance() {
		return instance;
	}

	public final void setFactory(AboutInfoSource source1) {
		this.source = source1;
	}

	/**
	 * Throws NullPointerException until setFactory has been called.
	 */
	public final AboutInfo getInfo(int id) {
		return source.getInfo(id);
	}
}
