/*
 * Gson model of servers.json. Data carries the items list and one config. Each item holds its
 * OpenVPN config URL, the TLS tunnel fields (connect_address, connect_port, accept_port, sni) and
 * the ssd_ fields.
 */
package com.galredex.app.models.response;

import java.util.List;

/**
 * The backend's server list and app config, read by Gson. Field names follow the JSON.
 */
public class ServerResponse {
    /**
     * Null when the JSON has no data key; SplashActivity checks this before use.
     */
    public Data data;

    public static class Data {
        public List<Items> items;
        public Config config;

        public static class Items {
            // Gson keeps these defaults for fields a row leaves out, so the checks see "" not null.
            public String name = "", ovpn = "", connect_address = "", connect_port = "", accept_port = "", sni = "";
            /**
             * Ports stay strings as in the JSON; StunnelIntentService parses connect_port and
             * accept_port when it starts.
             */
            public String ssd_address = "", ssd_port = "", ssd_user = "", ssd_file = "", ssd_remote = "", ssd_remote_port = "";
            /**
             * Unlike the strings above, country has no default, so a row without it leaves this
             * null.
             */
            public Country country;

            public String getName() { return name; }
            /** The OpenVPN config's URL, absolute or relative to the backend. */
            public String getOvpn() { return ovpn; }
            public String getConnect_address() { return connect_address; }
            public String getConnect_port() { return connect_port; }
            public String getAccept_port() { return accept_port; }
            public String getSni() { return sni; }
            public String getSsd_address() { return ssd_address; }
            public String getSsd_port() { return ssd_port; }
            public String getSsd_user() { return ssd_user; }
            public String getSsd_file() { return ssd_file; }
            public String getSsd_remote() { return ssd_remote; }
            public String getSsd_remote_port() { return ssd_remote_port; }
            public Country getCountry() { return country; }
        }

        public static class Country {
            /**
             * Coordinates are kept as strings and are null when absent.
             */
            public String name, lat, lng;

            public String getName() { return name; }
            public String getLat() { return lat; }
            public String getLng() { return lng; }
        }

        public static class Config {
            /**
             * These have no defaults, unlike Items, so a key missing from the JSON reads as null.
             */
            public String protocol, ads_force, native_id, full_after_connect;

            public String getProtocol() { return protocol; }
            public String getAds_force() { return ads_force; }
            public String getNative_id() { return native_id; }
            public String getFull_after_connect() { return full_after_connect; }
        }
    }
}
