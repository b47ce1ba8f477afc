/*
 * Turns route commands into model events and saves route endpoints to the address book.
 * handleCommand chooses events from the multi-route setting, whether the navigation worker is
 * alive, and the KEY_IS_NAVIGATING flag. persistEndpoints reads origin and destination from the
 * store without removing them and passes each to persistAddress, which saves a copy marked with
 * kind 1 and a quality level.
 */
package com.fenvovel.module.nav;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.serverproxy.AddressBook;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.datatypes.callin.CallInInfo;
import com.fenvovel.data.datatypes.route.RouteController;
import com.fenvovel.data.serializable.SerializerFactory;
import com.fenvovel.log.mis.MisLogManager;
import com.fenvovel.log.mis.log.NavigationTripLog;
import com.fenvovel.module.alipay.AlipayTarget;
import com.fenvovel.mvc.CommandHandler;
import com.fenvovel.nav.Navigation;

final class RouteEventHandler extends CommandHandler implements AlipayTarget {
	private void persistEndpoints() {
		Address origin = (Address) getValue(mvcId24);
		Address dest = (Address) getValue(mvcId25);
		persistAddress(origin);
		persistAddress(dest);
	}

	// Stores a copy of the address in the address book unless its source type is 6.
	private static void persistAddress(Address address) {
		if (address == null)
			return;

		ParsedAddress parsed = address.getComponents();
		if (parsed != null && parsed.getSourceType() == 6) {
			return;
		}

		// The serializer round trip produces the object that receives kind, quality and create
		// time, so those settings are made on the deserialized address and not on the argument.
		byte[] serializedData = SerializerFactory.instance.getAddressSerializer()
				.serializeAddress(address);
		Address newAddr = SerializerFactory.instance.getAddressSerializer()
				.deserializeAddress(serializedData);

		newAddr.setKind((byte) 1);

		// Quality is 2 for an address with a POI and 3 without one.
		if (newAddr.getPoi() != null)
			newAddr.setQuality(2);
		else
			newAddr.setQuality(3);

		AddressBook book = MiscDao.getInstance().getAddressBook();
		// With no address book, nothing is saved and no create time is set.
		if (book != null) {
			newAddr.setCreateTime(System.currentTimeMillis());
			book.addAddress(newAddr, true);
			book.save();
		}
	}

	@Override
	protected final void handleCommand(int commandId) {
		switch (commandId) {
			case 4019001:
			case 4019002:
				// Manual routing is logged only when no route is active, KEY_IS_MANUAL is set and
				// a log of type 731 exists; 2000002 is posted in every case.
				if (!RouteController.getInstance().isRouteActive() && getBooleanValue(KEY_IS_MANUAL)) {
					NavigationTripLog log = (NavigationTripLog) MisLogManager.getInstance()
							.getLastLog(731);
					if (log != null) {
						log.setManualRouting(true);
					}
				}
				postModelEvent(2000002);
				break;

			// Outside navigation, the multi-route preference equal to 1 saves the endpoints and
			// posts 2019002 (whose planning takes them out of the store). Any other value posts
			// 2019003 without saving. During navigation, the endpoints are saved and 2019001 posted.
			case 4019003: {
				boolean autoroute = MiscDao.getInstance().getSettings().getInt(
						"FE_ROUTE_PLANNING_MULTI_ROUTE") == 1;

				boolean isNavigationTime = Navigation.getInstance().isWorkerAlive();
				boolean isEmptySpeech = getBooleanValue(KEY_IS_NAVIGATING);

				if (!isNavigationTime && !isEmptySpeech) {
					if (autoroute) {
						persistEndpoints();
						postModelEvent(2019002);
					} else {
						postModelEvent(2019003);
					}
				} else {
					persistEndpoints();
					postModelEvent(2019001);
				}

				// 2000002 follows whichever branch ran.
				postModelEvent(2000002);
				break;
			}
				
			case 4019004: {
				// The call-in entry supplies the destination, and its index becomes the start POI
				// id; the endpoints are saved after 2019001 is posted.
				CallInInfo info = (CallInInfo) getValue(KEY_CALL_IN);
				putValue(mvcId25, info.address);
				putInt(KEY_START_POI_ID, info.index);
				postModelEvent(2019001);
				persistEndpoints();
				break;
			}

			case 4019005: {
				// Same choice among 2019002, 2019003 and 2019001 as in 4019003, but no endpoints
				// are saved and 2000002 is not posted.
				boolean autoroute = MiscDao.getInstance().getSettings().getInt(
						"FE_ROUTE_PLANNING_MULTI_ROUTE") == 1;

				boolean isNavigationTime = Navigation.getInstance().isWorkerAlive();
				boolean isEmptySpeech = getBooleanValue(KEY_IS_NAVIGATING);

				if (!isNavigationTime && !isEmptySpeech) {
					if (autoroute) {
						postModelEvent(2019002);
					} else {
						postModelEvent(2019003);
					}
				} else {
					postModelEvent(2019001);
				}

				break;
			}

			case 4019006:
				postModelEvent(2000002);
				break;
			default:
				break;
		}
	}
}
