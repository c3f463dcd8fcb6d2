/*
 * A request frame: a Packet with the request header bytes, plus fields that are never serialized:
 * a creation time in milliseconds, an optional response, an ignore-response flag that starts true,
 * and a target Host. Its check byte is always computed, and setSum is a no-op.
 */
package com.socket.scs.protocol;

import com.socket.scs.model.Host;

public class ReqPacket extends Packet {

	private static final long serialVersionUID = 1L;
	
	private long requestTime = System.currentTimeMillis();
	private RespPacket responseData;
	
	private boolean isIgnoreResponse = true;
	
	private Host host;
	
	public long getRequestTime() {
		return requestTime;
	}
	public void setRequestTime(long requestTime) {
		this.requestTime = requestTime;
	}
	public ReqPacket(){
		super();
		setHead1(SCSProtocol.REQUEST_DATA_HEAD[0]);
		setHead2(SCSProtocol.REQUEST_DATA_HEAD[1]);
	}
	public ReqPacket(Host host){
		this();
		this.host = host;
	}
	public RespPacket getResponseData() {
		return responseData;
	}
	public void setResponseData(RespPacket responseData) {
		this.responseData = responseData;
	}
	public boolean isIgnoreResponse() {
		return isIgnoreResponse;
	}
	public void setIgnoreResponse(boolean isIgnoreResponse) {
		this.isIgnoreResponse = isIgnoreResponse;
	}
	public Host getHost() {
		return host;
	}
	public void setHost(Host host) {
		// Stores host.clone() instead of the argument, while the Host constructor keeps the
		// reference it is given; a null host throws NullPointerException.
		this.host = host.clone();
	}
	
	@Override
	public byte getSum() {
		super.setSum(generateSum(this));
		return super.getSum();
	}
	@Override
	public void setSum(byte sum) {
		//不让外面传入sum
	}

}
