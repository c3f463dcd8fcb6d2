/*
 * Checked exception that can carry the Host involved. The Host constructor leaves the message
 * null, and the message constructors leave the host null until setHost is called.
 */
package com.socket.scs.exception;

import com.socket.scs.model.Host;

public class HostNotOnlineException extends Exception {
	private static final long serialVersionUID = 1L;
	private Host host;

	public HostNotOnlineException(Host host) {
		this.host = host;
	}

	public HostNotOnlineException() {
	}

	public HostNotOnlineException(String detailMessage) {
		super(detailMessage);
	}

	public Host getHost() {
		return host;
	}

	public void setHost(Host host) {
		this.host = host;
	}
}
