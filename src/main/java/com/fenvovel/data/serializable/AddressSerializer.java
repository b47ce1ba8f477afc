/*
 * Declares the byte-array encode and decode pairs for parsed addresses, addresses and catalogs,
 * plus a conversion of a parsed address to a TxNode; each deserialize method takes the bytes its
 * matching serialize method produces.
 */
package com.fenvovel.data.serializable;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.Catalog;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.localproxy.util.TxNode;

public interface AddressSerializer {
	public byte[] serializeParsedAddress(ParsedAddress stop);

	public byte[] serializeAddress(Address address);

	public byte[] serializeCatalog(Catalog catalog);

	public ParsedAddress deserializeParsedAddress(byte[] bs);

	public Address deserializeAddress(byte[] bs);

	public Catalog deserializeCatalog(byte[] bs);

	public TxNode convertStopToProxy(ParsedAddress stop);
}
