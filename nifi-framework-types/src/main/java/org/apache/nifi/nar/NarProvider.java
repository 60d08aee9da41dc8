package org.apache.nifi.nar;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;

/**
 * Interface for discovering and fetching available NAR artifacts.
 */
public interface NarProvider {

    /**
     * Initializes the NAR Provider.
     *
     * @param initializationContext the initialization context
     */
    void initialize(NarProviderInitializationContext initializationContext);

    /**
     * @return a collection of identifiers for the available NAR artifacts
     * @throws IOException if basic IO errors occur
     */
    Collection<String> listNars() throws IOException;

    /**
     * Fetches the contents of the NAR with the given identifier.
     *
     * @param narId the identifier of a NAR
     * @return an InputStream of the NAR contents
     * @throws IOException if basic IO errors occur
     */
    InputStream fetchNarContents(String narId) throws IOException;
}
