/*
 * Runnable that sends the stored bytes to the holder's view as text/html, passing the holder's url
 * alongside.
 */
package com.fenvovel.module.login;

final class HtmlContentTask implements Runnable {

	private LoginImageHolder loader;

	private byte[] content;

	HtmlContentTask(LoginImageHolder loader,
			byte[] content) {
		this.loader = loader;
		this.content = content;
	}
	@Override
	public final void run() {
		loader.view
				.sendData(content,
						"text/html",
						loader.url);
	}
}
