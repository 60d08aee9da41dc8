package org.apache.nifi.util.hpe;

/**
 * Interface for internal HPE property management.
 */
public interface HpeProperties {

    /**
     * Searches for the entry.
     *
     * @param key  looks for a property associated with this key.
     * @return String object that is associated with the key.
     */
    public String get(String key);


    /**
     * Finds the password in the properties list.
     *
     * @param key looks for a property associated with this key.
     * @return char array containing the password.
     */
    public char[] getPassword(String key);

    /**
     * Takes the resource's file name and its path as separate arguments.
     */
    public void addResource(String gastorFileName,String gastorFilePath);

    /**
     * OpenID Connect login settings: the discovery URL, the client ID and secret, and the claim
     * that names the user.
     */
    public String getOidcDiscoveryUrl();
    public String getOidcClientId();
    public String getOidcClientSecret();
    public String getUserClaim();
}
