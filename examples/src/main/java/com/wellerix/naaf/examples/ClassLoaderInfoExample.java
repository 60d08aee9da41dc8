package com.wellerix.naaf.examples;

import java.net.URL;
import java.net.URLClassLoader;

import org.apache.nifi.nar.provider.ClassLoaderInfoService;
import org.apache.nifi.nar.provider.StandardClassLoaderInfoService;
import org.apache.nifi.util.NoOpProcessor;
import org.apache.nifi.util.TestRunner;
import org.apache.nifi.util.TestRunners;

/**
 * Start of StandardClassLoaderInfoService, doing NiFi's part with nifi-mock: the service is added and
 * enabled while the thread's context class loader is a component loader nested the way NAR class
 * loaders nest (component NAR, its parent NAR, the shared API NAR), and the string it gives is printed.
 */
public class ClassLoaderInfoExample {

    public static void main(final String[] args) throws Exception {
        final ClassLoader apiNar = namedLoader("nifi-standard-services-api-nar", ClassLoaderInfoExample.class.getClassLoader());
        final ClassLoader componentNar = namedLoader("nifi-example-nar", namedLoader("nifi-example-parent-nar", apiNar));
        Thread.currentThread().setContextClassLoader(componentNar);

        final TestRunner runner = TestRunners.newTestRunner(NoOpProcessor.class);
        runner.addControllerService("class-loader-info", new StandardClassLoaderInfoService());
        runner.enableControllerService(runner.getControllerService("class-loader-info"));
        final ClassLoaderInfoService service = (ClassLoaderInfoService) runner.getControllerService("class-loader-info");
        System.out.println(service.getClassLoaderString());
    }

    private static ClassLoader namedLoader(final String name, final ClassLoader parent) {
        return new URLClassLoader(name, new URL[0], parent) {
            @Override
            public String toString() {
                return "NarClassLoader[" + getName() + "]";
            }
        };
    }
}
