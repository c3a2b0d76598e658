// Stand-in for the Baidu map SDK's MKOLUpdateElement (not served by Maven Central): the download
// state of one offline city.
package com.baidu.mapapi.map.offline;

public class MKOLUpdateElement {
    static final int DOWNLOADING = 1;
    static final int SUSPENDED = 3;
    static final int FINISHED = 4;

    public int cityID;
    public String cityName;
    public int status;
    /** Percent downloaded. */
    public int ratio;
    /** True when newer data than the downloaded one exists. */
    public boolean update;
}
