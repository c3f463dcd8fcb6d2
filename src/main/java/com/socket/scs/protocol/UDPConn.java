/*
 * Sends protocol frames as single UDP datagrams to port 65533, opening a new DatagramSocket for
 * each call and closing it in finally. send(ReqPacket) resolves the packet's Host ip with
 * InetAddress and writes the resolved address bytes into the frame through toUDPByteArray. The
 * byte-array forms send raw bytes to a host string. Each send adds the datagram length to the
 * shared static GlobalUtil.totalSendFlow, and sendAndReceive then waits up to READ_TIMEOUT
 * milliseconds for one reply.
 */
package com.socket.scs.protocol;

import android.util.Log;

import com.socket.scs.common.GlobalUtil;
import com.socket.scs.model.Host;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;

class UDPConn {
	
	public static final int READ_TIMEOUT = 10000;
	//服务器UDP协议监听端口号
	private static final int DEFAULT_PORT = 65533;
	
	private static final String LOG_TAG = "UDPConn";

	/**
	 * 发送UDP命令
	 */
	public static void send(ReqPacket reqPacket,CommandOutputParam outputParam) throws IOException{
		// On success outputParam is given connection type 2; on failure it gets -1 before the same
		// exception is rethrown. A null outputParam just sends.
		if(outputParam != null){
			try {
				send(reqPacket);
				outputParam.setConnectionType(2);
			} catch (IOException e) {
				outputParam.setConnectionType(-1);
				throw e;
			}
		} else {
			send(reqPacket);
		}
	}
	
	/**
	 * 发送UDP命令
	 */
	public static void send(final ReqPacket reqPacket) throws IOException{
		Host host = reqPacket.getHost();
		Log.d(LOG_TAG, "begin send() udp command:"+reqPacket.getCom()+" count:"+reqPacket.getType2_count()+" to "+host);
		String ip = host.getIp();
		DatagramSocket s = new DatagramSocket();
		try {
			InetAddress inetAddress = null;
			try {
				inetAddress = InetAddress.getByName(ip);
			} catch (UnknownHostException e) {
				throw e;
			}
			if(inetAddress == null){
				throw new IOException();
			}
			// getAddress gives 4 bytes for IPv4 and 16 for IPv6. The 16-byte case makes
			// toUDPByteArray throw IllegalArgumentException, which the generic catch below logs
			// and wraps in an IOException.
			byte[] ipNums = inetAddress.getAddress();
			byte[] data = reqPacket.toUDPByteArray(ipNums);
			DatagramPacket dp = new DatagramPacket(data, data.length, inetAddress, DEFAULT_PORT);
			s.send(dp);
			GlobalUtil.totalSendFlow += data.length;
			Log.d(LOG_TAG, "successfully send udp command:"+reqPacket.getCom()+" count:"+reqPacket.getType2_count()+" to "+host.getHostID()+":"+host.getHostName());
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			Log.e(LOG_TAG,"send() error occurred !", e);
			throw new IOException("send() error occurred !", e);
		} finally {
			s.close();
		}
	}

	static void send(byte[]data, final String host) throws IOException{
		// A null or empty host fails with UnknownHostException before any socket is opened.
		if(host == null || "".equals(host)){
			throw new UnknownHostException();
		}
		DatagramSocket s = new DatagramSocket();
		try {
			DatagramPacket dp = new DatagramPacket(data, data.length, InetAddress.getByName(host), DEFAULT_PORT);
			s.send(dp);
			GlobalUtil.totalSendFlow += data.length;
		} finally {
			s.close();
		}
	}
	
	static byte[] sendAndReceive(final byte[]data, final String host) throws IOException{
		if(host == null || "".equals(host)){
			throw new UnknownHostException();
		}
		DatagramSocket s = new DatagramSocket();
		DatagramPacket dp = null;
		try {
			// If no reply arrives within 10 seconds, receive throws SocketTimeoutException, which
			// is an IOException, and finally still closes the socket.
			s.setSoTimeout(READ_TIMEOUT);
			dp = new DatagramPacket(data, data.length, InetAddress.getByName(host), DEFAULT_PORT);
			s.send(dp);
			GlobalUtil.totalSendFlow += data.length;
			//获取反馈
			byte[] dat = new byte[1024];
			dp = new DatagramPacket(dat, dat.length);
			s.receive(dp);
		} finally{
			s.close();
		}
		return dp == null ? null : dp.getData();
	}
	
}
