/*
 * Runs the controller side of choosing a province and then a city. Each command state reads the
 * indexes the screen stored, queries the city data access object, stores results for the screen,
 * and posts a model event that emptyGrid turns into the next state. State 4046001 loads the
 * provinces and the name shown as current, 4046002 loads the cities of the chosen province, and
 * 4046003 finishes with the chosen city. When mapSelectKey is true the choice is packed into a
 * ParsedAddress under addressKey with event 2046002; otherwise it is saved through saveCity with
 * event 2046000.
 */
package com.fenvovel.module.city;

import com.fenvovel.data.dao.misc.CityDao;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.module.browsersdk.BrowserKeys;
import com.fenvovel.mvc.CommandHandler;
import com.fenvovel.res.ResourceManager;

import java.util.Iterator;
import java.util.Vector;

/**
 * Controller of city search. This class is responsible for communicating with the data layer and
 * preparing values to pass between states.
 *
 */
public final class CityHandler extends CommandHandler implements CityConstants {
    /**
     * (non Java doc)
     * 
     * @see CommandHandler#handleCommand(int)
     */
    @Override protected void handleCommand(final int state) {
        switch (state) {
            case 4046001: {
                CityDao misc = MiscDao.getInstance().getCityDao();
                Vector provinceList = misc.getProvinces("");
                putValue(resultsKey, provinceList);
                // In map-select mode the current label shows the province passed under the
                // browser's provinceKey, or an empty string if none. Otherwise it comes from the
                // saved current address, falling back to the first province when no address is
                // saved.
                if (getBooleanValue(mapSelectKey)) {
                    String name = getString(BrowserKeys.provinceKey);
                    putValue(selectedNameKey, name == null ? "" : name);
                } else {
                    ParsedAddress criteria = MiscDao.getInstance().getSettings().getCurrentAddress();
                    String name = "";
                    if (criteria != null) {
                        name = criteria.getProvince();
                    } else if (provinceList != null) {
                        name = provinceList.elementAt(0).toString();
                    }
                    putValue(selectedNameKey, name);
                }
                break;
            }
            case 4046002: {
                // The province name is looked up again from the stored list by the index the
                // screen put under indexKey, so resultsKey must still hold the list loaded in
                // state 4046001.
                String name = ((Vector) getValue(resultsKey)).elementAt(
                        getInt(indexKey)).toString();
                CityDao misc = MiscDao.getInstance().getCityDao();
                Vector cityList = misc.getCities(name);
                String cp = ResourceManager.getInstance().getStringSource().getString(
                        45005, "cities");
                // Only in map-select mode, and only when string resource 45005 exists, are cities
                // containing that text removed. Iterator.remove is used so the Vector is not
                // changed behind the loop.
                if (getBooleanValue(mapSelectKey) && cp != null) {
                    // drop the entries that contain the resource text
                    for (Iterator iter = cityList.iterator(); iter.hasNext(); ) {
                        String city = iter.next().toString();
                        if (city != null && city.contains(cp)) {
                            iter.remove();
                        }
                    }
                }
                // The filtered list is stored before branching, so the city panel and state
                // 4046003 index the same entries the user sees.
                putValue(listKey, cityList);

                // A province with exactly one city skips the city panel and finishes at once. Two
                // or more cities post 2046001, which the grid maps from panel 45002 to panel
                // 45003.
                if (cityList.size() == 1) {
                    if (getBooleanValue(mapSelectKey)) {
                        ParsedAddress parsedAddress = new ParsedAddress();
                        parsedAddress.setCity(cityList.elementAt(0).toString());
                        parsedAddress.setProvince(name);

                        putValue(addressKey, parsedAddress);
                        postModelEvent(2046002);
                    } else {
                        misc.saveCity(name, cityList.elementAt(0).toString());
                        postModelEvent(2046000);
                    }

                } else {
                    postModelEvent(2046001);
                }
                break;
            }
            case 4046003: {
                Vector cityList = (Vector) getValue(listKey);
                // Both indexes come from the screen: indexKey for the province row and
                // itemIndexKey for the row in the list stored under listKey.
                String provinceName = ((Vector) getValue(resultsKey)).elementAt(getInt(indexKey)).toString();
                String cityName = cityList.elementAt(getInt(itemIndexKey)).toString();
                if (getBooleanValue(mapSelectKey)) {
                    ParsedAddress parsedAddress = new ParsedAddress();
                    parsedAddress.setCity(cityName);
                    parsedAddress.setProvince(provinceName);

                    putValue(addressKey, parsedAddress);
                    postModelEvent(2046002);
                } else {
                    CityDao misc = MiscDao.getInstance().getCityDao();
                    misc.saveCity(provinceName, cityName);
                    postModelEvent(2046000);
                }
                break;
            }
            default:
                break;
        }
    }
}
