/*
 * Carries one business result: a name and command code fixed at construction, plus a status code,
 * which stays 0 (success) until set, and a result of type T set afterwards.
 */
package com.renvenix.golo3.message;

/**
 * 业务事件: 命令号表明是哪个请求的结果, 状态码 0 为成功, result 为结果数据。
 */
public class Event<T> {
	private final String name;
	private final int cmdCode;
	private int statusCode;
	private T result;

	public Event(String name, int cmdCode) {
		this.name = name;
		this.cmdCode = cmdCode;
	}

	public String getName() {
		return name;
	}

	public int getCmdCode() {
		return cmdCode;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public T getResult() {
		return result;
	}

	public void setResult(T result) {
		this.result = result;
	}
}
