/*
 * Hands out serializers from one shared factory instance that is built when the class loads and
 * returned by getInstance. Only the address, POI and location getters build a serializer, and each
 * of them creates a new one on every call rather than caching it, so callers never share
 * serializer objects through this factory. Both the class and every getter are final, so no
 * subclass can swap in other serializers.
 */
package com.fenvovel.data.serializable.json;

import com.fenvovel.data.serializable.AddressSerializer;
import com.fenvovel.data.serializable.LocationSerializer;
import com.fenvovel.data.serializable.MandatorySerializer;
import com.fenvovel.data.serializable.MapSerializer;
import com.fenvovel.data.serializable.MisLogSerializer;
import com.fenvovel.data.serializable.PoiSerializer;
import com.fenvovel.data.serializable.PreferenceSerializer;
import com.fenvovel.data.serializable.PrimitiveSerializer;
import com.fenvovel.data.serializable.SerializerFactory;
import com.fenvovel.data.serializable.VectorSerializer;
import com.fenvovel.data.serializable.WlanAuthSerializer;

public final class JsonSerializerFactory extends SerializerFactory {

		/**
		 * Created eagerly during class initialization, so getInstance needs no locking or null
		 * check and every caller gets this same object; nothing in this class reassigns it.
		 */
		private static JsonSerializerFactory instance2 = new JsonSerializerFactory();

		public static JsonSerializerFactory getInstance() {
			return instance2;
		}
		
		/* (non-Javadoc)
		 * @see com.fenvovel.data.serializable.SerializerFactory#getAddressSerializer()
		 */
		@Override
		public final AddressSerializer getAddressSerializer() {
			// A fresh JsonAddressSerializer per call; PoiJsonCodec also calls its static parseStop
			// and writeStop directly for stop addresses inside POI data, so changes to that class
			// affect both paths.
			AddressSerializer result = new JsonAddressSerializer();
			return result;
		}

		/* (non-Javadoc)
		 * @see com.fenvovel.data.serializable.SerializerFactory#getPoiSerializer()
		 */
		@Override
		public final PoiSerializer getPoiSerializer() {
			// PoiJsonCodec is package-private, so code outside this package obtains it only
			// through this getter, typed as PoiSerializer.
			PoiSerializer result = new PoiJsonCodec();
			return result;
		}

		/* (non-Javadoc)
		 * @see com.fenvovel.data.serializable.SerializerFactory#getPrimitiveSerializer()
		 */
		@Override
		public final PrimitiveSerializer getPrimitiveSerializer() {
			PrimitiveSerializer result = null;
			return result;
		}

		
		
		@Override
		public final LocationSerializer getLocationSerializer() {
			// LocationJsonSerializer declares no fields, so creating one per call costs only an
			// allocation and instances need no sharing.
			LocationSerializer result = new LocationJsonSerializer();
			return result;
		}

		/* (non-Javadoc)
		 * @see com.fenvovel.data.serializable.SerializerFactory#getPreferenceSerializer()
		 */
		@Override
		public final PreferenceSerializer getPreferenceSerializer() {
			final PreferenceSerializer result = null;
			return result;
		}

		/* (non-Javadoc)
		 * @see com.fenvovel.data.serializable.SerializerFactory#getMisLogSerializer()
		 */
		@Override
		public final MisLogSerializer getMisLogSerializer() {
			final MisLogSerializer result = null;
			
			return result;
		}

		

		/* (non-Javadoc)
		 * @see com.fenvovel.data.serializable.SerializerFactory#getMandatorySerializer()
		 */
		@Override
		public final MandatorySerializer getMandatorySerializer() {
			MandatorySerializer result = null;
			return result;
		}
		
		/* (non-Javadoc)
		 * @see com.fenvovel.data.serializable.SerializerFactory#getMapSerializer()
		 */
		@Override
		public final MapSerializer getMapSerializer() {
			MapSerializer result = null;
			return result;
		}

		/* (non-Javadoc)
		 * @see com.fenvovel.data.serializable.SerializerFactory#getWlanAuthSerializer()
		 */
		@Override
		public final WlanAuthSerializer getWlanAuthSerializer() {
			WlanAuthSerializer result = null;
			return result;
		}
		
		/* (non-Javadoc)
		 * @see com.fenvovel.data.serializable.SerializerFactory#getVectorSerializer()
		 */
		@Override
		public final VectorSerializer getVectorSerializer() {
			VectorSerializer result = null;
			return result;
		}
}
