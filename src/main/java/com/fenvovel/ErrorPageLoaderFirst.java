package com.fenvovel;

final class ErrorPageLoaderFirst implements Runnable {

	private LoadTimeoutWatcher watcher;

	ErrorPageLoaderFirst(LoadTimeoutWatcher watcher) {
		this.watcher = watcher;
	}

	@Override
	public final void run() {
		this.watcher.webView.loadData(this.watcher.errorPage, "text/html;charset=utf-8", null);
	}
}
