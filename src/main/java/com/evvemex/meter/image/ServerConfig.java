/*
 * Holds a mutable static base URL for select requests.
 */
package com.evvemex.meter.image;

public final class ServerConfig {

	public static String selectBaseUrl = "http://server.example:9980/select/";
}
