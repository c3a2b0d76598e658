/*
 * Holds the server's reply envelope: a numeric code, the data kept as a raw string for later
 * conversion, and two message fields. getMsg prefers msg and falls back to debug_msg only when msg
 * is empty. If both are empty it returns msg, which may be null or empty.
 */
package com.renvenix.golo3.six.interfaces;

import com.renvenix.golo3.tools.StringUtils;

public final class ServerBean {
    public int code;

    private String debug_msg;
    private String msg;

    public String data;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setDebug_msg(String debug_msg) {
        this.debug_msg = debug_msg;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getMsg(){
        if (StringUtils.isEmpty(msg)){
           if (StringUtils.isEmpty(debug_msg)){
               return msg;
           }else {
               return debug_msg;
           }
        }else {
            return msg;
        }
    }
}
