/*
 * Container whose applyZoom dispatches code 1210001 to its peer with the value 1.0.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.core.Container;

public final class ZoomWidget extends Container {

	public ZoomWidget(int id) {
		super(id);
	}

	public final void applyZoom(boolean zoomIn) {
		this.peer.dispatch(1210001, new Object[] { Float.valueOf(1.0F) });
	}

}
