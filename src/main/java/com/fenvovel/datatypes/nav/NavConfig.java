package com.fenvovel.datatypes.nav;

public class NavConfig {
}
