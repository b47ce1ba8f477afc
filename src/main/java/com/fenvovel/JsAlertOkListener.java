package com.fenvovel;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsAlertOkListener implements DialogInterface.OnClickListener {
	private JsResult result;

	/** 
	 * Constructor.
	 * 
	 * @param parent
	 * @param result
	 */
	JsAlertOkListener(ChromeClient parent, JsResult result){
		this.result = result;
	}
	
	/**
	 * Handle OK click.
	 * 
	 * @param dialog
	 * @param which
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) 
	{
	    this.result.confirm();
	}
}
