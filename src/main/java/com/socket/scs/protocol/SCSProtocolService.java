/*
 * Turns device operations on a home-control host (switches, windows, curtains, infrared, scenes,
 * plans, environment sensors, defence areas and alarms, alarm phones, smart locks, central voice,
 * music and air units) into ReqPacket objects built by SCSProtocol and sends them over one shared
 * SocketConn. Each exec method builds a packet that carries a clone of the host. It then either
 * sends the packet without waiting, resending through UDPConn if the socket send throws
 * IOException, or adds it to mReqsCache, sends it and polls until receivedDataComeIn attaches the
 * matching response. The methods that take an IDataQueryNotifier do that polling on a new thread
 * and report progress, completion or failure through the notifier. A daemon timer purges cached
 * requests older than fifteen seconds. The static SCSProtocol.hostAdjust, refreshed from certain
 * query responses, decides whether later plan and alarm setting commands use the old or the new
 * encoding.
 */
package com.socket.scs.protocol;

import android.text.TextUtils;
import android.util.Log;

import com.socket.scs.ApplicationEx;
import com.socket.scs.exception.HostNotOnlineException;
import com.socket.scs.exception.TcpWrongPwdException;
import com.socket.scs.exception.WaitDataTimeoutException;
import com.socket.scs.model.AirConditionerConfig;
import com.socket.scs.model.CentralVoiceComandData;
import com.socket.scs.model.DefenceArea;
import com.socket.scs.model.DefenceItem;
import com.socket.scs.model.DefenceItemNew;
import com.socket.scs.model.DefenceSettingList;
import com.socket.scs.model.EnvInfo;
import com.socket.scs.model.EnvMonitorDevice;
import com.socket.scs.model.Host;
import com.socket.scs.model.InfraredDevice;
import com.socket.scs.model.Plan;
import com.socket.scs.model.Scene;
import com.socket.scs.model.TimeConfige;
import com.socket.scs.model.WiredDevice;
import com.socket.scs.model.WiredDeviceConfig;
import com.socket.scs.ui.setting.SceneItemListActivity;

import java.io.IOException;
import java.io.Serializable;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

/**
 * Serves both as the command API and as the socket callback: the SocketConn is created with this
 * instance as its callback, so incoming packets reach receivedDataComeIn and are matched against
 * pending requests here.
 */
public class SCSProtocolService implements ISCSProtocolService, ISocketCallback {
	
	private static final String LOG_TAG = SCSProtocolService.class.getSimpleName();

	/**
	 * Age in milliseconds at which ReqsCacheFlusher drops a cached request; it is also the flush
	 * period, so an unanswered request can stay in the cache for up to just under 30000 ms.
	 */
	private static final int REQUEST_CACHE_TIMEOUT = 15000;
	
	/**
	 * Created eagerly when the class loads; closeService sets it to null and the next getInstance
	 * call builds a fresh instance.
	 */
	private static SCSProtocolService mProtolService = new SCSProtocolService();
	
	/**
	 * Initialised during construction with this instance as the callback, so the connection layer
	 * can deliver responses as soon as the singleton exists.
	 */
	private SocketConn mSocketConn = SocketConn.getSocketConnImpl(this);
	/**
	 * Requests that expect a reply. Vector makes each single add, get or remove synchronized on
	 * the vector itself, and the two loops that walk it also lock on it, so a removal by the
	 * flusher cannot interleave with a match in receivedDataComeIn.
	 */
	private Vector<ReqPacket> mReqsCache = new Vector<ReqPacket>();
	/**
	 * The constructor argument true makes this a daemon timer, so the periodic flush does not keep
	 * the process alive on its own.
	 */
	private Timer mReqsCacheFlushTimer = new Timer(true);

	/**
	 * Static synchronized, so after closeService has cleared the field, concurrent callers still
	 * end up sharing a single new instance.
	 */
	public static synchronized ISCSProtocolService getInstance() {
		if (mProtolService == null) {
			mProtolService = new SCSProtocolService();
		}
		return mProtolService;
	}
	
	/**
	 * Does not create anything: it returns null after closeService until getInstance is called
	 * again.
	 */
	public static ISCSProtocolService getInstanceIfExists() {
		return mProtolService;
	}
	
	/**
	 * First flush after REQUEST_CACHE_TIMEOUT, then repeated at that period. A request made at 1 s
	 * is still under 15 s old at the 15 s run and is removed at the 30 s run.
	 */
	private SCSProtocolService() {
		mReqsCacheFlushTimer.schedule(new ReqsCacheFlusher(), REQUEST_CACHE_TIMEOUT, REQUEST_CACHE_TIMEOUT);
	}
	
	@Override
	public ConnectionInfo getConnectionInfo(Host host) {
		// Delegates without validating the host, so any host object, even one validateHost would
		// reject, is handed to the connection layer.
		ConnectionInfo connection = mSocketConn.getConnectionInfo(host);
		return connection;
	}
	
	@Override
	public void closeHostConn(Host host) {
		mSocketConn.closeConn(host);
	}
	
	/**
	 * An invalid host becomes UnknownHostException. A wrong password or an offline host is shown
	 * to the user through ApplicationEx and swallowed, so the caller sees a normal return. Any
	 * other IOException from opening the socket propagates.
	 */
	@Override
	public void connectToHost(Host host) throws IOException {
		if (!validateHost(host)) {
			throw new UnknownHostException();
		}
		try {
			mSocketConn.getOrOpenSocket(host, true);
		} catch(TcpWrongPwdException ex) {
			ApplicationEx.getInstance().showTcpWrongPwdMsg(host);
		}catch (HostNotOnlineException ex) {
			ApplicationEx.getInstance().showHostNotOnlineMsg(host);
		}
	}
	
	/**
	 * Starts one thread per host, so connections are attempted in parallel and this method returns
	 * at once. A null list does nothing. Each thread discards IOException, including the
	 * UnknownHostException for an invalid host, so no result reaches the caller.
	 */
	@Override
	public void connectToAllHost(List<Host> hosts) {
		if (hosts != null) {
			for (int i = 0; i < hosts.size(); ++i) {
				final Host host = hosts.get(i);
				new Thread() {
					@Override
					public void run() {
						try {
							connectToHost(host);
						} catch(IOException ex) {}
					}
				}.start();
			}
		}
	}

	@Override
	public boolean execValidateHostPwdCommand(
			Host host, int waitingTime, CommandOutputParam outputParam) throws IOException {
		if (!validateHost(host)) {
			throw new UnknownHostException();
		}
		boolean isPass = false;
		// The packet carries the host's stored password, and it is sent through the three-argument
		// send with false, like the UID check and both temporary-password commands.
		ReqPacket reqComm = SCSProtocol.getValidateHostPwdCommand(host.getPassword());
		reqComm.setIgnoreResponse(false);
		// The packet gets a clone rather than the caller's Host instance; the timeout exceptions
		// in the waiting methods also report this clone.
		Host hostCopy = (Host) host.clone();
		reqComm.setHost(hostCopy);
		// The request is cached before it is sent, so a reply processed by receivedDataComeIn
		// immediately after send can already find it; reversing these two steps could drop a fast
		// reply.
		mReqsCache.add(reqComm);
		mSocketConn.send(reqComm, outputParam, false);
		// Blocks the calling thread, polling every 50 ms; a waitingTime of zero or less becomes
		// 5000 ms inside waitingForResponse.
		waitingForResponse(reqComm, waitingTime);
		if (reqComm.getResponseData() != null){
			isPass = false;
		}else{
			isPass = true;
		}
		
		return isPass;
	}

	@Override
	public boolean execValidateHostUIDCommand(Host host, int waitingTime, CommandOutputParam outputParam) throws IOException {
		if (!validateHost(host)) {
			throw new UnknownHostException();
		}
		boolean isOnline = false;
		// Built from the host's UID, not its control ID; the result is sent and awaited like the
		// password check.
		ReqPacket reqComm = SCSProtocol.getValidateHostUIDCommand(host.getUid());
		reqComm.setIgnoreResponse(false);
		Host hostCopy = (Host) host.clone();
		reqComm.setHost(hostCopy);
		mReqsCache.add(reqComm);
		mSocketConn.send(reqComm, outputParam, false);
		waitingForResponse(reqComm, waitingTime);
		// After a timeout the response is null, and it is passed to the parser unchanged; only a
		// parsed value of 1 makes the method return true.
		int onlineState = SCSProtocol.parseValidateHostUIDData(reqComm.getResponseData());
		if (onlineState == 1) {
			isOnline = true;
		} else {
			isOnline = false;
		}
		return isOnline;
	}

	/**
	 * Sends a switch command without waiting for a reply. The ignore flag keeps it out of
	 * mReqsCache. If the socket send throws IOException the same packet goes out through UDPConn,
	 * and an IOException from that second attempt reaches the caller.
	 */
	@Override
	public void execLampCommand(Host host,
			int keyValue, 
			int switchStatus, 
			CommandOutputParam outputParam) throws IOException {
		
		if (!validateHost(host)) {
			throw new UnknownHostException();
		}
		// The host's control ID is part of the command, together with the key value and the
		// requested switch state.
		ReqPacket reqComm = SCSProtocol.getSwitchCommand(host.getControlID(), keyValue, switchStatus);
		reqComm.setIgnoreResponse(true);
		Host hostCopy = (Host) host.clone();
		reqComm.setHost(hostCopy);
		try {
			mSocketConn.send(reqComm, outputParam);
		} catch (IOException e) {
			UDPConn.send(reqComm, outputParam);
		} 
	}
	
	
	@Override
	public void execSocketCommand(Host host,
			int ID, 
			int switchStatus, 
			CommandOutputParam outputParam) throws IOException {
		
		if (!validateHost(host)) {
			throw new UnknownHostException();
		}
		// The second argument is fixed at 1 and the ID parameter takes the place where the lamp
		// and window commands use the host's control ID.
		ReqPacket reqComm = SCSProtocol.getSocketCommand(ID, 1, switchStatus);
		reqComm.setIgnoreResponse(true);
		Host hostCopy = (Host) host.clone();
		reqComm.setHost(hostCopy);
		try {
			mSocketConn.send(reqComm, outputParam);
		} catch (IOException e) {
			UDPConn.send(reqComm, outputParam);
		} 
	}
	
	/**
	 * Same send-without-reply and UDP fallback path as the lamp command, using the window encoder.
	 */
	@Override
	public void execWindowCommand(Host host, 
			int keyValue, 
			int switchStatus, 
			CommandOutputParam outputParam) throws IOException {
		if (!validateHost(host)) {
			throw new UnknownHostException();
		}
		ReqPacket reqComm = SCSProtocol.getWindowCommand(host.getControlID(), keyValue, switchStatus);
		reqComm.setIgnoreResponse(true);
		Host hostCopy = (Host) host.clone();
		reqComm.setHost(hostCopy);
		try {
			mSocketConn.send(reqComm, outputParam);
		} catch (IOException e) {
			UDPConn.send(reqComm, outputParam);
		} 
	}
	
	/**
	 * Same send-without-reply and UDP fallback path as the lamp command, using the curtain
	 * encoder.
	 */
	@Override
	public void execCurtainCommand(Host host, 
			int keyValue, 
			int switchStatus, 
			CommandOutputParam outputParam) throws IOException {
		if (!validateHost(host)) {
			throw new UnknownHostException();
		}
		ReqPacket reqComm = SCSProtocol.getCurtainCommand(host.getControlID(), keyValue, switchStatus);
		reqComm.setIgnoreResponse(true);
		Host hostCopy = (Host) host.clone();
		reqComm.setHost(hostCopy);
		try {
			mSocketConn.send(reqComm, outputParam);
		} catch (IOException e) {
			UDPConn.send(reqComm, outputParam);
		} 
	}
	
	/**
	 * With waitingTime of zero or less the command is sent without a reply (UDP fallback included)
	 * and true is returned at once. Otherwise it waits and returns true only when the first byte
	 * of the response data is 17; if no response arrives it throws WaitDataTimeoutException
	 * carrying the last polled time.
	 */
	@Override
	public boolean execLearnCommand(Host host, 
			int forwardID, 
			int learnStatus, 
			int waitingTime, 
			CommandOutputParam outputParam) throws IOException {
		if (!validateHost(host)) {
			throw new UnknownHostException();
		}
		boolean result = false;
		ReqPacket reqComm = SCSProtocol.getLearnCommand(forwardID, learnStatus);
		Host hostCopy = (Host) host.clone();
		reqComm.setHost(hostCopy);
		if (waitingTime <= 0) {
			reqComm.setIgnoreResponse(true);
			try {
				mSocketConn.send(reqComm, outputParam);
			} catch (IOException e) {
				UDPConn.send(reqComm, outputParam);
			} 
			result = true;
		} else {
			reqComm.setIgnoreResponse(false);
			try {
				mReqsCache.add(reqComm);
				mSocketConn.send(reqComm, outputParam);
				int realWaitingTime = waitingForResponse(reqComm, waitingTime);
				if (reqComm.getResponseData() != null) {
					byte[] data = reqComm.getResponseData().getData();
					if (data != null && data.length > 0 && data[0] == 17) {
						result = true;
					}
				} else {
					Log.w(LOG_TAG, "execLearnCommand() data was not received!");
					throw new WaitDataTimeoutException(hostCopy, realWaitingTime, "waiting for response timeout!");
				}
			} catch(WaitDataTimeoutException ex) {
				throw ex;
			} catch(IOException ex) {
				mReqsCache.remove(reqComm);
				UDPConn.send(reqComm, outputParam);
				result = true;
			}
		}
		return result;
	}

	@Override
	public void execInfraredCommand(Host host, 
			int productId, 
			int keyValue, 
			int devType,
			CommandOutputParam outputParam) throws IOException {
		if (!validateHost(host)) {
			throw new UnknownHostException();
		}
		
		ReqPacket reqComm = SCSProtocol.getInfraredCommand(host.getControlID(), productId, keyValue, devType);
		reqComm.setIgnoreResponse(true);
		Host hostCopy = (Host) host.clone();
		reqComm.setHost(hostCopy);
		try {
			mSocketConn.send(reqComm, outputParam);
		} catch (IOException e) {
			UDPConn.send(reqComm, outputParam);
		} 
		
	}

	/**
	 * Sends a scene trigger for the given key without waiting for a reply; a socket IOException
	 * triggers the UDP resend.
	 */
	@Override
	public void execWirelessSceneCommand(Host host,
			int keyValue,
			CommandOutputParam outputParam) throws IOException {
		if (!validateHost(host)) {
			throw new UnknownHostException();
		}
		
		ReqPacket reqComm = SCSProtocol.getSceneCommand(host.getControlID(), keyValue);
		reqComm.setIgnoreResponse(true);
		Host hostCopy = (Host) host.clone();
		reqComm.setHost(hostCopy);
		try {
			mSocketConn.send(reqComm, outputParam);
		} catch (IOException e) {
			UDPConn.send(reqComm, outputParam);
		} 
		
	}

	/**
	 * Sends a scene learn request with the key value and scene type, again without a reply and
	 * with the UDP fallback.
	 */
	@Override
	public void execSceneLearnCommand(Host host,
			int keyValue,
			int sceneType,
			CommandOutputParam outputParam) throws IOException {
		if (!validateHost(host)) {
			throw new UnknownHostException();
		}
		
		ReqPacket reqComm = SCSProtocol.getSceneLearnCommand(host.getControlID(), keyValue, sceneType);
		reqComm.setIgnoreResponse(true);
		Host hostCopy = (Host) host.clone();
		reqComm.setHost(hostCopy);
		try {
			mSocketConn.send(reqComm, outputParam);
		} catch (IOException e) {
			UDPConn.send(reqComm, outputParam);
		} 
		
	}
	

	/**
	 * Builds the upload packet from the scene and its device list; if the builder returns null,
	 * false is returned and nothing is sent. Unlike the learn command there is no UDP fallback
	 * here, so a socket IOException reaches the caller in both branches.
	 */
	@Override
	public boolean execSceneUpLoadCommand(Host host, List<SceneItemListActivity.UnionSceneDevData> mUnionSceneDevDatas,
			Scene mScene,int waitingTime, CommandOutputParam outputParam) throws IOException {
		if (!validateHost(host)) {
			throw new UnknownHostException();
		}
		boolean result = false;
		ReqPacket reqComm = SCSProtocol.getSceneUpLoadCommand2(mScene,mUnionSceneDevDatas);
		if (null==reqComm) {
			return result;
		}
		Host hostCopy = (Host) host.clone();
		reqComm.setHost(hostCopy);
		if (waitingTime <= 0) {
			reqComm.setIgnoreResponse(true);
			mSocketConn.send(reqComm, outputParam);
			result = true;
		} else {
			reqComm.setIgnoreResponse(false);
			mReqsCache.add(reqComm);
			mSocketConn.send(reqComm, outputParam);
			int realWaitingTime = waitingForResponse(reqComm, waitingTime);
			if (reqComm.getResponseData() != null) {
				byte[] data = reqComm.getResponseData().getData();
				if (data != null && data.length > 0 && data[0] == 17) {
					result = true;
				}
			} else {
				Log.w(LOG_TAG, "execSceneUpLoadCommand data was not received!");
				throw new WaitDataTimeoutException(hostCopy, realWaitingTime, "waiting for response timeout!");
			}
		}
		return result;
	}
	
	/**
	 * Always waits for a reply. The response's type1 is stored in SCSProtocol.hostAdjust before
	 * parsing, so plan and alarm setting commands issued afterwards pick their encoding from this
	 * host's answer. No response within the wait throws WaitDataTimeoutException.
	 */
	@Override
	public List<Integer> execSceneSearchCommand(Host host, 
			int waitingTime,
			CommandOutputParam outputParam) throws IOException {
		if (!validateHost(host)) {
			throw new UnknownHostException();
		}
		
		ReqPacket reqComm = SCSProtocol.getSceneSearchCommand(host);
		reqComm.setIgnoreResponse(false);
		Host hostCopy = (Host) host.clone();
		reqComm.setHost(hostCopy);
		mReqsCache.add(reqComm);
		mSocketConn.send(reqComm, outputParam);
		int realWaitingTime = waitingForResponse(reqComm, waitingTime);
		List<Integer> mSceneIdList=new ArrayList<Integer>();
		if (reqComm.getResponseData() != null) {
			SCSProtocol.hostAdjust = reqComm.getResponseData().getType1();
			return SCSProtocol.parseSceneSearchData(reqComm.getResponseData());
		} else {
			Log.w(LOG_TAG, "execSceneUpLoadCommand data was not received!");
			throw new WaitDataTimeoutException(hostCopy, realWaitingTime, "waiting for response timeout!");
		}
	}
	/**
	 * Same flow as the scene upload: a null packet returns false unsent, waitingTime of zero or
	 * less sends without a reply and returns true, otherwise success needs 17 as the first
	 * response byte.
	 */
	@Override
	public boolean execSceneDeleteCommand(Host host, List<SceneItemListActivity.UnionSceneDevData> mUnionSceneDevDatas, int delteNum, int waitingTime, CommandOutputParam outputParam) throws IOException {
		if (!validateHost(host)) {
			throw new UnknownHostException();
		}
		boolean result = false;
		ReqPacket reqComm = SCSProtocol.getSceneDeleteCommand(delteNum, mUnionSceneDevDatas);
		if (null==reqComm) {
			return result;
		}
		Host hostCopy = (Host) host.clone();
		reqComm.setHost(hostCopy);
		if (waitingTime <= 0) {
			reqComm.setIgnoreResponse(true);
			mSocketConn.send(reqComm, outputParam);
			result = true;
		} else {
			reqComm.setIgnoreResponse(false);
			mReqsCache.add(reqComm);
			mSocketConn.send(reqComm, outputParam);
			int realWaitingTime = waitingForResponse(reqComm, waitingTime);
			if (reqComm.getResponseData() != null) {
				byte[] data = reqComm.getResponseData().getData();
				if (data != null && data.length > 0 && data[0] == 17) {
					result = true;
				}
			} else {
				Log.w(LOG_TAG, "execSceneUpLoadCommand data was not received!");
				throw new WaitDataTimeoutException(hostCopy, realWaitingTime, "waiting for response timeout!");
			}
		}
		return result;
	}
	
	
	/**
	 * hostAdjust equal to 0 selects getPlanSettingCommand and any other value selects
	 * getPlanSettingCommandNew. The value comes from the most recent response that set it (scene
	 * search, defence area query, or query types 3, 7, 8 and 10 in parseResponseData), so it
	 * reflects whichever host answered last.
	 */
	@Override
	public boolean execPlanSettingCommand(Host host,
			List<Plan> plans, 
			int waitingTime,
			CommandOutputParam outputParam) throws IOException {
		if (!validateHost(host)) {
			throw new UnknownHostException();
		}
		boolean result = false;
		ReqPacket reqComm;
		if(SCSProtocol.hostAdjust==0){
			reqComm = SCSProtocol.getPlanSettingCommand(host.getControlID(), plans);
		}else{
			reqComm = SCSProtocol.getPlanSettingCommandNew(host.getControlID(), plans);
		}
		
		Host hostCopy = (Host) host.clone();
		reqComm.setHost(hostCopy);
		if (waitingTime <= 0) {
			reqComm.setIgnoreResponse(true);
			mSocketConn.send(reqComm, outputParam);
			result = true;
		} else {
			reqComm.setIgnoreResponse(false);
			mReqsCache.add(reqComm);
			mSocketConn.send(reqComm, outputParam);
			int realWaitingTime = waitingForResponse(reqComm, waitingTime);
			if (reqComm.getResponseData() != null) {
				byte[] data = reqComm.getResponseData().getData();
				if (data != null && data.length > 0 && data[0] == 17) {
					result = true;
				}
			} else {
				Log.w(LOG_TAG, "execPlanSettingCommand() data was not received!");
				throw new WaitDataTimeoutException(hostCopy, realWaitingTime, "waiting for response timeout!");
			}
		}
		return result;
	}

	/**
	 * Waits for the reply and parses it as query type 3, which also refreshes hostAdjust and
	 * chooses between the old and new plan parser.
	 */
	@Override
	public List<Plan> execPlanQueryCommand(Host host, 
			int waitingTime, 
			CommandOutputParam outputParam) throws IOException {
		if (!validateHost(host)) {
			throw new UnknownHostException();
		}
		ReqPacket reqComm = SCSProtocol.getPlanQueryCommand();
		reqComm.setIgnoreResponse(false);
		Host hostCopy = (Host) host.clone();
		reqComm.setHost(hostCopy);
		mReqsCache.add(reqComm);
		mSocketConn.send(reqComm, outputParam);
		int realWaitingTime = waitingForResponse(reqComm, waitingTime);
		if (reqComm.getResponseData() != null) {
			List<Plan> plans = (List<Plan>) parseResponseData(reqComm.getResponseData(), 3);
			return plans;
		} else {
			Log.w(LOG_TAG, "execPlanQueryCommand() data was not received!");
			throw new WaitDataTimeoutException(hostCopy, realWaitingTime, "waiting for response timeout!");
		}
	}

	/**
	 * Returns right after sending; runWaitingThread polls on a new thread and the notifier
	 * receives the parsed result. Parsing uses the notifier's own query type, so the notifier must
	 * report 3 to get a plan list back.
	 */
	@Override
	public void execPlanQueryCommand(Host host, 
			IDataQueryNotifier notifier) throws IOException {
		if (!validateHost(host)) {
			throw new UnknownHostException();
		}
		ReqPacket reqComm = SCSProtocol.getPlanQueryCommand();
		reqComm.setIgnoreResponse(false);
		Host hostCopy = (Host) host.clone();
		reqComm.setHost(hostCopy);
		mReqsCache.add(reqComm);
		mSocketConn.send(reqComm, notifier);
		runWaitingThread(reqComm, notifier);
	}

	/**
	 * Sends the host a time taken from the given Calendar; success follows the same waiting or
	 * no-wait rules as the other setting commands.
	 */
	@Override
	public boolean execAjustHostTimeCommand(Host host, 
			Calendar calendar, 
			int waitingTime,
			CommandOutputParam outputParam) throws IOException {
		if (!validateHost(host)) {
			throw new UnknownHostException();
		}
		boolean result = false;
		ReqPacket reqComm = SCSProtocol.getAjustHostTimeCommand(calendar);
		Host hostCopy = (Host) host.clone();
		reqComm.setHost(hostCopy);
		if (waitingTime <= 0) {
			reqComm.setIgnoreResponse(true);
			mSocketConn.send(reqComm, outputParam);
			result = true;
		} else {
			reqComm.setIgnoreResponse(false);
			mReqsCache.add(reqComm);
			mSocketConn.send(reqComm, outputParam);
			int realWaitingTime = waitingForResponse(reqComm, waitingTime);
			if (reqComm.getResponseData() != null) {
				byte[] data = reqComm.getResponseData().getData();
				if (data != null && data.length > 0 && data[0] == 17) {
					result = true;
				}
			} else {
				Log.w(LOG_TAG, "execAjustHostTimeCommand() data was not received!");
				throw new WaitDataTimeoutException(hostCopy, realWaitingTime, "waiting for response timeout!");
			}
		}
		return result;
	}
	
	/**
	 * Waits for the reply and converts it to a Calendar through parseHostTimeData; no reply throws
	 * WaitDataTimeoutException.
	 */
	@Override
	public Calendar execHostTimeQueryCommand(Host host, 
			int waitingTime, 
			CommandOutputParam outputParam) throws IOException {
		if (!validateHost(host)) {
			throw new UnknownHostException();
		}
		ReqPacket reqComm = SCSProtocol.getQueryHostTimeCommand();
		reqComm.setIgnoreResponse(false);
		Host hostCopy = (Host) host.clone();
		reqComm.setHost(hostCopy);
		mReqsCache.add(reqComm);
		mSocketConn.send(reqComm, outputParam);
		int realWaitingTime = waitingForResponse(reqComm, waitingTime);
		if (reqComm.getResponseData() != null) {
			return SCSProtocol.parseHostTimeData(reqComm.getResponseData());
		} else {
			Log.w(LOG_TAG, "execHostTimeQueryCommand() data was not received!");
			throw new WaitDataTimeoutException(hostCopy, realWaitingTime, "waiting for response timeout!");
		}
	}

	/**
	 * Notifier variant of the host time query; the notifier's query type selects the parser used
	 * on completion.
	 */
	@Override
	public void execHostTimeQueryCommand(Host host,
			IDataQueryNotifier notifier) throws IOException {
		if (!validateHost(host)) {
			throw new UnknownHostException();
		}
		ReqPacket reqComm = SCSProtocol.getQueryHostTimeCommand();
		reqComm.setIgnoreResponse(false);
		Host hostCopy = (Host) host.clone();
		reqComm.setHost(hostCopy);
		mReqsCache.add(reqComm);
		mSocketConn.send(reqComm, notifier);
		runWaitingThread(reqComm, notifier);
	}
	
	/**
	 * Queries one environment sensor by device ID and type and blocks until parseEnvInfoData can
	 * turn the reply into an EnvInfo.
	 */
	@Override
	public EnvInfo execEnvQueryCommand(Host host,
			int envDevID,
			int envType,
			int waitingTime, 
			CommandOutputParam outputParam) throws IOException {
		if (!validateHost(host)) {
			throw new UnknownHostException();
		}
		ReqPacket reqComm = SCSProtocol.getEnvQueryCommand(envDevID, envType);
		reqComm.setIgnoreResponse(false);
		Host hostCopy = (Host) host.clone();
		reqComm.setHost(hostCopy);
		mReqsCache.add(reqComm);
		mSocketConn.send(reqComm, outputParam);
		int realWaitingTime = waitingForResponse(reqComm, waitingTime);
		if (reqComm.getResponseData() != null) {
			return SCSProtocol.parseEnvInfoData(reqComm.getResponseData());
		} else {
			Log.w(LOG_TAG, "execEnvQueryCommand() data was not received!");
			throw new WaitDataTimeoutException(hostCopy, realWaitingTime, "waiting for response timeout!");
		}
	}

	/**
	 * Notifier variant of the environment query; the calling thread does not wait.
	 */
	@Override
	public void execEnvQueryCommand(Host host, 
			int envDevID,
			int envType,
			IDataQueryNotifier notifier) throws IOException {
		if (!validateHost(host)) {
			throw new UnknownHostException();
		}
		ReqPacket reqComm = SCSProtocol.getEnvQueryCommand(envDevID, envType);
		reqComm.setIgnoreResponse(false);
		Host hostCopy = (Host) host.clone();
		reqComm.setHost(hostCopy);
		mReqsCache.add(reqComm);
		mSocketConn.send(reqComm, notifier);
		runWaitingThread(reqComm, notifier);
	}
	
	/**
	 * The packet is built from the clone's control ID. The parsed EnvMonitorDevice is then given
	 * the monitor ID, name and type of the device passed in, so the caller gets back an object
	 * identified like its argument.
	 */
	@Override
	public EnvMonitorDevice execEnvQueryParamCommand(Host host, 
			EnvMonitorDevice device, 
			int waitingTime,
			CommandOutputParam outputParam) throws IOException {
		if (!validateHost(host)) {
			throw new UnknownHostException();
		}
		Host hostCopy = (Host) host.clone();
		ReqPacket reqComm = SCSProtocol.getEnvParamQueryCommand(hostCopy.getControlID(), device);
		reqComm.setIgnoreResponse(false);
		reqComm.setHost(hostCopy);
		mReqsCache.add(reqComm);
		mSocketConn.send(reqComm, outputParam);
		int realWaitingTime = waitingForResponse(reqComm, waitingTime);
		RespPacket respData = reqComm.getResponseData();
		if (respData != null) {
			EnvMonitorDevice mEnvMonitorDevice= SCSProtocol.parseEnvParamData(respData);
			mEnvMonitorDevice.setMonitorDevID(device.getMonitorDevID());
			mEnvMonitorDevice.setMonitorDevName(device.getMonitorDevName());
			mEnvMonitorDevice.setMonitorDevType(device.getMonitorDevType());
			return mEnvMonitorDevice;
		} else {
			Log.w(LOG_TAG, "execEnvQueryParamCommand() data was not received!");
			throw new WaitDataTimeoutException(hostCopy, realWaitingTime, "waiting for response timeout!");
		}
	}

	/**
	 * Returns false without sending when the builder produces no packet; otherwise follows the
	 * usual setting flow with 17 as the success byte.
	 */
	@Override
	public boolean execEnvParamSettingCommand(Host host, 
			EnvMonitorDevice device, 
			int waitingTime,
			CommandOutputParam outputParam) throws IOException {
		if (!validateHost(host)) {
			throw new UnknownHostException();
		}
		boolean result = false;
		Host hostCopy = (Host) host.clone();
		ReqPacket reqComm = SCSProtocol.getEnvParamSettingCommand(hostCopy.getControlID(), device);
		if (null==reqComm) {
			return result;
		}
		reqComm.setHost(hostCopy);
		if (waitingTime <= 0) {
			reqComm.setIgnoreResponse(true);
			mSocketConn.send(reqComm, outputParam);
			result = true;
		} else {
			reqComm.setIgnoreResponse(false);
			mReqsCache.add(reqComm);
			mSocketConn.send(reqComm, outputParam);
			int realWaitingTime = waitingForResponse(reqComm, waitingTime);
			if (reqComm.getResponseData() != null) {
				byte[] data = reqComm.getResponseData().getData();
				if (data != null && data.length > 0 && data[0] == 17) {
					result = true;
				}
			} else {
				Log.w(LOG_TAG, "execEnvParamSettingCommand data was not received!");
				throw new WaitDataTimeoutException(hostCopy, realWaitingTime, "waiting for response timeout!");
			}
		}
		return result;
	}

	/**
	 * Changes one defence area's status without waiting for a reply, with the UDP fallback on a
	 * socket failure.
	 */
	@Override
	public void execDefenceAreaSettingCommand(Host host, 
			int areaId, 
			int areaStatus, 
			CommandOutputParam outputParam) throws IOException {
		if (!validateHost(host)) {
			throw new UnknownHostException();
		}
		ReqPacket reqComm = SCSProtocol.getDefenceAreaSettingCommand(host.getControlID(), areaId, areaStatus);
		reqComm.setIgnoreResponse(true);
		Host hostCopy = (Host) host.clone();
		reqComm.setHost(hostCopy);
		try {
			mSocketConn.send(reqComm, outputParam);
		} catch (IOException e) {
			UDPConn.send(reqComm, outputParam);
		} 
	}

	/**
	 * Sends a whole list of defence areas; with a positive waitingTime success needs 17 as the
	 * first response byte, and a socket IOException propagates.
	 */
	@Override
	public boolean execDefenceAreasSettingCommand(Host host, 
			List<DefenceArea> areas, 
			int waitingTime,
			CommandOutputParam outputParam) throws IOException {
		if (!validateHost(host)) {
			throw new UnknownHostException();
		}
		boolean result = false;
		ReqPacket reqComm = SCSProtocol.getDefenceAreasSettingCommand(areas);
		Host hostCopy = (Host) host.clone();
		reqComm.setHost(hostCopy);
		if (waitingTime <= 0) {
			reqComm.setIgnoreResponse(true);
			mSocketConn.send(reqComm, outputParam);
			result = true;
		} else {
			reqComm.setIgnoreResponse(false);
			mReqsCache.add(reqComm);
			mSocketConn.send(reqComm, outputParam);
			int realWaitingTime = waitingForResponse(reqComm, waitingTime);
			if (reqComm.getResponseData() != null) {
				byte[] data = reqComm.getResponseData().getData();
				if (data != null && data.length > 0 && data[0] == 17) {
					result = true;
				}
			} else {
				Log.w(LOG_TAG, "execDefenceAreasSettingCommand() data was not received!");
				throw new WaitDataTimeoutException(hostCopy, realWaitingTime, "waiting for response timeout!");
			}
		}
		return result;
	}

	
	/**
	 * Runs without host validation and declares no checked exception: a failed send and a timeout
	 * are only printed, and null is returned, so null is the caller's only sign of failure. After
	 * a failed send the request stays cached and the method still waits out the full timeout.
	 */
	@Override
	public WiredDeviceConfig execNewAirQueryCommand(Host host, int devicetyp,int Id,int waitingTime,int subtype,CommandOutputParam outputParam) {
		WiredDeviceConfig airConditionerConfig= null;
		ReqPacket reqComm = SCSProtocol.getExecNewAirQueryCommand(devicetyp, Id, subtype);
		// This flag is overwritten in both branches below, so it has no lasting effect.
		reqComm.setIgnoreResponse(false);
		Host hostCopy = (Host) host.clone();
		reqComm.setHost(hostCopy);
		if (waitingTime <= 0) {
			reqComm.setIgnoreResponse(true);
			try {
				mSocketConn.send(reqComm, outputParam);
			} catch (IOException e) {
				 
				e.printStackTrace();
			}
		} else {
			reqComm.setIgnoreResponse(false);//需要返回数据
			mReqsCache.add(reqComm);
			try {
				mSocketConn.send(reqComm, outputParam);
			} catch (IOException e) {
				 
				e.printStackTrace();
			}
			int realWaitingTime = waitingForResponse(reqComm, waitingTime);
			if (reqComm.getResponseData() != null) {
				airConditionerConfig=SCSProtocol.parseNewAirQueryData(reqComm.getResponseData());
				Log.e("",""+airConditionerConfig);
			} else {
				Log.w(LOG_TAG, "execDefenceAreasSettingCommand() data was not received!");
				try {
					throw new WaitDataTimeoutException(hostCopy, realWaitingTime, "waiting for response timeout!");
				} catch (WaitDataTimeoutException e) {
					 
					e.printStackTrace();
				}
			}
		}
		return airConditionerConfig;
	}

	/**
	 * Runs without host validation. Success is decided by the byte at index 8 of the response data
	 * being 17, whereas most setting commands here test index 0.
	 */
	@Override
	public boolean execNewAirCommand(Host host, int waitingTime,int devicetype,int ID,AirConditionerConfig newairconfig,int subtype,CommandOutputParam outputParam) throws IOException {
		boolean result = false;
		ReqPacket reqComm = SCSProtocol.getExecNewAirCommand1(devicetype, ID, newairconfig, subtype);
		reqComm.setIgnoreResponse(false);
		Host hostCopy = (Host) host.clone();
		reqComm.setHost(hostCopy);
		if (waitingTime <= 0) {
			reqComm.setIgnoreResponse(true);
			mSocketConn.send(reqComm, outputParam);
			result = true;
		} else {
			reqComm.setIgnoreResponse(false);
			mReqsCache.add(reqComm);
			mSocketConn.send(reqComm, outputParam);
			int realWaitingTime = waitingForResponse(reqComm, waitingTime);
			if (reqComm.getResponseData() != null) {
				byte[] data = reqComm.getResponseData().getData();
				if (data != null && data.length > 0 && data[8] == 17) {
					result = true;
				}
			} else {
				Log.w(LOG_TAG, "execDefenceAreasSettingCommand() data was not received!");
				throw new WaitDataTimeoutException(hostCopy, realWaitingTime, "waiting for response timeout!");
			}
		}
		return result;
	}

	/**
	 * Like the scene search, this stores the response's type1 into SCSProtocol.hostAdjust before
	 * parsing the defence areas, which changes the encoder later alarm and plan settings use.
	 */
	@Override
	public List<DefenceArea> execDefenceAreasQueryCommand(Host host,
			int waitingTime,
			CommandOutputParam outputParam) throws IOException {
		if (!validateHost(host)) {
			throw new UnknownHostException();
		}
		ReqPacket reqComm = SCSProtocol.getDefenceAreasQueryCommand();
		reqComm.setIgnoreResponse(false);
		Host hostCopy = (Host) host.clone();
		reqComm.setHost(hostCopy);
		mReqsCache.add(reqComm);
		mSocketConn.send(reqComm, outputParam);
		int realWaitingTime = waitingForResponse(reqComm, waitingTime);
		if (reqComm.getResponseData() != null) {
			SCSProtocol.hostAdjust = reqComm.getResponseData().getType1();
			return SCSProtocol.parseDefenceAreasData(reqComm.getResponseData());
		} else {
			Log.w(LOG_TAG, "execDefenceAreasQueryCommand() data was not received!");
			throw new WaitDataTimeoutException(hostCopy, realWaitingTime, "waiting for response timeout!");
		}
	}
	
	/**
	 * Unlike most queries here, a missing reply does not throw: the method logs and returns the
	 * empty list created before the check, so an empty result can mean either no entries or no
	 * answer.
	 */
	@Override
	public List<DefenceSettingList> execDefenceListQueryCommand(Host host, int waitingTime,int defenceID, CommandOutputParam outputParam) throws IOException {

		if (!validateHost(host)) {
			throw new UnknownHostException();
		}
		ReqPacket reqComm = SCSProtocol.getDefenceListQueryCommand(defenceID);
		reqComm.setIgnoreResponse(false);
		Host hostCopy = (Host) host.clone();
		reqComm.setHost(hostCopy);
		mReqsCache.add(reqComm);
		mSocketConn.send(reqComm, outputParam);
		waitingForResponse(reqComm, waitingTime);
		List<DefenceSettingList> defenceSettingLists=new ArrayList<DefenceSettingList>();
		if (reqComm.getResponseData() != null) {
			defenceSettingLists=SCSProtocol.parseDefenceListData(reqComm.getResponseData());
		} else {
			Log.w(LOG_TAG, "execDefenceAreasQueryCommand() data was not received!");
		}
		return defenceSettingLists;
	}

	/**
	 * Shares the request builder with execDefenceItemNews but parses the reply into time
	 * configurations; the defence type from the given list entry is passed to the parser.
	 */
	@Override
	public List<TimeConfige> exectimeConfige(Host host, int waitingTime,DefenceSettingList defenceSettingList, CommandOutputParam outputParam)throws IOException {
		if (!validateHost(host)) {
			throw new UnknownHostException();
		}
		ReqPacket reqComm = SCSProtocol.getDefenceItemListCommand(defenceSettingList);
		reqComm.setIgnoreResponse(false);
		Host hostCopy = (Host) host.clone();
		reqComm.setHost(hostCopy);
		mReqsCache.add(reqComm);
		mSocketConn.send(reqComm, outputParam);
		int realWaitingTime = waitingForResponse(reqComm, waitingTime);
		if (reqComm.getResponseData() != null) { 
			return SCSProtocol.parseTimeConfigeData(reqComm.getResponseData(),defenceSettingList.getDefenceTppe());
		} else {
			Log.w(LOG_TAG, "execDefenceAreasQueryCommand() data was not received!");
			throw new WaitDataTimeoutException(hostCopy, realWaitingTime, "waiting for response timeout!");
		}
	}


	/**
	 * Same request as exectimeConfige; only the parser differs, producing a single DefenceItemNew
	 * for the entry's defence type.
	 */
	@Override
	public DefenceItemNew execDefenceItemNews(Host host, int waitingTime,DefenceSettingList defenceSettingList, CommandOutputParam outputParam)throws IOException {
		if (!validateHost(host)) {
			throw new UnknownHostException();
		}
		ReqPacket reqComm = SCSProtocol.getDefenceItemListCommand(defenceSettingList);
		reqComm.setIgnoreResponse(false);
		Host hostCopy = (Host) host.clone();
		reqComm.setHost(hostCopy);
		mReqsCache.add(reqComm);
		mSocketConn.send(reqComm, outputParam);
		int realWaitingTime = waitingForResponse(reqComm, waitingTime);
		if (reqComm.getResponseData() != null) { 
			return SCSProtocol.parsefenceItemNewData(reqComm.getResponseData(),defenceSettingList.getDefenceTppe());
		} else {
			Log.w(LOG_TAG, "execDefenceAreasQueryCommand() data was not received!");
			throw new WaitDataTimeoutException(hostCopy, realWaitingTime, "waiting for response timeout!");
		}
	}
	
	/**
	 * Notifier variant of the defence area query. hostAdjust is updated only if the notifier's
	 * query type maps to a parser case that sets it.
	 */
	@Override
	public void execDefenceAreasQueryCommand(Host host, 
			IDataQueryNotifier notifier) throws IOException {
		if (!validateHost(host)) {
			throw new UnknownHostException();
		}
		ReqPacket reqComm = SCSProtocol.getDefenceAreasQueryCommand();
		reqComm.setIgnoreResponse(false);
		Host hostCopy = (Host) host.clone();
		reqComm.setHost(hostCopy);
		mReqsCache.add(reqComm);
		mSocketConn.send(reqComm, notifier);
		runWaitingThread(reqComm, notifier);
	}
	
	/**
	 * Parses as query type 7, which sets hostAdjust from the response and then uses the old wired
	 * alarm parser for 0 or the new one for any other value.
	 */
	@Override
	public List<DefenceItem> execWiredAlarmQueryCommand(Host host,
			int waitingTime, 
			CommandOutputParam outputParam) throws IOException {
		if (!validateHost(host)) {
			throw new UnknownHostException();
		}
		ReqPacket reqComm = SCSProtocol.getWiredAlarmQueryCommand();
		reqComm.setIgnoreResponse(false);
		Host hostCopy = (Host) host.clone();
		reqComm.setHost(hostCopy);
		mReqsCache.add(reqComm);
		mSocketConn.send(reqComm, outputParam);
		int realWaitingTime = waitingForResponse(reqComm, waitingTime);
		if (reqComm.getResponseData() != null) {
			List<DefenceItem> defenceItems = (List<DefenceItem>) parseResponseData(reqComm.getResponseData(), 7);
			return defenceItems;
		} else {
			Log.w(LOG_TAG, "execWiredAlarmQueryCommand() data was not received!");
			throw new WaitDataTimeoutException(hostCopy, realWaitingTime, "waiting for response timeout!");
		}
	}

	/**
	 * Notifier variant of the wired alarm query; the notifier should report type 7 for the wired
	 * alarm parser to run.
	 */
	@Override
	public void execWiredAlarmQueryCommand(Host host, 
			IDataQueryNotifier notifier) throws IOException {
		if (!validateHost(host)) {
			throw new UnknownHostException();
		}
		ReqPacket reqComm = SCSProtocol.getWiredAlarmQueryCommand();
		reqComm.setIgnoreResponse(false);
		Host hostCopy = (Host) host.clone();
		reqComm.setHost(hostCopy);
		mReqsCache.add(reqComm);
		mSocketConn.send(reqComm, notifier);
		runWaitingThread(reqComm, notifier);
	}

	/**
	 * Parses as query type 8, refreshing hostAdjust and choosing the old or new wireless alarm
	 * parser in the same way as type 7.
	 */
	@Override
	public List<DefenceItem> execWirelessAlarmQueryCommand(Host host, 
			int waitingTime, 
			CommandOutputParam outputParam) throws IOException {
		if (!validateHost(host)) {
			throw new UnknownHostException();
		}
		ReqPacket reqComm = SCSProtocol.getWirelessAlarmQueryCommand();
		reqComm.setIgnoreResponse(false);
		Host hostCopy = (Host) host.clone();
		reqComm.setHost(hostCopy);
		mReqsCache.add(reqComm);
		mSocketConn.send(reqComm, outputParam);
		int realWaitingTime = waitingForResponse(reqComm, waitingTime);
		if (reqComm.getResponseData() != null) {
			List<DefenceItem> defenceItems = (List<DefenceItem>) parseResponseData(reqComm.getResponseData(), 8);
			return defenceItems;
		} else {
			Log.w(LOG_TAG, "execWirelessAlarmQueryCommand() data was not received!");
			throw new WaitDataTimeoutException(hostCopy, realWaitingTime, "waiting for response timeout!");
		}
	}

	/**
	 * Notifier variant of the wireless alarm query; the parser follows the notifier's query type.
	 */
	@Override
	public void execWirelessAlarmQueryCommand(Host host,
			IDataQueryNotifier notifier) throws IOException {
		if (!validateHost(host)) {
			throw new UnknownHostException();
		}
		ReqPacket reqComm = SCSProtocol.getWirelessAlarmQueryCommand();
		reqComm.setIgnoreResponse(false);
		Host hostCopy = (Host) host.clone();
		reqComm.setHost(hostCopy);
		mReqsCache.add(reqComm);
		mSocketConn.send(reqComm, notifier);
		runWaitingThread(reqComm, notifier);
	}
	
	/**
	 * Chooses the old or new wired alarm encoder from hostAdjust, so the encoding depends on
	 * whichever response last set that value.
	 */
	@Override
	public boolean execWiredAlarmSettingCommand(Host host, List<DefenceItem> defenceItems, int waitingTime, CommandOutputParam outputParam) throws IOException {
		if (!validateHost(host)) {
			throw new UnknownHostException();
		}
		boolean result = false;
		ReqPacket reqComm;
		if(SCSProtocol.hostAdjust==0){
			reqComm = SCSProtocol.getWiredAlarmSettingCommand(host.getControlID(), defenceItems);
		}else{
			reqComm = SCSProtocol.getWiredAlarmSettingCommandNew(host.getControlID(), defenceItems);
		}
		Host hostCopy = (Host) host.clone();
		reqComm.setHost(hostCopy);
		if (waitingTime <= 0) {
			reqComm.setIgnoreResponse(true);
			mSocketConn.send(reqComm, outputParam);
			result = true;
		} else {
			reqComm.setIgnoreResponse(false);
			mReqsCache.add(reqComm);
			mSocketConn.send(reqComm, outputParam);
			int realWaitingTime = waitingForResponse(reqComm, waitingTime);
			if (reqComm.getResponseData() != null) {
				byte[] data = reqComm.getResponseData().getData();
				if (data != null && data.length > 0 && data[0] == 17) {
					result = true;
				}
			} else {
				Log.w(LOG_TAG, "execWiredAlarmSettingCommand() data was not received!");
				throw new WaitDataTimeoutException(hostCopy, realWaitingTime, "waiting for response timeout!");
			}
		}
		return result;
	}

	/**
	 * Always uses one encoder, built from the time configurations, the defence item, the new
	 * defence ID and a list position, regardless of hostAdjust.
	 */
	@Override
	public boolean execWiredDefenceCommand(Host host, List<TimeConfige> timeConfiges,
			DefenceItemNew defenceItemNew,int newdenfenceId,int positionlist,int waitingTime,CommandOutputParam outputParam)throws IOException {
		if (!validateHost(host)) {
			throw new UnknownHostException();
		}
		boolean result = false;
		ReqPacket reqComm = SCSProtocol.getWiredDefenceCommand(host.getControlID(),timeConfiges,defenceItemNew,newdenfenceId,positionlist);
		Host hostCopy = (Host) host.clone();
		reqComm.setHost(hostCopy);
		if (waitingTime <= 0) {
			reqComm.setIgnoreResponse(true);
			mSocketConn.send(reqComm, outputParam);
			result = true;
		} else {
			reqComm.setIgnoreResponse(false);
			mReqsCache.add(reqComm);
			mSocketConn.send(reqComm, outputParam);
			int realWaitingTime = waitingForResponse(reqComm, waitingTime);
			if (reqComm.getResponseData() != null) {
				byte[] data = reqComm.getResponseData().getData();
				if (data != null && data.length > 0 && data[0] == 17) {
					result = true;
				}
			} else {
				Log.w(LOG_TAG, "execWiredAlarmSettingCommand() data was not received!");
				throw new WaitDataTimeoutException(hostCopy, realWaitingTime, "waiting for response timeout!");
			}
		}
		return result;
	}
	/**
	 * Sends a delete for the given defence entry; the waiting and success rules match the other
	 * setting commands.
	 */
	@Override
	public boolean execDeleteDefenceCommand(Host host, DefenceSettingList defenceSettingList,int waitingTime,CommandOutputParam outputParam)throws IOException {
		if (!validateHost(host)) {
			throw new UnknownHostException();
		}
		boolean result = false;
		ReqPacket reqComm = SCSProtocol.DeleteDefenceCommand(defenceSettingList);
		Host hostCopy = (Host) host.clone();
		reqComm.setHost(hostCopy);
		if (waitingTime <= 0) {
			reqComm.setIgnoreResponse(true);
			mSocketConn.send(reqComm, outputParam);
			result = true;
		} else {
			reqComm.setIgnoreResponse(false);
			mReqsCache.add(reqComm);
			mSocketConn.send(reqComm, outputParam);
			int realWaitingTime = waitingForResponse(reqComm, waitingTime);
			if (reqComm.getResponseData() != null) {
				byte[] data = reqComm.getResponseData().getData();
				if (data != null && data.length > 0 && data[0] == 17) {
					result = true;
				}
			} else {
				Log.w(LOG_TAG, "execWiredAlarmSettingCommand() data was not received!");
				throw new WaitDataTimeoutException(hostCopy, realWaitingTime, "waiting for response timeout!");
			}
		}
		return result;
	}
	
	/**
	 * Chooses the old or new wireless alarm encoder from hostAdjust, as the wired setting does.
	 */
	@Override
	public boolean execWirelessAlarmSettingCommand(Host host, List<DefenceItem> defenceItems, 
			int waitingTime, CommandOutputParam outputParam) throws IOException {
		if (!validateHost(host)) {
			throw new UnknownHostException();
		}
		boolean result = false;
		ReqPacket reqComm = null;
		if(SCSProtocol.hostAdjust==0){
			reqComm = SCSProtocol.getWirelessAlarmSettingCommand(host.getControlID(), defenceItems);
		}else{
			reqComm =SCSProtocol.getWirelessAlarmSettingCommandNew(host.getControlID(),defenceItems);
		}
		Host hostCopy = (Host) host.clone();
		reqComm.setHost(hostCopy);
		if (waitingTime <= 0) {
			reqComm.setIgnoreResponse(true);
			mSocketConn.send(reqComm, outputParam);
			result = true;
		} else {
			reqComm.setIgnoreResponse(false);
			mReqsCache.add(reqComm);
			mSocketConn.send(reqComm, outputParam);
			int realWaitingTime = waitingForResponse(reqComm, waitingTime);
			if (reqComm.getResponseData() != null) {
				byte[] data = reqComm.getResponseData().getData();
				if (data != null && data.length > 0 && data[0] == 17) {
					result = true;
				}
			} else {
				Log.w(LOG_TAG, "execWirelessAlarmSettingCommand() data was not received!");
				throw new WaitDataTimeoutException(hostCopy, realWaitingTime, "waiting for response timeout!");
			}
		}
		return result;
	}
	
	/**
	 * Builds a wireless defence packet from time configurations and one defence item, independent
	 * of hostAdjust.
	 */
	@Override
	public boolean execNewWirelessAlarmSettingCommand(Host host, List<TimeConfige> timeConfiges,
			DefenceItemNew defenceItemNew,int newdenfenceId,int positionlist, int waitingTime, CommandOutputParam outputParam)throws IOException {
		if (!validateHost(host)) {
			throw new UnknownHostException();
		}
		boolean result = false;
		ReqPacket reqComm= SCSProtocol.getWirelessDefenceCommand(host.getControlID(), timeConfiges,defenceItemNew,newdenfenceId,positionlist);
		Host hostCopy = (Host) host.clone();
		reqComm.setHost(hostCopy);
		if (waitingTime <= 0) {
			reqComm.setIgnoreResponse(true);
			mSocketConn.send(reqComm, outputParam);
			result = true;
		} else {
			reqComm.setIgnoreResponse(false);
			mReqsCache.add(reqComm);
			mSocketConn.send(reqComm, outputParam);
			int realWaitingTime = waitingForResponse(reqComm, waitingTime);
			if (reqComm.getResponseData() != null) {
				byte[] data = reqComm.getResponseData().getData();
				if (data != null && data.length > 0 && data[0] == 17) {
					result = true;
				}
			} else {
				Log.w(LOG_TAG, "新版无线发码格式错误execNewWirelessAlarmSettingCommand() data was not received!");
				throw new WaitDataTimeoutException(hostCopy, realWaitingTime, "waiting for response timeout!");
			}
		}
		return result;
	}


	/**
	 * Sends the list of alarm phone numbers; with a positive waitingTime success needs 17 as the
	 * first response byte.
	 */
	@Override
	public boolean execAlarmPhoneSettingCommand(Host host, String[] phones, 
			int waitingTime, CommandOutputParam outputParam) throws IOException {
		if (!validateHost(host)) {
			throw new UnknownHostException();
		}
		boolean result = false;
		ReqPacket reqComm = SCSProtocol.getAlarmPhoneSettingCommand(phones);
		Host hostCopy = (Host) host.clone();
		reqComm.setHost(hostCopy);
		if (waitingTime <= 0) {
			reqComm.setIgnoreResponse(true);
			mSocketConn.send(reqComm, outputParam);
			result = true;
		} else {
			reqComm.setIgnoreResponse(false);
			mReqsCache.add(reqComm);
			mSocketConn.send(reqComm, outputParam);
			int realWaitingTime = waitingForResponse(reqComm, waitingTime);
			if (reqComm.getResponseData() != null) {
				byte[] data = reqComm.getResponseData().getData();
				if (data != null && data.length > 0 && data[0] == 17) {
					result = true;
				}
			} else {
				Log.w(LOG_TAG, "execAlarmPhoneSettingCommand() data was not received!");
				throw new WaitDataTimeoutException(hostCopy, realWaitingTime, "waiting for response timeout!");
			}
		}
		return result;
	}

	/**
	 * Blocks for the reply and returns the phone numbers parsed by parseAlarmPhoneData; no reply
	 * throws WaitDataTimeoutException.
	 */
	@Override
	public String[] execQueryAlarmPhoneCommand(Host host, 
			int waitingTime, CommandOutputParam outputParam) throws IOException {
		if (!validateHost(host)) {
			throw new UnknownHostException();
		}
		ReqPacket reqComm = SCSProtocol.getAlarmPhoneQueryCommand();
		reqComm.setIgnoreResponse(false);
		Host hostCopy = (Host) host.clone();
		reqComm.setHost(hostCopy);
		mReqsCache.add(reqComm);
		mSocketConn.send(reqComm, outputParam);
		int realWaitingTime = waitingForResponse(reqComm, waitingTime);
		if (reqComm.getResponseData() != null) {
			return SCSProtocol.parseAlarmPhoneData(reqComm.getResponseData());
		} else {
			Log.w(LOG_TAG, "execQueryAlarmPhoneCommand() data was not received!");
			throw new WaitDataTimeoutException(hostCopy, realWaitingTime, "waiting for response timeout!");
		}
	}
	
	/**
	 * Notifier variant of the alarm phone query.
	 */
	@Override
	public void execQueryAlarmPhoneCommand(Host host, 
			IDataQueryNotifier notifier) throws IOException {
		if (!validateHost(host)) {
			throw new UnknownHostException();
		}
		ReqPacket reqComm = SCSProtocol.getAlarmPhoneQueryCommand();
		reqComm.setIgnoreResponse(false);
		Host hostCopy = (Host) host.clone();
		reqComm.setHost(hostCopy);
		mReqsCache.add(reqComm);
		mSocketConn.send(reqComm, notifier);
		runWaitingThread(reqComm, notifier);
	}

	/**
	 * Returns the long produced by parseDefenceDevIDData from the reply; no reply throws
	 * WaitDataTimeoutException.
	 */
	@Override
	public long execQueryDefenceDevIDCommand(Host host, int waitingTime,
			CommandOutputParam outputParam) throws IOException {
		if (!validateHost(host)) {
			throw new UnknownHostException();
		}
		ReqPacket reqComm = SCSProtocol.getDefenceDevIDCommand();
		reqComm.setIgnoreResponse(false);
		Host hostCopy = (Host) host.clone();
		reqComm.setHost(hostCopy);
		mReqsCache.add(reqComm);
		mSocketConn.send(reqComm, outputParam);
		int realWaitingTime = waitingForResponse(reqComm, waitingTime);
		if (reqComm.getResponseData() != null) {
			return SCSProtocol.parseDefenceDevIDData(reqComm.getResponseData());
		} else {
			Log.w(LOG_TAG, "execQueryDefenceDevIDCommand() data was not received!");
			throw new WaitDataTimeoutException(hostCopy, realWaitingTime, "waiting for response timeout!");
		}
	}

	/**
	 * Notifier variant of the defence device ID query.
	 */
	@Override
	public void execQueryDefenceDevIDCommand(Host host,
			IDataQueryNotifier notifier) throws IOException {
		if (!validateHost(host)) {
			throw new UnknownHostException();
		}
		ReqPacket reqComm = SCSProtocol.getDefenceDevIDCommand();
		reqComm.setIgnoreResponse(false);
		Host hostCopy = (Host) host.clone();
		reqComm.setHost(hostCopy);
		mReqsCache.add(reqComm);
		mSocketConn.send(reqComm, notifier);
		runWaitingThread(reqComm, notifier);
	}

	/**
	 * Without waiting, the result is true whether the socket send succeeds or the UDP resend is
	 * used. When waiting there is no UDP fallback, and success again needs 17 as the first
	 * response byte.
	 */
	@Override
	public boolean execClearAlarmCommand(Host host, int waitingTime,
			CommandOutputParam outputParam) throws IOException {
		if (!validateHost(host)) {
			throw new UnknownHostException();
		}
		boolean result = false;
		ReqPacket reqComm = SCSProtocol.getClearAlarmCommand();
		Host hostCopy = (Host) host.clone();
		reqComm.setHost(hostCopy);
		if (waitingTime <= 0) {
			reqComm.setIgnoreResponse(true);
			try {
				mSocketConn.send(reqComm, outputParam);
				result = true;
			} catch (IOException e) {
				UDPConn.send(reqComm, outputParam);
				result = true;
			} 
		} else {
			reqComm.setIgnoreResponse(false);
			mReqsCache.add(reqComm);
			mSocketConn.send(reqComm, outputParam);
			int realWaitingTime = waitingForResponse(reqComm, waitingTime);
			if (reqComm.getResponseData() != null) {
				byte[] data = reqComm.getResponseData().getData();
				if (data != null && data.length > 0 && data[0] == 17) {
					result = true;
				}
			} else {
				Log.w(LOG_TAG, "execClearAlarmCommand() data was not received!");
				throw new WaitDataTimeoutException(hostCopy, realWaitingTime, "waiting for response timeout!");
			}
		}
		return result;
	}

	/**
	 * Sends a wired device command with switch state, temperature and wind speed, without waiting
	 * for a reply and with the UDP fallback.
	 */
	@Override
	public void execWiredCommand(Host host, int devType,long devID,int switchStatus,int temperature,int windspeed,CommandOutputParam outputParam) throws IOException {
		if (!validateHost(host)) {
			throw new UnknownHostException();
		}
		
		ReqPacket reqComm = SCSProtocol.getWiredDevCommand(devType, devID, switchStatus, temperature, windspeed);
		reqComm.setIgnoreResponse(true);
		Host hostCopy = (Host) host.clone();
		reqComm.setHost(hostCopy);
		try {
			mSocketConn.send(reqComm, outputParam);
		} catch (IOException e) {
			UDPConn.send(reqComm, outputParam);
		}
	}

	/**
	 * Returns the parsed lock status when waiting, or 0 when not. The packet keeps the ignore flag
	 * false even in the no-wait path, but it is never cached there, so a reply to it finds no
	 * pending request.
	 */
	@Override
	public int execSmartLockCommand(Host host, int subType,long devID,int switchStatus,boolean isWaitingForResult, 
			int waitingTime,CommandOutputParam outputParam) throws IOException {
		if (!validateHost(host)) {
			throw new UnknownHostException();
		}
		int status=0;
		int controlId=host.getControlID();
		// For subType 4 the device ID keeps only its low 8 bits and is combined with the control
		// ID shifted left by 16: devID 0x1234 with control ID 3 gives 0x34 | 0x30000 = 0x30034.
		// Other subtypes pass devID unchanged.
		ReqPacket reqComm = SCSProtocol.getSmartlockCommand(subType, subType==0x04?(0xFFL&devID)|(controlId << 16):devID,switchStatus);
		reqComm.setIgnoreResponse(false);
		Host hostCopy = (Host) host.clone();
		reqComm.setHost(hostCopy);
		if (isWaitingForResult) {
			mReqsCache.add(reqComm);
			mSocketConn.send(reqComm, outputParam);
			int realWaitingTime = waitingForResponse(reqComm, waitingTime);
			if (reqComm.getResponseData() != null) {
				status=SCSProtocol.parseSmartLockStatusData(reqComm.getResponseData());
			} else {
				Log.w(LOG_TAG, "execSmartLockCommand() data was not received!");
				throw new WaitDataTimeoutException(hostCopy, realWaitingTime, "waiting for response timeout!");
			}
		}else{
			try {
				mSocketConn.send(reqComm, outputParam);
			} catch (IOException e) {
				UDPConn.send(reqComm, outputParam);
			} 
		}
		return status;
	}
	
	@Override
	public int execCentralVoiceCommand(Host host, CentralVoiceComandData mCentralVoiceComandData,boolean isWaitingForResult, 
			int waitingTime,CommandOutputParam outputParam) throws IOException {
		if (!validateHost(host)) {
			throw new UnknownHostException();
		}
		// Starts at -1, so a reply whose first byte is not 17 leaves -1; only an acknowledged
		// reply, or the no-wait path, returns 1.
		int status=-1;
		int partition=mCentralVoiceComandData.getPartition();
		int source=mCentralVoiceComandData.getSource();
		int comand=mCentralVoiceComandData.getComand();
		int parama=mCentralVoiceComandData.getPrama();
		ReqPacket reqComm = SCSProtocol.getCentralVoiceCommand(partition, source, comand, parama);
		// the response is only kept when the caller waits for it
		reqComm.setIgnoreResponse(!isWaitingForResult);
		Host hostCopy = (Host) host.clone();
		reqComm.setHost(hostCopy);
		if (isWaitingForResult) {
			mReqsCache.add(reqComm);
			mSocketConn.send(reqComm, outputParam);
			int realWaitingTime = waitingForResponse(reqComm, waitingTime);
			if (reqComm.getResponseData() != null) {
				byte[] data = reqComm.getResponseData().getData();
				if (data != null && data.length > 0 && data[0] == 17) {
					status=1;
				}
			} else {
				Log.w(LOG_TAG, "execCentralVoiceCommand() data was not received!");
				throw new WaitDataTimeoutException(hostCopy, realWaitingTime, "waiting for response timeout!");
			}
		}else{
			// The no-wait path reports 1 before sending, so it signals only that the command was
			// issued.
			status=1;
			try {
				mSocketConn.send(reqComm, outputParam);
			} catch (IOException e) {
				UDPConn.send(reqComm, outputParam);
			} 
		}
		return status;
	}

	/**
	 * Success requires the value parsed from the reply to equal 0x11, the same 17 that other
	 * commands test in the first response byte.
	 */
	@Override
	public boolean execSmartLockDevIDRegistCommand(Host host, long devId,int waitingTime,CommandOutputParam outputParam) throws IOException {
		if (!validateHost(host)) {
			throw new UnknownHostException();
		}
		
		boolean isSuccess=false;
		ReqPacket reqComm = SCSProtocol.getSmartLockDevIDRegistCommand(devId);
		reqComm.setIgnoreResponse(false);
		Host hostCopy = (Host) host.clone();
		reqComm.setHost(hostCopy);
		mReqsCache.add(reqComm);
		mSocketConn.send(reqComm, outputParam);
		int realWaitingTime = waitingForResponse(reqComm, waitingTime);
		if (reqComm.getResponseData() != null) {
			long smartLockId = SCSProtocol.parseSmartLockIDData(reqComm.getResponseData());
			if (smartLockId==0x00000011) {
				isSuccess=true;
			}
		} else {
			Log.w(LOG_TAG, "execQuerySmartLockDevIDCommand() data was not received!");
			throw new WaitDataTimeoutException(hostCopy, realWaitingTime, "waiting for response timeout!");
		}
		return isSuccess;
	}

	/**
	 * Mirror of the registration command using the unregister encoder, with the same 0x11 success
	 * test.
	 */
	@Override
	public boolean execSmartLockDevIDUnRegistCommand(Host host, long devId,int waitingTime,CommandOutputParam outputParam) throws IOException {
		if (!validateHost(host)) {
			throw new UnknownHostException();
		}
		boolean isSuccess=false;
		ReqPacket reqComm = SCSProtocol.getSmartLockDevIDUnRegistCommand(devId);
		reqComm.setIgnoreResponse(false);
		Host hostCopy = (Host) host.clone();
		reqComm.setHost(hostCopy);
		mReqsCache.add(reqComm);
		mSocketConn.send(reqComm, outputParam);
		int realWaitingTime = waitingForResponse(reqComm, waitingTime);
		if (reqComm.getResponseData() != null) {
			long smartLockId = SCSProtocol.parseSmartLockIDData(reqComm.getResponseData());
			if (smartLockId==0x00000011) {
				isSuccess=true;
			}
		} else {
			Log.w(LOG_TAG, "execQuerySmartLockDevIDCommand() data was not received!");
			throw new WaitDataTimeoutException(hostCopy, realWaitingTime, "waiting for response timeout!");
		}
		return isSuccess;
	}

	@Override
	public boolean execSetSmartLockTempPwdCommand(Host host, long devID, String pwd, int waitingTime, CommandOutputParam outputParam) throws IOException {
		if (!validateHost(host)) {
			throw new UnknownHostException();
		}
		int controlId=host.getControlID();
		// The lock address is composed as in the subType 4 smart lock command: low 8 bits of devID
		// OR the control ID shifted left by 16.
		ReqPacket reqComm = SCSProtocol.getSetSmartLockTempPwdCommand((0xFFL&devID)|(controlId << 16), pwd);
		reqComm.setIgnoreResponse(false);
		Host hostCopy = (Host) host.clone();
		reqComm.setHost(hostCopy);
		mReqsCache.add(reqComm);
		mSocketConn.send(reqComm, outputParam, false);
		int realWaitingTime = waitingForResponse(reqComm, waitingTime);
		boolean isPass = false;
		if (reqComm.getResponseData() != null) {
			byte[] data = reqComm.getResponseData().getData();
			if (data != null && data.length > 0 && data[0] == 17) {
				isPass = true;
			}
		} else {
			Log.w(LOG_TAG, "execSetSmartLockTempPwdCommand() data was not received!");
			throw new WaitDataTimeoutException(hostCopy, realWaitingTime, "waiting for response timeout!");
		}
		return isPass;
	}
	
	/**
	 * Blocks for the reply and returns the lock ID parsed from it; no reply throws
	 * WaitDataTimeoutException.
	 */
	@Override
	public long execQuerySmartLockDevIDCommand(Host host, int waitingTime,CommandOutputParam outputParam) throws IOException {
		if (!validateHost(host)) {
			throw new UnknownHostException();
		}
		ReqPacket reqComm = SCSProtocol.getSmartLockDevIDCommand();
		reqComm.setIgnoreResponse(false);
		Host hostCopy = (Host) host.clone();
		reqComm.setHost(hostCopy);
		mReqsCache.add(reqComm);
		mSocketConn.send(reqComm, outputParam);
		int realWaitingTime = waitingForResponse(reqComm, waitingTime);
		if (reqComm.getResponseData() != null) {
			return SCSProtocol.parseSmartLockIDData(reqComm.getResponseData());
		} else {
			Log.w(LOG_TAG, "execQuerySmartLockDevIDCommand() data was not received!");
			throw new WaitDataTimeoutException(hostCopy, realWaitingTime, "waiting for response timeout!");
		}
	}

	/**
	 * Notifier variant; the notifier's query type decides how the reply is parsed.
	 */
	@Override
	public void execQuerySmartLockDevIDCommand(Host host,
			IDataQueryNotifier notifier) throws IOException {
		if (!validateHost(host)) {
			throw new UnknownHostException();
		}
		ReqPacket reqComm = SCSProtocol.getSmartLockDevIDCommand();
		reqComm.setIgnoreResponse(false);
		Host hostCopy = (Host) host.clone();
		reqComm.setHost(hostCopy);
		mReqsCache.add(reqComm);
		mSocketConn.send(reqComm, notifier);
		runWaitingThread(reqComm, notifier);
	}

	/**
	 * Maps a notifier query type to the matching SCSProtocol parser. Types 3, 7, 8 and 10 first
	 * copy the response's type1 into hostAdjust, and types 3, 7 and 8 then use the old parser for
	 * 0 and the new one otherwise. For example, type 7 with type1 equal to 1 sets hostAdjust to 1
	 * and calls parseWiredAlarmDataNew. Any type outside 1 to 11 is logged and yields null.
	 */
	private static Object parseResponseData(RespPacket respData, int queryType) {
		Object data = null;
		switch (queryType) {
		case 1:
			data = SCSProtocol.parseDefenceDevIDData(respData);
			break;
		case 2:
			data = SCSProtocol.parseAlarmPhoneData(respData);
			break;
		case 3:
			SCSProtocol.hostAdjust= respData.getType1();
			if(SCSProtocol.hostAdjust==0){
				data = SCSProtocol.parsePlansData(respData);
			}else{
				data =SCSProtocol.parsePlansDataNew(respData);
			}
			break;
		case 4:
			data = SCSProtocol.parseHostTimeData(respData);
			break;
		case 5:
			data = SCSProtocol.parseEnvInfoData(respData);
			break;
		case 6:
			data = SCSProtocol.parseDefenceAreasData(respData);
			break;
		case 7:
			SCSProtocol.hostAdjust=respData.getType1();
			if(SCSProtocol.hostAdjust==0){
				data = SCSProtocol.parseWiredAlarmData(respData);
			}else{
				data =SCSProtocol.parseWiredAlarmDataNew(respData);
			}
			break;
		case 8:
			SCSProtocol.hostAdjust=respData.getType1();
			if(SCSProtocol.hostAdjust==0){
				data = SCSProtocol.parseWirelessAlarmData(respData);
			}else{
				data = SCSProtocol.parseWirelessAlarmDataNew(respData);
			}
			break;
		case 9:
			data=SCSProtocol.parseSmartLockIDData(respData);
			Log.d("deviceID0000","锁parseResponseData:data ::"+(Long) data);
			break;
		case 10:
			SCSProtocol.hostAdjust=respData.getType1();
			data = SCSProtocol.parseEnvParamData(respData);
			break;
		case 11:
			data = SCSProtocol.parseAirConditionerConfig(respData);
			break;
		default:
			Log.d(LOG_TAG, "数据被抛弃: ");
			break;
		}
		return data;
	}

	/**
	 * Each asynchronous query gets its own thread, and the caller returns immediately; all
	 * notifier callbacks therefore run on that new thread, not the caller's.
	 */
	private static void runWaitingThread(final ReqPacket reqComm, final IDataQueryNotifier notifier) {
		new Thread() {
			public void run() {
				waitingForResponse(reqComm, notifier);
			}
		}.start();
	}
	
	/**
	 * Does nothing and calls no notifier method when the notifier or packet is null or the packet
	 * ignores its response, so a caller waiting on callbacks gets none in those cases.
	 */
	private static void waitingForResponse(ReqPacket reqPacket, IDataQueryNotifier notifier) {
		if (notifier == null || reqPacket == null || reqPacket.isIgnoreResponse()) {
			return;
		}
		// Zero or negative settings from the notifier fall back to a 5000 ms total wait and a 500
		// ms progress step.
		int waitingTime = notifier.getWaitingTime();
		if (waitingTime <= 0) {
			waitingTime = 5000;
		}
		int timeUnit = notifier.getProgressTimeUnit();
		if (timeUnit <= 0) {
			timeUnit = 500;
		}
		int modulus = 0;
		int progress = 0;
		boolean needNotify = false;
		int queryType = notifier.getQueryType();
		// Polls every 50 ms. Progress rises each time i enters a new multiple of timeUnit: with
		// 5000 and 500, progress becomes 1 at i=500 and 2 at i=1000; a reply seen at i=1200 gives
		// notifyComplete(data, 2, 1200). With no reply, the pass at i=4950 reaches progress 9 and
		// calls notifyFailed(9, 4950).
		for (int i = 0; i < waitingTime; i += 50) {
			needNotify = false;
			int tempModulus = i / timeUnit;
			if (tempModulus != modulus) {
				modulus = tempModulus;
				progress++;
				needNotify = true;
			}
			// The response is checked before the failure test, so a reply that arrives by the last
			// pass is still reported as complete.
			RespPacket respPacket = reqPacket.getResponseData();
			if (respPacket != null) {
				notifier.notifyComplete(parseResponseData(respPacket, queryType), progress, i);
				break;
			}
			// The final pass reports failure and stops instead of sleeping once more past the
			// limit.
			if (i + 50 >= waitingTime) {
				notifier.notifyFailed(progress, i);
				break;
			}
			// Progress is reported only after the response and failure checks, so no progress call
			// follows a completion or failure on the same pass.
			if (needNotify) {
				notifier.notifyProgress(progress, i);
			}
			// An interrupt is printed and the loop keeps polling; sleep clears the interrupted
			// status when it throws, so later sleeps are not cut short by the same interrupt.
			try {
				TimeUnit.MILLISECONDS.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Blocking poll used by the synchronous exec methods. It returns 0 at once for a null or
	 * ignore-response packet, otherwise the value of i on the pass that saw the reply or ran out
	 * of time. For example, waitingTime 120 polls at 0, 50 and 100 and returns 100 after about 100
	 * ms of sleep.
	 */
	private static int waitingForResponse(ReqPacket reqPacket, int waitingTime) {
		int realWaitingTime = 0;
		if (reqPacket == null || reqPacket.isIgnoreResponse()) {
			return realWaitingTime;
		}
		if (waitingTime <= 0) {
			waitingTime = 5000;
		}
		for (int i = 0; i < waitingTime; i += 50) {
			// The reported time is derived from the loop counter, not measured with a clock, so
			// time spent outside the sleeps is not counted.
			realWaitingTime = i;
			RespPacket respPacket = reqPacket.getResponseData();
			if (respPacket != null) {
				break;
			}
			if (i + 50 >= waitingTime) {
				break;
			}
			try {
				TimeUnit.MILLISECONDS.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return realWaitingTime;
	}
	
	/**
	 * Requires a non-null host whose host ID and control ID are both different from -1 and which
	 * has a non-empty IP or domain; either address is enough.
	 */
	private boolean validateHost(Host host) {
		boolean result = false;
		if (host != null &&	
			host.getHostID() != -1 && 
			host.getControlID() != -1 &&
			(!TextUtils.isEmpty(host.getIp()) || !TextUtils.isEmpty(host.getDomain()))) {
			result = true;
		}
		return result;
	}

	/**
	 * Packets whose command field is 0 are dropped. Otherwise the first cached request that
	 * matches receives the packet, and the scan stops there, so one packet completes at most one
	 * request. A request that waits for its response stays in the cache after it is filled, until
	 * the flusher removes it by age.
	 */
	@Override
	public void receivedDataComeIn(RespPacket data) {
		if (data.getCom() == 0) {
			return;
		}
		synchronized(mReqsCache) {
			for (int i = 0; i < mReqsCache.size(); ++i) {
				ReqPacket req = mReqsCache.get(i);
				if (req.isMatched(data)) {
					if (req.isIgnoreResponse()) {
						// A matched request that ignores responses is removed instead of being
						// filled. The loop breaks straight after, so the index shift caused by the
						// removal does not matter.
						mReqsCache.remove(i);
					} else {
						req.setResponseData(data);
					}
					break;
				}
			}
		}
	}
	
	/**
	 * Runs on the timer thread and holds the cache lock for the whole pass, so matching in
	 * receivedDataComeIn waits until the purge is done.
	 */
	private class ReqsCacheFlusher extends TimerTask {
		public void run() {
			synchronized(mReqsCache) {
				for (int i = 0; i < mReqsCache.size(); ++i) {
					ReqPacket req = mReqsCache.get(i);
					// Age is measured against the packet's own request time; a request exactly
					// REQUEST_CACHE_TIMEOUT old is removed.
					if (System.currentTimeMillis() - req.getRequestTime() >= REQUEST_CACHE_TIMEOUT) {
						mReqsCache.remove(i);
						// The Vector shifts later elements left on removal, so stepping the index
						// back lets the element that moved into slot i be checked; without it that
						// element would be skipped.
						i--;
					}
				}
			}
		}
	}

	/**
	 * Cancels the flush timer, closes every connection, empties the cache and clears the
	 * singleton. This instance's connection and cache fields are null afterwards, so further work
	 * must go through a new instance obtained from getInstance.
	 */
	@Override
	public synchronized void closeService() {
		if (mReqsCacheFlushTimer != null) {
			mReqsCacheFlushTimer.cancel();
			mReqsCacheFlushTimer = null;
		}
		if (mSocketConn != null) {
			mSocketConn.closeAllConn();
			mSocketConn = null;
		}
		if (mReqsCache != null) {
			mReqsCache.clear();
			mReqsCache = null;
		}
		mProtolService = null;
	}
	
	/**
	 * Connection state as seen by the socket layer; a fresh instance reports type -1, not
	 * connected and password not accepted until the setters change it.
	 */
	public static class ConnectionInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		private int connectionType;
		private boolean isHostPwdPost;
		private boolean isConnected;
		
		public ConnectionInfo() {
			connectionType = -1;
			isHostPwdPost = false;
			isConnected = false;
		}
		
		public void setConnectionType(int type) {
			connectionType = type;
		}
		public int getConnectionType() {
			return connectionType;
		}
		
		public boolean isConnected() {
			return isConnected;
		}
		public void setConnected(boolean isConnected) {
			this.isConnected = isConnected;
		}

		public boolean isHostPwdPost() {
			return isHostPwdPost;
		}
		
		public void setHostPwdPost(boolean isPass) {
			this.isHostPwdPost = isPass;
		}
	}

	/**
	 * Same flow as the alarm phone setting but with the stress phone encoder; with a positive
	 * waitingTime success needs 17 as the first response byte.
	 */
	@Override
	public boolean execStressPhoneSettingCommand(Host host, String[] phones,
			int waitingTime, CommandOutputParam outputParam) throws IOException {
		if (!validateHost(host)) {
			throw new UnknownHostException();
		}
		boolean result = false;
		ReqPacket reqComm = SCSProtocol.getStressPhoneSettingCommand(phones);
		Host hostCopy = (Host) host.clone();
		reqComm.setHost(hostCopy);
		if (waitingTime <= 0) {
			reqComm.setIgnoreResponse(true);
			mSocketConn.send(reqComm, outputParam);
			result = true;
		} else {
			reqComm.setIgnoreResponse(false);
			mReqsCache.add(reqComm);
			mSocketConn.send(reqComm, outputParam);
			int realWaitingTime = waitingForResponse(reqComm, waitingTime);
			if (reqComm.getResponseData() != null) {
				byte[] data = reqComm.getResponseData().getData();
				if (data != null && data.length > 0 && data[0] == 17) {
					result = true;
				}
			} else {
				Log.w(LOG_TAG, "execAlarmPhoneSettingCommand() data was not received!");
				throw new WaitDataTimeoutException(hostCopy, realWaitingTime, "waiting for response timeout!");
			}
		}
		return result;
	}

	/**
	 * Blocks for the reply and returns the numbers parsed by parseStressPhoneData; no reply throws
	 * WaitDataTimeoutException.
	 */
	@Override
	public String[] execQueryStressPhoneCommand(Host host, int waitingTime,
			CommandOutputParam outputParam) throws IOException {
		if (!validateHost(host)) {
			throw new UnknownHostException();
		}
		ReqPacket reqComm = SCSProtocol.getStressPhoneQueryCommand();
		reqComm.setIgnoreResponse(false);
		Host hostCopy = (Host) host.clone();
		reqComm.setHost(hostCopy);
		mReqsCache.add(reqComm);
		mSocketConn.send(reqComm, outputParam);
		int realWaitingTime = waitingForResponse(reqComm, waitingTime);
		if (reqComm.getResponseData() != null) {
			return SCSProtocol.parseStressPhoneData(reqComm.getResponseData());
		} else {
			Log.w(LOG_TAG, "execQueryAlarmPhoneCommand() data was not received!");
			throw new WaitDataTimeoutException(hostCopy, realWaitingTime, "waiting for response timeout!");
		}
	}

	/**
	 * Notifier variant of the stress phone query.
	 */
	@Override
	public void execQueryStressPhoneCommand(Host host,
			IDataQueryNotifier notifier) throws IOException {
		if (!validateHost(host)) {
			throw new UnknownHostException();
		}
		ReqPacket reqComm = SCSProtocol.getStressPhoneQueryCommand();
		reqComm.setIgnoreResponse(false);
		Host hostCopy = (Host) host.clone();
		reqComm.setHost(hostCopy);
		mReqsCache.add(reqComm);
		mSocketConn.send(reqComm, notifier);
		runWaitingThread(reqComm, notifier);
	}

	/**
	 * Sends a music command for the given device, track, music host and volume, without waiting
	 * and with the UDP fallback.
	 */
	@Override
	public void execWiredMusicCommand(Host host, int deviceID, int music, int musicHost, int voice, CommandOutputParam outputParam) throws IOException {
		if (!validateHost(host)) {
			throw new UnknownHostException();
		}
		ReqPacket reqComm = SCSProtocol.getMusicCommand(deviceID,music,musicHost,voice);
		reqComm.setIgnoreResponse(true);
		Host hostCopy = (Host) host.clone();
		reqComm.setHost(hostCopy);
		try {
			mSocketConn.send(reqComm, outputParam);
		} catch (IOException e) {
			UDPConn.send(reqComm, outputParam);
		} 
	}

	/**
	 * Sends a single music key press, without waiting and with the UDP fallback.
	 */
	@Override
	public void execMusicKeyCommand(Host host,int deviceID,int keyValue,int musicHost,CommandOutputParam outputParam) throws IOException {
		if (!validateHost(host)) {
			throw new UnknownHostException();
		}
		ReqPacket reqComm = SCSProtocol.getMusicKeyCommand(deviceID,keyValue,musicHost);
		reqComm.setIgnoreResponse(true);
		Host hostCopy = (Host) host.clone();
		reqComm.setHost(hostCopy);
		try {
			mSocketConn.send(reqComm, outputParam);
		} catch (IOException e) {
			UDPConn.send(reqComm, outputParam);
		} 
		
	}

	/**
	 * Has no validateHost check; the host is only read for its control ID and cloned into the
	 * packet. Sent without waiting, with the UDP fallback.
	 */
	@Override
	public void execNewInfraredCommand(Host host, int keyValue, String keyCode, int devType, int devId, CommandOutputParam outputParam)  throws IOException {
		ReqPacket reqComm = SCSProtocol.getNewInfraredCommand(devId, devType, keyValue, keyCode, host.getControlID());
		reqComm.setIgnoreResponse(true);
		Host hostCopy = (Host) host.clone();
		reqComm.setHost(hostCopy);
		try {
			mSocketConn.send(reqComm, outputParam);
		} catch (IOException e) {
			UDPConn.send(reqComm, outputParam);
		}
	}

	/**
	 * Builds the packet from the key, key code, infrared device and air conditioner settings plus
	 * the two extra integers, then sends it without waiting, with the UDP fallback and no host
	 * validation.
	 */
	@Override
	public void execNewAirConditioningCommand(Host host, int keyValue, String keyCode, InfraredDevice device, AirConditionerConfig config, CommandOutputParam outputParam, int booleanseacher, int airPosition)  throws IOException {
		ReqPacket reComm = SCSProtocol.getNewAirConditioningCommand(keyValue, keyCode, host.getControlID(), device, config, booleanseacher, airPosition);
		reComm.setIgnoreResponse(true);
		Host hostCopy = (Host) host.clone();
		reComm.setHost(hostCopy);
		try {
			mSocketConn.send(reComm, outputParam);
		} catch (IOException e) {
			UDPConn.send(reComm, outputParam);
		}
	}
	/**
	 * Same path as execNewAirConditioningCommand, using the save encoder instead.
	 */
	@Override
	public void execNewAirSaveConditioningCommand(Host host, int keyValue, String keyCode, InfraredDevice device,AirConditionerConfig config, CommandOutputParam outputParam, int booleanseacher, int airPosition)  throws IOException {
		ReqPacket reComm = SCSProtocol.getNewAirSaveConditioningCommand(keyValue, keyCode, host.getControlID(), device, config, booleanseacher, airPosition);
		reComm.setIgnoreResponse(true);
		Host hostCopy = (Host) host.clone();
		reComm.setHost(hostCopy);
		try {
			mSocketConn.send(reComm, outputParam);
		} catch (IOException e) {
			UDPConn.send(reComm, outputParam);
		}
	}
	
	/**
	 * Same send path as the other air conditioning commands, with an encoder that takes no search
	 * flag.
	 */
	@Override
	public void execNewNewAirConditioningCommand(Host host, int keyValue, String keyCode, InfraredDevice device,AirConditionerConfig config, CommandOutputParam outputParam, int airPosition) throws IOException {
		ReqPacket reComm = SCSProtocol.getNewNewAirConditioningCommand(keyValue, keyCode, host.getControlID(), device, config, airPosition);
		reComm.setIgnoreResponse(true);
		Host hostCopy = (Host) host.clone();
		reComm.setHost(hostCopy);
		try {
			mSocketConn.send(reComm, outputParam);
		} catch (IOException e) {
			UDPConn.send(reComm, outputParam);
		}
	}

	/**
	 * Sends a password for the wired device without waiting and without host validation, with the
	 * UDP fallback.
	 */
	@Override
	public void setWiredPassword(Host host,WiredDevice device, String pass,CommandOutputParam outputParam)throws IOException {
		ReqPacket reComm =SCSProtocol.getSetPasswordCommand(device,pass);
		reComm.setIgnoreResponse(true);
		Host hostCopy = (Host) host.clone();
		reComm.setHost(hostCopy);
		try {
			mSocketConn.send(reComm, outputParam);
		} catch (IOException e) {
			UDPConn.send(reComm, outputParam);
		}
	}

	/**
	 * Addresses the device by a string ID. Success requires the byte at index 8 of the response
	 * data to equal 1, not 17.
	 */
	@Override
	public boolean execNewAirCommand2(Host host, int waitingTime, int deviceType, String strDeviceId, WiredDeviceConfig newairconfig, int subtype, CommandOutputParam outputParam )throws IOException {
		boolean result = false;
		ReqPacket reqComm = SCSProtocol.getExecNewAirCommand2(deviceType, strDeviceId, newairconfig, subtype);
		reqComm.setIgnoreResponse(false);
		Host hostCopy = (Host) host.clone();
		reqComm.setHost(hostCopy);
		if (waitingTime <= 0) {
			reqComm.setIgnoreResponse(true);
			mSocketConn.send(reqComm, outputParam);
			result = true;
		} else {
			reqComm.setIgnoreResponse(false);
			mReqsCache.add(reqComm);
			mSocketConn.send(reqComm, outputParam);
			int realWaitingTime = waitingForResponse(reqComm, waitingTime);
			Log.d("返回数据","中央空调控制协议: " + reqComm.getResponseData());
			if (reqComm.getResponseData() != null) {
				byte[] data = reqComm.getResponseData().getData();
				Log.d("空调返回数据","中央空调控制: " + Arrays.toString(data));
				if (data != null && data.length > 0 && 1 == data[8]) {
					result = true;
				}
			} else {
				Log.w(LOG_TAG, "execDefenceAreasSettingCommand() data was not received!");
				throw new WaitDataTimeoutException(hostCopy, realWaitingTime, "waiting for response timeout!");
			}
		}
		return result;
	}
	/**
	 * String-ID version of execNewAirQueryCommand: send failures and timeouts are only printed,
	 * and null is returned on any failure.
	 */
	@Override
	public WiredDeviceConfig execNewAirQueryCommand2(Host host, int waitingTime,int deviceType, String strDeviceId, int subtype,CommandOutputParam outputParam) {
		WiredDeviceConfig airConditionerConfig = null;
		ReqPacket reqComm = SCSProtocol.getExecNewAirQueryCommand2(deviceType, strDeviceId, subtype);
		reqComm.setIgnoreResponse(false);
		Host hostCopy = (Host) host.clone();
		reqComm.setHost(hostCopy);
		if (waitingTime <= 0) {
			reqComm.setIgnoreResponse(true);
			try {
				mSocketConn.send(reqComm, outputParam);
			} catch (IOException e) {
				 
				e.printStackTrace();
			}
		} else {
			reqComm.setIgnoreResponse(false);//需要返回数据
			mReqsCache.add(reqComm);
			try {
				mSocketConn.send(reqComm, outputParam);
			} catch (IOException e) {
				 
				e.printStackTrace();
			}
			int realWaitingTime = waitingForResponse(reqComm, waitingTime);
			if (reqComm.getResponseData() != null) {
				airConditionerConfig=SCSProtocol.parseNewAirQueryData(reqComm.getResponseData());
			} else {
				Log.w(LOG_TAG, "执行中央空调查询 data was not received!");
				try {
					throw new WaitDataTimeoutException(hostCopy, realWaitingTime, "waiting for response timeout!");
				} catch (WaitDataTimeoutException e) {
					 
					e.printStackTrace();
				}
			}
		}
		return airConditionerConfig;
	}

	/**
	 * Returns the boolean parsed from the reply. It returns false without a reply in the no-wait
	 * path, and also after a timeout, because the timeout exception is caught and printed here.
	 */
	@Override
	public boolean uploadWirelessSceneCommand(Host host, int keyValue, int deviceType, int sceneID, int status, int waitingTime, CommandOutputParam outputParam) {
		boolean result = false;
		ReqPacket reqComm = SCSProtocol.getUploadWirelessSceneDeviceCommand(host.getControlID(), keyValue, deviceType, sceneID, status);
		reqComm.setIgnoreResponse(false);
		Host hostCopy = (Host) host.clone();
		reqComm.setHost(hostCopy);
		if (waitingTime <= 0) {
			reqComm.setIgnoreResponse(true);
			try {
				mSocketConn.send(reqComm, outputParam);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			reqComm.setIgnoreResponse(false);//需要返回数据
			mReqsCache.add(reqComm);
			try {
				mSocketConn.send(reqComm, outputParam);
			} catch (IOException e) {
				e.printStackTrace();
			}
			int realWaitingTime = waitingForResponse(reqComm, waitingTime);
			if (reqComm.getResponseData() != null) {
				result=SCSProtocol.parseUploadWirelessSceneDeviceData(reqComm.getResponseData());
			} else {
				Log.w(LOG_TAG, "上传单个无线场景设备 data was not received!");
				try {
					throw new WaitDataTimeoutException(hostCopy, realWaitingTime, "waiting for response timeout!");
				} catch (WaitDataTimeoutException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}
	/**
	 * Checks only that the host has a UID, not validateHost, and always waits a fixed 5000 ms
	 * whatever the caller needs. Success needs 17 as the first response byte; no reply throws
	 * WaitDataTimeoutException.
	 */
	@Override
	public boolean execSetSmartLockTempPwdCommand(Host host, long deviceID, String minorPwd, int time, int times,CommandOutputParam outputParam) throws IOException {
		if (TextUtils.isEmpty(host.getUid())) {
			throw new UnknownHostException();
		}
		ReqPacket reqComm = SCSProtocol.getHotelSetSmartLockTempPwdCommand(deviceID, minorPwd, time, times);
		reqComm.setIgnoreResponse(false);
		Host hostCopy = (Host) host.clone();
		reqComm.setHost(hostCopy);
		mReqsCache.add(reqComm);
		mSocketConn.send(reqComm, outputParam, false);
		int realWaitingTime = waitingForResponse(reqComm, 5000);
		boolean isPass = false;
		if (reqComm.getResponseData() != null) {
			byte[] data = reqComm.getResponseData().getData();
			if (data != null && data.length > 0 && data[0] == 17) {
				isPass = true;
			}
		} else {
			Log.w(LOG_TAG, "execSetSmartLockTempPwdCommand() data was not received!");
			throw new WaitDataTimeoutException(hostCopy, realWaitingTime, "waiting for response timeout!");
		}
		return isPass;
	}

}
