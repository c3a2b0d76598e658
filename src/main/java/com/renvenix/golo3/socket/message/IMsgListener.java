/*
 * Receives each decoded message whose command a container maps to it.
 */
package com.renvenix.golo3.socket.message;

/**
 * 收到某个命令字的消息。
 */
public interface IMsgListener {
	void msgProcess(Msg msg);
}
