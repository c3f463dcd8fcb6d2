/*
 * Models one protocol frame as separate bytes and turns it into a byte array in two layouts.
 * toByteArray writes the header, type, command and length bytes, then the data, a check byte and a
 * two-byte trailer. toUDPByteArray puts four IP address bytes after the length and rewrites the
 * length to count them. Subclasses set the two header bytes through the protected setters. The
 * check byte is computed for ReqPacket instances and taken from the stored field for any other
 * packet.
 */
package com.socket.scs.protocol;

import com.socket.scs.common.NumberUtil;

import java.io.Serializable;
import java.util.Arrays;

public abstract class Packet implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	protected void setHead1(byte head1) {
		this.head1 = head1;
	}
	protected void setHead2(byte head2) {
		this.head2 = head2;
	}
	public byte getHead1() {
		return head1;
	}
	public byte getHead2() {
		return head2;
	}
	public byte getType1() {
		return type1;
	}
	public byte getType2_count() {
		return type2_count;
	}
	public void setType2_count(byte type2_count) {
		this.type2_count = type2_count;
	}
	public void setType1(byte type1) {
		this.type1 = type1;
	}
	public byte getCode() {
		return code;
	}
	public void setCode(byte code) {
		this.code = code;
	}
	public byte getCom() {
		return com;
	}
	public void setCom(byte com) {
		this.com = com;
	}
	public int getLength() {
		byte[] lens = new byte[]{length1,length2};
		return NumberUtil.byteArrayToInt(lens, 0, 2);
	}
	
	public byte getUDPLength1(){
		return (byte) getUDPLength();
	}
	
	public byte getUDPLength2(){
		return (byte) (getUDPLength() >> 8);
	}
	
	/**
	 * Adds 4 for the IP address bytes that the UDP layout places between the length and the data,
	 * so a length of 3 gives 7.
	 */
	public int getUDPLength(){
		return getLength() + 4;
	}
	
	public void setLength1(byte length1) {
		this.length1 = length1;
	}
	public byte getLength2() {
		return length2;
	}
	public void setLength2(byte length2) {
		this.length2 = length2;
	}
	public byte[] getData() {
		return data;
	}
	public void setData(byte[] data) {
		this.data = data;
	}
	public byte getSum() {
		return sum;
	}
	public void setSum(byte sum) {
		this.sum = sum;
	}
	public byte getEnd1() {
		return end1;
	}
	public byte getEnd2() {
		return end2;
	}
	
	
	/**
	 * 获取字节数组，形式：<p>
	 * 帧头+类型+命令+数据长度+数据+校验和+帧尾
	 */
	public byte[] toByteArray(){
		// 8字节（帧头、类型、命令、数据长度）+ 数据内容 + 1字节校验和 + 2字节帧尾
		int arrSize = data.length + 11;
		// For data of length n, indexes 0 to 7 hold the header fields, 8 to 7+n the data, 8+n the
		// check byte, and 9+n and 10+n the trailer; n = 2 gives 13 bytes. data must be non-null,
		// and the length bytes are copied as stored rather than derived from data.length.
		byte[] arr = new byte[arrSize];
		arr[0] = head1;
		arr[1] = head2;
		arr[2] = type1;
		arr[3] = type2_count;
		arr[4] = code;
		arr[5] = com;
		arr[6] = length1;
		arr[7] = length2;
		for (int i = 0; i < data.length; i++) {
			arr[8 + i] = data[i];
		}
		if(this instanceof ReqPacket){
			arr[8 + data.length] = Packet.generateSum(this);// sum 根据规则动态生成
		} else {
			arr[8 + data.length] = sum;// 应答包的sum则从接收的包原封不动的复制过来
		}
		arr[8 + data.length + 1] = end1;
		arr[8 + data.length + 2] = end2;
		return arr;
	}
	
	/**
	 * Integer.valueOf throws NumberFormatException on a non-numeric part, and byteValue keeps only
	 * the low 8 bits, so "192" becomes -64 with the same bit pattern on the wire.
	 */
	public byte[] toUDPByteArray(String ip){
		String[] ipStrNums = ip.split("\\.");
		if (ipStrNums.length != 4) {//按规则可知，ip字符串只有可能为4段,请检查ip是否正确，ip=
			throw new IllegalArgumentException("ip string invalid! ip="+ip);
		}
		byte[] ipNums = new byte[4];
		for (int i = 0; i < ipStrNums.length; i++) {
			ipNums[i] = Integer.valueOf(ipStrNums[i]).byteValue();
		}
		return toUDPByteArray(ipNums);
	} 
	
	public byte[] toUDPByteArray(byte[] ip){
		// 8字节（帧头、类型、命令、长度）+ 4字节ip + 数据内容 + 1字节校验和 + 2字节帧尾
		int arrSize = data.length + 15;
		byte[] arr = new byte[arrSize];
		arr[0] = head1;
		arr[1] = head2;
		arr[2] = type1;
		arr[3] = type2_count;
		arr[4] = code;
		arr[5] = com;
		// Writes the UDP length low byte first, in place of the stored length1 and length2 that
		// toByteArray copies unchanged; a UDP length of 300 gives 44 at index 6 and 1 at index 7.
		int length = getUDPLength();
		arr[6] = (byte)length;
		arr[7] = (byte)( length >> 8);
		// Only a 4-byte address passes, so a 16-byte IPv6 address ends here with
		// IllegalArgumentException.
		if (ip.length != 4) {
			throw new IllegalArgumentException("ip invalid! ip="+ip);
		}
		for (int i = 0; i < ip.length; i++) {
			arr[8 + i] = ip[i];
		}
		for (int i = 0; i < data.length; i++) {
			arr[12 + i] = data[i];
		}
		if(this instanceof ReqPacket){
			arr[12 + data.length] = Packet.generateUDPSum(this,ip);// sum 根据规则动态生成
		} else {
			arr[12 + data.length] = sum;// 应答包的sum则从接收的包原封不动的复制过来
		}
		arr[12 + data.length + 1] = end1;
		arr[12 + data.length + 2] = end2;
		return arr;
	} 
	
	/**
	 * Hashes the same five header fields that equals compares, so packets that differ only in
	 * data, length, code or check byte are equal and hash alike.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + com;
		result = prime * result + head1;
		result = prime * result + head2;
		result = prime * result + type1;
		result = prime * result + type2_count;
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Packet other = (Packet) obj;
		if (com != other.com)
			return false;
		if (head1 != other.head1)
			return false;
		if (head2 != other.head2)
			return false;
		if (type1 != other.type1)
			return false;
		if (type2_count != other.type2_count)
			return false;
		return true;
	}

	/**
	 * 根据帧中数据，计算出应答数据的校验号
	 * sum = 类型1 + 类型2 + 命令 + 命令码 + 长度1 + 长度2 + 数据 + 105
	 */
	public static byte generateSum(Packet comm){
		// Bytes are added as signed ints and the total is cut to 8 bits, which is addition modulo
		// 256. Example: type1 17, type2_count 0, code 1, com 2, both length bytes 0 and no data
		// give 17+1+2+105 = 125. A total of 300 would give 44.
		int sum = 0;
		
		sum += comm.type1;
		sum += comm.type2_count;
		sum += comm.code;
		sum += comm.com;
		sum += comm.length1;
		sum += comm.length2;
		for (int i = 0; i < comm.data.length; i++) {
			sum += comm.data[i];
		}
		sum += 105;
		
		return (byte)sum ;
	}
	
	public static byte generateUDPSum(Packet comm,String ip){
		String[] ipStrNums = ip.split("\\.");
		if (ipStrNums.length != 4) {//按规则可知，ip字符串只有可能为4段,请检查ip是否正确，ip=
			throw new IllegalArgumentException("ip string invalid! ip="+ip);
		}
		byte[] ipNums = new byte[4];
		for (int i = 0; i < ipStrNums.length; i++) {
			ipNums[i] = Integer.valueOf(ipStrNums[i]).byteValue();
		}
		return generateUDPSum(comm,ipNums);
	}
	
	public static byte generateUDPSum(Packet comm,byte[] ip){
		int sum = 0;
		sum += comm.type1;
		sum += comm.type2_count;
		sum += comm.code;
		sum += comm.com;
		// Uses the UDP length bytes instead of length1 and length2, so the UDP check byte counts
		// the extra 4 in the length as well as the IP bytes.
		sum += comm.getUDPLength1();
		sum += comm.getUDPLength2();
		for (int i = 0; i < comm.data.length; i++) {
			sum += comm.data[i];
		}
		if (ip.length != 4) {
			throw new IllegalArgumentException("ip invalid! ip="+ip);
		}
		for (int i = 0; i < ip.length; i++) {
			sum += ip[i];
		}
		sum += 105;
		
		return (byte)sum ;
	}
	
	/** 判断当前这个应答帧是否匹配的上这个请求帧 */
	public boolean isMatched(Packet comm) {
		// Compares only com and type2_count, so a response matches a request whenever these two
		// agree, whatever their header bytes, type1 or data.
		return this.getCom() == comm.getCom()
				&& this.getType2_count() == comm.getType2_count();
	}

	@Override
	public String toString() {
		// Prints the stored sum field directly, so for a ReqPacket it shows the value left by the
		// last getSum call.
		return "Command [head1=" + head1 + ", head2=" + head2 + ", type1="
				+ type1 + ", type2_count=" + type2_count + ", " + "com=" + com
				+ ", length=" + getLength() + ", data="
				+ Arrays.toString(data) + ", check=" + sum + ", end1=" + end1
				+ ", end2=" + end2 + "]";
	}

	private byte head1;// 帧头
	private byte head2;// 帧头
	
	private byte type1 = 17;// 类型1
	private byte type2_count;// 类型2
	
	private byte code = 1;// 命令
	private byte com;// 命令码
	private byte length1; // 数据长度
	private byte length2; // 数据长度
	private byte[] data; // 数据
	
	private byte sum;
	/**
	 * end1 and end2 have no setter, so every frame ends with the first two bytes of
	 * SCSProtocol.ENDING_CODE.
	 */
	private byte end1 = SCSProtocol.ENDING_CODE[0];// 帧尾
	private byte end2 = SCSProtocol.ENDING_CODE[1];// 帧尾
	
}
