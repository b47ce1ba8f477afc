package com.fenvovel.nav;

public interface NavListener {
}
