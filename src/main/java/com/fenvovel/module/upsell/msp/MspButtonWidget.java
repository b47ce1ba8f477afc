/*
 * Label widget built from a ButtonProto that sorts the button's submit parameters by key. Keys
 * containing WLAN_META_ add only their key, with that marker removed, to metaValues. Keys
 * containing WLAN_ACTION_ either set buttonAction or targetPageNodeId (both values upper-cased) or
 * become name/value rows in actionParams. onMessage reads these fields when the button's command
 * arrives.
 */
package com.fenvovel.module.upsell.msp;

import com.fenvovel.j2me.framework.protocol.ButtonProto;
import com.fenvovel.j2me.framework.protocol.KeyValuePair;
import com.fenvovel.ui.frogui.widget.IconLabel;

import java.util.Vector;

final class MspButtonWidget extends IconLabel {

	String buttonAction;
	String targetPageNodeId;
	String[] metaValues;
	String[][] actionParams;

	public MspButtonWidget(int id, ButtonProto buttonProto) {
		super(id, buttonProto.getButtonText());
		Vector v = buttonProto.getButtonSubmitParameterInfo();

		Vector metaTemp = new Vector();
		Vector actionTemp = new Vector();

		for (int i = 0; i < v.size(); i++) {
			KeyValuePair para = (KeyValuePair) v.get(i);
			String key = para.getKey();

			// A key that holds both markers counts as meta, and a key with neither is ignored; for
			// example WLAN_ACTION_PLAN with value x adds the row {PLAN, x}.
			if (key.contains("WLAN_META_")) {
				metaTemp.add(para.getKey().replace("WLAN_META_", ""));
			} else if (key.contains("WLAN_ACTION_")) {
				String action = para.getKey().replace("WLAN_ACTION_", "");

				if ("BUTTON_ACTION".equalsIgnoreCase(action)) {
					buttonAction = para.getValue().toUpperCase();
				} else if ("TARGET_PAGE_NODE_ID".equalsIgnoreCase(action)) {
					targetPageNodeId = para.getValue().toUpperCase();
				} else {
					String[] ss = { action, para.getValue() };
					actionTemp.add(ss);
				}
			}

		}

		String[] metas = new String[metaTemp.size()];

		for (int i = 0; i < metaTemp.size(); i++) {
			metas[i] = (String) metaTemp.get(i);
		}

		String[][] actions = new String[actionTemp.size()][2];
		for (int i = 0; i < actionTemp.size(); i++) {
			String[] ss = (String[]) actionTemp.get(i);
			actions[i][0] = ss[0];
			actions[i][1] = ss[1];
		}

		metaValues = metas;
		actionParams = actions;
	}

}
