/*
 * Supplies the TxBuffer-based serializer for each kind, creating it on the first call to its
 * getter and returning the same cached instance on every later call. Each getter owns one field,
 * and nothing is built until it is asked for.
 */
package com.fenvovel.data.serializable.txnode;

import com.fenvovel.data.serializable.AddressSerializer;
import com.fenvovel.data.serializable.PoiSerializer;
import com.fenvovel.data.serializable.PrimitiveSerializer;
import com.fenvovel.data.serializable.LocationSerializer;
import com.fenvovel.data.serializable.PreferenceSerializer;
import com.fenvovel.data.serializable.MisLogSerializer;
import com.fenvovel.data.serializable.MandatorySerializer;
import com.fenvovel.data.serializable.MapSerializer;
import com.fenvovel.data.serializable.WlanAuthSerializer;
import com.fenvovel.data.serializable.VectorSerializer;

/**
 * <code>TxSerializerFactory</code> lazily creates the TxBuffer based serializers.
 */
public final class TxSerializerFactory extends com.fenvovel.data.serializable.SerializerFactory {
	/**
	 * The field names do not match what the fields hold, so go by each field's declared type; for
	 * example, countSerializer caches the location serializer.
	 */
	private  AddressSerializer basicSerializer = null;
	private  PoiSerializer poiSerializer = null;
	private  PrimitiveSerializer primitiveSerializer = null;
	private  LocationSerializer countSerializer = null;
	private  PreferenceSerializer histogramSerializer = null;
	private  MisLogSerializer tagSerializer = null;
	private  MandatorySerializer indexSerializer = null;
	private  MapSerializer flagSerializer = null;
	private  WlanAuthSerializer nodeSerializer = null;
	private VectorSerializer entrySerializer = null;

	/**
	 * Returns a TxAddressSerializer. If SerializerFactory.instance is this factory, this is also
	 * the instance PoiSerializer uses when it reads a detail's address.
	 */
	@Override
	public final  AddressSerializer getAddressSerializer() {
		if (basicSerializer == null) {
			basicSerializer = new TxAddressSerializer();
		}
		return basicSerializer;
	}

	/**
	 * The imported PoiSerializer names the interface, so the txnode class with the same name is
	 * written out in full to construct it; getPrimitiveSerializer does the same.
	 */
	@Override
	public final  PoiSerializer getPoiSerializer() {
		if (poiSerializer == null) {
			poiSerializer = new com.fenvovel.data.serializable.txnode.PoiSerializer();
		}
		return poiSerializer;
	}

	@Override
	public final  PrimitiveSerializer getPrimitiveSerializer() {
		if (primitiveSerializer == null) {
			primitiveSerializer = new com.fenvovel.data.serializable.txnode.PrimitiveSerializer();
		}
		return primitiveSerializer;
	}

	@Override
	public final  LocationSerializer getLocationSerializer() {
		if (countSerializer == null) {
			countSerializer = new TxLocationSerializer();
		}
		return countSerializer;
	}

	@Override
	public final  PreferenceSerializer getPreferenceSerializer() {
		if (histogramSerializer == null) {
			histogramSerializer = new PreferenceSerializer();
		}
		return histogramSerializer;
	}

	@Override
	public final  MisLogSerializer getMisLogSerializer() {
		if (tagSerializer == null) {
			tagSerializer = new MisLogSerializer();
		}
		return tagSerializer;
	}

	@Override
	public final  MandatorySerializer getMandatorySerializer() {
		if (indexSerializer == null) {
			indexSerializer = new MandatorySerializer();
		}
		return indexSerializer;
	}

	@Override
	public final  MapSerializer getMapSerializer() {
		if (flagSerializer == null) {
			flagSerializer = new MapSerializer();
		}
		return flagSerializer;
	}
	
	@Override
	public final  WlanAuthSerializer getWlanAuthSerializer() {
		if (nodeSerializer == null) {
			nodeSerializer = new WlanAuthSerializer();
		}
		return nodeSerializer;
	}
	/**
	 * The vector serializer is always a MapEntryListSerializer, so vectors passed through this
	 * factory's serializer must hold map regions.
	 */
	@Override
	public final VectorSerializer getVectorSerializer(){
		if(entrySerializer == null){
			entrySerializer = new MapEntryListSerializer();
		}
		
		return entrySerializer;
	}
}
