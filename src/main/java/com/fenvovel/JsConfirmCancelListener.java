package com.fenvovel;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmCancelListener implements DialogInterface.OnClickListener 
{
		private JsResult result;

		/** 
		 * Constructor.
		 * 
		 * @param parent
		 * @param result
		 */
		JsConfirmCancelListener(ChromeClient parent, JsResult result){
			this.result = result;
		}
		
		/**
		 * Handle Cancel 
		 *
		 * @param dialog
		 * @param which
		 */
		@Override
		public final void onClick(DialogInterface dialog, int which) 
		{
			this.result.cancel();
		}
	}
