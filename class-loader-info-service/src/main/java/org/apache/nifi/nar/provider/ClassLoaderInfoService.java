package org.apache.nifi.nar.provider;

import org.apache.nifi.controller.ControllerService;

/**
 * Controller service that describes the class loaders a component runs in.
 */
public interface ClassLoaderInfoService extends ControllerService {

    String getClassLoaderString();
}
