package com.fenvovel.module.map;

/**
 * Marks the screen's selected item as landscape. selectedItem must be non-null when this runs.
 */
final class EnableTask implements Runnable {
	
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
	EnableTask(AddressMapScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void run() {
		screen.selectedItem.setLandscape(true);
	}
}
