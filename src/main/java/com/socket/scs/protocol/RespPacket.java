/*
 * A response frame: a Packet whose header bytes come from SCSProtocol.RESPONSE_DATA_HEAD.
 */
package com.socket.scs.protocol;

public class RespPacket extends Packet {
	
	private static final long serialVersionUID = 1L;

	public RespPacket() {
		super();
		setHead1(SCSProtocol.RESPONSE_DATA_HEAD[0]);
		setHead2(SCSProtocol.RESPONSE_DATA_HEAD[1]);
	}
	
}
