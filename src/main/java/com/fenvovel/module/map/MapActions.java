package com.fenvovel.module.map;

import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.util.IntegerUtil;

/**
 * Action ids of the map module.
 * */
public interface MapActions extends MvcConstants {
	
	/**
	 * Fields of an interface are implicitly public, static and final. They are set in the order
	 * written when the interface is first initialized, so each initActionX helper runs between its
	 * neighbours.
	 */
	static final Integer ActionA = IntegerUtil.valueOf(7001);
	
	/**
	 * Holds 7006. The ids run from 7001 to 7036 but are not contiguous, so the next free number
	 * cannot be taken from the previous field plus one.
	 */
	static final Integer ActionB = initActionB();

	/**
	 * Boxes 7003 without keeping it, then returns the id of ActionB.
	 * */
	static Integer initActionB() {
		IntegerUtil.valueOf(7003);
		return IntegerUtil.valueOf(7006);
	}
	
	static final Integer ActionC = IntegerUtil.valueOf(7007);
	
	static final Integer ActionD = IntegerUtil.valueOf(7008);
	
	static final Integer ActionE = IntegerUtil.valueOf(7009);
	
	static final Integer ActionF = IntegerUtil.valueOf(7011);
	
	static final Integer ActionG = IntegerUtil.valueOf(7013);
	
	static final Integer ActionH = initActionH();

	/**
	 * Boxes 7014 without keeping it, then returns the id of ActionH.
	 * */
	static Integer initActionH() {
		IntegerUtil.valueOf(7014);
		return IntegerUtil.valueOf(7015);
	}
	
	static final Integer ActionI = IntegerUtil.valueOf(7016);
	
	static final Integer ActionJ = IntegerUtil.valueOf(7017);
	
	static final Integer ActionK = initActionK();

	/**
	 * Boxes 7018 without keeping it, then returns the id of ActionK.
	 * */
	static Integer initActionK() {
		IntegerUtil.valueOf(7018);
		return IntegerUtil.valueOf(7019);
	}
	
	static final Integer ActionL = initActionL();

	/**
	 * Boxes 7020 without keeping it, then returns the id of ActionL.
	 * */
	static Integer initActionL() {
		IntegerUtil.valueOf(7020);
		return IntegerUtil.valueOf(7021);
	}
	
	static final Integer ActionM = IntegerUtil.valueOf(7022);
	
	static final Integer ActionN = IntegerUtil.valueOf(7023);
	
	static final Integer ActionO = IntegerUtil.valueOf(7024);
	
	static final Integer ActionP = IntegerUtil.valueOf(7025);
	
	static final Integer ActionQ = IntegerUtil.valueOf(7026);
	
	static final Integer ActionR = IntegerUtil.valueOf(7027);
	
	/**
	 * Holds 7030. The helper's boxing of 7027 to 7029 leaves ActionR, which holds 7027, unchanged.
	 */
	static final Integer ActionS = initActionS();

	/**
	 * Boxes 7027 to 7029 without keeping them, then returns the id of ActionS.
	 * */
	static Integer initActionS() {
		IntegerUtil.valueOf(7027);
		IntegerUtil.valueOf(7028);
		IntegerUtil.valueOf(7029);
		return IntegerUtil.valueOf(7030);
	}
	
	static final Integer ActionT = IntegerUtil.valueOf(7031);
	
	static final Integer ActionU = IntegerUtil.valueOf(7032);
	
	static final Integer ActionV = IntegerUtil.valueOf(7033);
	
	static final Integer ActionW = IntegerUtil.valueOf(7034);
	
	static final Integer ActionX = IntegerUtil.valueOf(7035);
	
	static final Integer ActionY = IntegerUtil.valueOf(7036);
}
