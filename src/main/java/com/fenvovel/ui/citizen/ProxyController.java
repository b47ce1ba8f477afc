/*
 * Static instance must be assigned before CitizenWebComponent.loadUrl runs.
 */
package com.fenvovel.ui.citizen;

public abstract class ProxyController {
	public static ProxyController instance;
	public abstract boolean setProxy(String host, int port);
	public abstract boolean resetProxy();
}
