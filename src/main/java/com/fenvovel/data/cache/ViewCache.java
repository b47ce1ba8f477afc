package com.fenvovel.data.cache;

import com.fenvovel.cache.Cache;
import com.fenvovel.cache.LruCache;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.citizen.CitizenWebComponent;

/**
 * A ViewCache object is used as a central place to manage views/objects that cannot be serialized.
 * A LRU cache is used to store views.
 *
 */
public final class ViewCache {
    private static ViewCache instance = new ViewCache();

    private Cache cache = new LruCache(10);

    private ViewCache() {
    }

    public static ViewCache getInstance() {
        return instance;
    }

    /**
     * if cached, the view is reused with the given category id; otherwise
     * a new view is created from UiFactory and stops loading. The returned
     * view is detached from its parent container.
     * <p/>
     *
     * @return the view
     */
    public final CitizenWebComponent obtainView(final String id, final int categoryId) {
        CitizenWebComponent w;
        if (cache.containsKey(id)) {
            w = (CitizenWebComponent) cache.get(id);
            w.setType(categoryId);
        } else {
            w = UiFactory.getInstance().createDefaultForm(categoryId, false);
            w.stopLoading();
        }
        if (w.getParent() instanceof Container) {
            Container container = (Container) w.getParent();
            container.removeChild(w);
        }
        return w;
    }

    /**
     * Store a view in the cache by the id.
     * <p/>
     *
     * @param id
     * @param w
     */
    public final void storeView(final String id, final CitizenWebComponent w) {
        if (w != null) {
            w.autoReload = false;
            cache.put(id, w);
        }
    }

    /**
     * check if a view with the given id exists in the cache.
     * <p/>
     *
     * @param id
     * @return true if the view is retrieved from the cache using the id, otherwise false
     */
    public final boolean containsView(final String id) {
        return cache.containsKey(id);
    }

    /**
     * get a view with a particular id
     * <p/>
     *
     * @param id
     * @return the cached view
     */
    public final CitizenWebComponent getView(final String id) {
        return (CitizenWebComponent) cache.get(id);
    }

    /**
     * clear all cached views.
     */
    public final void clearViews() {
        cache.clear();
    }

    ///////////////////////////////////
    // general cache methods
    ///////////////////////////////////
    public final Object getCachedObject(final String id) {
        return cache.remove(id);
    }

}
