package com.renvenix.golo3.six.config;

public class AppConfigInfo {

    public String curPath;
    public String official_path;
    public String test_path;
	public String dev_path;
	public boolean debug;
    public boolean log_upload;
    public String app_id;
	public int db_version = 108;

	public AppConfigInfo(){
        // official_path is still null when this runs, so curPath starts as null until something
        // assigns it.
        curPath = official_path;
	}
}
