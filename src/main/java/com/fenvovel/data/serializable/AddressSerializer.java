package com.fenvovel.data.serializable;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.Catalog;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.localproxy.util.TxNode;

/**
 * Converts stops, addresses and candidate catalogs to and from byte arrays, and turns a stop into
 * a TxNode.
 */
public interface AddressSerializer {
	public byte[] serializeStop(ParsedAddress stop);

	public byte[] serializeAddress(Address address);

	public byte[] serializeCandidate(Catalog catalog);

	public ParsedAddress deserializeStop(byte[] bs);

	public Address deserializeAddress(byte[] bs);

	public Catalog deserializeCandidate(byte[] bs);

	public TxNode convertStopToProxy(ParsedAddress stop);
}
