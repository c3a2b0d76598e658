/*
 * Holds one message (a command in MsgHead, body bytes and a check byte) and converts it to and
 * from the framed form. readFrame cuts one whole frame from a stream, and SocketConnect passes
 * those raw frames to its callback.
 */
package com.renvenix.golo3.socket.message;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 消息帧: AA 55 + 长度(2字节, 命令字+消息体) + 命令字(2字节) + 消息体 + 校验(1字节, 命令字与消息体的异或)。
 */
public class Msg {
	private MsgHead head = new MsgHead();
	private byte[] body = new byte[0];
	private byte blockCheck;

	public MsgHead getHead() {
		return head;
	}

	public void setHead(MsgHead head) {
		this.head = head;
	}

	public byte[] getBody() {
		return body;
	}

	public void setBody(byte[] body) {
		this.body = body;
	}

	public byte getBlockCheck() {
		return blockCheck;
	}

	public void setBlockCheck(byte blockCheck) {
		this.blockCheck = blockCheck;
	}

	public void encode(DataOutputStream dos) throws IOException {
		byte[] cmd = head.getCommand();
		byte check = 0;
		for (byte b : cmd) {
			check ^= b;
		}
		for (byte b : body) {
			check ^= b;
		}
		blockCheck = check;
		dos.writeByte(0xAA);
		dos.writeByte(0x55);
		// The length covers the command and body only, as an unsigned 16-bit value. A 2-byte
		// command with a 3-byte body writes 5, giving a 10-byte frame.
		dos.writeShort(cmd.length + body.length);
		dos.write(cmd);
		dos.write(body);
		dos.writeByte(check);
	}

	public void decode(DataInputStream dis) throws IOException {
		if ((dis.readByte() & 0xFF) != 0xAA || (dis.readByte() & 0xFF) != 0x55) {
			throw new IOException("bad frame head");
		}
		// A length under 2 cannot hold the command, so it is rejected before any array is sized.
		int length = dis.readUnsignedShort();
		if (length < 2) {
			throw new IOException("bad frame length");
		}
		byte[] cmd = new byte[2];
		dis.readFully(cmd);
		byte[] b = new byte[length - 2];
		dis.readFully(b);
		head = new MsgHead(cmd);
		body = b;
		blockCheck = dis.readByte();
	}

	/** 从流中读出一整帧 */
	public static byte[] readFrame(DataInputStream in) throws IOException {
		// Bytes before the first AA 55 pair are skipped. prev keeps the last byte read, so a run
		// such as AA AA 55 still syncs on its last two bytes.
		int prev = 0;
		while (true) {
			int b = in.readUnsignedByte();
			if (prev == 0xAA && b == 0x55) {
				break;
			}
			prev = b;
		}
		int length = in.readUnsignedShort();
		byte[] frame = new byte[4 + length + 1];
		frame[0] = (byte) 0xAA;
		frame[1] = 0x55;
		frame[2] = (byte) (length >> 8);
		frame[3] = (byte) length;
		in.readFully(frame, 4, length + 1);
		// Decoding a copy of the frame throws for a length under 2, so no such frame is returned;
		// the decoded message itself is discarded.
		new Msg().decode(new DataInputStream(new ByteArrayInputStream(frame)));
		return frame;
	}
}
