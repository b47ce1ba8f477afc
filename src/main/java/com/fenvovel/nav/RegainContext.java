package com.fenvovel.nav;

public class RegainContext {
}
