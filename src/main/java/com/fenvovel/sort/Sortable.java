package com.fenvovel.sort;

public interface Sortable {
}
