/*
 * Holds the connection settings for one host: an ip and a domain, each with its own port, plus
 * uid, password and bookkeeping ids. equals and hashCode rest on hostID alone, while equalsConfig
 * compares only the connection settings, so two hosts can be equal as objects yet differ in
 * config, or the reverse.
 */
package com.socket.scs.model;

public class Host extends BaseModel {
	public static final String DEFAULT_DOMAIN = "www.vendor.example";
	public static final int DEFAULT_PORT = 6178;
	public static final int MAX_PWD_LEN = 8;
	public static final int MIN_PORT = 0;
	public static final int MAX_PORT = 65535;

	private static final long serialVersionUID = 1L;

	private int hostID = -1;
	private String hostName;
	private String ip;
	private String domain;
	private int controlID = -1;
	/**
	 * Both ports start at DEFAULT_PORT; the setters do not check MIN_PORT or MAX_PORT.
	 */
	private int ipPort = DEFAULT_PORT;
	private int domainPort = DEFAULT_PORT;
	private String uid;
	private int orderID;
	private String password;

	public int getOrderID() {
		return orderID;
	}

	public void setOrderID(int orderID) {
		this.orderID = orderID;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public int getHostID() {
		return hostID;
	}

	public void setHostID(int hostID) {
		this.hostID = hostID;
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public int getControlID() {
		return controlID;
	}

	public void setControlID(int controlID) {
		this.controlID = controlID;
	}

	public int getIpPort() {
		return ipPort;
	}

	public void setIpPort(int ipPort) {
		this.ipPort = ipPort;
	}

	public int getDomainPort() {
		return domainPort;
	}

	public void setDomainPort(int domainPort) {
		this.domainPort = domainPort;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * The hash depends only on hostID, matching equals; e.g. hostID 5 gives 31 * 1 + 5 = 36.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + hostID;
		return result;
	}

	/**
	 * Because runtime classes are compared, an instance of another class, including a subclass,
	 * never equals a Host even with the same hostID.
	 */
	@Override
	public boolean equals(Object obj) {
		boolean res;
		if (this == obj)
			res = true;
		else if (obj == null)
			res = false;
		else if (getClass() != obj.getClass())
			res = false;
		else {
			Host other = (Host) obj;
			if (hostID != other.hostID)
				res = false;
			else
				res = true;
		}
		return res;
	}

	/**
	 * Returns hostName alone, which is null until setHostName is called.
	 */
	@Override
	public String toString() {
		return hostName;
	}

	@Override
	public Host clone() {
		return (Host) super.clone();
	}

	/**
	 * Returns false for a null argument. Each string must be null on both sides, or non-null and
	 * equal; the XOR tests reject the mixed case first, so the later equals calls only run on
	 * non-null values. hostID, hostName, controlID and orderID are ignored.
	 */
	public boolean equalsConfig(Host obj) {
		boolean bRlt = false;
		if (obj != null) {
			String ip = obj.getIp();
			String domain = obj.getDomain();
			int ipPort = obj.getIpPort();
			int domainPort = obj.getDomainPort();
			String uid = obj.getUid();
			String pwd = obj.getPassword();
			if (this.ipPort == ipPort && this.domainPort == domainPort && !((this.ip == null) ^ (ip == null))
					&& !((this.domain == null) ^ (domain == null)) && (ip == null || this.ip.equals(ip))
					&& (domain == null || this.domain.equals(domain)) && !((this.uid == null) ^ (uid == null))
					&& !((password == null) ^ (pwd == null)) && (uid == null || this.uid.equals(uid))
					&& (pwd == null || password.equals(pwd)))
				bRlt = true;
		}
		return bRlt;
	}
}
