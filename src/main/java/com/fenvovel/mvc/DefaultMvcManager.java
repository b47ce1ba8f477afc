/*
 * Concrete MvcManager with no members of its own; getInstance returns one.
 */
package com.fenvovel.mvc;

final class DefaultMvcManager extends MvcManager {
}
