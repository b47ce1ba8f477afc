package com.fenvovel.module.about;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.res.ResourceManager;

/**
 * Builds the info items of the GPS status page: item n is labelled by "about" string 6100 + n.
 * Version (1), protocol (2), device (4, 5) and region (7 to 9) come from the app's config, the
 * locale (10) is the one the app runs in; the GPS item (3) starts as unknown and is filled in by
 * GpsStatusController.
 */
final class AboutInfoFactory implements AboutInfoSource {

	@Override
	public AboutInfo getInfo(int id) {
		String value;
		switch (id) {
		case 1:
			value = ModuleConfig.version;
			break;
		case 2:
			value = ModuleConfig.protocolVersion;
			break;
		case 4:
			value = ModuleConfig.vendor;
			break;
		case 5:
			value = ModuleConfig.model;
			break;
		case 7:
			value = ModuleConfig.platform;
			break;
		case 8:
			value = ModuleConfig.carrier;
			break;
		case 9:
			value = ModuleConfig.region;
			break;
		case 10:
			value = ResourceManager.getInstance().getLocale();
			break;
		default:
			value = ResourceManager.getInstance().getStringSource().getString(6001, "about");
			break;
		}
		String label = ResourceManager.getInstance().getStringSource().getString(6100 + id, "about");
		return new AboutInfo(label, value, id);
	}
}
