/*
 * A NiFi controller service that supplies the parts for moving data between NiFi and Greengage
 * through gpfdist. These parts are database metadata lookup, query executors, metadata factories
 * for load and unload, separate read and write context managers, and node indexing.
 */
package org.apache.nifi.gpfdist.service;

import org.apache.nifi.controller.ControllerService;
import org.apache.nifi.gpfdist.metadata.Context;
import org.apache.nifi.gpfdist.metadata.ContextManager;

public interface GpfdistService extends ControllerService {
    GreengageService getGreengageMetadataService();

    /**
     * Going by their names, these three executors serve loading: they create a readable external
     * table, insert from it into the target table, and drop the external table.
     */
    TransferDataQueryExecutor getCreateReadExternalTableQueryExecutor();
    TransferDataQueryExecutor getInsertDataIntoTargetTableQueryExecutor();
    TransferDataQueryExecutor getDropExternalTableQueryExecutor();

    /**
     * These two executors serve unloading: they create a writable external table and insert rows
     * from the target table.
     */
    TransferDataQueryExecutor getCreateWriteExternalTableQueryExecutor();
    TransferDataQueryExecutor getInsertDataFromTargetTableQueryExecutor();

    GpfdistUnloadMetadataFactory getGpfdistUnloadMetadataFactory();
    GpfdistLoadMetadataFactory getGpfdistLoadMetadataFactory();

    ContextManager<? extends Context> getReadContextManager();
    ContextManager<? extends Context> getWriteContextManager();

    NodeIndexService getNodeIndexService();
}
