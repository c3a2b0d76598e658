/*
 * Maps hex command codes to listeners and forwards each decoded message to the listener registered
 * for its command.
 */
package com.renvenix.golo3.socket.message;

/**
 * 按命令字(十六进制文本)登记的消息监听者。
 */
public interface IMsgListenerContainer {
	int addMsgListener(String cmdCode, IMsgListener listener);

	int addMsgListener(String[] cmdCode, IMsgListener listener);

	int removeMsgListener(String cmdCode);

	int removeMsgListener(String[] cmdCode);

	/** 把消息交给它的命令字的监听者 */
	void doMsgListenerProcess(Msg msg);
}
