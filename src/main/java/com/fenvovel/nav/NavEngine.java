package com.fenvovel.nav;

public class NavEngine {
}
