/*
 * Finds hosts on the local network by UDP broadcast and lets the user pick one. On creation and on
 * each press of the search button, a SearchClientThread sends the fixed request bytes to the
 * broadcast address on DEFAULT_PORT, while a SearchServerThread listens on LOCAL_PORT through the
 * shared socket field. Each received packet that contains a CR LF pair goes to dataMatch, which
 * checks the header, decodes host fields at fixed offsets and posts them to mSearchHandler. The
 * handler runs on the main thread and adds rows to mSearchlistItem without duplicates. Tapping a
 * row returns a Host to the caller as the activity result.
 */
package com.socket.scs.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.socket.scs.R;
import com.socket.scs.common.Tools;
import com.socket.scs.component.ProgressDynDialog;
import com.socket.scs.model.Host;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;

public class SeachHostActivity extends Activity
{
	/**
	 * Command code given to SearchClientThread, and the only value its switch acts on.
	 */
	private final static int HOST_SEARCH_COM = 1;
    /**
     * Shared listening socket. The first SearchServerThread to run creates it, later ones reuse
     * it, and onDestroy closes it.
     */
    private DatagramSocket socket;
    private ArrayList<HashMap<String, Object>> mSearchlistItem;
    private SimpleAdapter listItemAdapter;
    /**
     * Holds the latest received packet, keyed by sender address. Each receiver thread replaces the
     * map and clears it before every packet, so it holds at most one entry.
     */
    private HashMap<String, Object> ipDataMap;
    private Thread searchThread;
    private Thread receiveThread;
    private SearchClientThread searchClientThread;
    private SearchServerThread searchServerThread;
    /**
     * Replies are received on LOCAL_PORT, while requests go to DEFAULT_PORT on the target address.
     */
    private final static int LOCAL_PORT = 65534;
    private final static int DEFAULT_PORT = 65533;
    private static byte HOST_SEARCH_DATA[] = { 85, 85, (byte) 170, (byte) 170, 85, 85, (byte) 170, (byte) 170, 85, 85, (byte) 170, (byte) 170, 85, 85, (byte) 170, (byte) 170, 17, 1, 6, 0, 0, 0, 0, 0, 0, 0, (byte) 129, 13, 10 };
    
    protected Resources mResources;
    protected final static int RESULT_DO_NOTHING = -2;
    protected final static int ACTION_TYPE_ADD = 1;

    protected ProgressDynDialog mProgressDynDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seach_host);

        mProgressDynDialog = new ProgressDynDialog(this, getResources().getString(R.string.executing));
        mResources = getResources();

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
		ListView hostList = (ListView) findViewById(R.id.searched_hosts_listview);
		Button btnSearch = (Button) findViewById(R.id.btn_search);
		
		// The broadcast target is the limited broadcast address unless the scs.broadcast system
		// property overrides it. The threads start before mSearchlistItem is created below. This
		// works because the handler runs on this main thread, so it handles no result until
		// onCreate has returned.
		searchClientThread = new SearchClientThread(HOST_SEARCH_COM, System.getProperty("scs.broadcast", "255.255.255.255"));
		searchThread = new Thread(searchClientThread);
		searchThread.start();
		searchServerThread = new SearchServerThread();
		searchServerThread.setLife(true);
		receiveThread = new Thread(searchServerThread);
		receiveThread.start();
		
		btnSearch.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0)
			{
				// ipDataMap is created only once a receive thread runs, hence the null check.
				if(ipDataMap != null)
				{
					ipDataMap.clear();
				}
				mSearchlistItem.clear();
				listItemAdapter.notifyDataSetChanged();
				
				searchClientThread = new SearchClientThread(HOST_SEARCH_COM, System.getProperty("scs.broadcast", "255.255.255.255"));
				searchThread = new Thread(searchClientThread);
				searchThread.start();
				
				// A new receiver starts on each press. It reuses the shared socket, because run
				// creates one only when socket is null.
				searchServerThread = new SearchServerThread();
				searchServerThread.setLife(true);
				receiveThread = new Thread(searchServerThread);
				receiveThread.start();
			}});
		
		mSearchlistItem = new ArrayList<HashMap<String, Object>>();
		mSearchlistItem.clear();
        // The handler's row maps supply all eleven keys, with hostid always empty.
        listItemAdapter = new SimpleAdapter(this, mSearchlistItem, R.layout.list_item_hostsearched,  
            new String[]{"hostname", "hostid",  "hostip", "hostmac", "hostversion", "hostmask", "hostgate", "hostserverIp", "remoteIp", "hostuid", "hostpwd"},  
            // 下面是依次对应ListItem中的控件ID  
            new int[] {R.id.tv_host_name_searched, R.id.tv_host_id_searched, R.id.tv_host_ip_searched, R.id.tv_host_mac_searched, R.id.tv_host_version_searched, R.id.tv_host_mask_searched, R.id.tv_host_gate_searched, R.id.tv_host_server_ip_searched, R.id.tv_host_remote_ip_searched, R.id.tv_host_uid_searched, R.id.tv_host_password_searched});  
        hostList.setAdapter(listItemAdapter);  
        hostList.setOnItemClickListener(mHostClickListener);
	}
	
	/**
	 * Walks every interface and returns the text form of the first address that is neither
	 * loopback nor link-local, which may be IPv4 or IPv6. Returns null when no such address exists
	 * or the interfaces cannot be listed.
	 */
	public static String getLocalIPAddress()
	{
	    try
	    {
	        Enumeration<NetworkInterface> mEnumeration = NetworkInterface.getNetworkInterfaces();  
	        while (mEnumeration.hasMoreElements()) 
	        {  
	            NetworkInterface intf = mEnumeration.nextElement();  
	            Enumeration<InetAddress> enumIPAddr = intf.getInetAddresses();  
	            while (enumIPAddr.hasMoreElements())
	            {  
	                InetAddress inetAddress = enumIPAddr.nextElement();  
	                if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress())
	                {  
	                    return inetAddress.getHostAddress().toString();  
	                }  
	            }  
	        }  
	    }
	    catch (SocketException ex)
	    {
	        System.err.print("error");  
	    }  
	    return null;
	}	
	
    /**
     * Bound to the main thread's looper when the activity is constructed, so rows change on the
     * thread that owns the adapter. dataMatch posts to it from the receive thread.
     */
    private final Handler mSearchHandler = new Handler()
    {	
		@Override
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
			// Only what == 0 carries host fields; messages with other codes pass through without
			// effect.
			if(msg.what == 0)
			{
				String hostname = msg.getData().getString("name");
				String hostip = msg.getData().getString("ip");
				String hostmac = msg.getData().getString("mac");
				String hostversion = msg.getData().getString("version");
				String hostmask = msg.getData().getString("mask");
				String hostgate = msg.getData().getString("gate");
				String hostserverIp = msg.getData().getString("serverIp");
				String hostpwd = msg.getData().getString("pwd");
				String hostuid = msg.getData().getString("uid");
				String remoteIp = msg.getData().getString("remoteIp");
				
				HashMap<String, Object> map = new HashMap<String, Object>();  
				map.put("hostname", hostname);
				map.put("hostid", "");
				// The ip, mac and version values get display prefixes. onItemClick strips the ip
				// prefix again when it reads the row back.
				map.put("hostip", "主机ip:" + hostip);
				map.put("hostmac", "主机mac:" + hostmac);
				map.put("hostversion", "主机版本:" + hostversion);
				map.put("hostmask", hostmask);
				map.put("hostgate", hostgate);
				map.put("hostserverIp", hostserverIp);
				map.put("hostpwd", hostpwd);
				map.put("hostuid", hostuid);
				map.put("remoteIp", remoteIp);
				boolean isMapExist = false;
				
				// HashMap.equals compares every key and value. A reply identical to an existing
				// row is dropped, while one that differs in any field, such as the version,
				// becomes a new row.
				if(mSearchlistItem.size() != 0)
				{
					for(int index = 0; index < mSearchlistItem.size(); index++)
					{
						if(mSearchlistItem.get(index).equals(map))
						{
							isMapExist = true;
						}
					}
					if(!isMapExist)
					{	
						mSearchlistItem.add(map);  
						listItemAdapter.notifyDataSetChanged();
					}
				}
				else	
				{
					mSearchlistItem.add(map);  
					listItemAdapter.notifyDataSetChanged();
				}
			}
		}
    };
	
	/**
	 * Rebuilds a Host from the tapped row's TextViews rather than from mSearchlistItem, then
	 * returns it with RESULT_OK and closes the screen.
	 */
	private AdapterView.OnItemClickListener mHostClickListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> av, View v, int arg2, long arg3) 
		{
			TextView tv1 = (TextView) v.findViewById(R.id.tv_host_name_searched);
			String hostname = tv1.getText().toString();
			TextView tv2 = (TextView) v.findViewById(R.id.tv_host_ip_searched);
			String hostip = tv2.getText().toString().replaceAll("主机ip:", "");
			TextView tv5 = (TextView) v.findViewById(R.id.tv_host_password_searched);
			String hostpwd = tv5.getText().toString();
			TextView tv9 = (TextView) v.findViewById(R.id.tv_host_uid_searched);
			String hostuid = tv9.getText().toString();
			
			Host searchhost = new Host();
			searchhost.setHostName(hostname);
			searchhost.setIp(hostip);
			// Domain and domain port are fixed values, not taken from the reply. The control ID is
			// generated anew on each tap.
			searchhost.setDomain("www.device-cloud.example");
			searchhost.setDomainPort(6178);
			searchhost.setUid(hostuid);
			searchhost.setPassword(hostpwd);
			searchhost.setControlID(Tools.generateControlID());
			
			Intent intent = new Intent(SeachHostActivity.this, HostSettingActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("host", searchhost);
			intent.putExtras(bundle);
			
			SeachHostActivity.this.setResult(Activity.RESULT_OK, intent);
			finish();
		}		
	};
	
    /**
     * Receive loop that runs while life is true. onCreate and the search button set it before
     * starting the thread, and onDestroy clears it.
     */
    public class SearchServerThread implements Runnable
    {
    	private boolean life = true;
    	public boolean isLife()
    	{
    		return life;
    	}
    	public void setLife(boolean life)
    	{
    		this.life = life;
    	}
		@Override
		public void run()
		{
			ipDataMap = new HashMap<String, Object>();
			try 
			{
				if(socket == null)
				{
					// Created unbound so that address reuse can be enabled before bind, where it
					// takes effect. The 10 s timeout makes receive throw SocketTimeoutException,
					// an IOException, and the catch below then ends this thread.
					socket = new DatagramSocket(null);  
					socket.setReuseAddress(true);
		    	    socket.setBroadcast(true);
		    	    socket.setSoTimeout(10000);
					socket.bind(new InetSocketAddress(LOCAL_PORT));
				}
				
				while(isLife())	
				{
					// Needs a fresh buffer each time, because ReceiveSearchData keeps a reference
					// to it, not a copy.
					byte[] buffer = new byte[1024];
					DatagramPacket receivePacket = new DatagramPacket(buffer, buffer.length);
					socket.receive(receivePacket);
					
					if(receivePacket != null)	
					{
						ipDataMap.clear();
						String ip = receivePacket.getAddress().toString();
						ReceiveSearchData ipData = new ReceiveSearchData();
						ipData.setLen(receivePacket.getLength());
						ipData.setData(receivePacket.getData());
						ipDataMap.put(ip, ipData);
						// Scans only the received length for a CR LF pair and calls dataMatch once
						// per pair found. A packet holding two pairs is therefore parsed twice,
						// and the handler's duplicate check keeps the second result from adding an
						// identical row.
						for(int i = 0; i + 1 < ipData.getLen(); i++)
						{
							if(ipData.getData()[i] == 0x0d &&  ipData.getData()[i + 1] == 0x0a)
							{
								dataMatch(ipData.getData());
							}
						}	
					}	
				}
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
		}
    }
    
    /**
     * Parses a reply whose fields sit at fixed byte offsets and forwards the result to the main
     * thread. A packet that fails any header check is dropped silently.
     */
    private void dataMatch(byte[] msg)
    {
    	String hostName = "";
    	String macAddress = "";
    	String ipAddress = "";
    	String firmVersion = "";
    	String netMask = "";
    	String hostGate = "";
    	String serverIp = "";
    	String password = "";
    	String hostUID = "A1";
    	String remoteIp = "";
    	// Bytes 0 to 15 must be 0x55 at even indexes and 0xaa at odd ones; any mismatch drops the
    	// packet.
    	for(int i = 0; i < 16; i++)
    	{
    		if(i % 2 == 0)
    		{
    			if(msg[i] != 0x55)
    			{
    				return;
    			}
    		}
    		else 
    		{
    			if(msg[i] != (byte)0xaa)
    			{
    				return;
    			}
    		}
    	}
    	// Byte 16 must be 0x11, and byte 17 then selects the kind of reply.
    	if(msg[16] == 0x11)
    	{
    		// A host report must end with CR LF at 101 and 102. msg is the 1024-byte receive
    		// buffer, so these indexes are in range.
    		if(msg[17] == 0x01 && msg[101] == 0x0d && msg[102] == 0x0a)
    		{    			
    			// Byte 20 is the name length, read as a signed byte. Values of 0x80 and above come
    			// out negative and are rejected here, as are lengths that would run past the
    			// buffer.
    			int hostLen = msg[20];
    			if(hostLen < 0 || 21 + hostLen > msg.length)
    			{
    				return;
    			}
    			byte[] ArrName = new byte[hostLen];
    			for(int i = 0; i < hostLen; i++)
    			{
    				ArrName[i] = msg[i + 21];
    			}
    			try 
    			{
					// Decodes the name bytes starting at 21 as GBK; if that fails, hostName stays
					// empty.
					hostName = new String(ArrName, "gbk");
				} catch (UnsupportedEncodingException e) 
				{
					e.printStackTrace();
				}
    			
    			// Bytes 40 to 45 form the MAC, printed as six two-digit upper-case hex groups
    			// joined by dots. OR-ing with 0xFFFFFF00 forces eight hex digits, so substring(6)
    			// keeps exactly two: byte 0x0A gives ffffff0a, then 0A.
    			for(int i = 0; i < 6; i++)
    			{
    				if(i < 5)
    				{
    					int temp = (int)(msg[i + 40]) & 0x000000ff; 
    					String tempStr = Integer.toHexString(temp&0xFF|0xFFFFFF00).substring(6).toUpperCase();
    					macAddress = macAddress + tempStr + ".";
    					
    					// Each MAC group also extends hostUID after the A1 prefix. A group
    					// containing a hex letter becomes 00; otherwise its digits are read as a
    					// decimal number and written back in hex. So 0x12 gives 12, then 0C, and
    					// 0x3A gives 00.
    					int geBit = Integer.parseInt(tempStr.substring(0, 1), 16);
    					int shiBit = Integer.parseInt(tempStr.substring(1, 2), 16);
    					if(geBit >= 10 || shiBit >= 10)
    					{
    						tempStr = "00";
    					}
    					hostUID = hostUID + Integer.toHexString(Integer.parseInt(tempStr)&0xFF|0xFFFFFF00).substring(6).toUpperCase();
    				}
    				else 
    				{
    					int temp = (int)(msg[i + 40]) & 0x000000ff; 
    					String tempStr = Integer.toHexString(temp&0xFF|0xFFFFFF00).substring(6).toUpperCase();
    					macAddress = macAddress + tempStr + "";
    					
    					int geBit = Integer.parseInt(tempStr.substring(0, 1), 16);
    					int shiBit = Integer.parseInt(tempStr.substring(1, 2), 16);
    					if(geBit >= 10 || shiBit >= 10)
    					{
    						tempStr = "00";
    					}
    					hostUID = hostUID + Integer.toHexString(Integer.parseInt(tempStr)&0xFF|0xFFFFFF00).substring(6).toUpperCase();
    				}
    			}

    			// Bytes 36 to 39 give the host IPv4 address in dotted decimal, each byte masked to
    			// unsigned, so C0 A8 01 0A gives 192.168.1.10. The mask, gateway, server and
    			// remote addresses below are read the same way from bytes 46, 50, 54 and 58.
    			for(int i = 0; i < 4; i++)
    			{
    				if(i < 3)
    				{
    					int temp = (int)(msg[i + 36]) & 0x000000ff; 
    					ipAddress = ipAddress + temp + ".";
    				}
    				else 
    				{
    					int temp = (int)(msg[i + 36]) & 0x000000ff; 
    					ipAddress = ipAddress + temp + "";
    				}
    			}

    			for(int i = 0; i < 4; i++)
    			{
    				if(i < 3)
    				{
    					int temp = (int)(msg[i + 46]) & 0x000000ff; 
    					netMask = netMask + temp + ".";
    				}
    				else 
    				{
    					int temp = (int)(msg[i + 46]) & 0x000000ff; 
    					netMask = netMask + temp + "";
    				}
    			}

    			for(int i = 0; i < 4; i++)
    			{
    				if(i < 3)
    				{
    					int temp = (int)(msg[i + 50]) & 0x000000ff; 
    					hostGate = hostGate + temp + ".";
    				}
    				else 
    				{
    					int temp = (int)(msg[i + 50]) & 0x000000ff;  
    					hostGate = hostGate + temp + "";
    				}
    			}

    			for(int i = 0; i < 4; i++)
    			{
    				if(i < 3)
    				{
    					int temp = (int)(msg[i + 54]) & 0x000000ff;  
    					serverIp = serverIp + temp + ".";
    				}
    				else 
    				{
    					int temp = (int)(msg[i + 54]) & 0x000000ff;  
    					serverIp = serverIp + temp + "";
    				}
    			}
    			for(int i = 0; i < 4; i++)
    			{
    				if(i < 3)
    				{
    					int temp = (int)(msg[i + 58]) & 0x000000ff;  
    					remoteIp = remoteIp + temp + ".";
    				}
    				else 
    				{
    					int temp = (int)(msg[i + 58]) & 0x000000ff;  
    					remoteIp = remoteIp + temp + "";
    				}
    			}
    			
    			// Byte 63 is the password length, and the min keeps the read inside msg. Each byte
    			// becomes one char directly, with no charset decoding.
    			int len = Math.min(msg[63] & 0x000000ff, msg.length - 64);
    			for(int m = 0; m < len; m++)
    			{
    				password = password + (char)msg[64 + m];
    			}
    			// A 'v' at byte 80 marks a six-character version string. Without it, the version
    			// is set to Unknown and any password read above is discarded.
    			if((char)msg[80] == 'v')
    			{
	    			for(int m = 0; m < 6; m++)
	    			{
	    				firmVersion = firmVersion + (char)msg[m +80];
	    			}
    			}
    			else
    			{
    				firmVersion = "Unknown";
    				password  = "";
    			}
    			
    			// Hands the fields to the main thread; these Bundle keys match the ones read in
    			// mSearchHandler.
    			Message mmsg = mSearchHandler.obtainMessage(0);
                Bundle bundle = new Bundle();
                bundle.putString("name", hostName); 
                bundle.putString("ip", ipAddress);
                bundle.putString("mac", macAddress);
                bundle.putString("version", firmVersion);
                bundle.putString("mask", netMask);
                bundle.putString("gate", hostGate);
                bundle.putString("serverIp", serverIp);
                bundle.putString("remoteIp", remoteIp);
                bundle.putString("uid", hostUID);
                bundle.putString("pwd", password);
                mmsg.setData(bundle);
                mSearchHandler.sendMessage(mmsg);
    		}
        	else if(msg[17] == 0x02)
        	{
        		Message mmsg = mSearchHandler.obtainMessage(1);
                Bundle bundle = new Bundle();
                bundle.putString("host_change", "change_ok"); 
                mmsg.setData(bundle);
                mSearchHandler.sendMessage(mmsg);
        	}
        	else if(msg[17] == 0x03)
        	{
        		// dataMatch runs on the receive thread, so the toast is posted to the UI thread.
        		runOnUiThread(() -> Toast.makeText(SeachHostActivity.this, "???", Toast.LENGTH_SHORT).show());
        	}
    	}
    }
    
    /**
     * Closing the socket makes a blocked receive throw, so the receiver exits without waiting for
     * the timeout. Only the most recent SearchServerThread has its flag cleared.
     */
    protected void onDestroy()
    {
    	super.onDestroy();
    	if(socket != null)
    	{
    		socket.close();
    		searchServerThread.setLife(false);
    	} 
    }
    
    /**
     * Pairs a receive buffer with the number of bytes actually received, since the buffer itself
     * is always 1024 bytes.
     */
    public class ReceiveSearchData
    {
    	private byte[] ipData;
    	private int dataLen;
    	
    	private void setData(byte[] data)
    	{
    		this.ipData = data;
    	}
    	private void setLen(int len)
    	{
    		this.dataLen = len;
    	}
    	private byte[] getData()
    	{
    		return ipData;
    	}
    	private int getLen()
    	{
    		return dataLen;
    	}
    }
      
    /**
     * Sends one request per run, chosen by com_2. Any value other than HOST_SEARCH_COM sends
     * nothing.
     */
    public class SearchClientThread implements Runnable  
    {  
        private int com_2;  
        private String hostip;
          
        public SearchClientThread(int com1, String hostip)  
        {  
            this.com_2 = com1;  
            this.hostip = hostip;
        }  
      
        public void run()  
        {  
            try   
            {  
                switch(com_2)  
                {    
                	case HOST_SEARCH_COM:  
                	{
                		send(HOST_SEARCH_DATA, hostip);
                	}
                    break;  
                    default:  
                }  
            } 
            catch (IOException e)   
            {  
                // Send failures, including an unresolvable host, are only printed.
                e.printStackTrace();  
            }  
        }  
    }  
      
    /**
     * Opens a new ephemeral socket per call, sends data to host on DEFAULT_PORT, and closes the
     * socket in finally even if the send fails. A null or empty host throws UnknownHostException
     * before any socket is created.
     */
    public static void send(byte[] data, String host) throws IOException    
    {  
        //验证服务器地址  
        if (host == null || "".equals(host))   
        {  
            throw new UnknownHostException();  
        }  
          
        DatagramSocket socket = new DatagramSocket();
        try  
        {  
            DatagramPacket packet = new DatagramPacket(data,  
                    data.length, InetAddress.getByName(host), DEFAULT_PORT);  
            socket.send(packet);  
        }    
        finally   
        {  
            socket.close();  
        }  
    }
}
