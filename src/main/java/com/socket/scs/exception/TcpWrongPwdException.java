/*
 * Checked exception that can carry the Host involved. Built with a Host it has no message, and
 * built with a message it has no host until setHost is called.
 */
package com.socket.scs.exception;

import com.socket.scs.model.Host;

public class TcpWrongPwdException extends Exception{
	private static final long serialVersionUID = 1L;
	private Host host;
	
	public TcpWrongPwdException(Host host) {
		this.host = host;
	}

	public TcpWrongPwdException() {
	}

	public TcpWrongPwdException(String detailMessage) {
		super(detailMessage);
	}

	public Host getHost() {
		return host;
	}

	public void setHost(Host host) {
		this.host = host;
	}
}
