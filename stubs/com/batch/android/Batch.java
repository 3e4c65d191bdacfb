// Stand-in for the push SDK.
package com.batch.android;

public class Batch {
    public static Config config;

    public static void setConfig(Config c) { config = c; }
}
