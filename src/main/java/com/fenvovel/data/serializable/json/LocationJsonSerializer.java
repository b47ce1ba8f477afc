/*
 * Converts a GpsLocation to and from bytes that hold a keyed text form, with latitude and
 * longitude nested under coords. Reading URL-decodes and parses the text, then marks the result
 * valid and mock.
 */
package com.fenvovel.data.serializable.json;

import com.fenvovel.data.localproxy.impl.txnode.SpeedCameraSource;
import com.fenvovel.data.serializable.LocationSerializer;
import com.fenvovel.location.GpsLocation;
import com.fenvovel.logger.Log2;
import com.fenvovel.radio.CellInfo;

import org.json.tnme.c;
import org.json.tnme.f;

public final class LocationJsonSerializer implements LocationSerializer {

	@Override
	public final byte[] serializeRadio(CellInfo cellInfo) {
		return null;
	}

	@Override
	public final CellInfo deserializeRadio(byte[] bytes) {
		return null;
	}

	@Override
	public final GpsLocation deserialize(byte[] bytes) {
		GpsLocation gpsLocation = null;
		try {

			String locationStr = new String(bytes);
			// A decoding failure is only logged, and parsing goes on with the raw text.
			try {
				locationStr = SpeedCameraSource.urlDecode(locationStr, "UTF-8");
			} catch (Exception e1) {
				Log2.logError(getClass().getName(), e1);
			}
			c loc = new c(new f(locationStr));

			gpsLocation = new GpsLocation(loc.g("type"));
			String coords = loc.g("coords");
			c topJSONObj = new c(new f(coords));

			gpsLocation.setLongitude(topJSONObj.c("longitude"));
			gpsLocation.setLatitude(topJSONObj.c("latitude"));
			// Keys map crosswise and must match serialize: accuracy holds the status, heading the
			// speed, and speed the altitude.
			gpsLocation.setStatus(loc.c("accuracy"));

			gpsLocation.setSpeed(loc.c("heading"));
			gpsLocation.setFixTime(loc.f("time"));
			gpsLocation.setAltitude(loc.c("speed"));

			gpsLocation.setValid(true);

			gpsLocation.setMock(true);

		} catch (org.json.tnme.b e) {

			Log2.logError(getClass().getName(), e);
			// Any b thrown while reading discards the partly filled location and yields null.
			return null;
		}

		return gpsLocation;
	}

	@Override
	public final byte[] serialize(GpsLocation location) {
		c obj = new c();

		try {

			if (location != null) {

				obj.a("type", location.getProviderName());
				obj.b("accuracy", location.getStatus());
				obj.b("heading", location.getSpeed());
				c coords = new c();
				coords.b("latitude", location.getLatitude());
				coords.b("longitude", location.getLongitude());
				obj.a("coords", coords);

				obj.b("speed", location.getAltitude());
				obj.a("time", location.getFixTime());
			} else {

				// A null location still writes coords with latitude and longitude 0.
				c coords = new c();
				coords.b("latitude", 0);
				coords.b("longitude", 0);
				obj.a("coords", coords);
			}

		} catch (Exception e) {
			Log2.logError(getClass().getName(), e);
		}

		// After a logged exception, whatever obj already holds is still encoded, in the platform
		// default charset.
		String reStr = obj.toString();

		byte[] result = reStr.getBytes();

		return result;
	}

}
