package com.fenvovel.io.android;

import com.fenvovel.io.PropertyStore;

import java.util.Properties;

/**
 * A property store backed by properties.
 */
final class AndroidProperties extends Properties implements PropertyStore {

}
