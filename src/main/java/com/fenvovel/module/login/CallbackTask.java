/*
 * Runnable that makes the holder's view load the URL held in its cacheKey field.
 */
package com.fenvovel.module.login;

final class CallbackTask implements Runnable {

	private LoginImageHolder loader;

	CallbackTask(LoginImageHolder loader) {
		this.loader = loader;
	}
	@Override
	public final void run() {
		loader.view
				.loadUrl(loader.cacheKey);
	}
}
