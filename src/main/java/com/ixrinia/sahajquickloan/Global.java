package com.ixrinia.sahajquickloan;

/**
 * The app's server and the keys and events of the JSON posted to it.
 */
public class Global {

    /**
     * The app's server: on this machine, where the stand-in in stubs/server listens.
     */
    public static final String Base_url = "http://localhost:8765/sahajquickloan/api";
    public static final String eventName = "eventName";
    public static final String eventgetAppConfig = "eventgetAppConfig";
    public static final String eventgetMoreAppList = "eventgetMoreAppList";
    public static final String eventAccType = "accType";
    public static final String eventLimit = "limit";
}
