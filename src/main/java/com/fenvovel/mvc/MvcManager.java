/*
 * Keeps one shared manager, reached through getInstance, that holds the UI-thread poster and the
 * observer list ViewBase.logMvcEvent reads. setUiThreadPoster logs the base id ranges when
 * Log2.enabled is true, then stores the poster, replacing any earlier one.
 */
package com.fenvovel.mvc;

import com.fenvovel.logger.Log2;
import java.util.Vector;

public abstract class MvcManager {
    UiThreadPoster uiThreadPoster;
    Vector observers = new Vector();

    /**
     * Created during class initialization, so getInstance never returns null and returns this same
     * object each time.
     */
    private static MvcManager defaultInstance = new DefaultMvcManager();

    MvcManager() {
    }

    public static MvcManager getInstance() {
        return defaultInstance;
    }

    public final void setUiThreadPoster(UiThreadPoster poster) {
        if (Log2.enabled) {
            Class clazz = MvcManager.this.getClass();
            Log2.log(0, clazz.getName(), "****************MVC start******************");
            Log2.log(0, clazz.getName(), "State Common Base Id: 10");
            Log2.log(0, clazz.getName(), "State User Base Id: 1000");
            Log2.log(0, clazz.getName(), "Model Common Base Id: 2001000");
            Log2.log(0, clazz.getName(), "Model User Base Id: 2002000");
            Log2.log(0, clazz.getName(), "Controller Common Base Id: 3001000");
            Log2.log(0, clazz.getName(), "Controller User Base Id: 3002000");
            Log2.log(0, clazz.getName(), "Action Common Base Id: 4001000");
            Log2.log(0, clazz.getName(), "Action User Base Id: " + 4002000);
            Log2.log(0, clazz.getName(), "********************************************");
        }
        uiThreadPoster = poster;
    }

    
}
