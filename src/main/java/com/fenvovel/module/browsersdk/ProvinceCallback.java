/*
 * Takes the page's JSON parameters, stores a province from element 1 under provinceKey, and then
 * posts event 2026018, which leads BrowserPage to the login hint with that province.
 */
package com.fenvovel.module.browsersdk;

import org.json.tnme.JSONArray;
import org.json.tnme.JSONException;
import org.json.tnme.JSONObject;

final class ProvinceCallback implements Runnable
{
  private BrowserSdkModel handler;

  private JSONArray jsonParams;

  ProvinceCallback(BrowserSdkModel browserSdkModel, JSONArray JSONArray)
  {
    this.handler = browserSdkModel;
    this.jsonParams = JSONArray;

  }

  @Override
  public final void run()
  {
    try
    {
      if (this.jsonParams.f(1) instanceof JSONObject)
      {
        JSONObject params1 = this.jsonParams.d(1);
        if (!"".equals(params1.a("province")))
        {
          handler.putValue(BrowserKeys.provinceKey, params1
              .g("province"));
        }
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }

      // The event is posted even when element 1 is not an object, the province is empty or parsing
      // throws.
      this.handler.postModelEvent(2026018);
  }
}
