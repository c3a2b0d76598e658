// Stand-in for the Baidu map SDK's MapPoi (not served by Maven Central): a named place of the
// base map. The stand-in draws no base map, so it never reports a tap on one.
package com.baidu.mapapi.map;

public final class MapPoi {
}
