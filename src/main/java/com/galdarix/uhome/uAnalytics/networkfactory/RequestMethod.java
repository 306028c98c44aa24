/*
 * HTTP verbs; HttpConnector sends each one by its name().
 */
package com.galdarix.uhome.uAnalytics.networkfactory;

public enum RequestMethod {
	GET, POST, PUT, DELETE
}
