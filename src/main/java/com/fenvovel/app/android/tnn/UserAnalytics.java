/*
 * Sends app usage events to the Umeng analytics SDK when its class is present and ModuleConfig
 * allows analytics. _init calls _check to set the inherited enable flag, stores the context and
 * makes the SDK setup calls. Each event hook sends one fixed event id through recordEvent.
 * _onPause and _onResume each pass the context and the id TOTAL_TIME to the SDK. Every SDK call is
 * guarded by enable, and context is set nowhere but _init, so _init must run before any hook.
 */
package com.fenvovel.app.android.tnn;

import android.content.Context;

import com.fenvovel.app.AppDispatcher;
import com.fenvovel.module.ModuleConfig;
import com.umeng.analytics.MobclickAgent;

/**
 * Overrides AppDispatcher's underscore hooks; each event hook does nothing while enable is false.
 */
public class UserAnalytics
  extends AppDispatcher
{
  /**
   * Set only in _init, and only when enable is true; until then it stays null.
   */
  private Context context = null;
  
  /**
   * Sends eventId with the stored context only when enable is true, so with analytics off every
   * event hook is a no-op.
   */
  private void recordEvent(String eventId)
  {
    if (this.enable) {
      MobclickAgent.a(this.context, eventId);
    }
  }
  
  @Override
  protected void _check()
  {
    try
    {
      // Enabled only when the Umeng SDK is on the classpath and the module allows it
      this.enable = (Class.forName("com.umeng.analytics.MobclickAgent") != null) && ModuleConfig.isAnalyticsEnabled();
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
      // Class.forName reports a missing class by throwing, so this is the path taken when the SDK
      // is absent, and isAnalyticsEnabled is not consulted then.
      this.enable = false;
    }
  }
  
  @Override
  public void _do_rgc_request()
  {
    // Each hook from here down maps one callback to one event id string and does nothing else.
    recordEvent("DO_RGC_REQUEST");
  }
  
  @Override
  public void _enterCitySearch()
  {
    recordEvent("ENTER_CITY_SEARCH");
  }
  
  @Override
  public void _enterCompanySetting()
  {
    recordEvent("ENTER_COMPANY_SETTING");
  }
  
  @Override
  public void _enterContactCs()
  {
    recordEvent("ENTER_CONTACT_CS");
  }
  
  @Override
  public void _enterFavourite()
  {
    recordEvent("ENTER_FAVOURITE");
  }
  
  @Override
  public void _enterHomeSetting()
  {
    recordEvent("ENTER_HOME_SETTING");
  }
  
  @Override
  public void _enterMapMain()
  {
    recordEvent("ENTER_MAP_MAIN");
  }
  
  @Override
  public void _enterNavMain()
  {
    recordEvent("ENTER_NAV_MAIN");
  }
  
  @Override
  public void _enterOneBoxSearch()
  {
    recordEvent("ENTER_ONE_BOX_SEARCH");
  }
  
  @Override
  public void _enterOneKeyCall()
  {
    recordEvent("ENTER_ONE_KEY_CALL");
  }
  
  @Override
  public void _enterRecent()
  {
    recordEvent("ENTER_RECENT");
  }
  
  @Override
  public void _enter_announcement()
  {
    recordEvent("ENTER_ANNOUNCEMENT");
  }
  
  @Override
  public void _enter_around_search()
  {
    recordEvent("ENTER_AROUND_SEARCH");
  }
  
  @Override
  public void _enter_bus_route()
  {
    recordEvent("ENTER_BUS_ROUTE");
  }
  
  @Override
  public void _enter_car_page()
  {
    recordEvent("ENTER_CAR_PAGE");
  }
  
  @Override
  public void _enter_exit_app()
  {
    recordEvent("ENTER_EXIT_APP");
  }
  
  @Override
  public void _enter_feedback_page()
  {
    recordEvent("ENTER_FEEDBACK_PAGE");
  }
  
  @Override
  public void _enter_gps_navigation()
  {
    recordEvent("ENTER_GPS_NAVIGATION");
  }
  
  @Override
  public void _enter_more_page()
  {
    recordEvent("ENTER_MORE_PAGE");
  }
  
  @Override
  public void _enter_offline_map_from_browser()
  {
    // The string is the event id sent as written; editing it changes the id the SDK receives.
    recordEvent("ENTER_OFFINE_MAP_FROM_BROWSER");
  }
  
  @Override
  public void _enter_offline_map_from_setting()
  {
    recordEvent("ENTER_OFFINE_MAP_FROM_SETTING");
  }
  
  @Override
  public void _enter_poi_details()
  {
    recordEvent("ENTER_POI_DETAILS");
  }
  
  @Override
  public void _enter_purchase_page()
  {
    recordEvent("ENTER_PURCHASE_PAGE");
  }
  
  @Override
  public void _enter_recommend_friends()
  {
    recordEvent("ENTER_RECOMMEND_FRIENDS");
  }
  
  @Override
  public void _enter_route_confirm()
  {
    recordEvent("ENTER_ROUTE_CONFIRM");
  }
  
  @Override
  public void _enter_route_page_on_navigation()
  {
    recordEvent("ENTER_ROUTE_PAGE_ON_NAVIGATION");
  }
  
  @Override
  public void _enter_route_setting()
  {
    recordEvent("ENTER_ROUTE_SETTING");
  }
  
  @Override
  public void _enter_satellite_map()
  {
    recordEvent("ENTER_SATELLITE_MAP");
  }
  
  @Override
  public void _enter_setting_help()
  {
    recordEvent("ENTER_SETTING_HELP");
  }
  
  @Override
  public void _enter_setting_page()
  {
    recordEvent("ENTER_SETTING_PAGE");
  }
  
  @Override
  public void _enter_sharing_page()
  {
    recordEvent("ENTER_SHARING_PAGE");
  }
  
  @Override
  public void _enter_show_traffic_on_map()
  {
    recordEvent("ENTER_SHOW_TRAFFIC_ON_MAP");
  }
  
  @Override
  public void _enter_subscribe_page()
  {
    recordEvent("ENTER_SUBSCRIBE_PAGE");
  }
  
  @Override
  public void _enter_traffic_eye()
  {
    recordEvent("ENTER_TRAFFIC_EYE");
  }
  
  @Override
  public void _enter_traffic_violation()
  {
    recordEvent("ENTER_TRAFFIC_VIOLATION");
  }
  
  @Override
  public void _enter_weather()
  {
    recordEvent("ENTER_WEATHER");
  }
  
  @Override
  public void _go_home()
  {
    recordEvent("GO_HOME");
  }
  
  @Override
  public void _go_to_company()
  {
    // Sent exactly as spelled here, like every other id.
    recordEvent("GO_TO_CAMPANY");
  }
  
  @Override
  public void _init(Context paramContext)
  {
    // enable is recomputed on each _init, so a later call reflects the current classpath and
    // module setting.
    _check();
    if (this.enable)
    {
      // Stored before the SDK calls so any recordEvent issued afterwards has a context.
      this.context = paramContext;
      MobclickAgent.c(paramContext);
      MobclickAgent.d(paramContext);
      MobclickAgent.b(paramContext);
      // Calls the inherited enterMapMain() as the last setup step, only when analytics is enabled.
      enterMapMain();
    }
  }
  
  @Override
  public void _login()
  {
    recordEvent("LOGIN");
  }
  
  @Override
  public void _navigate_over()
  {
    recordEvent("NAVIGATE_OVER");
  }
  
  @Override
  public void _navigate_over_to_2d_map()
  {
    recordEvent("NAVIGATE_OVER_TO_2D_MAP");
  }
  
  @Override
  public void _onPause()
  {
    // Both SDK calls use this.context, so _init must have run with analytics enabled before the
    // first pause.
    if (this.enable)
    {
      MobclickAgent.a(this.context);
      MobclickAgent.c(this.context, "TOTAL_TIME");
    }
  }
  
  @Override
  public void _onResume()
  {
    if (this.enable)
    {
      // Same guard and TOTAL_TIME id as _onPause; it too relies on the context stored by _init.
      MobclickAgent.b(this.context);
      MobclickAgent.b(this.context, "TOTAL_TIME");
    }
  }
  
  @Override
  public void _search_around_atm()
  {
    recordEvent("SEARCH_AROUND_ATM");
  }
  
  @Override
  public void _search_around_attractions()
  {
    recordEvent("SEARCH_AROUND_ATTRACTIONS");
  }
  
  @Override
  public void _search_around_cinema()
  {
    recordEvent("SEARCH_AROUND_CINEMA");
  }
  
  @Override
  public void _search_around_cmcc()
  {
    recordEvent("SEARCH_AROUND_CMCC");
  }
  
  @Override
  public void _search_around_cmcc_wlan()
  {
    recordEvent("SEARCH_AROUND_CMCC_WLAN");
  }
  
  @Override
  public void _search_around_dining()
  {
    recordEvent("SEARCH_AROUND_DINING");
  }
  
  @Override
  public void _search_around_gas_station()
  {
    recordEvent("SEARCH_AROUND_GAS_STATION");
  }
  
  @Override
  public void _search_around_lodging()
  {
    recordEvent("SEARCH_AROUND_LODGING");
  }
  
  @Override
  public void _search_around_more()
  {
    recordEvent("SEARCH_AROUND_MORE");
  }
  
  @Override
  public void _search_around_parking()
  {
    recordEvent("SEARCH_AROUND_PARKING");
  }
  
  @Override
  public void _search_around_shopping()
  {
    recordEvent("SEARCH_AROUND_SHOPPING");
  }
  
  @Override
  public void _search_around_traffic()
  {
    // Like the other search hooks, this sends its id only when enable is true.
    recordEvent("SEARCH_AROUND_TRAFFIC");
  }
  
  @Override
  public void _sign_up()
  {
    // Last event hook; adding an event means another override with its own id string.
    recordEvent("SIGN_UP");
  }
}
