// Stand-in for the push SDK.
package com.batch.android;

public class Config {
    public final String apiKey;

    public Config(String apiKey) { this.apiKey = apiKey; }
}
