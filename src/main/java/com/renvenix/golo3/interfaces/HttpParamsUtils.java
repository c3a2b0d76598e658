package com.renvenix.golo3.interfaces;

/**
 * 旧接口的请求地址和参数，与com.renvenix.golo3.http.HttpParamsUtils为同一套方法。
 */
public class HttpParamsUtils extends com.renvenix.golo3.http.HttpParamsUtils {
}
