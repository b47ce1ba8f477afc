package com.fenvovel;

final class ErrorPageLoaderFinal implements Runnable {

	private LoadTimeoutWatcher watcher;

	ErrorPageLoaderFinal(LoadTimeoutWatcher watcher) {
		this.watcher = watcher;
	}

	@Override
	public final void run() {
		this.watcher.webView.loadData(this.watcher.errorPage, "text/html;charset=utf-8", null);
	}

}
