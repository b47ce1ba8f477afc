/*
 * Address that also records its index in the result list; the position stays -1 until a caller
 * sets it.
 */
package com.fenvovel.module.poi;

import com.fenvovel.data.datatypes.address.Address;

final class PoiResultItem extends Address {

	private int position = -1;

	public PoiResultItem(byte quality){
		super(quality);
	}
   public final void setPosition(int nPosition){
   	position = nPosition;
   }
   
   public final int getPosition(){
   	return position;
   }
}
