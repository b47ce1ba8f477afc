package com.fenvovel.location;

/**
 * Requirements for choosing a location provider. The providers read none of them, so a
 * criteria only tells that a best provider is wanted.
 */
public final class Criteria2 {
}
