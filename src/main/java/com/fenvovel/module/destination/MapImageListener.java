package com.fenvovel.module.destination;

import com.fenvovel.tnui.graphics.Image;

/**
 * Receives the dashboard map images from a MapImageLoader: the map first, then the traffic layer,
 * then the end of the run.
 */
interface MapImageListener {
    void onImageLoaded(Image image);

    void onImageUpdated(Image image);

    void onLoadFinished();
}
