// Stand-in for the Baidu map SDK's GeoCodeResult (not served by Maven Central): the point found
// for an address. The stand-in GeoCoder does no forward search, so none is ever made.
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}
