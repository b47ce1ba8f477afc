package com.fenvovel.res;

import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.graphics.GraphicsFactory;

/**
 * get variant and screenSize and so on
 */
public final class ResourceConfig {
	public static boolean initialized = false;

	private static String variant;
	private static String screenSizeName;
	
	/** shared lock object for synchronization */
    private static Object lock = new Object();

	/**
	 * get resource's variant
	 * 
	 * @return return variant in string
	 */
	public static String getVariant() {
		// Double-checked under lock; the value is always "vast".
		if (variant == null) {
			synchronized (lock) {
				if (variant == null) {
					variant = "vast";
				}
			}
		}

		return variant;
	}

	/**
	 * get resource's screen size
	 * 
	 * @return return screen size name in string
	 */
	public static String getScreenSizeName() {
		// Computed once and cached, so later calls ignore any display change.
		if (screenSizeName != null) return screenSizeName;
		// GraphicsFactory.instance must be a DisplayCanvas. The larger of the two values picks the
		// bucket, so 480 gives small and 800 gives medium.
		int length = Math.max(((DisplayCanvas)GraphicsFactory.instance).getColorCount(), (((DisplayCanvas)GraphicsFactory.instance).getScreenHeight()));
		if (length <= 400) {
			//tiny: longest screen edge <= 400px
			screenSizeName = "tiny";
		} else if (length <= 480) {
			//small: 401px <= longest screen edge <= 480px
			screenSizeName = "small";
		} else if (length <= 960) {
			//medium: 481px <= longest screen edge <= 960px
			screenSizeName = "medium";
		} else {
			// large: longest screen edge >= 961px
			screenSizeName = "large";
		}
		
		return screenSizeName;
	}
}
