/*
 * Converts GPS locations and cell radio readings to and from TxBuffer bytes, a location as eight
 * numeric values and cell info as one number and seven strings. The provider name is stored as a
 * code: 0 for gps-179, 1 for network or tn_network, 2 for along_route or mviewer.
 */
package com.fenvovel.data.serializable.txnode;

import com.fenvovel.data.serializable.LocationSerializer;
import com.fenvovel.location.GpsLocation;
import com.fenvovel.radio.CellInfo;

final class TxLocationSerializer implements LocationSerializer {

	private static final String GPSS179_PROVIDER = "gps-179";
	private static final String NETWORK_PROVIDER = "network";
	private static final String TRACKING_PROVIDER = "along_route";

	@Override
	public final GpsLocation deserialize(byte[] data) {
		// Null bytes give a null location, just as serialize turns a null location into null
		// bytes.
		if (data == null) return null;
		TxBuffer buf = new TxBuffer(data, 0);
		String provider = GPSS179_PROVIDER;
		// Value 5 holds the provider code; unknown codes fall back to gps-179, and a location
		// written from mviewer reads back as along_route.
		switch ((int)buf.getLong(5)) {
		case 1:
			provider = NETWORK_PROVIDER;
			break;
		case 2:
			provider = TRACKING_PROVIDER;
			break;
		case 0:
		default:
			provider = GPSS179_PROVIDER;
		}
		GpsLocation lo = new GpsLocation(provider);
		lo.setFixTime(buf.getLong(0));
		lo.setLatitude((int)buf.getLong(1));
		lo.setLongitude((int)buf.getLong(2));
		lo.setAltitude((int)buf.getLong(3));
		lo.setSpeed((int)buf.getLong(4));
		lo.setStatus((int)buf.getLong(6));
		// The timestamp is read only when an eighth value is present; serialize always writes one.
		if(buf.getValueCount() > 7) {
			lo.setTimestamp(buf.getLong(7));
		}
		// Every decoded location is marked valid, whatever its status value.
		lo.setValid(true);
		return lo;
	}

	@Override
	public final byte[] serialize(GpsLocation lo) {
		if (lo == null) return null;
		TxBuffer buf = new TxBuffer();
		buf.add(lo.getFixTime());
		buf.add(lo.getLatitude());
		buf.add(lo.getLongitude());
		buf.add(lo.getAltitude());
		buf.add(lo.getSpeed());
		String provider = lo.getProviderName();
		int code = 0;
		// A null, blank or unrecognized provider is written as code 0 and so reads back as
		// gps-179.
		if(provider != null && provider.trim().length() > 0) {
			if(provider.trim().equals(GPSS179_PROVIDER)) code = 0;
			else if(provider.trim().equals(TRACKING_PROVIDER)) code = 2;
			else if(provider.trim().equals("mviewer")) code = 2;
			else if(provider.trim().equals(NETWORK_PROVIDER)) code = 1;
			else if(provider.trim().equals("tn_network")) code = 1;
		}
		buf.add(code);
		buf.add(lo.getStatus());
		buf.add(lo.getTimestamp());
		return buf.toBytes();
	}
	
	@Override
	public final byte[] serializeRadio(CellInfo cell) {
		if(cell == null) return null;
		TxBuffer buf = new TxBuffer();
		buf.add(cell.radioType);
		buf.add(cell.countryCode);
		buf.add(cell.networkCode);
		buf.add(cell.areaCode);
		buf.add(cell.cellId);
		buf.add(cell.carrier);
		buf.add(cell.signalStrength);
		buf.add(cell.timestamp);
		return buf.toBytes();
	}
	
	@Override
	public final CellInfo deserializeRadio(byte[] data) {
		if(data == null) return null;
		TxBuffer buf = new TxBuffer(data, 0);
		CellInfo cell = new CellInfo();
		// Radio type is the only numeric value; the other fields come from strings 0 to 6 in the
		// order serializeRadio writes them.
		cell.radioType = (int) buf.getLong(0);
		cell.countryCode = buf.getString(0);
		cell.networkCode = buf.getString(1);
		cell.areaCode = buf.getString(2);
		cell.cellId = buf.getString(3);
		cell.carrier = buf.getString(4);
		cell.signalStrength = buf.getString(5);
		cell.timestamp = buf.getString(6);
		return cell;
	}

}
