/*
 * Holds one CarModelLoader created at class load and returns it from getInstance.
 */
package com.fenvovel.module.preference.carmodel;

public final class CarModelHolder
{
    private static CarModelLoader instance = new CarModelLoader();

    private CarModelHolder()
    {
    }

    public static CarModelLoader getInstance()
    {
        return instance;
    }
}
