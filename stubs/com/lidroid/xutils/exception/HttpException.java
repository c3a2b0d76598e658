// Stand-in for xUtils 2's HttpException: the failure handed to RequestCallBack.onFailure and thrown
// by HttpUtils.sendSync. The code is the HTTP status of a non-2xx reply, 0 for a transport failure.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    private int exceptionCode;

    public HttpException(int exceptionCode, String msg) {
        super(msg);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(Throwable cause) {
        super(cause.getMessage() != null ? cause.getMessage() : cause.toString(), cause);
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
