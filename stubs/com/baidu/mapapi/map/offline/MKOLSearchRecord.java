// Stand-in for the Baidu map SDK's MKOLSearchRecord (not served by Maven Central): a city (or a
// group of cities) that offline map data exists for.
package com.baidu.mapapi.map.offline;

import java.util.ArrayList;

public class MKOLSearchRecord {
    public int cityID;
    public String cityName;
    /** Size of the city's data in bytes. */
    public int size;
    /** The cities of a group, or null for a single city. */
    public ArrayList<MKOLSearchRecord> childCities;
}
