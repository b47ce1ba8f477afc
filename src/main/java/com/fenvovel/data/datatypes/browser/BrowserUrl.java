package com.fenvovel.data.datatypes.browser;

public class BrowserUrl {
}
