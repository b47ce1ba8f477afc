package com.fenvovel.module.map;

final class RefreshTask implements Runnable {
	
	/**
	 * The map screen.
	 * */
	private AddressMapScreen screen;

	/**
	 * Constructor.
	 * 
	 * @param screen
	 *            the map screen.
	 */
	RefreshTask(AddressMapScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void run() {
		// Each run sends action 1008133 to the screen's own handler.
		screen.handleViewEvent(1008133);
	}
}
