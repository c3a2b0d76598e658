/*
 * Serializable holder of five string totals: amount, consume, receive, expired and wait_receive.
 * Nothing here checks that they are numeric or that they add up to one another.
 */
package com.renvenix.golo3.interfaces.im.mine.model;

import java.io.Serializable;

public class RedEnvelopesEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Stored apart from the other four totals and not derived from them.
	 */
	private String amount;
	private String consume;
	private String receive;
	private String expired;
	private String wait_receive;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getConsume() {
		return consume;
	}

	public void setConsume(String consume) {
		this.consume = consume;
	}

	public String getReceive() {
		return receive;
	}

	public void setReceive(String receive) {
		this.receive = receive;
	}

	public String getExpired() {
		return expired;
	}

	public void setExpired(String expired) {
		this.expired = expired;
	}

	public String getWait_receive() {
		return wait_receive;
	}

	public void setWait_receive(String wait_receive) {
		this.wait_receive = wait_receive;
	}
}
