/*
 * Applies the route settings screen's choices to the stored preferences. Command 4042000 marks the
 * toggles as enabled. Command 4042001 then writes preferences 0 and 15 from the selected index and
 * checkbox states when toggles are enabled, or otherwise preference 110 from the selected index
 * alone. Transaction results are ignored.
 */
package com.fenvovel.module.preference.routesetting;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.misc.MiscSettings;
import com.fenvovel.data.datatypes.preference.PreferenceValue;
import com.fenvovel.data.serverproxy.ProxyRequest;
import com.fenvovel.mvc.TransactionHandler;

public final class RouteSettingController extends TransactionHandler implements RouteSettingConstants {
	@Override
	protected final void handleCommand(int commandId) {
		switch (commandId) {
		case 4042000:
			putBoolean(enabledTogglesId, true);
			break;
		case 4042001:
			MiscSettings prefValues = MiscDao.getInstance().getSettings();
			if (getBooleanValue(enabledTogglesId)) {
				PreferenceValue avoid = prefValues.getPreference(0);
				PreferenceValue pave = prefValues.getPreference(15);
				int routeTypeIndex = getInt(selectedIndexId);
				boolean[] avoidStates = (boolean[])getValue(checkedStatesId);
				
				// An index of -1, or one at or past ids.length, leaves the preference unchanged.
				// Where values is long enough, the entry at the same index becomes defaultValue.
				if (routeTypeIndex != -1) {
					if (routeTypeIndex < avoid.ids.length) {
						int value = avoid.ids[routeTypeIndex];
						if (avoid.count != value) {
							avoid.count = value;
							if (avoid.values != null && avoid.values.length > routeTypeIndex)
								avoid.defaultValue = avoid.values[routeTypeIndex];
						}
					}
				}
				
				// position of the option whose value is 0, or -1 if there is none
				int index = -1;
				// Finds the first option whose id is 0. Its checkbox decides the base value below
				// instead of being ORed in.
				for (int i = 0; i < pave.ids.length; i++) {
					if (pave.ids[i] == 0) {
						index = i;
						break;
					}
				}
				
				// Starts at 0 if the zero option is checked, otherwise at 1, then ORs in the ids
				// of the other checked options. With ids {0,2,4} and states {false,true,true},
				// index is 0, so 1|2|4 gives 7. avoidStates is indexed in step with pave.ids.
				if (avoidStates != null) {
					boolean isFastestRoute = avoidStates[index];
					int value = isFastestRoute ? 0 : 1;
					for (int i = 0; i < avoidStates.length; i++) {
						if (i != index && avoidStates[i]) value |= pave.ids[i];
					}
					
					if (value != pave.count) {
						pave.count = value;
					}
				}
			}
			else {
				// Without enabled toggles, only preference 110 is updated, using the same index
				// rule as preference 0.
				PreferenceValue route = prefValues.getPreference(110);
				int routeTypeIndex = getInt(selectedIndexId);
				
				if (routeTypeIndex != -1) {
					if (routeTypeIndex < route.ids.length) {
						int value = route.ids[routeTypeIndex];
						if (route.count != value) {
							route.count = value;
							if (route.values != null && route.values.length > routeTypeIndex)
								route.defaultValue = route.values[routeTypeIndex];
						}
					}
				}
			}
			break;
		default: break;
		}
	}
	
	@Override
	protected final void onTransactionResult(ProxyRequest proxyRequest, String path) { }
}
