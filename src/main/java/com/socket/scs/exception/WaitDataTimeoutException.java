/*
 * Timeout exception carrying the Host waited on and the waiting time. Because it extends
 * SocketTimeoutException, handlers for SocketTimeoutException or IOException also catch it.
 */
package com.socket.scs.exception;

import com.socket.scs.model.Host;

import java.net.SocketTimeoutException;

public class WaitDataTimeoutException extends SocketTimeoutException {
	private static final long serialVersionUID = 1L;
	private Host host;
	/**
	 * Stays 0, and host stays null, when a constructor without these arguments is used and no
	 * setter follows.
	 */
	private int waitingTime;
	
	public WaitDataTimeoutException(Host host, int waitingTime) {
		this.host = host;
		this.waitingTime = waitingTime;
	}
	
	public WaitDataTimeoutException(Host host, int waitingTime, String detailMessage) {
		super(detailMessage);
		this.host = host;
		this.waitingTime = waitingTime;
	}

	public WaitDataTimeoutException() {
	}

	public WaitDataTimeoutException(String detailMessage) {
		super(detailMessage);
	}

	public Host getHost() {
		return host;
	}

	public void setHost(Host host) {
		this.host = host;
	}

	public int getWaitingTime() {
		return waitingTime;
	}

	public void setWaitingTime(int waitingTime) {
		this.waitingTime = waitingTime;
	}

}
