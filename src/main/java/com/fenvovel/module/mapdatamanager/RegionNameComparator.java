package com.fenvovel.module.mapdatamanager;

import com.fenvovel.data.datatypes.map.MapRegion;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * A comparator used to sort strings alphabetically, as applicable to the current locale.
 * 
 */
final class RegionNameComparator implements Comparator {
    /**
     * Engine for comparing strings.
     */
    private Collator collator;

    /**
     * Initializes a comparator with the current locale.
     * 
     */
    public RegionNameComparator() {
        // The collator takes the default locale at construction; later locale changes do not
        // affect it.
        collator = Collator.getInstance();
    }

    /**
     * Initializes a comparator with the specified locale.
     * 
     * @param loc
     *            the locale to use for collation.
     */
    public RegionNameComparator(Locale loc) {
        collator = Collator.getInstance(loc);
    }

    @Override
    public final int compare(Object o1, Object o2) {
        // Both arguments must be MapRegion, or a ClassCastException is thrown.
        String r1 = ((MapRegion) o1).name;
        String r2 = ((MapRegion) o2).name;
        // regions without a name sort last
        return (r1 == null) ? ((r2 == null) ? 0 : 1) : ((r2 == null) ? -1 : collator.compare(r1, r2));
    }
}
