/*
 * Holds the map module's action ids and context keys as boxed constants, each made by
 * BoxingCache.valueOf. Action ids span 7001 to 7036 with gaps, and context keys start at 7101. The
 * values 7003, 7014, 7018, 7020, 7028 and 7029 are boxed only inside helper initializers and are
 * kept by no field. Interface fields are implicitly public, static and final. They and the helper
 * calls run in declaration order when the interface is initialized.
 */
package com.fenvovel.module.map;

import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.util.BoxingCache;

/**
 * Action ids of the map module.
 * */
public interface MapActions extends MvcConstants {
	
	/**
	 * 7002 is assigned to no field in this interface.
	 */
	static final Integer ActionA = BoxingCache.valueOf(7001);
	
	/**
	 * ActionB holds 7006. The helper boxes 7003 on the way, and 7004 and 7005 appear nowhere here.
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
	
	/**
	 * 7010 is skipped between ActionE and ActionF.
	 */
	static final Integer ActionF = BoxingCache.valueOf(7011);
	
	/**
	 * 7012 is skipped between ActionF and ActionG.
	 */
	static final Integer ActionG = BoxingCache.valueOf(7013);
	
	/**
	 * ActionH ends up with 7015, directly after the 7014 the helper boxes.
	 */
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
	
	/**
	 * ActionK holds 7019, and ActionL below holds 7021. Their helpers box 7018 and 7020 in
	 * between, so ActionJ through ActionM run 7017, 7019, 7021, 7022.
	 */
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
	
	/**
	 * ActionR holds 7027, the same value initActionS boxes first.
	 */
	static final Integer ActionR = BoxingCache.valueOf(7027);
	
	/**
	 * ActionS holds 7030. The helper boxes 7027, 7028 and 7029 before it, so ActionT continues at
	 * 7031.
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
	
	/**
	 * ActionY, at 7036, is the highest action id in this interface.
	 */
	static final Integer ActionY = BoxingCache.valueOf(7036);

	// Context keys of the map module (screen, controller and module), 7101 on.
	static final Integer exitingKey = BoxingCache.valueOf(7101);
	/**
	 * These keys rise by one from 7102 to 7141 with no gap.
	 */
	static final Integer followGpsKey = BoxingCache.valueOf(7102);
	static final Integer fromPoiKey = BoxingCache.valueOf(7103);
	static final Integer latitudeKey = BoxingCache.valueOf(7104);
	static final Integer longitudeKey = BoxingCache.valueOf(7105);
	static final Integer mapCenterKey = BoxingCache.valueOf(7106);
	static final Integer mapEngineKey = BoxingCache.valueOf(7107);
	static final Integer mapLayerKey = BoxingCache.valueOf(7108);
	static final Integer mapLockedKey = BoxingCache.valueOf(7109);
	static final Integer nextPageKey = BoxingCache.valueOf(7110);
	static final Integer noDataKey = BoxingCache.valueOf(7111);
	static final Integer popupTypeKey = BoxingCache.valueOf(7112);
	static final Integer popupXKey = BoxingCache.valueOf(7113);
	static final Integer popupYKey = BoxingCache.valueOf(7114);
	static final Integer queryKey = BoxingCache.valueOf(7115);
	static final Integer routeStartKey = BoxingCache.valueOf(7116);
	static final Integer routeEndKey = BoxingCache.valueOf(7117);
	static final Integer routeFlowKey = BoxingCache.valueOf(7118);
	static final Integer searchConsumedKey = BoxingCache.valueOf(7119);
	static final Integer selectedIndexKey = BoxingCache.valueOf(7120);
	static final Integer showPanelKey = BoxingCache.valueOf(7121);
	static final Integer zoomHintKey = BoxingCache.valueOf(7122);
	static final Integer addressLabelKey = BoxingCache.valueOf(7123);
	static final Integer bannerHiddenKey = BoxingCache.valueOf(7124);
	static final Integer bannerLinkKey = BoxingCache.valueOf(7125);
	static final Integer bannerNameKey = BoxingCache.valueOf(7126);
	static final Integer clearSearchTextKey = BoxingCache.valueOf(7127);
	/**
	 * OUT_OBJ, DATES and similar names keep their own spelling but use the same numbering as the
	 * keys around them.
	 */
	static final Integer OUT_OBJ = BoxingCache.valueOf(7128);
	static final Integer coordinatesId = BoxingCache.valueOf(7129);
	static final Integer fourthMenuId = BoxingCache.valueOf(7130);
	static final Integer mvcIdRouteOverview = BoxingCache.valueOf(7131);
	static final Integer radius = BoxingCache.valueOf(7132);
	static final Integer tileRequest = BoxingCache.valueOf(7133);
	static final Integer validationError = BoxingCache.valueOf(7134);
	static final Integer showStatus = BoxingCache.valueOf(7135);
	static final Integer hideStatus = BoxingCache.valueOf(7136);
	static final Integer statusName = BoxingCache.valueOf(7137);
	static final Integer statusPhone = BoxingCache.valueOf(7138);
	static final Integer weatherView = BoxingCache.valueOf(7139);
	static final Integer mapRefresh = BoxingCache.valueOf(7140);
	static final Integer gpsWarning = BoxingCache.valueOf(7141);
	/**
	 * 7142 is skipped, so widgetsPending is 7143.
	 */
	static final Integer widgetsPending = BoxingCache.valueOf(7143);
	static final Integer dataStatus = BoxingCache.valueOf(7144);
	/**
	 * 7145 and 7146 are skipped, so phoneNumber is 7147.
	 */
	static final Integer phoneNumber = BoxingCache.valueOf(7147);
	static final Integer searchCategory = BoxingCache.valueOf(7148);
	static final Integer weatherAlert = BoxingCache.valueOf(7149);
	static final Integer searchLoading = BoxingCache.valueOf(7150);
	/**
	 * At 7151, DATES is the highest value declared in this interface.
	 */
	static final Integer DATES = BoxingCache.valueOf(7151);
}
