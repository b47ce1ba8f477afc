package com.fenvovel.nav;

public interface NavEventListener {
}
