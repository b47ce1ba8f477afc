package com.fenvovel.data.dao.misc;

import com.fenvovel.data.dao.BaseDao;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.datatypes.primitive.StringList;
import com.fenvovel.data.serializable.SerializerFactory;
import com.fenvovel.io.IoFactory;
import com.fenvovel.persistent.Store;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * The provinces and their cities that the city picker lists: the nearby cities the server sent
 * (the address list DAO), each city chosen, recorded under its province (one string list per
 * province, the provinces' names under key "provinces"), and those the app ships
 * (cities/cities.txt in its assets). The chosen city is the current city of the settings.
 */
public final class CityDao extends BaseDao {

    public Store store;

    public CityDao(Store store) {
        this.store = store;
    }

    private Vector read(String key) {
        Vector out = new Vector();
        Vector nearby = MiscDao.getInstance().getAddressListDao().getAddresses();
        for (int i = 0; nearby != null && i < nearby.size(); i++) {
            ParsedAddress city = (ParsedAddress) nearby.elementAt(i);
            String name = "provinces".equals(key) ? city.getProvince()
                    : key.equals("p_" + city.getProvince()) ? city.getCity() : null;
            if (name != null && !out.contains(name)) {
                out.addElement(name);
            }
        }
        byte[] data = store.get(key);
        if (data != null) {
            StringList list = SerializerFactory.instance.getPrimitiveSerializer().deserializeStringList(data);
            for (int i = 0; i < list.strings.size(); i++) {
                if (!out.contains(list.getString(i))) {
                    out.addElement(list.getString(i));
                }
            }
        }
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    IoFactory.instance.openAsset("cities/cities.txt"), "UTF-8"));
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                String[] f = line.split(";");
                String[] names = "provinces".equals(key) ? new String[] {f[0]}
                        : f.length == 2 && key.equals("p_" + f[0]) ? f[1].split(",") : new String[0];
                for (int i = 0; !line.startsWith("#") && i < names.length; i++) {
                    if (!out.contains(names[i])) {
                        out.addElement(names[i]);
                    }
                }
            }
            in.close();
        } catch (IOException e) {
            // none shipped: the nearby and chosen cities only
        }
        return out;
    }

    private void write(String key, Vector values) {
        StringList list = new StringList();
        for (int i = 0; i < values.size(); i++) {
            list.addString((String) values.elementAt(i));
        }
        store.put(key, SerializerFactory.instance.getPrimitiveSerializer().serializeStringList(list));
    }

    /** The known provinces whose name starts with the filter ("" for all). */
    public Vector getProvinces(String filter) {
        Vector all = read("provinces");
        Vector out = new Vector();
        for (int i = 0; i < all.size(); i++) {
            String name = (String) all.elementAt(i);
            if (filter == null || name.startsWith(filter)) {
                out.addElement(name);
            }
        }
        return out;
    }

    /** The known cities of the province. */
    public Vector getCities(String province) {
        return read("p_" + province);
    }

    /** Records the city under its province and makes it the current city. */
    public void saveCity(String province, String city) {
        if (province != null && city != null) {
            Vector provinces = read("provinces");
            if (!provinces.contains(province)) {
                provinces.addElement(province);
                write("provinces", provinces);
            }
            Vector cities = getCities(province);
            if (!cities.contains(city)) {
                cities.addElement(city);
                write("p_" + province, cities);
            }
            store.flush();
        }
        MiscDao.getInstance().getSettings().setCurrentCity(province, city);
    }
}
