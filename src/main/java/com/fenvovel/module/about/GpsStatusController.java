/*
 * Carries out the about page actions. 4041002 requests locations; 4041003 sends a forget-pin
 * request; 4041004 uses a cached GPS fix if there is one and otherwise requests locations.
 * Location results reach onLocations, which rebuilds the info list, fills in the GPS entry, stores
 * the list under pageId and posts 2041001. The forget-pin result reaches onTransactionResult,
 * which posts 2041002 on success or shows an error.
 */
package com.fenvovel.module.about;

import com.fenvovel.app.AppContext;
import com.fenvovel.data.serverproxy.ProxyRequest;
import com.fenvovel.data.serverproxy.impl.LoginRequest;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.location.GpsLocation;
import com.fenvovel.module.location.LocationBatchListener;
import com.fenvovel.module.location.LocationService;
import com.fenvovel.mvc.TransactionHandler;
import com.fenvovel.res.ResourceManager;

import java.math.BigDecimal;
import java.util.Vector;

/**
 * Loads the GPS status shown on the about pages.
 */
final class GpsStatusController extends TransactionHandler implements
		AboutPageContract, LocationBatchListener {

	/**
	 * Info ids fetched in this order; the entry with id 3 is the one updated with GPS details.
	 */
	private int[] infoIds = { 1, 2, 3, 4, 5, 7, 8, 9, 10 };

	GpsStatusController() {
	}

	private Vector loadInfoItems() {
		Vector info = new Vector();
		for (int i = 0; i < infoIds.length; i++) {
			// The factory is set on the registry again before each getInfo call.
			AboutRegistry.getInstance().setFactory(new AboutInfoFactory());
			AboutInfo item = AboutRegistry.getInstance().getInfo(infoIds[i]);
			info.addElement(item);
		}
		return info;
	}

	private void updateGpsInfo(GpsLocation gpsLocation, Vector info) {
		AboutInfo gpsStatus = null;
		for (int i = 0; i < info.size(); i++) {
			AboutInfo itemStatus = (AboutInfo) info.elementAt(i);
			// The first item with id 3 is used; if there is none, the list is left unchanged.
			if (itemStatus.id == 3) {
				gpsStatus = itemStatus;
				break;
			}
		}

		if (gpsStatus == null) {
			return;
		}

		String gpsStatusString = null;

		if (gpsLocation == null) {
			gpsStatusString = ResourceManager.getInstance().getStringSource()
					.getString(6001,
							"about");

		} else {
			int satellitesStatus = gpsLocation.getSatellites();
			int value = 100;
			// Maps satellite count to a percentage: 0 or fewer gives 0, 1 gives 10, 2 gives 25, 3
			// gives 50, 4 gives 80, and 5 or more gives 100. For example, 3 satellites yield
			// "50%".
			if (satellitesStatus <= 0) {
				value = 0;
			} else if (satellitesStatus <= 1) {
				value = 10;
			} else if (satellitesStatus <= 2) {
				value = 25;
			} else if (satellitesStatus <= 3) {
				value = 50;
			} else if (satellitesStatus <= 4) {
				value = 80;
			} else {
				value = 100;
			}
			gpsStatusString = value + "%";
		}

		if (gpsStatusString != null) {
			gpsStatus.value = gpsStatusString;
		}

		StringBuffer sb = new StringBuffer();
		String latitudeString = ResourceManager.getInstance().getStringSource()
				.getString(6111,
						"about");
		String longitudeString = ResourceManager.getInstance()
				.getStringSource().getString(6112,
						"about");
		String timestampString = ResourceManager.getInstance().getStringSource()
				.getString(6113,
						"about");

		String satellitesString = ResourceManager.getInstance()
				.getStringSource().getString(6114,
						"about");
		String statusString = ResourceManager.getInstance().getStringSource()
				.getString(6115,
						"about");
		String unknown = ResourceManager.getInstance().getStringSource().getString(
				6001, "about");
		String simulate = ResourceManager.getInstance().getStringSource().getString(
				6116, "about");
		// Without a location, every label is paired with the unknown string and has no leading
		// indent.
		if (gpsLocation == null) {
			sb.append(latitudeString + ": " + unknown + "\n");
			sb.append(longitudeString + ": " + unknown + "\n");
			sb.append(timestampString + ": " + unknown + "\n");
			sb.append(satellitesString + ": " + unknown + "\n");
			sb.append(statusString + ": " + unknown);
		} else {
			// Coordinates are integers scaled by 100000, so dividing and setting scale 5 turns
			// 3112345 into 31.12345.
			sb.append("  " + latitudeString + ": ").append(
					new BigDecimal(gpsLocation.getLatitude()).divide(
							new BigDecimal(100000)).setScale(5))
					.append("\n");
			sb.append("  " + longitudeString + ": ").append(
					new BigDecimal(gpsLocation.getLongitude()).divide(
							new BigDecimal(100000)).setScale(5))
					.append("\n");
			sb.append("  " + timestampString + ": ").append(
					gpsLocation.getTimestamp()).append("\n");
			sb.append("  " + satellitesString + ": ").append(
					gpsLocation.getSatellites()).append("\n");
			// The status value is always followed by the string 6116.
			sb.append(
					"  " + statusString + ": ").append(gpsLocation.getStatus())
					.append(" ").append(simulate);
		}

		gpsStatus.detail = sb.toString();
	}

	@Override
	protected final void onTransactionResult(ProxyRequest transaction,
			String caller) {
		if (transaction instanceof LoginRequest)
		{
			LoginRequest loginReq = (LoginRequest) transaction;
			// Only requests with the locale "forgetPin" are handled; any other result is ignored.
			if (loginReq.getLocale().equals(
					"forgetPin")) {
				if (loginReq.getStatus() == 0) {
					// Success posts 2041002, which the table uses to move from -2147443642 to
					// -2147443641.
					postModelEvent(2041002);
				} else {
					String errInfo = loginReq.getMessage();
					// A null or empty server message falls back to string 6125.
					if (errInfo == null || errInfo.length() == 0) {
						errInfo = ResourceManager
								.getInstance()
								.getStringSource()
								.getString(
										6125,
										"about");
					}
					showError(errInfo);
				}
			}
		}
	}

	
	@Override
	protected final void handleCommand(int action) {
		switch (action) {
		case 4041002:
			// Passing this as the listener routes the results to onLocations.
			LocationService.getInstance().requestLocations(LocationService.defaultMaxAge, LocationService.defaultTimeout, 4000L,this,1,1);
			break;
		case 4041003:
		{
			// The result of this request arrives in onTransactionResult.
			ServerProxyFactory.createNavigationProxy(null, AppContext.getInstance().getConfig(), this).requestForgetPin();
		}
			break;

		case 4041004:
			// fall back to a location request when no GPS fix is cached
			GpsLocation gpsLocation = LocationService.getInstance().getLocationByFlags(1);
			if(gpsLocation == null) {
				// The method returns here without posting 2041001; that event comes later from
				// onLocations.
				LocationService.getInstance().requestLocations(LocationService.defaultMaxAge, LocationService.defaultTimeout, 4000L,this,1,1);
				return;
			}
			 Vector dinfo = loadInfoItems();
			updateGpsInfo(gpsLocation, dinfo);
			putValue(pageId, dinfo);
			postModelEvent(2041001);
			break;
		default:
			break;

		}

	}

	@Override
	public final void onLocations(final GpsLocation[] locations, int status) {
		Vector info = loadInfoItems();
		updateGpsInfo(status == 0 ? locations[0] : null, info);
		putValue(pageId, info);
		postModelEvent(2041001);
	}
}
