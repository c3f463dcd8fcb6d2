/*
 * Keeps one TCP link per Host for the whole app and carries a framed request and response protocol
 * over it. getOrOpenSocket dials a host, trying its IP route first unless Tools.checkWifiStatus()
 * fails and then its domain route, and installs the link in a SocketBean kept in a shared map. It
 * then starts a receive task, checks the host's UID and password, starts a ping task and
 * broadcasts the result. The send overloads write packets through that map, and the receive task
 * parses frames and hands valid ones to the current callback; a read or ping failure drops the
 * link, broadcasts a disconnect and redials. After a failed dial or UID check, a per-host
 * ConnectTask retries each second; the instance comes from getSocketConnImpl, which also recreates
 * the task pool after closeAllConn.
 */
package com.socket.scs.protocol;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.socket.scs.ApplicationEx;
import com.socket.scs.common.GlobalUtil;
import com.socket.scs.common.Tools;
import com.socket.scs.exception.HostNotOnlineException;
import com.socket.scs.exception.TcpWrongPwdException;
import com.socket.scs.model.Host;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

class SocketConn {
	
	/**
	 * Read timeout in ms. A blocking read that gets no byte for this long throws
	 * SocketTimeoutException, which the receive task treats as a dropped link; the 5 s pings,
	 * which the host answers, keep an idle link under this limit.
	 */
	public static final int READ_TIMEOUT = 10000;
	
	/**
	 * Dial timeout in ms, also passed as the timeout of the UID and password validation commands.
	 */
	private static final int CONNECT_TIMEOUT = 3000;
	
	/**
	 * Idle time in ms since the last write before the ping task sends a ping.
	 */
	private static final int PING_DISTANCE = 5000;
	
	private static final String LOG_TAG = "SocketConn";
	
	/**
	 * Cached pool that runs the receive and ping tasks; closeAllConn shuts it down and
	 * getSocketConnImpl makes a new one.
	 */
	private ExecutorService mSockectTasks; 
	
	/**
	 * Volatile because callers write it while receive threads read it; when null, frames are still
	 * parsed but dropped.
	 */
	private volatile ISocketCallback mCallback;
	
	/**
	 * One SocketBean per Host. Multi-step check-and-update sequences still synchronize on this map
	 * even though the map itself is concurrent.
	 */
	private Map<Host, SocketBean> mSocketMap = new ConcurrentHashMap<Host, SocketBean>();   
	
	private static SocketConn mSocketConn;
	
	private SocketConn(){
		
	}
	
	public static SocketConn getSocketConnImpl(ISocketCallback callback){
		if(mSocketConn == null){
			mSocketConn = new SocketConn();
		}
		
		// A pool shut down by closeAllConn rejects new tasks, so a fresh one is created here.
		if(mSocketConn.mSockectTasks == null || mSocketConn.mSockectTasks.isShutdown()){
			mSocketConn.mSockectTasks = Executors.newCachedThreadPool();
		}
		
		// Each call replaces the callback, so only the latest caller receives frames.
		mSocketConn.mCallback = callback;
		
		return mSocketConn;
	}
	
	public void setReceiveCallback(ISocketCallback callback){
		this.mCallback = callback;
	}
	
	/**
	 * Opens a plain socket with a 3 s dial timeout and a 10 s read timeout. A null or empty host
	 * fails at once with UnknownHostException, so the caller's fallback or retry path runs.
	 */
	private Socket connect(String host, int port) throws IOException {
		InetSocketAddress address;
		
		Log.d(LOG_TAG, "try to connect to " + host + ":" + port);
		
		Socket socket = new Socket();
		
		try {
			if(host == null || "".equals(host)){
				throw new UnknownHostException();
			}
			
			address = new InetSocketAddress(host, port);
			
			socket.setSoTimeout(READ_TIMEOUT);

			socket.connect(address, CONNECT_TIMEOUT);
			
			Log.d(LOG_TAG, "successfully connect to " + host + ":" + port);
		} catch (IOException e) {
			Log.d(LOG_TAG, "failed connect to " + host + ":" + port);
			throw e;
		}
		
		return socket;
	}
	
	/**
	 * Picks the route and records it as the connection type: 0 when the IP and IP port dial
	 * succeeds, 1 when the domain and domain port is used. Without Wi-Fi the throw jumps straight
	 * to the domain dial; if that also fails, its IOException reaches the caller.
	 */
	private ConnectionBean connect(Host host) throws IOException {
		Socket socket = null;
		int connectionType = -1;
		
		try{
			if(!Tools.checkWifiStatus()){
				throw new IOException();
			}else{
				socket = this.connect(host.getIp(), host.getIpPort());
				connectionType = 0;
			}
		}catch(IOException ex){
			socket = this.connect(host.getDomain(), host.getDomainPort());
			connectionType = 1;
		}
		
		return new ConnectionBean(socket, connectionType);
	}
	
	/**
	 * 获得一个主机的Socket连接，如果已经存在则直接返回这个Socket连接，否则新建一个
	 */
	 public SocketBean getOrOpenSocket(Host host, boolean isReconnected) throws IOException, TcpWrongPwdException, HostNotOnlineException {
		 // Returns the host's bean even when no link could be made yet, so callers must check
		 // getConnection(). Passing isReconnected as true re-enables dialling after a wrong
		 // password.
		 SocketBean socketBean = null;
		 ConnectionBean connection = null;
		 Socket socket = null;
		 boolean connectNow = false;
		 
		 // The lookup, the config check and the setting of isConnecting all happen under the map
		 // lock, so two callers never both dial the same host; the slow dial runs after the lock
		 // is released.
		 synchronized (mSocketMap) {
			 socketBean = mSocketMap.get(host);
			 //如果这个主机的Socket连接未初始化，新建一个
			 if(socketBean == null){
				 connectNow = true;
				 
				 socketBean = new SocketBean(host, null);
				 
				 mSocketMap.put(host, socketBean);
			 }else{
				 // The host's settings changed: the old link and retry task are discarded and
				 // reconnecting is enabled again.
				 if(!host.equalsConfig(socketBean.getHost())){
					socketBean.stopConnectTask();
					
					socketBean.setConnection(null);
					
					socketBean.setNeedConnection(true);
					
					socketBean.setHost(host);
					
					// put alone would keep the old key object of an equal key, so removing first
					// makes the new Host the stored key.
					mSocketMap.remove(host);
					mSocketMap.put(host, socketBean);
				 }
				 
				 // Clears a stop left by a wrong password, so a caller can ask for another
				 // attempt.
				 if(isReconnected){
					 socketBean.setNeedConnection(true);
				 }
				 
				 // Connect here only when nothing is connected, no other call is dialling, no retry
				 // task is running and reconnecting is still allowed.
				 if(!this.isConnected(socketBean) && !socketBean.isConnecting && !socketBean.isConnectTaskAlive() && socketBean.isNeedConnection()){
					 connectNow = true;
				 }
			 }
			 if(connectNow){
				 socketBean.isConnecting = true;
			 }
		 }

		 if(connectNow){
				try {
					// Stops any retry thread, so it does not dial the same host in parallel with
					// this call.
					socketBean.stopConnectTask();
							
					ConnectionBean connectBean = this.connect(host);
					
					connection = connectBean;

					socket = connection.getSocket();
					
					// setConnection closes any socket the bean still held before installing the
					// new link.
					socketBean.setConnection(connectBean);
					socketBean.isConnecting = false;
					
					// The receive task starts before the checks, so replies that arrive on this
					// socket are read while the validation commands run.
					try {
						//启动数据接受线程
						mSockectTasks.submit(new ReceiveCallable(socketBean));
						
						//主机连接成功后需要对主机身份进行验证：
						//1检查UID：如果主机是通过外网(Internet)连接并且UID不为空，这时需要检查主机的UID是否与配置的保持一致
						//2检查密码：如果UID为空或者通过内网连接则直接检查密码
						boolean verified = true;
						//connection.getConnectionType() == 1 == CONN_VIA_INTERNET
						if(!TextUtils.isEmpty(host.getUid()) && connection.getConnectionType() == 1){
							verified = SCSProtocolService.getInstance().execValidateHostUIDCommand(
									host, CONNECT_TIMEOUT, new CommandOutputParam());
						}
						
						if(verified){
							verified = SCSProtocolService.getInstance().execValidateHostPwdCommand(
									host, CONNECT_TIMEOUT, new CommandOutputParam());
							if(verified){
								//加入Ping协议
								mSockectTasks.submit(new PingCallable(socketBean));
								
								// Marks the link as password-checked; send with hostPwdPost set to
								// true rejects a link without this mark.
								connection.setHostPwdPost(true);
								
								//发送主机已经连接上的广播
						     	SCSProtocolService.ConnectionInfo info = new SCSProtocolService.ConnectionInfo();
						     	info.setConnected(true);
						     	info.setHostPwdPost(true);
						     	info.setConnectionType(connection.getConnectionType());
						     	
						     	Intent intent = new Intent("com.socket.scs.HOST_CONNECTED");
						     	intent.putExtra("host", host);
						     	intent.putExtra("conn_info", info);
						     	ApplicationEx.getInstance().sendBroadcast(intent);
						     	
						     	// The finally block still runs on this return and clears
						     	// isConnecting.
						     	return socketBean;
							}else{
								try{socket.close();}catch(Exception ex){}
								
								Log.i(LOG_TAG, "wrong host pwd! close the connection! host:" + host.getHostName());
								
								// Turns reconnecting off, so neither this method nor
								// startConnectTask dials this host again until its config changes
								// or isReconnected is passed.
								socketBean.setNeedConnection(false);
								
								throw new TcpWrongPwdException(host);
							}
						}else{
							try{socket.close();}catch(Exception ex){}
							
							Log.i(LOG_TAG, "host is not online! close the connection! host:" + host.getHostName());
							
							// The retry thread keeps dialling each second until it gets a link,
							// then stops on its own if the UID check fails again.
							socketBean.startConnectTask();
							
							throw new HostNotOnlineException(host);
						}
					} catch (TcpWrongPwdException | HostNotOnlineException e) {
						// Rethrown as is, and not an IOException, so the outer catch starts no retry
						// task: none after a wrong password; the offline branch started its own.
						throw e;
					} catch (Exception e) {
						// Any other failure after the dial becomes an IOException, so the outer
						// catch starts a retry thread.
						e.printStackTrace();
						try{socket.close();}catch(Exception ex){}
						
						throw new IOException();
					}
				} catch (IOException e) {
					// startConnectTask does nothing while reconnecting is disabled or a retry
					// thread is already alive.
					socketBean.startConnectTask();
					
					throw e;
				} finally {
					socketBean.isConnecting = false;
				}
		 }else{
			 // A pending entry with no live connection gets a retry task, unless another call is
			 // dialling. The task does nothing if one is already alive or reconnecting is disabled.
			 if(!this.isConnected(socketBean) && !socketBean.isConnecting){
				 socketBean.startConnectTask();
			 } 
		 }
		 
		 return socketBean;
	 }
	 
	 public SocketBean getOrOpenSocket(Host host) throws IOException, TcpWrongPwdException, HostNotOnlineException {
		 return getOrOpenSocket(host, false);
	 }
	
	 /**
	  * 获取主机的连接信息
	  */
	 public SCSProtocolService.ConnectionInfo getConnectionInfo(Host host){
		 // Matches entries by host ID instead of by the map's key equality. When no entry has that
		 // ID, it returns a default ConnectionInfo.
		 Host key;
		 
	     SCSProtocolService.ConnectionInfo info = new SCSProtocolService.ConnectionInfo();
		 
		 synchronized (mSocketMap) {
			 Iterator<Host> it = mSocketMap.keySet().iterator();
				
			  while (it.hasNext()) {
				  key = it.next();
				  if (host.getHostID() == key.getHostID()) {
					SocketBean socketBean = mSocketMap.get(key);
					//判断Socket是否已经连接 
					info.setConnected(this.isConnected(socketBean));
					
					if(socketBean != null){
						ConnectionBean conn = socketBean.getConnection();
						
						if(conn != null){
							info.setConnectionType(conn.getConnectionType());
							info.setHostPwdPost(conn.isHostPwdPost());
						}
					}
					
					break;
				 }
			 }
		 }
		 
	     return info;
	 }

	 /**
	  * 关闭一个Socket连接
	  */
	 public void closeConn(Host host) {
		 // Stops the retry thread first so it cannot dial again for a bean that is being removed.
		 // The finally block removes the entry even when closing throws, so the next
		 // getOrOpenSocket starts from a new bean.
		 SocketBean socketBean;
		 ConnectionBean conn;
		 Socket socket;
		 
		 if(host != null){
			 Log.i(LOG_TAG, "begin to close host:" + host.getHostID() + "," + host.getIp() + " " + host.getDomain());
			 
			 synchronized (mSocketMap) {
				 //获取这个主机对应的Socket
				 socketBean = mSocketMap.get(host);
				 if(socketBean != null){
					 socketBean.stopConnectTask();
					 
					 try {
						 conn = socketBean.getConnection();
						 // Cleared first, so the receive loop of this link ends without redialling.
						 socketBean.setConnection(null);
						 if(conn != null){
							 socket = conn.getSocket();
							 if(socket != null){
								 socket.close();
							 }
						 }
					} catch (IOException e) {
						Log.w(LOG_TAG, "err occurred in closeConn(Host) host:" + host, e);
						
						e.printStackTrace();
					}finally{
						 mSocketMap.remove(host);
					}
					 
					 Log.i(LOG_TAG, "successfully closed " + host.getHostID() + ":" + host.getHostName());
				 }
			}
			
			Log.i(LOG_TAG, "end to close host:" + host.getHostID() + "," + host.getIp() + " " + host.getDomain());	
		 }
	 }
	 
	 /**
	  * 关闭所有的Socket连接
	  */
	 public void closeAllConn() {
		 SocketBean socketBean;
		 Host key;
		 ConnectionBean conn;
		 Socket socket;
		 
		 Log.i(LOG_TAG, "Begin close all socket connection!");
		 
		 // The callback is cleared first, so frames that arrive while the links close are parsed
		 // but not delivered.
		 this.setReceiveCallback(null);
		 
		 synchronized (mSocketMap) {
			 Iterator<Host> key_it = mSocketMap.keySet().iterator();
				
			 while (key_it.hasNext()) {
				 key = key_it.next();
				 
				 try {
					 socketBean = mSocketMap.get(key);
					 if(socketBean != null){
						 socketBean.stopConnectTask();
						 
						 conn = socketBean.getConnection();
						 // Cleared first, so the receive and ping loops of this link end without redialling.
						 socketBean.setConnection(null);
						 if(conn != null){
							 socket = conn.getSocket();
							 if(socket != null){
								 socket.close();
							 }
						 }
					 }
					 
					 Log.i(LOG_TAG, "successfully closed " + key.getHostID() + ":" + key.getHostName());
				} catch (Exception e) {
					Log.w(LOG_TAG, "err occurred in closeAllConn() when colse " + key.getHostID() + ":" + key.getHostName());
					
					e.printStackTrace();
				}
			}
			
			// Entries are cleared only after every link has been closed under the same lock.
			mSocketMap.clear();	
		}

		 this.mSockectTasks.shutdown();
		 // Interrupts the receive and ping tasks once their links are cleared, so they end without
		 // redialling. getSocketConnImpl creates a new pool on its next call.
		 this.mSockectTasks.shutdownNow();

		Log.i(LOG_TAG, "End close all socket connection!");
	 }
	 
	/**
	 * True only when the bean holds a connection whose socket is open and connected. A link closed
	 * by the remote end still counts as connected until a read or write on it fails.
	 */
	public boolean isConnected(SocketBean socketBean){
		boolean isConnected = false;
		
		if(socketBean != null && socketBean.getConnection() != null && 
				isConnected(socketBean.getConnection().getSocket())){
			isConnected = true;
		}
		
		return isConnected;
	} 
	 
	/**
	 * 判断一个Socket连接是否已经建立
	 */
	public boolean isConnected(Socket socket){
		boolean isConnected = false;
		
		if(socket != null && !socket.isClosed() && socket.isConnected()){
			isConnected = true;
		}
		return isConnected;
	}
	
	/**
	 * Raw write used by the ping task. Unlike the packet send, it does not update lastActiveTime;
	 * the ping task does that itself.
	 */
	private void send(OutputStream os, byte[] data) throws IOException{
		os.write(data);
		//清理缓存
		os.flush();
		
		GlobalUtil.totalSendFlow += data.length;
	}
	
	/**
	 * 发送数据
	 * @param reqData 网络请求
	 * @param hostPwdPost 是否要求主机密码已经验证通过
	 * @return 连接类型
	 * @throws IOException 
	 */
	public int send(ReqPacket reqData, boolean hostPwdPost) throws IOException{
		// Opens the link when needed, so the first send to a host dials synchronously on the
		// calling thread.
		int connectionType;
		
		Host host = reqData.getHost();
		
		Log.d(LOG_TAG, "begin to send command:" + reqData.getCom() +" count:"+reqData.getType2_count()+ " to " + host.getHostID() + ":" + host.getHostName());
		
		try {
			SocketBean socketBean = this.getOrOpenSocket(host);
			
			// getOrOpenSocket returns the bean even while a retry is pending, so a missing link is
			// reported here.
			if(socketBean.getConnection() == null){
				throw new IOException("currently no available connection for host " 
							+ host.getHostID() + ":" + host.getHostName());
			}
			
			// With hostPwdPost false, a link that is still being validated can be used, which
			// validation traffic needs.
			if(hostPwdPost && !socketBean.getConnection().isHostPwdPost()){
				throw new IOException("host pwd is invalid or not validated yet");
			}
			
			connectionType = this.send(reqData, socketBean);
		}catch (TcpWrongPwdException e) {
			throw new IOException();
		} catch (HostNotOnlineException e) {
			throw new IOException();
		} catch (IOException e) {
			Log.e(LOG_TAG, "error occurred when send command:" + reqData.getCom()+" count:"+reqData.getType2_count() + " to " + host.getHostID() + ":" + host.getHostName());
			
			throw e;
		}

		return connectionType;
	}
	
	/**
	 * 发送数据
	 * @param reqData 网络请求
	 * @throws IOException
	 */
	public int send(ReqPacket reqData) throws IOException {
		// The default send requires a password-checked link.
		return this.send(reqData, true);
	}
	
	/**
	 * 发送数据
	 * @param reqData 网络请求
	 * @param socketBean 主机的Socket连接
	 * @return 连接类型
	 * @throws IOException 
	 */
	private int send(ReqPacket reqData, SocketBean socketBean) throws IOException {
		OutputStream os = null;
		byte[] data;
		ConnectionBean conn;
		Socket socket;
		int connectionType;
		
		Host host = reqData.getHost();
		
		Log.d(LOG_TAG, "begin to send command:" + reqData.getCom() + " count:"+ reqData.getType2_count() +" to " + host.getHostID() + ":" + host.getHostName());
		
		conn = socketBean.getConnection();
		if(conn == null || conn.getSocket() == null){
			throw new IOException("currently no available connection for host " 
						+ host.getHostID() + ":" + host.getHostName());
		}
		
		connectionType = conn.getConnectionType();
			
		socket = conn.getSocket();
		
		os = socket.getOutputStream();
		
		
		data = reqData.toByteArray();
		
		os.write(data);
		//清理缓存
		os.flush();
		
		// Pushes back the next ping: the ping task waits until PING_DISTANCE ms pass without any
		// write.
		socketBean.setLastActiveTime(System.currentTimeMillis());
		
		Log.d(LOG_TAG, "successfully send command:" + reqData.getCom() +" count:" + reqData.getType2_count() + " to " + host.getHostID() + ":" + host.getHostName());
		
		// The request time is stamped only after the write and flush succeed.
		reqData.setRequestTime(System.currentTimeMillis());
		
		GlobalUtil.totalSendFlow += data.length;
		
		return connectionType;
	}
	
	/**
	 * 发送数据，并把连接类型写入输出参数
	 * @param reqData 网络请求
	 * @param outputParam 命令结果输出参数
	 * @throws IOException
	 */
	public void send(ReqPacket reqData, CommandOutputParam outputParam, boolean hostPwdPost) throws IOException {
		if(outputParam == null){
			this.send(reqData, hostPwdPost);
		}else{
			// -1 is set before sending, so a failed send leaves no stale connection type in
			// outputParam.
			outputParam.setConnectionType(-1);
			
			int connectionType = this.send(reqData, hostPwdPost);
			
			outputParam.setConnectionType(connectionType);
		}
	}
	
	public void send(ReqPacket reqData, CommandOutputParam outputParam) throws IOException {
		send(reqData, outputParam, true);
	}
	
	/**
	 * The notifier gets the connection type on success and -1 on failure, before the exception is
	 * rethrown.
	 */
	public void send(ReqPacket reqData, IDataQueryNotifier queryNotifier) throws IOException {
		if(queryNotifier == null){
			this.send(reqData);
		}else{
			CommandOutputParam outputParam = new CommandOutputParam();
			
			try{
				this.send(reqData, outputParam);
				
				queryNotifier.notifyCommandOutputParam(outputParam);
			}catch(IOException ex){
				outputParam.setConnectionType(-1);
				
				queryNotifier.notifyCommandOutputParam(outputParam);
				
				throw ex;
			}
		}
	}
	
	/**
	 * 接受回应
	 * @param is 输入参数
	 * @param host 主机
	 * @throws IOException
	 * @throws InterruptedException 
	 */
	private void receive(InputStream is, Host host) throws IOException, InterruptedException{
		// Reads at most one frame: two head bytes, six header bytes (type1, type2_count, code,
		// com, length1, length2), then the data, one checksum byte and two ending bytes. A byte
		// that does not match the head is dropped and the call returns, so repeated calls resync
		// one byte at a time.
		int head1;
		int head2;
		
		int destLen;
		int sourceLen;
		int index;
		
		byte[] bufferBeforeData;
		byte[] bufferDataWithBehind;
		
		int timeDistance;
		// With READ_TIMEOUT at 10000 neither clamp applies and the limit stays 10000 ms; a value
		// of 0 would become 15000, and values under 1000 would become 1000.
		int TIMEOUT = READ_TIMEOUT;
		
		if(TIMEOUT == 0){
			TIMEOUT = 15000;
		}else if(TIMEOUT < 1000){
			TIMEOUT = 1000;
		}
		
		// Blocks until a byte arrives or the socket's read timeout throws, which ends the receive
		// task.
		head1 = is.read();
		// The host closed the link: fail like any other read error, so the link is dropped and redialled.
		if(head1 < 0){
			throw new IOException("end of stream");
		}
		if(head1 > 0){
			GlobalUtil.totalReceiveFlow += 1;
		}
		
		// Both head bytes must match RESPONSE_DATA_HEAD; a mismatch on the second byte drops both.
		if(head1 >= 0 && (byte)head1 == SCSProtocol.RESPONSE_DATA_HEAD[0]){
			head2 = is.read();
			if(head2 > 0){
				GlobalUtil.totalReceiveFlow += 1;
			}
			
			if(head2 >= 0 && (byte)head2 == SCSProtocol.RESPONSE_DATA_HEAD[1]){
				RespPacket respData = new RespPacket();
				
				destLen = 6;
				
				bufferBeforeData = new byte[destLen];
				
				//读来自流的数据,真正的读取在这里执行.
				sourceLen = is.read(bufferBeforeData);
				if(sourceLen >= 0){
					GlobalUtil.totalReceiveFlow += sourceLen;
					
					// timeDistance counts only the 10 ms sleeps after zero-length reads. It is
					// shared by both read loops, so one frame gets a single TIMEOUT budget.
					timeDistance = 0;
					
					index = sourceLen;
					// Loops until all six header bytes arrive. A closed stream ends the frame
					// silently and the next call fails at its first read.
					while(index < destLen){
						sourceLen = is.read(bufferBeforeData, index, destLen - index);
						
						if(sourceLen < 0 || timeDistance >= TIMEOUT){
							return;
						}else if(sourceLen == 0){
							Thread.sleep(10);
							
							timeDistance += 10;
						}
						
						GlobalUtil.totalReceiveFlow += sourceLen;
						index += sourceLen;
					}
					
					if(index == destLen){
						//前面6个字节的赋值处理
						respData.setType1(bufferBeforeData[0]);
						respData.setType2_count(bufferBeforeData[1]);
						respData.setCode(bufferBeforeData[2]);
						respData.setCom(bufferBeforeData[3]);
						respData.setLength1(bufferBeforeData[4]);
						respData.setLength2(bufferBeforeData[5]);
						
						byte[] data;
						int dataLength = respData.getLength();
						
						
						// Command 0 is the ping reply and is logged only at verbose level.
						if(bufferBeforeData[3] == 0){
							Log.v(LOG_TAG, "ping response " + host.getHostID() + ":" + host.getHostName() + " count " + bufferBeforeData[1]);
						}else{
							Log.i(LOG_TAG, "received data with command:" + bufferBeforeData[3] + " count:"+bufferBeforeData[1]+" len:" + dataLength + " from " + host.getHostID() + ":" + host.getHostName());
						}
						
						
						//后面的多个字节的赋值处理 包括数据的读入  
						destLen = (dataLength + 1 + 2);//2是两个字节的结尾
						
						// For a data length of 3 the tail buffer holds 3 + 1 + 2 = 6 bytes: data
						// at 0 to 2, the checksum at 3 and the ending code at 4 and 5.
						bufferDataWithBehind = new byte[destLen];
						
						sourceLen = is.read(bufferDataWithBehind);
						
						Log.d(LOG_TAG, "1 sub data Len="+sourceLen);
						if(sourceLen >= 0){
							GlobalUtil.totalReceiveFlow += sourceLen;
							
							index = sourceLen;
							while(index < destLen){
								sourceLen = is.read(bufferDataWithBehind, index, destLen - index);
								
								if(sourceLen < 0 || timeDistance >= TIMEOUT){
									return;
								}else if(sourceLen == 0){
									Thread.sleep(10);
									
									timeDistance += 10;
								}
								Log.d(LOG_TAG, "2 sub data Len="+sourceLen);
								GlobalUtil.totalReceiveFlow += sourceLen;
								index += sourceLen;
							}
							
							// Copies only the data bytes; the checksum and ending code stay in the
							// tail buffer.
							data = new byte[dataLength];
									
							for(int i = 0; i < dataLength; i++){
								data[i] = bufferDataWithBehind[i];
							}
							
							//在这里set的是byte数组,转数字要在后面的处理逻辑中处理
							respData.setData(data);
							// Logged before the ending code and checksum are checked, so rejected
							// frames appear here too.
							Log.i("主机返回数据",respData.toString());
							byte revsum = bufferDataWithBehind[dataLength];
							respData.setSum(revsum);
							
							//判断是否有结尾结束符，主要用于验证数据的正确性
							if(bufferDataWithBehind[destLen - 2] == SCSProtocol.ENDING_CODE[0] && bufferDataWithBehind[destLen - 1] == SCSProtocol.ENDING_CODE[1]){
								// The checksum adds the six header bytes and the data bytes as
								// signed values, adds 105 and keeps the low byte. For header
								// 1,2,0,5,0,1 and data 3 the sum is 12 + 105 = 117, so the frame
								// is accepted only if its checksum byte is 117.
								int sum = 0;
								
								for(int i = 0; i < bufferBeforeData.length; i++){
									sum = sum + bufferBeforeData[i];
								}
								
								for(int i = 0; i < bufferDataWithBehind.length - 3; i++){
									sum = sum + bufferDataWithBehind[i];
								}
								
								//校验和还要加上固定值105
								sum = sum + 105;

								if(revsum == (byte)sum){//验证ok后调用回调函数响应
									//接收返回数据
									if(mCallback != null){
										mCallback.receivedDataComeIn(respData);
									}
									
								}else{
									Log.e(LOG_TAG, "response data with command:" + bufferBeforeData[3] + " count:"+bufferBeforeData[1] +" checksum is invalid!!! sum=" + revsum);
								}
							}else{
								Log.e(LOG_TAG, "response data with command:" + bufferBeforeData[3] + " count:"+bufferBeforeData[1] + " ending code is invalid!!!");
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Per-host state shared by getOrOpenSocket, the receive and ping tasks and the retry thread:
	 * the current link, the retry thread, the reconnect switch and the time of the last write.
	 */
	class SocketBean{
		private Host host;
		
		private ConnectionBean connection;
		
		private ConnectTask connectTask;
		
		/**
		 * False after a wrong password. While false, it blocks startConnectTask, ConnectTask's
		 * loop and automatic dialling in getOrOpenSocket.
		 */
		private boolean isNeedConnection = true;
		
		/**
		 * Set under the map's lock when getOrOpenSocket starts to dial this host, and cleared once
		 * the new connection is installed or the dial fails.
		 */
		private volatile boolean isConnecting = false;
		
		/**
		 * Time of the last packet or ping written. It is 0 for a new bean, so the first ping goes
		 * out as soon as the ping task runs.
		 */
		private long lastActiveTime;
		
		public SocketBean(Host host, ConnectionBean connection){
			this.host = host;
			this.connection = connection;
		}
		
		public synchronized ConnectionBean getConnection() {
			return connection;
		}

		/**
		 * Closes the current socket before replacing it, so setConnection(null) both forgets and
		 * closes the link; a read blocked on that socket then fails in the receive task.
		 */
		public synchronized void setConnection(ConnectionBean connectionBean) {
			try{
				if(this.connection != null && this.connection.getSocket() != null){
					this.connection.getSocket().close();
				}
			}catch(Exception ex){
				
			}
			
			this.connection = connectionBean;
		}

		public long getLastActiveTime() {
			return lastActiveTime;
		}

		public void setLastActiveTime(long lastActiveTime) {
			this.lastActiveTime = lastActiveTime;
		}

		public synchronized boolean isConnectTaskAlive(){
			boolean result = false;
			
			if(connectTask != null && connectTask.isAlive()){
				result = true;
			}
			
			return result;
		}
		
		/**
		 * Keeps at most one live retry thread per bean, and starts none while reconnecting is
		 * disabled.
		 */
		public synchronized void startConnectTask(){
			if((connectTask == null || !connectTask.isAlive()) && isNeedConnection){
				connectTask = new ConnectTask(this);
				connectTask.start();
			}
		}
		
		/**
		 * The interrupt breaks the thread out of its sleep. A dial already in progress still
		 * finishes, and the thread then closes that socket because the flag is set.
		 */
		public synchronized void stopConnectTask(){
			if(connectTask != null){
				connectTask.stopTask();
				connectTask = null;
			}
		}
		
		public synchronized Host getHost() {
			return host;
		}

		public synchronized void setHost(Host host) {
			this.host = host;
		}

		public synchronized boolean isNeedConnection() {
			return isNeedConnection;
		}

		public synchronized void setNeedConnection(boolean isNeedConnection) {
			this.isNeedConnection = isNeedConnection;
		}
	}
	
	/**
	 * One dialled socket, with its route (0 for IP, 1 for domain) and whether the password check
	 * passed; each dial creates a new instance.
	 */
	private class ConnectionBean{
		private Socket socket;
		
		private int connectionType = -1;
		
		private boolean isHostPwdPost = false;
		
		public ConnectionBean(Socket socket, int connectionType){
			this.socket = socket;
			this.connectionType = connectionType;
		}
		
		public Socket getSocket() {
			return socket;
		}

		public int getConnectionType() {
			return connectionType;
		}

		public boolean isHostPwdPost() {
			return isHostPwdPost;
		}

		public void setHostPwdPost(boolean isHostPwdPost) {
			this.isHostPwdPost = isHostPwdPost;
		}
	}
	
	private class ReceiveCallable implements Callable<Integer>{

		private SocketBean socketBean;
		
		public ReceiveCallable(SocketBean socketBean){
			this.socketBean = socketBean;
		}
		
        @Override
		public Integer call() throws Exception{
        	// conn is captured once, so the task keeps reading the socket it was started for even
        	// after the bean gets a new link.
        	boolean isRunning = true;
        	
        	ConnectionBean conn = socketBean.getConnection();
        	Socket socket = conn.getSocket();
        	
        	Host host = socketBean.getHost();
        	
        	InputStream is = socket.getInputStream();
        	
        	while(isRunning){
        		try{
        			// The 1 ms sleep lets shutdownNow's interrupt end the task even while data
        			// keeps arriving, because a blocking socket read does not respond to the
        			// interrupt.
        			Thread.sleep(1L);
	        		
        			receive(is, host);
				}catch(Exception ex){
					Log.e(LOG_TAG, host.getHostID() + ":" + host.getHostName() + " socket is interrupted when read()");
					
					ex.printStackTrace();
					
					try{socket.close();}catch(Exception e){}
					
					ConnectionBean oldConn = socketBean.getConnection(); 
					// Only the task whose link is still installed tears it down, broadcasts the
					// disconnect and redials through getOrOpenSocket on this pool thread; a task
					// whose link was replaced or cleared just ends.
					if(oldConn != null && conn.equals(oldConn)){
						Log.e(LOG_TAG, host.getHostID() + ":" + host.getHostName() + "  sendBroadcast when read()");
						
						//发送主机已经断开的广播
						socketBean.setConnection(null);
					     	
				     	SCSProtocolService.ConnectionInfo info = new SCSProtocolService.ConnectionInfo();
				     	info.setConnected(false);
				     	info.setHostPwdPost(false);
				     	info.setConnectionType(oldConn.getConnectionType());
				     	
				     	Intent intent = new Intent("com.socket.scs.HOST_CONNECTED");
				     	intent.putExtra("host", host);
				     	intent.putExtra("conn_info", info);
				     	ApplicationEx.getInstance().sendBroadcast(intent);  
						
						//尝试打开Socket
				     	getOrOpenSocket(host);
					}
					
					throw ex;
				}
        	}
        	
        	return Integer.valueOf(0);
        }
	}
	
	private class PingCallable implements Callable<Integer>{
		private SocketBean socketBean;
		
		public PingCallable(SocketBean socketBean){
			this.socketBean = socketBean;
		}
		
		@Override
        public Integer call() throws Exception{
        	// While idle, the link is pinged about every 5 s. Example: with the last write at 0,
        	// the task checks every 200 ms until 5000, sends a ping and sleeps 5000 ms; with no
        	// other writes, the next check pings at once.
        	boolean isRunning = true;
        	
        	ConnectionBean conn = socketBean.getConnection();
        	Socket socket = conn.getSocket();
        	
        	// Keeps the output stream of the socket present at start. After a reconnect closes
        	// that socket, the next write throws, and since the link no longer matches, the task
        	// simply ends.
        	OutputStream os = socket.getOutputStream();
        	
        	Host host = socketBean.getHost();
        	
        	while(isRunning){
        		try{
        			long currentTime = System.currentTimeMillis();
        			
        			//数据发送完成后，PING_DISTANCE时间没有数据活动时才会发出PING包
        			if(currentTime - socketBean.getLastActiveTime() < PING_DISTANCE){
        				TimeUnit.MILLISECONDS.sleep(200);
        				continue;
        			}else{
        				//Ping数据
	        			ReqPacket pingReq = SCSProtocol.getPingCommand();
	        			
	        			byte[] pingdata = pingReq.toByteArray();
			        		
		        		send(os, pingdata);
		        		
		        		//更新socektBean.setLastActiveTime
		        		socketBean.setLastActiveTime(currentTime);
		        		
		        		Log.v(LOG_TAG, "ping \"" + host.getHostID() + ":" + host.getHostName() + "\" count " + pingReq.getType2_count());
        			}
				}catch(Exception ex){
					Log.e(LOG_TAG, host.getHostID() + ":" + host.getHostName() + " socket is interrupted when ping write()");
					
					ex.printStackTrace();
					
					try{socket.close();}catch(Exception e){}
					
					ConnectionBean oldConn = socketBean.getConnection(); 
					if(oldConn != null && conn.equals(oldConn)){
						Log.e(LOG_TAG, host.getHostID() + ":" + host.getHostName() + "  sendBroadcast ping write()");
						
						//发送主机已经断开的广播
						socketBean.setConnection(null);
					     	
				     	SCSProtocolService.ConnectionInfo info = new SCSProtocolService.ConnectionInfo();
				     	info.setConnected(false);
				     	info.setHostPwdPost(false);
				     	info.setConnectionType(oldConn.getConnectionType());
				     	
				     	Intent intent = new Intent("com.socket.scs.HOST_CONNECTED");
				     	intent.putExtra("host", host);
				     	intent.putExtra("conn_info", info);
				     	ApplicationEx.getInstance().sendBroadcast(intent);   
				     	
				     	
						//尝试打开Socket
						getOrOpenSocket(host);
					}
					
					throw ex;
				}
        		
        		TimeUnit.MILLISECONDS.sleep(PING_DISTANCE);
        	}
        	
        	return Integer.valueOf(0);
        }
	}
	
	/**
	 * Background thread that redials one host every AUTO_CONNECT_DISTANCE ms until a link is
	 * installed and validated, the thread is stopped, or reconnecting is disabled.
	 */
	private class ConnectTask extends Thread{
		private static final int AUTO_CONNECT_DISTANCE = 1000;
		
		private SocketBean socketBean;
		
		private volatile boolean stopFlag = false;
		
		public ConnectTask(SocketBean socketBean){
			this.socketBean = socketBean;
		}
		
		public void stopTask(){
			this.stopFlag = true;
			
			this.interrupt();
		}
		
		@Override
		public void run(){
			Host host = this.socketBean.getHost();
			
			Log.d(LOG_TAG, "ConnectTask:" + this.getName() + " for host " + host.getHostID() + ":" + host.getHostName() + " start !");
			
			// Checked on every pass, so a link installed by another path also ends the loop.
			while(!this.stopFlag && !isConnected(socketBean) && socketBean.isNeedConnection()){
				try{
					// The sleep comes before each dial, so a retry starts about a second after the
					// failure that started the thread.
					TimeUnit.MILLISECONDS.sleep(AUTO_CONNECT_DISTANCE);
				}catch(InterruptedException ex){
					break;
				}
				
				if(this.stopFlag){
					break;
				}
				
				// Re-read on each pass because getOrOpenSocket may replace the bean's host when
				// its config changes.
				host = this.socketBean.getHost();
				
				Socket socket = null;
				try {
					ConnectionBean connectBean = connect(host);
					
					socket = connectBean.getSocket();
					
					// A stop that arrived during the dial discards the new socket without
					// installing it.
					if(stopFlag){
						try{socket.close();}catch(Exception ex){}
						break;
					}
					
					socketBean.setConnection(connectBean);
					
					try{
						//启动数据接受线程
						mSockectTasks.submit(new ReceiveCallable(socketBean));
						
						//主机连接成功后需要对主机身份进行验证：
						//1检查UID：如果主机是通过外网(Internet)连接并且UID不为空，这时需要检查主机的UID是否与配置的保持一致
						//2检查密码：如果UID为空或者通过内网连接则直接检查密码
						boolean verified = true;
						//connection.getConnectionType() == 1 == CONN_VIA_INTERNET
						if(!TextUtils.isEmpty(host.getUid()) && connectBean.getConnectionType() == 1){
							verified = SCSProtocolService.getInstance().execValidateHostUIDCommand(
									host, CONNECT_TIMEOUT, new CommandOutputParam());
						}
						
						if(verified){
							verified = SCSProtocolService.getInstance().execValidateHostPwdCommand(
									host, CONNECT_TIMEOUT, new CommandOutputParam());
							if(verified){
								//加入Ping协议
								mSockectTasks.submit(new PingCallable(socketBean));
								
								connectBean.setHostPwdPost(true);
								
								//发送主机已经连接上的广播
						     	SCSProtocolService.ConnectionInfo info = new SCSProtocolService.ConnectionInfo();
						     	info.setConnected(true);
						     	info.setHostPwdPost(true);
						     	info.setConnectionType(connectBean.getConnectionType());
						     	
						     	Intent intent = new Intent("com.socket.scs.HOST_CONNECTED");
						     	intent.putExtra("host", host);
						     	intent.putExtra("conn_info", info);
						     	ApplicationEx.getInstance().sendBroadcast(intent);
						     	
						     	break;
							}else{
								try{socket.close();}catch(Exception ex){}
								
								Log.i(LOG_TAG, "auto connecting:wrong host pwd! close the connection! host:" + host.getHostName());
								
								socketBean.setNeedConnection(false);
								
								break;
							}
						}else{
							try{socket.close();}catch(Exception ex){}

							Log.i(LOG_TAG, "auto connecting:host is not online! close the connection! host:" + host.getHostName());
									
							// Unlike getOrOpenSocket, a failed UID check here ends retrying
							// without starting another thread.
							break;
						}
					}catch(Exception ex){
						ex.printStackTrace();
						
						// The socket is closed but stays installed in the bean, so isConnected
						// reports false and the loop dials again.
						try{socket.close();}catch(Exception e){}
					}
				}catch (Exception ex){
					// Dial failures are only logged; the loop retries after its next sleep.
					ex.printStackTrace();
				}
			}
			
			Log.d(LOG_TAG, "ConnectTask:" + this.getName() + " for host " + host.getHostID() + ":" + host.getHostName() + " stopped!!!");
		}
	}
}
