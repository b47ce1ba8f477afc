package com.fenvovel.data.serverproxy.impl;

public interface LocationListener {
}
