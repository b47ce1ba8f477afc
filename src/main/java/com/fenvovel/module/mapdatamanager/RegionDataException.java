package com.fenvovel.module.mapdatamanager;

/**
 * Only the message survives. Callers in RegionOperationTask pass an empty string, so the engine's
 * response value is lost.
 */
public final class RegionDataException extends java.lang.Exception
{
    /**
     * Creates a region-data exception with the specified message; the error code is not kept.
     * 
     * @param code error code
     * @param message error message
     */
    public RegionDataException(int code, String message)
    {
        super(message);
    }
}
