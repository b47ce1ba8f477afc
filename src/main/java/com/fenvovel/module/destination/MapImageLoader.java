package com.fenvovel.module.destination;

import com.fenvovel.threadpool.TaskLoop;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.graphics.Image;

/**
 * Builds the dashboard map image for the stored center on a pool thread. setLocation asks for the
 * map, setTrafficLocation for the traffic layer at the same center; each run answers the latest
 * request. With no map renderer in this build the center is not drawn: the map is a plain land
 * colour, the traffic layer clear, each 256 pixels a side as DestinationScreen centres it.
 */
final class MapImageLoader implements TaskLoop {
    private final MapImageListener listener;
    private boolean traffic;
    private volatile boolean stopped;

    MapImageLoader(MapImageListener listener) {
        this.listener = listener;
    }

    final synchronized void setLocation(int lat, int lon) {
        traffic = false;
        stopped = false;
    }

    final synchronized void setTrafficLocation(int lat, int lon) {
        traffic = true;
        stopped = false;
    }

    final void cancel() {
        stopped = true;
    }

    @Override
    public final void runLoop(int workerId) {
        boolean trafficLayer;
        synchronized (this) {
            trafficLayer = traffic;
        }
        if (stopped) {
            return;
        }
        Image image = GraphicsFactory.instance.createImage(256, 256);
        if (!trafficLayer) {
            image.getGraphics().setColor(0xffe8e0c8);
            image.getGraphics().fillRect(0, 0, 256, 256);
        }
        if (stopped) {
            return;
        }
        if (trafficLayer) {
            listener.onImageUpdated(image);
            listener.onLoadFinished();
        } else {
            listener.onImageLoaded(image);
        }
    }

    @Override
    public final void stop() {
        stopped = true;
    }

    @Override
    public final boolean isStopped() {
        return stopped;
    }
}
