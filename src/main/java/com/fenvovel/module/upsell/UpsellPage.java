/*
 * Declares no members of its own; its implementors gain whatever BrowserKeys declares.
 */
package com.fenvovel.module.upsell;

import com.fenvovel.module.browsersdk.BrowserKeys;

interface UpsellPage extends BrowserKeys {

}
