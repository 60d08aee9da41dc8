/*
 * Reports, as text, the class loader two parents above the calling thread's context class loader;
 * it has no properties and keeps no state, so its enable and disable hooks do nothing and calls
 * need no order.
 */
package org.apache.nifi.nar.provider;

import java.util.Collections;
import java.util.List;

import org.apache.nifi.annotation.documentation.CapabilityDescription;
import org.apache.nifi.annotation.documentation.Tags;
import org.apache.nifi.annotation.lifecycle.OnDisabled;
import org.apache.nifi.annotation.lifecycle.OnEnabled;
import org.apache.nifi.components.PropertyDescriptor;
import org.apache.nifi.controller.AbstractControllerService;
import org.apache.nifi.controller.ConfigurationContext;
import org.apache.nifi.reporting.InitializationException;

@Tags({"class-loader"})
@CapabilityDescription("Obtains ClassLoader info.")
public class StandardClassLoaderInfoService extends AbstractControllerService implements ClassLoaderInfoService
{
    // An empty list means this service exposes no configurable properties.
    protected List<PropertyDescriptor> getSupportedPropertyDescriptors()
    {
        return Collections.emptyList();
    }

    @OnEnabled
    public void onEnabled(final ConfigurationContext context) throws InitializationException
    {

    }

    @OnDisabled
    public void shutdown()
    {

    }

    // If the context class loader or its parent is null, the chained call throws
    // NullPointerException; getParent returns null for the bootstrap loader.
    @Override
    public String getClassLoaderString() {
        // Describes the class loader two levels above the current context class loader
        return Thread.currentThread().getContextClassLoader().getParent().getParent().toString();
    }
}
