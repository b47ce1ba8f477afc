/*
 * Opens a weather page in the browser for a position. It uses coordinates stored in the module, or
 * else the map's centre, and falls back to the module's own view when no position is found.
 */
package com.fenvovel.module.map;

import com.fenvovel.app.AppContext;
import com.fenvovel.comm.Url;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.datatypes.browser.BrowserUrl;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.ui.citizen.map.CitizenMapController;

final class WeatherOpener implements Runnable {

    private MapModule owner;

    WeatherOpener (MapModule owner) {
        this.owner = owner;
    }

    @Override
    public final void run () {

        int latitude;
        int longitude;
        String weatherUrl;
        // Coordinates are used only when the stored array has exactly two elements; null or any
        // other length falls back to the map centre.
        int[] coordinates = (int[]) owner.getValues().getValue (MapActions.coordinatesId);

        //Use the passed coordinates if present.
        if (coordinates != null && coordinates.length == 2) {
            latitude = coordinates[0];
            longitude = coordinates[1];
        }
        else {
            //Otherwise use the center coord. of the map.
            Address addr = CitizenMapController.getInstance ().getCenterAddress ();

            if (addr != null) {
                ParsedAddress pos = addr.getComponents ();

                if (pos != null) {
                    latitude = pos.getLatitude ();
                    longitude = pos.getLongitude ();
                }
                else {
                    // A centre address without parsed components is treated the same as no
                    // address.
                    latitude = longitude = 0;
                }
            }
            else {
                latitude = longitude = 0;
            }
        }

        // A pair of zeros marks "no position", so a true 0,0 location also ends in the fallback
        // view.
        if (latitude == 0 && longitude == 0) {
            //no valid coord.
            owner.showFallbackView ();
        }
        else {
            // The base comes from the service locator entry "LocalAppActions", and "/weather/"
            // plus lat and lon query parameters are appended; latitude 10 and longitude 20 give
            // base + "/weather/?lat=10&lon=20".
            Url baseUrl = AppContext.getInstance ().getConfig ().getServiceLocator ().getUrl ("LocalAppActions");
            BrowserUrl browserUrl = new BrowserUrl (baseUrl);
            weatherUrl = browserUrl.toUrlString () + "/weather/";
            weatherUrl += "?lat=" + latitude;
            weatherUrl += "&lon=" + longitude;
            ModuleFacade.openBrowserUrl (owner, weatherUrl);
        }
    }
}
