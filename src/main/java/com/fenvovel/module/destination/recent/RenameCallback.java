/*
 * Links the search field to the recent list: each title change stores the text as FILTER_TEXT in
 * the presenter's context, then has the presenter raise its filter event.
 */
package com.fenvovel.module.destination.recent;

import com.fenvovel.tnui.core.TitleListener;

/**
 * 用于处理修改标题时的回调函数
 * 
 */

final class RenameCallback implements TitleListener {
	private RecentPresenter controller;

	RenameCallback(RecentPresenter controller) {
		this.controller = controller;
	}

	/**
	 * 修改标题的回调函数
	 */
	public final void onTitleChanged(com.fenvovel.tnui.core.Widget widget,
			String text) {
		controller.mvcContext.putValue(RecentConstants.FILTER_TEXT, text);
		RecentPresenter.fireFilterEvent(controller, 1015001);
	}
}
