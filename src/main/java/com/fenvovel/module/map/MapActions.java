package com.fenvovel.module.map;

import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.util.BoxingCache;

/**
 * Action ids of the map module.
 * */
public interface MapActions extends MvcConstants {
	
	/**
	 * Fields of an interface are implicitly public, static and final. They are set in the order
	 * written when the interface is first initialized, so each initActionX helper runs between its
	 * neighbours.
	 */
	static final Integer ActionA = BoxingCache.valueOf(7001);
	
	/**
	 * Holds 7006. The ids run from 7001 to 7036 but are not contiguous, so the next free number
	 * cannot be taken from the previous field plus one.
	 */
	static final Integer ActionB = initActionB();

	/**
	 * Boxes 7003 without keeping it, then returns the id of ActionB.
	 * */
	static Integer initActionB() {
		BoxingCache.valueOf(7003);
		return BoxingCache.valueOf(7006);
	}
	
	static final Integer ActionC = BoxingCache.valueOf(7007);
	
	static final Integer ActionD = BoxingCache.valueOf(7008);
	
	static final Integer ActionE = BoxingCache.valueOf(7009);
	
	static final Integer ActionF = BoxingCache.valueOf(7011);
	
	static final Integer ActionG = BoxingCache.valueOf(7013);
	
	static final Integer ActionH = initActionH();

	/**
	 * Boxes 7014 without keeping it, then returns the id of ActionH.
	 * */
	static Integer initActionH() {
		BoxingCache.valueOf(7014);
		return BoxingCache.valueOf(7015);
	}
	
	static final Integer ActionI = BoxingCache.valueOf(7016);
	
	static final Integer ActionJ = BoxingCache.valueOf(7017);
	
	static final Integer ActionK = initActionK();

	/**
	 * Boxes 7018 without keeping it, then returns the id of ActionK.
	 * */
	static Integer initActionK() {
		BoxingCache.valueOf(7018);
		return BoxingCache.valueOf(7019);
	}
	
	static final Integer ActionL = initActionL();

	/**
	 * Boxes 7020 without keeping it, then returns the id of ActionL.
	 * */
	static Integer initActionL() {
		BoxingCache.valueOf(7020);
		return BoxingCache.valueOf(7021);
	}
	
	static final Integer ActionM = BoxingCache.valueOf(7022);
	
	static final Integer ActionN = BoxingCache.valueOf(7023);
	
	static final Integer ActionO = BoxingCache.valueOf(7024);
	
	static final Integer ActionP = BoxingCache.valueOf(7025);
	
	static final Integer ActionQ = BoxingCache.valueOf(7026);
	
	static final Integer ActionR = BoxingCache.valueOf(7027);
	
	/**
	 * Holds 7030. The helper's boxing of 7027 to 7029 leaves ActionR, which holds 7027, unchanged.
	 */
	static final Integer ActionS = initActionS();

	/**
	 * Boxes 7027 to 7029 without keeping them, then returns the id of ActionS.
	 * */
	static Integer initActionS() {
		BoxingCache.valueOf(7027);
		BoxingCache.valueOf(7028);
		BoxingCache.valueOf(7029);
		return BoxingCache.valueOf(7030);
	}
	
	static final Integer ActionT = BoxingCache.valueOf(7031);
	
	static final Integer ActionU = BoxingCache.valueOf(7032);
	
	static final Integer ActionV = BoxingCache.valueOf(7033);
	
	static final Integer ActionW = BoxingCache.valueOf(7034);
	
	static final Integer ActionX = BoxingCache.valueOf(7035);
	
	static final Integer ActionY = BoxingCache.valueOf(7036);
}
