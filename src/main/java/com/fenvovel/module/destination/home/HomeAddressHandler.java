/*
 * Executes the set-home and set-work commands that the address controllers' state tables pick, and
 * answers each with a model event that moves the state machine on. Command 4032001 merges
 * favorites and past addresses into one list. Command 4032002 checks the typed address lines.
 * Commands 4032003 to 4032009 pick an address, store it as home or work, save the address book,
 * and start a preferences sync, with stateQueryKey choosing home (0) or work (1). Command 4032010
 * asks for the current position. The proxy callbacks below turn that request's success or failure
 * into event 2032010.
 */
package com.fenvovel.module.destination.home;

import com.fenvovel.app.AppContext;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.serverproxy.AddressBook;
import com.fenvovel.data.serverproxy.ProxyRequest;
import com.fenvovel.data.serverproxy.impl.AddressSearchListener;
import com.fenvovel.data.serverproxy.impl.LogSink;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.location.GpsLocation;
import com.fenvovel.module.location.LocationService;
import com.fenvovel.module.sync.SyncRequester;
import com.fenvovel.mvc.TransactionHandler;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.ui.citizen.map.CitizenMapController;

import java.util.Hashtable;
import java.util.Vector;

final class HomeAddressHandler extends TransactionHandler implements
		SetHomeKeys {
	/**
	 * Starts a preferences sync with an empty Hashtable and byte 1, and passes this handler as the
	 * third argument.
	 */
	private void syncHomeAddress() {
		SyncRequester.syncPreferences(new Hashtable(), (byte) 1,
				this);
	}

	@Override
	protected void handleCommand(int command) {
		switch (command) {
		case 4032001: {
			Vector vFavorite = MiscDao.getInstance().getAddressBook().getFavorites();
			Vector vHistoryAddress = MiscDao.getInstance().getAddressBook().getPastAddresses();

			Vector vAddresses = new Vector();
			Vector names = new Vector();
			// Add favorites
			for (int i = 0; i < vFavorite.size(); i++) {
				Address address = (Address) vFavorite.elementAt(i);
				// Append address names to be unique in list
				if (!names.contains(ResourceManager.getInstance().getConverter()
						.formatAddress(address.getComponents(), false))) {
					vAddresses.addElement(address);
					names.addElement(ResourceManager.getInstance().getConverter()
							.formatAddress(address.getComponents(), false));
				}
			}

			for (int i = 0; i < vHistoryAddress.size(); i++) {
				Address hisAddress = (Address)vHistoryAddress.elementAt(i);

				if (!names.contains(ResourceManager.getInstance().getConverter().formatAddress(hisAddress.getComponents(), false))) {
					vAddresses.addElement(hisAddress);
					names.addElement(ResourceManager.getInstance().getConverter()
							.formatAddress(hisAddress.getComponents(), false));
				}
			}



			// The same Vector object is stored under both keys, so a change made through one key
			// shows through the other.
			putValue(addressQueryKey, vAddresses);
			putValue(addressListKey, vAddresses);
			putValue(placeQueryKey, MiscDao.getInstance().getAddressListDao().getAddresses());

			postModelEvent(2032001);
		}

			break;
		case 4032002:

			// When an address was already chosen from the list, the typed lines are not checked at
			// all.
			if (getBooleanValue(addressChosenKey)) {
				postModelEvent(2032006);
			} else {
				String stateToCity = getString(firstAddressKey);
				String cityToStreet = getString(secondAddressKey);

				// The trim calls make whitespace-only lines count as empty. An empty first line
				// with a filled second line still passes to 2032004.
				if (((stateToCity == null || stateToCity.trim().length() == 0))
						&& ((cityToStreet == null || (cityToStreet.trim()
								.length() == 0)))) {
					putValue(errorText, ResourceManager.getInstance()
							.getStringSource().getString(10008, "sethome"));

					// Both error branches post 2001001 after putting the message under errorText.
					postModelEvent(2001001);
				} else if ((cityToStreet == null || (cityToStreet.trim()
						.length() == 0))) {
					putValue(errorText, ResourceManager.getInstance()
							.getStringSource().getString(10009, "sethome"));

					postModelEvent(2001001);
				} else {
					postModelEvent(2032004);
				}
			}
			break;
		case 4032003:
			MiscDao.getInstance().getAddressBook();
			AddressBook.setHomeAddress((ParsedAddress) getValue(addressKey));
			MiscDao.getInstance().getAddressBook().save();
			syncHomeAddress();
			putValue(infoText,
					ResourceManager.getInstance().getStringSource()
							.getString(10007, "sethome"));

			postModelEvent(2001002);
			break;

		case 4032004: {
			// State 0 leads to command 4032003 (home), state 1 to 4032005 (work), and any other
			// value to 2032005. That last event makes the controller forward the parsed address on
			// as 3001028.
			Integer locDefined = getInt(stateQueryKey);
			switch (locDefined.intValue()) {
			case 0:
				postModelEvent(2032002);
				break;
			case 1:
				postModelEvent(2032003);
				break;
			default:
				postModelEvent(2032005);
				break;
			}
		}
			break;

		case 4032005:
			MiscDao.getInstance().getAddressBook();
			AddressBook.setWorkAddress((ParsedAddress) getValue(addressKey));
			MiscDao.getInstance().getAddressBook().save();
			syncHomeAddress();
			putValue(infoText,
					ResourceManager.getInstance().getStringSource()
							.getString(10015, "sethome"));

			postModelEvent(2001002);
			break;

		case 4032006: {

			Address address = (Address) getValue(selectedAddressKey);

			ParsedAddress pa = null;

			// Only quality 3 (own components) and quality 2 (the POI detail's address) assign pa
			// here.
			switch (address.getQuality()) {
			case 3:
				pa = address.getComponents();
				break;

			case 2:
				pa = address.getPoi().getDetail().getAddress();
				break;
			}
			MiscDao.getInstance().getAddressBook();
			AddressBook.setHomeAddress(pa);
			MiscDao.getInstance().getAddressBook().save();
			syncHomeAddress();
			putValue(infoText,
					ResourceManager.getInstance().getStringSource()
							.getString(10007, "sethome"));

			postModelEvent(2001002);
		}
			break;
		case 4032007: {
			Address address = (Address) getValue(selectedAddressKey);

			ParsedAddress pa = null;

			switch (address.getQuality()) {
			case 3:
				pa = address.getComponents();
				break;

			case 2:
				pa = address.getPoi().getDetail().getAddress();
				break;
			}
			MiscDao.getInstance().getAddressBook();
			AddressBook.setWorkAddress(pa);
			MiscDao.getInstance().getAddressBook().save();
			syncHomeAddress();
			putValue(infoText,
					ResourceManager.getInstance().getStringSource()
							.getString(10015, "sethome"));

			postModelEvent(2001002);
		}
			break;
		case 4032009:
			// Unlike 4032006 and 4032007, this case also accepts qualities 1 and 0, and the stored
			// slot follows stateQueryKey. Any state other than 0 or 1 changes nothing and posts no
			// event.
			switch (getInt(stateQueryKey)) {
			case 0: {

				Address address = (Address) getValue(selectedAddressKey);

				// This break leaves only the inner switch, so no address is saved and no event is
				// posted.
				if (address == null)
					break;
				ParsedAddress pa2 = null;
				byte quality = address.getQuality();
				switch (quality) {
				case 3:
				case 1:
					pa2 = address.getComponents();
					break;
				case 2:
				case 0:
					pa2 = address.getPoi().getDetail().getAddress();
					break;
				}

				MiscDao.getInstance().getAddressBook();
				AddressBook.setHomeAddress(pa2);
				MiscDao.getInstance().getAddressBook().save();
				syncHomeAddress();
				putValue(infoText,
						ResourceManager.getInstance().getStringSource()
								.getString(10007, "sethome"));

				postModelEvent(2001002);
			}

				break;
			case 1: {

				Address address2 = (Address) getValue(selectedAddressKey);

				if (address2 != null) {
					byte quality = address2.getQuality();
					ParsedAddress pa3 = null;
					switch (quality) {
					case 3:
					case 1:
						pa3 = address2.getComponents();
						break;
					case 2:
					case 0:
						pa3 = address2.getPoi().getDetail().getAddress();
						break;
					}
					MiscDao.getInstance().getAddressBook();
					AddressBook.setWorkAddress(pa3);
					MiscDao.getInstance().getAddressBook().save();
					syncHomeAddress();
					putValue(infoText,
							ResourceManager.getInstance().getStringSource()
								.getString(10015, "sethome"));

					postModelEvent(2001002);
				}
			}

				break;
			}
			break;
		case 4032010:
			GpsLocation locObj = LocationService.getInstance()
					.getLocation(3);
			// Without a position fix, 2032010 is posted at once. That is the same event a finished
			// or failed search posts, so the flow goes on either way.
			if (locObj != null) {
				int lat = locObj.getLatitude();
				int lng = locObj.getLongitude();

				ServerProxyFactory.createFallbackProxy(null,
						AppContext.getInstance().getConfig(), this).setRange(lat, lng);
			} else {
				postModelEvent(2032010);
			}

			break;
		}
	}

	@Override
	protected void onTransactionResult(ProxyRequest request, String message) {
		// A finished address search puts a new Address under selectedAddressKey, and the map is
		// cleared before 2032010 is posted. Any other finished request posts 2032004.
		if (request instanceof AddressSearchListener) {
			ParsedAddress pa = ((AddressSearchListener) request).getAddress();
			Address address = new Address();
			address.setComponents(pa);
			CitizenMapController.getInstance().clearAll(false);
			putValue(selectedAddressKey, address);
			postModelEvent(2032010);
		} else {
			postModelEvent(2032004);
		}
	}

	@Override
	public void networkError(ProxyRequest proxy, byte error) {
		// LogSink requests are ignored before any other check, so their failures raise no event
		// and never reach the superclass.
		if (proxy instanceof LogSink)
			return;

		if (proxy instanceof AddressSearchListener) {
			postModelEvent(2032010);
		} else {
			super.networkError(proxy, error);
		}
	}

	@Override
	public void transactionError(ProxyRequest proxy) {
		if (proxy instanceof LogSink) {
			return;
		}

		if (proxy instanceof AddressSearchListener) {
			postModelEvent(2032010);
		} else {
			super.transactionError(proxy);
		}
	}

}
