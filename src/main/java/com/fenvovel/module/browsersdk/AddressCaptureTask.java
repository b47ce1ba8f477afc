/*
 * Answers a page's pending address-capture callback with a fixed result when the session is logged
 * in, and otherwise posts a model event that BrowserPage routes to its login step.
 */
package com.fenvovel.module.browsersdk;

import com.fenvovel.data.dao.misc.MiscDao;
import org.json.tnme.JSONObject;

final class AddressCaptureTask implements Runnable
{
  private BrowserSdkModel handler;

  AddressCaptureTask(BrowserSdkModel browserSdkModel)
  {
    this.handler = browserSdkModel;

  }

  @Override
  public final void run()
  {
    if (MiscDao.getInstance().getSession().isLoggedIn())
    {
      if (handler.addressCallback != null)
      {
        try
        {
          JSONObject result = new JSONObject();
          result.a("return_result", "FORMAL");

          JSONObject cb = new JSONObject();
          cb.a("callbackType",
              "Callback_AddressCapture");
          cb.a("callbackValue", result);
          handler.addressCallback.callbackHandlerResponse(cb);

          // Dropping the callback makes each callback answer at most once; a later run sends
          // nothing until a new one is set.
          handler.addressCallback = null;

        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }
    else
    {// not logged in

        // Event 2026020 maps to target 25017 in BrowserPage's route table, where the page opens
        // login.
        this.handler.postModelEvent(2026020);
    }
  }
}
