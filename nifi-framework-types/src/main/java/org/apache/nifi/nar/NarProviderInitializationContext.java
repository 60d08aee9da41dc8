package org.apache.nifi.nar;

import java.util.Map;

import javax.net.ssl.SSLContext;

public interface NarProviderInitializationContext {

    /**
     * @return the properties for this provider
     */
    Map<String, String> getProperties();

    /**
     * The SSL context of the NiFi instance, handed to the provider during initialization.
     */
    SSLContext getNiFiSSLContext();

}
