/*
 * Plain holder for app settings that ApplicationConfig fills by reflection from a properties file,
 * matching each property key to a field name.
 */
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
	/** 接头(车盒)在它的WIFI上的地址, 诊断连接端口, WIFI管理接口(json-rpc)地址, UDP端口 */
	public String connector_ip;
	public int connector_port;
	public String connector_api;
	public int connector_udp_port;
	/** 本机接收接头UDP广播的端口 */
	public int udp_port;
	/** 经纬度坐标转换服务的地址 */
	public String coord_api;

	public AppConfigInfo(){
        // official_path has no initializer, so this stores null until curPath is loaded from the
        // properties or set later.
        curPath = official_path;
	}
}
