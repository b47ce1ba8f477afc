package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.app.AppContext;
import com.fenvovel.data.dao.serverproxy.ServiceLocator;
import com.fenvovel.j2me.framework.protocol.ServiceCatalog;
import com.fenvovel.j2me.framework.protocol.ServiceDescriptor;

import java.util.Vector;

/**
 * Fills the service locator from the server's service mapping: each action of a descriptor
 * resolves to the descriptor's first URL entry.
 */
final class ServiceMappingParser {

    private ServiceMappingParser() {
    }

    static void parse(ServiceCatalog catalog) {
        ServiceLocator locator = (ServiceLocator) AppContext.getInstance().getConfig()
                .getServiceLocator();
        Vector descriptors = catalog.getServiceItems();
        for (int i = 0; i < descriptors.size(); i++) {
            ServiceDescriptor descriptor = (ServiceDescriptor) descriptors.elementAt(i);
            Vector urls = descriptor.getUrlEntry();
            if (urls.isEmpty()) {
                continue;
            }
            String url = (String) urls.elementAt(0);
            Vector actions = descriptor.getActions();
            for (int j = 0; j < actions.size(); j++) {
                locator.setAction((String) actions.elementAt(j), url);
            }
        }
    }
}
