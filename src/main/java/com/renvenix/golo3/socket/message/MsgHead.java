/*
 * Holds the command bytes, two zero bytes by default; the array passed in is kept as is.
 */
package com.renvenix.golo3.socket.message;

/**
 * 消息头: 命令字(2字节)。
 */
public class MsgHead {
	private byte[] command = new byte[2];

	public MsgHead() {
	}

	public MsgHead(byte[] command) {
		this.command = command;
	}

	public byte[] getCommand() {
		return command;
	}
}
