/*
 * Shows the exit screen on the activity. It swaps the content for an empty layout, then shows a
 * progress dialog that cannot be cancelled. The dialog's message comes from the string bundle, or
 * is a fixed English text when no bundle or string is available.
 */
package com.fenvovel.app.android.tnn;

import android.app.ProgressDialog;
import android.widget.LinearLayout;

import com.fenvovel.i18n.StringBundle;
import com.fenvovel.res.ResourceManager;

final class ExitDialogTask
  implements Runnable
{
  private FenvoVel nav;
  private ProgressDialog dialog;
  
  ExitDialogTask(FenvoVel paramFenvoVel, ProgressDialog paramProgressDialog)
  {
    this.nav = paramFenvoVel;
    this.dialog = paramProgressDialog;
  }
  
  @Override
  public final void run()
  {
    LinearLayout localLinearLayout = new LinearLayout(this.nav);
    // Replacing the content with an empty layout leaves only the dialog on screen while the app
    // exits.
    this.nav.setContentView(localLinearLayout);
    this.dialog.setCancelable(false);
    StringBundle localStringBundle = ResourceManager.getInstance().getStringSource();
    String str;
    if (localStringBundle != null) {
      str = localStringBundle.getString(5153, "common");
    } else {
      str = null;
    }
    // Falls back when the resource manager has no string source or the bundle returns null for
    // this key in the common group.
    String localMessage = str == null ? "Application is exiting..." : str;
    this.dialog.setMessage(localMessage);
    this.dialog.show();
  }
}
