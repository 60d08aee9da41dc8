/*
 * Checks that StandardClassLoaderInfoService, once added and enabled in a TestRunner, reports the
 * loader two levels above the thread's context class loader. The test builds a chain of loaders:
 * component, then intermediate, then grandparent, then the test's own loader. It fetches the
 * service through the controller service lookup and compares its string with
 * grandparent.toString().
 */
package org.apache.nifi.nar.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.URL;
import java.net.URLClassLoader;

import org.apache.nifi.util.NoOpProcessor;
import org.apache.nifi.util.TestRunner;
import org.apache.nifi.util.TestRunners;
import org.junit.jupiter.api.Test;

class StandardClassLoaderInfoServiceTest {

    @Test
    void describesTheLoaderTwoLevelsAboveTheComponentLoader() throws Exception {
        final ClassLoader grandparent = new URLClassLoader(new URL[0], getClass().getClassLoader());
        final ClassLoader componentLoader = new URLClassLoader(new URL[0], new URLClassLoader(new URL[0], grandparent));
        final Thread thread = Thread.currentThread();
        final ClassLoader original = thread.getContextClassLoader();
        // The service is created and enabled while this loader is the context loader. The original
        // is put back in finally, so later code on this thread is not left with the test chain.
        thread.setContextClassLoader(componentLoader);
        try {
            final TestRunner runner = TestRunners.newTestRunner(NoOpProcessor.class);
            final StandardClassLoaderInfoService service = new StandardClassLoaderInfoService();
            runner.addControllerService("info", service);
            runner.enableControllerService(service);
            // The service is read back through the lookup as the interface type, the way a
            // component would reach it.
            final ClassLoaderInfoService looked = (ClassLoaderInfoService) runner.getProcessContext().getControllerServiceLookup().getControllerService("info");
            assertEquals(grandparent.toString(), looked.getClassLoaderString());
        } finally {
            thread.setContextClassLoader(original);
        }
    }
}
