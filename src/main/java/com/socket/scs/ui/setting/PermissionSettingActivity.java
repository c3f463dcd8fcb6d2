/*
 * Settings screen that saves lock and password values through the local service and moves the
 * app's database between devices in two ways. The FTP path uploads the database under a name built
 * from a random two-digit number and the current time, and shows that number as a code. The
 * receiving device types the code, downloads the matching file, deletes it from the server and
 * asks for a restart. The LAN path pairs two devices: the receiving side broadcasts its own
 * address over UDP on DEFAULT_PORT while listening on TCP port 8080, and the sending side waits
 * for that broadcast and connects back to port 8080 as a signal. Both sides then store the peer
 * address in IP_DuiFangde and open Files_Trans_Activity. Worker threads report to the UI thread
 * through handler1, handler2 and handler3 and coordinate through shared flags such as run, tcpout
 * and udpout, while Socket_Manager moves a file framed as a UTF name, a length in KB and then the
 * raw bytes.
 */
package com.socket.scs.ui.setting;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.socket.scs.BaseActivity;
import com.socket.scs.R;
import com.socket.scs.common.Tools;
import com.socket.scs.component.ProgressDynDialog;
import com.socket.scs.model.SysConfig;
import com.socket.scs.service.ISCSLocalService;
import com.socket.scs.service.SCSLocalService;
import com.socket.scs.service.SqlHelp;
import com.socket.scs.ui.others.FTP;
import com.socket.scs.ui.others.Files_Trans_Activity;
import com.socket.scs.ui.others.WifiApAdmin;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

public class PermissionSettingActivity extends BaseActivity
{
    private TextView mTextViewTitle;

    private EditText mEdtNewPwd;

    private Button mBtnSavePwd;

    private Button mBtnSaveSmartlockUIPwd;

    private EditText mEdtSmartlockUIPwd;

    /**
     * Config row of type 2, loaded in initContent. Its value is "1" when the function lock is on
     * and "0" when it is off, and the checkbox listener writes every change straight back through
     * mLocalService.
     */
    private SysConfig mFuncLockConfig;

    private EditText mEdtSmartlockUIConfirmPwd;

    private CheckBox mChbFuncLock;

    /**
     * Local data service singleton. onCreate fetches it before initContent runs, because
     * initContent reads config rows through it.
     */
    private ISCSLocalService mLocalService;

    /**
     * Looked up in onCreate. The LAN send and receive buttons use it to switch off an active
     * access point and enable Wi-Fi, and BroadCastUdp's caller relies on it being set before any
     * click.
     */
    private WifiManager wifiManager = null;

    /**
     * Server socket bound by the listener thread in sendFile, on the first port that binds while
     * counting down from 9999.
     */
    private ServerSocket server;

    private Socket_Manager socket_Manager;

    private Button output;

    private long mExitTime;

    /**
     * UDP port shared by both ends of the pairing: BroadCastUdp binds and sends to it, and
     * UDPReceive binds it to listen.
     */
    public static final int DEFAULT_PORT = 43708;

    /**
     * Size of buffer, the array each broadcast packet is built on before setData swaps in the
     * address bytes, so it does not limit the payload length.
     */
    private static final int MAX_DATA_PACKET_LENGTH = 40;

    /**
     * Set by UDPReceive once a packet has arrived. While it is still false, handler1 shows the
     * no-device toast for message 3.
     */
    private boolean udpout = false;

    private Socket socket = null;

    /**
     * Cleared by handler1 on message 2. UDPReceive checks it after each receive, closes its socket
     * when it is false, and sets it back to true on the way out.
     */
    public boolean UdpReceiveOut = true;

    /**
     * First non-loopback address found at startup; it is the payload BroadCastUdp sends. It is
     * null when no such address exists or the interface scan fails.
     */
    private String address;

    public String ip;

    /**
     * Keeps BroadCastUdp's once-a-second polling thread running. handler2 clears it on message 10,
     * and the receive button sets it again before each new search.
     */
    private boolean update_wifi_flag = true;

    protected ProgressDynDialog mProgressDynDialog;

    /**
     * Set by TcpReceive when a peer connects. BroadCastUdp checks it after each send, clears it
     * and stops broadcasting.
     */
    public boolean run = false;

    /**
     * Set by TcpReceive when a peer connects. handler2 reads it on message 7 to decide whether to
     * warn that nothing was found, then resets it for the next search.
     */
    private boolean deviceFound = false;

    /**
     * Cleared at the start of each BroadCastUdp run. When it is true after the send loop ends,
     * BroadCastUdp posts message 7 and starts the polling thread.
     */
    public boolean show = false;

    /**
     * Shared by every BroadCastUdp instance. It only seeds each packet, because setData replaces
     * it with the address bytes.
     */
    private byte buffer[] = new byte[MAX_DATA_PACKET_LENGTH];

    private boolean out_recieve = true;

    private RelativeLayout rl_root;

    private PopupWindow popupWindow;

    private ImageView iv_scanning;

    private ProgressDialog progressDialog;

    private ProgressDialog recevieProgressDialog;

    /**
     * Static so other screens can read the name and extension of the file last prepared by
     * sendFile. For "scs.db" the type becomes "db".
     */
    public static String Trans_File_Name = "";

    public static String Trans_File_Type = "";

    /**
     * Peer address published by handler1 or handler2 right before Files_Trans_Activity is started.
     */
    public static String IP_DuiFangde;

    /**
     * Created in sendFile, so ReceiveFile must not run before sendFile. Message 0 opens the
     * receive dialog, 2 shows msg.obj as a toast, 3 sets progress to 100, and any other value is
     * ignored.
     */
    private Handler handler3;

    /**
     * Name read from the incoming stream by ReceiveFile. showReceiveProgressDialog puts it in the
     * dialog title.
     */
    private String File_Name = null;

    private Button receivebtn, sendDbbtn;

    private Button btnSend;

    /**
     * Number of bytes SendFile streamed in its last run, cast to int.
     */
    public static int Trans_File_Size;

    /**
     * Set by SendFile's worker once its copy loop ends without throwing.
     */
    public boolean fileTransTrueOrFalse = false;

    private Button sendAndroidbtn, sendIosbtn,receiveandroidbtn;

    private Dialog passwordDiolog;
    private EditText receiveEt;
    private TextView tipet,tipet2,tipet3;
    private TextView tvMsg;
    private Button okbtn;
    /**
     * Transfer code made in the background by sendAndTask or sendIosTask and shown in their result
     * dialog.
     */
    private String password;
    /**
     * Step strings the FTP listeners below compare against with equals, so each must match the
     * text the FTP class reports character for character.
     */
    public static final String FTP_CONNECT_SUCCESSS = "ftp连接成功";

    public static final String FTP_DISCONNECT_SUCCESS = "ftp断开连接";

    public static final String FTP_FILE_NOTEXISTS = "ftp上文件不存在";

    public static final String FTP_UPLOAD_SUCCESS = "ftp文件上传成功";

    public static final String FTP_UPLOAD_FAIL = "ftp文件上传失败";

    public static final String FTP_UPLOAD_LOADING = "ftp文件正在上传";

    public static final String FTP_DOWN_LOADING = "ftp文件正在下载";

    public static final String FTP_DOWN_SUCCESS = "ftp文件下载成功";

    public static final String FTP_DOWN_FAIL = "ftp文件下载失败";

    public static final String FTP_DELETEFILE_SUCCESS = "ftp文件删除成功";

    public static final String FTP_DELETEFILE_FAIL = "ftp文件删除失败";

    public static final String FTP_CONNECT_FAIL = "ftp连接失败";

    public static final String FTP_NETWORK_ERROR = "网络连接错误，请检查网络";

    private static final String TAG = "Activity";

    /**
     * Code typed into the receive dialog. DownLoadTask and DeleteTask both build the remote name
     * "/scs" + code + ".db" from it, so it must stay unchanged until DeleteTask has run.
     */
    private String receiveNum;

    /**
     * Read by the delayed step in sendFile for the target address and port. A non-numeric port
     * makes Integer.parseInt throw NumberFormatException.
     */
    private EditText txtIP,txtPort;

    private EditText txtEt;


    /**
     * Builds the screen in a set order: window features, service, content, bottom bar, LAN
     * buttons, Wi-Fi manager and local address, then the FTP buttons in init. Each handler
     * attached here only reads fields that are ready by the time the user can click.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The custom title has to be requested before setContentView; setFeatureInt then loads
        // title_bar into it, after which custom_title can be found.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_permission_setting);
        // One busy dialog shared by every AsyncTask in this class. It cannot be cancelled, so it
        // stays up until a task dismisses it.
        mProgressDynDialog = new ProgressDynDialog(PermissionSettingActivity.this, getResources().getString(R.string.executing));
        mProgressDynDialog.setCancelable(false);
        output = (Button) getWindow().findViewById(R.id.output);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_bar);
        mTextViewTitle = (TextView) getWindow().findViewById(R.id.custom_title);

        rl_root = (RelativeLayout) findViewById(R.id.linearlayout);


        // When the launching Intent carries a "title" extra it replaces the default title text;
        // otherwise the layout's text is kept.
        String title = getIntent().getStringExtra("title");

        if (title != null)
        {
            mTextViewTitle.setText(title);
        }

        // Must be assigned before initContent, which reads config rows through this service.
        mLocalService = SCSLocalService.getInstance(PermissionSettingActivity.this);

        output.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs the same SceneAreaTask chain as the iOS send button, but without the
                // network check.
                new SceneAreaTask(PermissionSettingActivity.this).execute();
            }
        });

        initContent();
        initBottomBar();
        // These two buttons must be found before initDBSend and initDbreceive attach listeners to
        // them.
        sendDbbtn = (Button) getWindow().findViewById(R.id.senddb);
        receivebtn = (Button) getWindow().findViewById(R.id.receicedb);
        
        initDBSend();
        initDbreceive();

        // The application context is used so the Wi-Fi manager does not hold a reference to this
        // activity.
        wifiManager = (WifiManager) PermissionSettingActivity.this.getApplicationContext().getSystemService(WIFI_SERVICE);

        // Read once; a later network change does not update the address BroadCastUdp sends.
        address = getLocalIPAddress();
        ip = address;

        sendAndroidbtn = (Button) getWindow().findViewById(R.id.sendAndroiddb);
        sendIosbtn = (Button) getWindow().findViewById(R.id.sendIosdb);
        receiveandroidbtn=(Button)getWindow().findViewById(R.id.receiceAdnroiddb);


        init();

    }

    /**
     * Wires the three FTP buttons. Android send uploads scs.db, iOS send first converts the data
     * and then uploads SCS_DB.sqlite, and receive asks for a code before downloading.
     */
    private void init() {
        sendAndroidbtn.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view) {
                // Both send buttons refuse to start a task when Tools reports no network, and show
                // a toast instead.
                if(!Tools.checkNetWorkStatus(PermissionSettingActivity.this)){
                    Toast.makeText(PermissionSettingActivity.this,"网络连接错误，请检查网络!",Toast.LENGTH_SHORT).show();
                }else{
                    new sendAndTask().execute();
                }
            }
        });

        sendIosbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 if(!Tools.checkNetWorkStatus(PermissionSettingActivity.this)){
                     Toast.makeText(PermissionSettingActivity.this,"网络连接错误，请检查网络!",Toast.LENGTH_SHORT).show();
                 }else{
                     new SceneAreaTask(PermissionSettingActivity.this).execute();
                 }

            }
            });

        receiveandroidbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A fresh dialog is built on every click, and passwordDiolog, tipet, receiveEt and
                // okbtn are overwritten with its views.
                passwordDiolog = new Dialog(PermissionSettingActivity.this, R.style.ActionDialogTheme);

                passwordDiolog.setContentView(R.layout.password_dialog);
                tipet=(TextView)passwordDiolog.findViewById(R.id.tiptext);
                tipet.setText("请输入发送端文件编号");
                tipet.setTextSize(20);
                tipet2=(TextView)passwordDiolog.findViewById(R.id.tiptext2);
                tipet2.setVisibility(View.GONE);
                tipet3=(TextView)passwordDiolog.findViewById(R.id.tiptext3);
                tipet3.setText("接收数据库");
                (passwordDiolog.findViewById(R.id.password_notice)).setVisibility(View.VISIBLE);
                receiveEt=(EditText)passwordDiolog.findViewById(R.id.passwordet);
                okbtn=(Button)passwordDiolog.findViewById(R.id.okdb);
                okbtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Trimmed, so a code made only of spaces counts as empty and is rejected
                        // with a toast.
                        receiveNum=receiveEt.getText().toString().trim();
                        if(("").equals(receiveNum)){

                            Toast.makeText(PermissionSettingActivity.this, "请输入发送端的文件编号！", Toast.LENGTH_SHORT).show();
                        }else{
                                if(!Tools.checkNetWorkStatus(PermissionSettingActivity.this)){
                                    Toast.makeText(PermissionSettingActivity.this,"网络连接错误，请检查网络!",Toast.LENGTH_SHORT).show();
                                    passwordDiolog.dismiss();
                                }else{
                                     // The dialog closes right after the task starts; DownLoadTask
                                     // reads receiveNum from the field, not from the dialog.
                                     new DownLoadTask().execute();
                                    passwordDiolog.dismiss();
                                }
                            }

                         }
                });
                (passwordDiolog.findViewById(R.id.canceldb)).setVisibility(View.VISIBLE);
                (passwordDiolog.findViewById(R.id.lly_temp)).setVisibility(View.VISIBLE);
                (passwordDiolog.findViewById(R.id.canceldb)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        passwordDiolog.dismiss();
                    }
                });
                DisplayMetrics outMetrics = new DisplayMetrics();

                Display display = getWindowManager().getDefaultDisplay();
                display.getMetrics(outMetrics);
                WindowManager.LayoutParams lp = passwordDiolog.getWindow().getAttributes();

                // The dialog takes 90% of the screen width, for example 972 px on a 1080 px
                // display, at 90% opacity.
                lp.width = (int) (outMetrics.widthPixels * 0.9);

                lp.alpha = 0.9f;

                passwordDiolog.getWindow().setAttributes(lp);


                // Touching outside does not close it, so the user must press OK or cancel.
                passwordDiolog.setCanceledOnTouchOutside(false);
                passwordDiolog.show();
            }
        });
    }

    /**
     * Returns the current time as six digits in 12-hour form, so 21:30:15 and 09:30:15 both give
     * "093015".
     */
    private String getTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("hhmmss");
        String date = sdf.format(new Date());
        return date;

    }
    /**
     * Receiver side of LAN pairing. It shows the scanning popup, leaves hotspot mode if needed,
     * and starts TcpReceive on port 8080 plus a BroadCastUdp that announces this device's address.
     */
    private void initDbreceive() {
        receivebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing tcpout lets TcpReceive keep accepting until a peer signals, and setting
                // update_wifi_flag re-arms the polling thread for this search.
                tcpout = false;
                update_wifi_flag = true;
                showPopupWindow();

                // Both branches start the same listener and broadcaster; the only difference is
                // that an active access point is closed first.
                if(WifiApAdmin.isWifiApEnabled(wifiManager)) {
                    WifiApAdmin.closeWifiAp(wifiManager);
                    wifiManager.setWifiEnabled(true);
                    Thread thread = new Thread(new TcpReceive());
                    thread.start();
                    BroadCastUdp bcu = new BroadCastUdp(address);
                    bcu.start();


                }else {
                    wifiManager.setWifiEnabled(true);

                    Thread thread = new Thread(new TcpReceive());
                    thread.start();
                    BroadCastUdp bcu = new BroadCastUdp(address);
                    bcu.start();

                }
            }
        });
    }



    /**
     * Sender side of LAN pairing. It leaves hotspot mode if needed, shows the scanning popup and
     * waits in UDPReceive for a broadcast from the receiving device.
     */
    private void initDBSend() {
        sendDbbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //判断是否存在热点

                if (WifiApAdmin.isWifiApEnabled(wifiManager)) {

                    //关闭热点
                    WifiApAdmin.closeWifiAp(wifiManager);
                    wifiManager.setWifiEnabled(true);
                }

                showPopupWindow();
                // UDPReceive blocks on DEFAULT_PORT until a broadcast arrives, then hands the
                // sender's address to handler1.
                UDPReceive udpreceive = new UDPReceive();
                udpreceive.start();


            }
        });
    }

    /**
     * Shows a full-screen, focusable popup with a spinning scan image over rl_root. handler1
     * dismisses it when a valid peer address arrives, and its dismiss listener does nothing.
     */
    private void showPopupWindow() {
        View popView = View.inflate(getApplicationContext(), R.layout.layout_pop, null);
        iv_scanning = (ImageView) popView.findViewById(R.id.iv_scanning);
        initAnimation();


        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // ARGB colour with alpha 0xcc, so the screen behind is dimmed to about 80% black.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xcc000000));


        popupWindow.showAtLocation(rl_root, Gravity.CENTER, 0, 0);


        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Spins iv_scanning a full turn around its own centre every 1.5 s at constant speed.
     */
    private void initAnimation() {
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());

        rotateAnimation.setDuration(1500);
        // -1 equals Animation.INFINITE, so the spin repeats until the view goes away.
        rotateAnimation.setRepeatCount(-1);
        iv_scanning.startAnimation(rotateAnimation);
    }

    /**
     * Prepares data for the iOS upload. It is a static class holding only a weak reference, so the
     * task does not keep the activity alive, and onPostExecute chains into sendIosTask.
     */
    private static class SceneAreaTask extends AsyncTask<String, Integer, Integer>
    {
        private WeakReference<PermissionSettingActivity> weakReference;

        SceneAreaTask(PermissionSettingActivity activity)
        {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute()
        {
            PermissionSettingActivity activity = weakReference.get();
            if (null != activity.mProgressDynDialog)
            {
                activity.mProgressDynDialog.show();
            }
        }

        @Override
        protected Integer doInBackground(String... strings)
        {
            PermissionSettingActivity activity = weakReference.get();
            // Timed-out keys are deleted before AndroidToIOS runs, so the converted data leaves
            // them out.
            activity.mLocalService.deleteAllTimeOutKeys();
            activity.mLocalService.AndroidToIOS();
            return null;
        }

        @Override
        protected void onPostExecute(Integer integer)
        {
            PermissionSettingActivity activity = weakReference.get();

            // sendIosTask is an inner class, so it has to be created on the activity instance; it
            // shows the busy dialog again and uploads SCS_DB.sqlite.
            activity.new sendIosTask().execute();
        }
    }

    /**
     * Walks every network interface in the order the system lists them and returns the first
     * address that is not loopback. It may be an IPv6 string, and it returns null when nothing
     * qualifies or the scan throws SocketException.
     */
    private String getLocalIPAddress() {
        try {
            Enumeration en = NetworkInterface.getNetworkInterfaces();

            while (en.hasMoreElements()) {
                NetworkInterface intf = (NetworkInterface) en.nextElement();
                Enumeration enumIpAddr = intf.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = (InetAddress) enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
        }
        return null;
    }

    /**
     * Announces dataString as a UDP broadcast on DEFAULT_PORT about every 10 ms until a peer
     * connects (run), 16 s pass, or exit is set. It finishes by posting message 8 to handler2.
     */
    public class BroadCastUdp extends Thread {

        /**
         * Volatile so a change from another thread is seen by the send loop on its next check.
         */
        public volatile boolean exit = false;

        private DatagramSocket udpSocket;

        private String dataString;

        public BroadCastUdp(String dataString) {
            this.dataString = dataString;

        }

        @Override
        public void run() {

            show = false;

            // Start time for the 16-second broadcast limit checked after each send.
            long st = System.currentTimeMillis();

            while (!exit) {

                DatagramPacket dataPacket = null;

                try {

                    // The socket is rebuilt each round because it is closed after every send.
                    // setReuseAddress has to be called before bind, which is why the socket is
                    // created unbound with null.
                    if (udpSocket == null) {
                        udpSocket = new DatagramSocket(null);
                        udpSocket.setReuseAddress(true);
                        udpSocket.bind(new InetSocketAddress(DEFAULT_PORT));

                    }
                    dataPacket = new DatagramPacket(buffer, buffer.length);

                    // Each packet carries only the text of the address, encoded with the platform
                    // default charset, with no header.
                    byte[] data = dataString.getBytes();
                    dataPacket.setData(data);
                    dataPacket.setLength(data.length);
                    dataPacket.setPort(DEFAULT_PORT);

                    InetAddress broadcastAddr;
                    // The target comes from the "scs.broadcast" system property and falls back to
                    // the limited broadcast address, sent to DEFAULT_PORT.
                    broadcastAddr = InetAddress.getByName(System.getProperty("scs.broadcast", "255.255.255.255"));

                    dataPacket.setAddress(broadcastAddr);

                } catch (Exception e) {
                    Log.e("LOG_TAG", e.toString());
                }

                try {
                    udpSocket.send(dataPacket);
                    sleep(10);
                } catch (Exception e) {
                    Log.e("LOG_TAG", e.toString());
                }
                // Closing every round frees DEFAULT_PORT between sends.
                udpSocket.close();
                udpSocket = null;

                //time out
                long et = System.currentTimeMillis();

                // Leaves the loop after 16 s with no peer.
                if (et - st > 16000) break;

                Log.i("tag", "show");

                // run is cleared here so the next broadcast starts with a fresh flag.
                if (run == true) {
                    run = false;
                    break;
                }


            }
            Log.i("tag", "show");

            // On this path message 7 lets handler2 warn or reset deviceFound, and a polling thread
            // starts that posts message 9 every second.
            if (show == true) {

                show = false;

                handler2.sendEmptyMessage(7);

                Thread update_wifi = new Thread(new Runnable() {
                    @Override
                    public void run() {

                        long st = System.currentTimeMillis();
                        // Stops when update_wifi_flag is cleared. After 15 s each round also posts
                        // message 10, and handler2 clears the flag on it, which ends the loop.
                        while (update_wifi_flag) {

                            long et = System.currentTimeMillis();

                            Log.i("TAG", "ssssssssssssssssssssssssssssssss" + st);

                            Log.i("TAG", "eeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeee" + et);


                            if (et - st > 15000) {
                                handler2.sendEmptyMessage(10);
                            }

                            handler2.sendEmptyMessage(9);
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                        }

                    }
                });
                update_wifi.start();


            }

            // Posted on every exit from the broadcast loop; handler2 takes no action for it.
            handler2.sendEmptyMessage(8);
        }
    }

    /**
     * Static socket and packet used by UDPReceive. BroadCastUdp has its own udpSocket field that
     * hides this one inside that class.
     */
    static DatagramSocket udpSocket = null;

    static DatagramPacket udpPacket = null;

    /**
     * UI-thread handler for UDPReceive. Messages 1 to 3 are status codes, and any other what
     * value, including the default 0, carries a peer address string in obj.
     */
    private Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                // Posted just before the signalling connection; nothing is done for it.
                case 1:

                    break;

                case 2:
                    // Asks UDPReceive to close its socket after its next receive.
                    UdpReceiveOut = false;
                    if (!udpout) {

                    }
                    break;
                case 3:
                    if (!udpout) {
                        Toast.makeText(PermissionSettingActivity.this, "局域网内未搜索到设备，将自动启用热点模式分享文件", Toast.LENGTH_SHORT).show();
                    }
                    break;


                // Reached by the address message from UDPReceive, whose what is 0. obj must be a
                // non-null String, because isIp calls methods on it.
                default:

                    if (isIp((String) msg.obj)) {
                        Toast.makeText(PermissionSettingActivity.this, "这是一个标准IP，地址为：" + msg.obj, Toast.LENGTH_LONG).show();
                        IP_DuiFangde = (String) msg.obj;

                        Intent intent_filetrans = new Intent(PermissionSettingActivity.this, Files_Trans_Activity.class);
                        // The scanning popup is dismissed before Files_Trans_Activity starts, and
                        // IP_DuiFangde is already set for that screen.
                        popupWindow.dismiss();
                        startActivity(intent_filetrans);
                    } else {
                        Toast.makeText(PermissionSettingActivity.this, "这不是一个标准IP，内容为：" + msg.obj, Toast.LENGTH_LONG).show();
                    }


            }

        }

    };

    /**
     * Ends TcpReceive's accept loop when true. TcpReceive sets it after posting an address,
     * handler2 sets it on message 7 when no device was found and on an address message, and the
     * receive button and each TcpReceive round clear it.
     */
    private static boolean tcpout = false;

    /**
     * UI-thread handler for BroadCastUdp and TcpReceive. Messages 7 to 10 are status codes, and
     * any other what value carries the peer address string from TcpReceive.
     */
    private Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                // Warns only when TcpReceive has not set deviceFound, then resets the flag for the
                // next search.
                case 7:
                    if(!deviceFound){
                        Toast.makeText(PermissionSettingActivity.this,"局域网内没有搜索到可用设备，正在热点模式下搜索设备",Toast.LENGTH_LONG).show();
                        tcpout = true;
                    }
                    deviceFound = false;

                    break;
                case 8:

                    break;
                case 9:

                    break;
                // Stops the polling thread started by BroadCastUdp.
                case 10:

                    update_wifi_flag = false;

                    break;

                // Reached by TcpReceive's message, whose what is 0. Setting tcpout again keeps the
                // accept loop from starting another round.
                default:
                    tcpout = true;


                    if (isIp((String) msg.obj)) {
                        Toast.makeText(PermissionSettingActivity.this, "这是一个IP，地址为：" + msg.obj, Toast.LENGTH_LONG).show();
                        IP_DuiFangde = (String) msg.obj;

                        Intent intent_filetrans = new Intent(PermissionSettingActivity.this, Files_Trans_Activity.class);
                        startActivity(intent_filetrans);
                    } else {
                        Toast.makeText(PermissionSettingActivity.this, "这不是一个IP，内容为：" + msg.obj, Toast.LENGTH_LONG).show();
                    }


                    break;


            }

        }

    };


    public static boolean isIp(String IP) {
        boolean valid = false;

        // trim removes every outer space, so each loop body runs at most once.
        while (IP.startsWith(" ")) {
            IP = IP.substring(1, IP.length()).trim();
        }
        while (IP.endsWith(" ")) {
            IP = IP.substring(0, IP.length() - 1).trim();
        }
        if (IP.matches("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}")) {
            String s[] = IP.split("\\.");
            if (Integer.parseInt(s[0]) < 255)
                if (Integer.parseInt(s[1]) <= 255)
                    if (Integer.parseInt(s[2]) <= 255)
                        if (Integer.parseInt(s[3]) < 255)
                            valid = true;
        }
        return valid;
    }

    /**
     * Sender-side listener. It binds DEFAULT_PORT, waits for one broadcast, posts the sender's
     * address to handler1, and opens and closes a TCP connection to that address on port 8080 so
     * the broadcasting side knows it was heard.
     */
    public class UDPReceive extends Thread {

        @Override
        @SuppressWarnings("deprecation")
        public void run() {

            // Cleared at start so handler1's message 3 can warn until a packet arrives.
            udpout = false;
            // 256-byte receive buffer; longer datagrams are cut to this size.
            byte[] data = new byte[256];
            try {
                udpSocket = new DatagramSocket(DEFAULT_PORT);
                udpPacket = new DatagramPacket(data, data.length);
            } catch (SocketException e1) {
                e1.printStackTrace();
            }
            while (true) {
                Log.i("tag", "8888888888888888888888888888888888888888888888888888");
                try {
                    Log.i("tag", "8888888888888888888888888888888888888888888888888888");
                    // Blocks until a datagram arrives or the socket is closed.
                    udpSocket.receive(udpPacket);

                } catch (IOException e) {
                    Log.i("tag", "8888888888888888888888888888888888888888888888888888");
                    e.printStackTrace();
                }
                // A packet built without an address has a null address until receive fills it, so
                // this branch runs only after a successful receive.
                if (udpPacket.getAddress() != null) {
                    Log.i("tag", "9999999999999999999999999999999999999999999999999");
                    String quest_ip = udpPacket.getAddress().toString();
                    Message msg = new Message();
                    msg.obj = quest_ip;
                    // InetAddress.toString gives "/a.b.c.d" when no host name is known, so
                    // substring(1) removes the slash and leaves the bare address for isIp.
                    msg.obj = quest_ip.substring(1);

                    handler1.sendMessage(msg);

                    try {
                        String ip = udpPacket.getAddress().toString().substring(1);
                        handler1.sendEmptyMessage(1);

                        // Connecting is itself the signal: nothing is written, and finally closes
                        // the socket. TcpReceive on the other device reads to end of stream, so
                        // its message is just this device's address.
                        socket = new Socket(ip, 8080);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (socket != null) {
                                Log.i("tag", "socket close");
                                socket.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // After the first packet the socket is closed and the thread ends, so only one
                // broadcaster is paired per run.
                if (udpPacket.getAddress() != null) {
                    Log.i("tag", "6666666666666666666666666");
                    udpout = true;
                    udpSocket.close();
                    break;
                }
                // Lets handler1 stop the listener after a receive ends; the flag is reset to true
                // for the next run.
                if (!UdpReceiveOut) {
                    Log.i("tag", "77777777777777777777777777777777777777");
                    udpSocket.close();
                    UdpReceiveOut = true;
                    break;
                }
            }
        }
    }


    /**
     * Receiver-side TCP listener on port 8080. Each round opens a ServerSocket, accepts one
     * connection, reads everything the peer sends, and posts the peer's address to handler2. It
     * repeats until tcpout is set.
     */
    private class TcpReceive implements Runnable {

        @Override
        public void run() {


            do {

                ServerSocket ss = null;
                Socket socket = null;
                BufferedReader in = null;

                // Cleared at the start of every round, so the loop repeats until a connection
                // succeeds or tcpout is set again while a round is running.
                tcpout = false;
                try {
                    Log.i("TcpReceive", "ServerSocket +++++++");
                    // A new ServerSocket is bound each round and closed in finally, so port 8080
                    // is free between rounds.
                    ss = new ServerSocket(8080);
                    socket = ss.accept();

                    Log.i("TcpReceive", "connect +++++++");
                    if (socket != null) {
                        // run stops BroadCastUdp after its current send, and deviceFound stops
                        // handler2 from showing the no-device warning.
                        run = true;
                        deviceFound = true;

                        in = new BufferedReader(new InputStreamReader(socket.getInputStream()));

                        StringBuilder sb = new StringBuilder();
                        sb.append(socket.getInetAddress().getHostAddress());

                        String line = null;

                        while ((line = in.readLine()) != null)
                            sb.append(line);

                        Log.i("TcpReceive", "connect :" + sb.toString());
                        String ipString = sb.toString().trim();

                        Message msg = new Message();
                        msg.obj = ipString;
                        // Set before posting so the do-while ends right after this round.
                        tcpout = true;
                        handler2.sendMessage(msg);

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (in != null)
                            in.close();
                        if (socket != null)
                            socket.close();
                        if (ss != null)
                            ss.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } while (!tcpout);
        }
    }

    /**
     * Sets up a direct socket transfer of scs.db. A listener thread binds a server port and calls
     * ReceiveFile over and over, and 3 s later the UI thread opens the send dialog and sends the
     * file to the address and port typed in txtIP and txtPort.
     */
    private void sendFile() {

        // handler3 is assigned here, and ReceiveFile posts to it, so this must run before any file
        // is received.
        handler3 = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        showReceiveProgressDialog();
                        break;
                    case 2:
                        Toast.makeText(PermissionSettingActivity.this.getApplicationContext(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
                        break;

                    case 3:
                        recevieProgressDialog.setProgress(100);
                        break;
                    default:
                        break;
                }
            }
        };

        Thread listener = new Thread(new Runnable() {
            @Override
            public void run() {
                // Tries ports 9999 down to 9001 and keeps the first that binds. If all fail,
                // server keeps its earlier value, and the failure message with what 1 falls into
                // handler3's default and shows nothing.
                int port = 9999;
                while (port > 9000) {
                    try {
                        server = new ServerSocket(port);
                        break;
                    } catch (Exception e) {
                        port--;
                    }
                }
                if (server != null) {
                    socket_Manager = new Socket_Manager(server);
                    Message.obtain(handler3, 1, "本机IP地址：" + getIpAddress()).sendToTarget();
                    // Each ReceiveFile call accepts and handles one incoming file, so this thread
                    // serves files one after another until the process ends.
                    while (true) {
                        socket_Manager.ReceiveFile();
                    }
                } else {
                    Message.obtain(handler3, 1, "未能绑定端口").sendToTarget();
                }
            }
        });
        listener.start();

        // Runs on the UI thread 3 s later and depends on socket_Manager having been created by the
        // listener thread within that time.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                showProgressDialog();
                String str = SqlHelp.DB_DIR_PATH;
                String filename="scs.db";
                String path=str+filename;
                Log.e("scs.db*", path+"***");
                Trans_File_Name = filename;
                // Trans_File_Type gets the text after the first dot; for "scs.db" indexOf gives 3,
                // so the type is "db".
                if (filename
                        .indexOf(".") > 0) {
                    Trans_File_Type = filename
                            .substring(
                                    filename
                                            .indexOf(".") + 1,
                                    filename.length());
                }
                String ipAddress=txtIP.getText().toString();
                int port=Integer.parseInt( txtPort.getText().toString());
                socket_Manager.SendFile(filename,path,ipAddress,port);
            }
        }, 3000);
    }


    /**
     * Builds a dotted address from the Wi-Fi int, which holds the first octet in its lowest byte.
     * For example 0x0101A8C0 gives 192.168.1.1. The mask after >> 24 drops the sign bits, and an
     * all-zero result is replaced by the fixed address below.
     */
    public String getIpAddress() {
        WifiManager wifiManager = (WifiManager) this.getApplicationContext().getSystemService(WIFI_SERVICE);
        if (wifiManager == null) {
            return null;
        }
        WifiInfo wifiinfo = wifiManager.getConnectionInfo();
        int i = wifiinfo.getIpAddress();
        String ip = (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + (i >> 24 & 0xFF);
        String zeroIp = "0.0.0.0";
        if (ip.equals(zeroIp)) {
            ip = "192.168.43.1";
        }
        return ip;
    }



    /**
     * Creates the horizontal 0 to 100 send dialog that SendFile's worker updates on the UI thread;
     * its button only dismisses it.
     */
    protected void showProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("正在发送...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.setButton(ProgressDialog.BUTTON_POSITIVE, "完成", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,
                                int which) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Closes this screen, then ends the app's own process so the next launch reopens the database
     * from disk.
     */
    private void restartApplication() {
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }




    /**
     * Creates the 0 to 100 receive dialog titled with File_Name. Its button restarts the app so a
     * received database is loaded.
     */
    protected void showReceiveProgressDialog() {
        recevieProgressDialog = new ProgressDialog(this);
        recevieProgressDialog.setTitle("正在接收   " + File_Name + "...");
        recevieProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        recevieProgressDialog.setMax(100);
        recevieProgressDialog.setButton(ProgressDialog.BUTTON_POSITIVE, "重启软件", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                restartApplication();

            }
        });
    }

    /**
     * Carries one-file transfers over plain sockets. The sender writes the file name with
     * writeUTF, then a length in KB with writeLong, then the raw bytes, and ReceiveFile reads them
     * in the same order. Its fields hold the state of the send in progress and are shared with the
     * UI runnables that show progress.
     */
    private class Socket_Manager {
        private ServerSocket server = null;
        private byte[] sendBytes;
        private Socket socket = null;
        private DataOutputStream dos = null;
        private FileInputStream fis = null;
        private boolean bool = false;

        private int length = 0;
        private int currentProcess;
        private double sumL = 0;
        int pgs = 0;

        public Socket_Manager(ServerSocket server) {
            this.server = server;
        }

        /**
         * Accepts one connection and saves the incoming file under the SCS folder on external
         * storage. Bytes go to a .tmp file, which replaces the target only when enough bytes
         * arrived; progress and results are posted through handler3 and runOnUiThread.
         */
        public void ReceiveFile() {
            Socket socket;
            try {
                socket = server.accept();
                // The folder is created with mkdir, so only the last level is made if it is
                // missing.
                String pathdir = Environment.getExternalStorageDirectory().getPath()
                        + "/SCS";
                File temp = null;
                FileOutputStream fos = null;
                boolean complete = false;
                try {
                    DataInputStream dis = new DataInputStream(
                            socket.getInputStream());
                    File f = new File(pathdir);
                    if (!f.exists()) {
                        f.mkdir();
                    }
                    // The file name is taken from the peer as the first field of the stream.
                    File_Name = dis.readUTF();
                    String filePath = pathdir + "/" + File_Name;
                    File target = new File(filePath);
                    // Resolves the path and requires it to lie inside the SCS folder. For example
                    // "../x.db" resolves outside and is refused, and the added separator also
                    // refuses a sibling such as "/SCSother".
                    if (!target.getCanonicalPath().startsWith(
                            f.getCanonicalPath() + File.separator)) {
                        System.out.println("文件路径无效：" + filePath);
                        dis.close();
                        socket.close();
                        return;
                    }

                    // 先写入临时文件，接收完整后再替换
                    temp = new File(pathdir, File_Name + ".tmp");
                    fos = new FileOutputStream(
                            temp);
                    byte[] inputByte = new byte[1024];

                    double fl = f.length();
                    System.out.println("文件路径：" + filePath);
                    double rfl = 0;
                    // Length in KB as the sender computes it, bytes / 1024 + 1, so a 10240-byte
                    // file arrives as 11.
                    long L = dis.readLong();
                    System.out.println("文件长度" + L + "kB");
                    System.out.println("开始接收数据...");

                    // Opens the receive dialog before the first block is written.
                    handler3.sendEmptyMessage(0);
                    while (true) {

                        // Reads up to 1 KB at a time. read returns -1 at end of stream, which
                        // falls into the break branch.
                        long length = (long) dis.read(inputByte, 0,
                                inputByte.length);

                        if (length > 0) {
                            rfl += length;
                            fos.write(inputByte, 0, (int) length);
                            // Percent based on the KB figure. With L = 11, after 10240 bytes pgs =
                            // 10 * 100 / 11 = 90, so the bar can stop short of 100 until message 3
                            // sets it.
                            pgs = (int) (((rfl) / 1024 * 100) / L);
                            PermissionSettingActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    recevieProgressDialog.setProgress(pgs);
                                }
                            });
                            System.out.println("rfl:" + rfl);
                            System.out.println("psg:" + pgs);
                            fos.flush();

                        } else {
                            break;
                        }
                    }
                    // Because the sender rounds up by one KB, one KB of slack is allowed. With L =
                    // 11 at least 10240 bytes are needed, so all 10240 bytes of that file pass.
                    complete = rfl >= (L - 1) * 1024;

                    fos.close();
                    dis.close();
                    socket.close();
                    // A short transfer posts message 2 with the file name; the temp file is
                    // deleted in finally and the target is left alone.
                    if (!complete) {
                        Message.obtain(handler3, 2, "接收失败：" + File_Name).sendToTarget();
                        return;
                    }
                    // The old file is removed first so the rename lands on a free name.
                    if (target.exists()) {
                        target.delete();
                    }
                    temp.renameTo(target);
                    System.out.println("完成接收：" + filePath);
                    handler3.sendEmptyMessage(3);
                    pgs = 0;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (fos != null) {
                        fos.close();
                    }
                    // Any failure, including an exception part way, removes the partial temp file.
                    if (!complete && temp != null) {
                        temp.delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Starts a worker thread that connects to ipAddress:port and streams the file at path in
         * the format ReceiveFile expects, updating progressDialog as it goes. The method returns
         * as soon as the thread starts, so the returned text and the printed bool do not wait for
         * the transfer.
         */
        public String SendFile(final String fileName, final String path, final String ipAddress, final int port) {

            // Resets the shared fields so a new send starts from zero.
            length = 0;
            sumL = 0;
            sendBytes = null;
            socket = null;
            dos = null;
            fis = null;
            bool = false;
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        File file = new File(path);
                        long l = file.length();
                        socket = new Socket();
                        socket.connect(new InetSocketAddress(ipAddress, port));
                        dos = new DataOutputStream(
                                socket.getOutputStream());
                        fis = new FileInputStream(path);
                        sendBytes = new byte[1024];

                        // 将文件名、文件总长传过去
                        dos.writeUTF(file.getName());
                        dos.flush();
                        // Sent as KB rounded up by one: 10240 bytes become 11 and 1000 bytes
                        // become 1.
                        dos.writeLong((long) (file.length() / 1024 + 1));
                        dos.flush();

                        // 开始传输文件
                        while ((length = fis.read(sendBytes, 0, sendBytes.length)) > 0) {
                            sumL += length;
                            // Percent of bytes read so far, for example 512 of 2048 bytes gives
                            // 25.
                            currentProcess = (int) (sumL / l * 100);

                            PermissionSettingActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.setProgress(currentProcess);
                                }
                            });

                            System.out.println("currentProcess" + currentProcess);

                            System.out.println("已传输：" + sumL / l * 100 + "%");
                            dos.write(sendBytes, 0, length);
                            dos.flush();
                        }
                        Trans_File_Size = (int) sumL;
                        fileTransTrueOrFalse = true;
                        // bool becomes true only when the bytes sent equal the file length
                        // measured before sending.
                        if (sumL == l) {
                            bool = true;
                        }
                    } catch (Exception e) {
                        System.out.println("客户端文件传输异常");
                        bool = false;
                        e.printStackTrace();
                    } finally {

                        if (dos != null)
                            try {
                                dos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        if (fis != null)
                            try {
                                fis.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        if (socket != null)
                            try {
                                socket.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                    }
                }
            });
            thread.start();
            System.out.println(bool ? "成功" : "失败");
            return fileName + " 发送完成";
        }

    }

    /**
     * Downloads /scs<code>.db from the FTP server into the database folder as scs1.db. Tip keeps
     * the last step reported and decides in onPostExecute whether to delete the remote copy,
     * report a wrong code, try again or report failure.
     */
    private class DownLoadTask extends AsyncTask<String,String,String> {
       private String  Tip;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (null != mProgressDynDialog)
            {
                mProgressDynDialog.show();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            // Must match the name the sending device uploaded, "scs" + code + ".db".
            final String url="/scs"+receiveNum+".db";
            try {
                new FTP().downloadSingleFile(url, SqlHelp.DB_DIR_PATH, "scs1.db", new FTP.DownLoadProgressListener() {
                    @Override
                    public void onDownLoadProgress(String currentStep, long downProcess, File file) {
                        Log.d(TAG, currentStep);
                        if (currentStep.equals(FTP_DOWN_SUCCESS)) {
                            Log.d(TAG, "-----xiazai--successful");
                        } else if (currentStep.equals(FTP_DOWN_LOADING)) {

                            Log.d(TAG, "-----xiazai---" + downProcess + "%");
                            // Tip keeps the latest percent as text, so it is "100" only when the
                            // last progress step reported 100.
                            Tip=String.valueOf(downProcess);


                        } else if(currentStep.equals(FTP_FILE_NOTEXISTS)){

                            // Replaces any percent, so onPostExecute shows the wrong-code toast
                            // instead of retrying.
                            Tip=FTP_FILE_NOTEXISTS;
                        }
                    }
                });
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            // Stays null if the listener reported no loading or missing-file step, for example
            // when the download threw before any progress.
            return Tip;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);


               if(s!=null){
                   // "100" means the download finished, so the remote copy is deleted next. Any
                   // other percent starts a fresh download, and null shows the failure toast.
                   if(("100").equals(s)){
                       new DeleteTask().execute();
                   }else if(s.equals(FTP_FILE_NOTEXISTS)){
                       Toast.makeText(PermissionSettingActivity.this,"文档编号有误",Toast.LENGTH_SHORT).show();
                   }
                   else{
                       new DownLoadTask().execute();
                   }

               }
               else{
                   Toast.makeText(PermissionSettingActivity.this, FTP_DOWN_FAIL, Toast.LENGTH_SHORT).show();

               }
            if (null != mProgressDynDialog)
            {
                mProgressDynDialog.dismiss();
            }

        }
    }

    /**
     * Uploads the local scs.db under a new code-based name and shows the code for the receiving
     * device to type. A null result means success, and FTP_UPLOAD_FAIL is returned when the upload
     * throws IOException.
     */
    private class sendAndTask extends AsyncTask<String,String,String>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (null != mProgressDynDialog)
            {
                mProgressDynDialog.show();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            String time=getTime();
            // nextInt(89) gives 0 to 88, so the prefix is 10 to 98 and always two digits. With 37
            // at 09:30:15 the code is "37093015" and the upload name is "scs37093015.db".
            Integer randomNum=new SecureRandom().nextInt(89)+10;
            StringBuffer sendNum=new StringBuffer(randomNum.toString());
            sendNum.append(time);
            password=sendNum.toString();
            String sendName="scs"+sendNum+".db";
            File file=new File(SqlHelp.DB_DIR_PATH + "scs.db");
            try {
                new FTP().uploadSingleFile(file, sendName, "", new FTP.UploadProgressListener() {
                    @Override
                    public void onUploadProgress(String currentStep, long uploadSize, File file) {
                        Log.d(TAG, currentStep);
                        if (currentStep.equals(FTP_UPLOAD_SUCCESS)) {
                            Log.d(TAG, "-----shangchuan--successful");
                        } else if (currentStep.equals(FTP_UPLOAD_LOADING)) {
                            // Progress as a percent of the local file size, for example 512 KB
                            // sent of 2048 KB gives 25; it is only logged.
                            long fize = file.length();
                            float num = (float) uploadSize / fize;
                            int result = (int) (num * 100);
                            Log.d(TAG, "-----shangchuan---" + result + "%");
                        }
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                return FTP_UPLOAD_FAIL;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (null != mProgressDynDialog)
            {
                mProgressDynDialog.dismiss();
            }
            // Only an IOException produces this value. Otherwise the code dialog is shown, even if
            // the FTP listener reported a failed step.
            if (FTP_UPLOAD_FAIL.equals(s))
            {
                Toast.makeText(PermissionSettingActivity.this, FTP_UPLOAD_FAIL, Toast.LENGTH_SHORT).show();
                return;
            }
            // Reuses the password dialog layout with the input hidden, so only the code and the
            // hint are shown.
            passwordDiolog = new Dialog(PermissionSettingActivity.this, R.style.ActionDialogTheme);

            passwordDiolog.setContentView(R.layout.password_dialog);
            tipet=(TextView)passwordDiolog.findViewById(R.id.tiptext);
            tipet2=(TextView)passwordDiolog.findViewById(R.id.tiptext2);
            receiveEt=(EditText)passwordDiolog.findViewById(R.id.passwordet);
            receiveEt.setVisibility(View.GONE);
            tipet.setText(password);
            tipet2.setText("请在接收端输入该编号");
            okbtn=(Button)passwordDiolog.findViewById(R.id.okdb);
            okbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    passwordDiolog.dismiss();
                }
            });

            DisplayMetrics outMetrics = new DisplayMetrics();

            Display display = getWindowManager().getDefaultDisplay();
            display.getMetrics(outMetrics);
            WindowManager.LayoutParams lp = passwordDiolog.getWindow().getAttributes();

            lp.width = (int) (outMetrics.widthPixels * 0.9);

            lp.alpha = 0.9f;

            passwordDiolog.getWindow().setAttributes(lp);


            passwordDiolog.setCanceledOnTouchOutside(false);
            passwordDiolog.show();
        }
    }

    /**
     * Same flow as sendAndTask for the iOS format. It uploads SCS_DB.sqlite as "SCS_DB" + code +
     * ".sqlite", and SceneAreaTask starts it after the data conversion.
     */
    private class sendIosTask extends AsyncTask<String,String,String>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (null != mProgressDynDialog)
            {
                mProgressDynDialog.show();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            String time=getTime();
            Integer randomNum=new SecureRandom().nextInt(89)+10;
            StringBuffer sendNum=new StringBuffer(randomNum.toString());
            sendNum.append(time);
            password=sendNum.toString();
            // Names start with "SCS_DB", not "scs", so DownLoadTask's "/scs<code>.db" path does
            // not pick up these uploads.
            String sendName="SCS_DB"+sendNum+".sqlite";
            File file=new File(SqlHelp.DB_DIR_PATH + "SCS_DB.sqlite");
            try {
                new FTP().uploadSingleFile(file, sendName, "", new FTP.UploadProgressListener() {
                    @Override
                    public void onUploadProgress(String currentStep, long uploadSize, File file) {
                        Log.d(TAG, currentStep);
                        if (currentStep.equals(FTP_UPLOAD_SUCCESS)) {
                            Log.d(TAG, "-----shanchuan--successful");
                        } else if (currentStep.equals(FTP_UPLOAD_LOADING)) {
                            long fize = file.length();
                            float num = (float) uploadSize / fize;
                            int result = (int) (num * 100);
                            Log.d(TAG, "-----shangchuan---" + result + "%");
                        }
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                return FTP_UPLOAD_FAIL;
            }
            return null;
        }
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (null != mProgressDynDialog)
            {
                mProgressDynDialog.dismiss();
            }
            if (FTP_UPLOAD_FAIL.equals(s))
            {
                Toast.makeText(PermissionSettingActivity.this, FTP_UPLOAD_FAIL, Toast.LENGTH_SHORT).show();
                return;
            }
            passwordDiolog = new Dialog(PermissionSettingActivity.this, R.style.ActionDialogTheme);

            passwordDiolog.setContentView(R.layout.password_dialog);
            tipet=(TextView)passwordDiolog.findViewById(R.id.tiptext);
            tipet2=(TextView)passwordDiolog.findViewById(R.id.tiptext2);
            receiveEt=(EditText)passwordDiolog.findViewById(R.id.passwordet);
            receiveEt.setVisibility(View.GONE);
            tipet.setText(password);
            tipet2.setText("请在接收端输入该编号");
            okbtn=(Button)passwordDiolog.findViewById(R.id.okdb);
            okbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    passwordDiolog.dismiss();
                }
            });

            DisplayMetrics outMetrics = new DisplayMetrics();

            Display display = getWindowManager().getDefaultDisplay();
            display.getMetrics(outMetrics);
            WindowManager.LayoutParams lp = passwordDiolog.getWindow().getAttributes();

            lp.width = (int) (outMetrics.widthPixels * 0.9);

            lp.alpha = 0.9f;

            passwordDiolog.getWindow().setAttributes(lp);


            passwordDiolog.setCanceledOnTouchOutside(false);
            passwordDiolog.show();
        }

    }

    /**
     * Removes the downloaded file from the FTP server, then shows a success dialog whose OK button
     * restarts the app. The dialog appears even when the delete reports failure or throws.
     */
    private class DeleteTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Same remote name DownLoadTask fetched, taken from receiveNum.
                String receiveName="/scs"+receiveNum+".db";
                new FTP().deleteSingleFile(receiveName, new FTP.DeleteFileProgressListener() {
                    @Override
                    public void onDeleteProgress(String currentStep) {
                        Log.d(TAG, currentStep);
                        if (currentStep.equals(FTP_DELETEFILE_SUCCESS)) {
                            Log.d(TAG, "-----shanchu--success");
                        } else if (currentStep.equals(FTP_DELETEFILE_FAIL)) {
                            Log.d(TAG, "-----shanchu--fail");
                        }
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // OK calls restartApplication, so the new database is loaded on the next launch.
            passwordDiolog = new Dialog(PermissionSettingActivity.this, R.style.ActionDialogTheme);

            passwordDiolog.setContentView(R.layout.password_dialog);
            tipet=(TextView)passwordDiolog.findViewById(R.id.tiptext);
            tipet2=(TextView)passwordDiolog.findViewById(R.id.tiptext2);
            tipet3=(TextView)passwordDiolog.findViewById(R.id.tiptext3);
            tipet3.setText("提示");
            receiveEt=(EditText)passwordDiolog.findViewById(R.id.passwordet);
            receiveEt.setVisibility(View.GONE);
            tipet.setText("接收成功");
            tipet.setTextSize(20);
            tipet2.setGravity(Gravity.CENTER);
            tipet2.setText("请重启软件生效");
            okbtn=(Button)passwordDiolog.findViewById(R.id.okdb);
            okbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    restartApplication();
                }
            });

            DisplayMetrics outMetrics = new DisplayMetrics();

            Display display = getWindowManager().getDefaultDisplay();
            display.getMetrics(outMetrics);
            WindowManager.LayoutParams lp = passwordDiolog.getWindow().getAttributes();

            lp.width = (int) (outMetrics.widthPixels * 0.9);

            lp.alpha = 0.9f;

            passwordDiolog.getWindow().setAttributes(lp);


            passwordDiolog.setCanceledOnTouchOutside(false);
            passwordDiolog.show();
        }
    }

    /**
     * Hides the add, delete and update actions of the shared bottom bar and makes exit close this
     * screen.
     */
    private void initBottomBar()
    {
        ((View) findViewById(R.id.tv_add)).setVisibility(View.INVISIBLE);
        ((View) findViewById(R.id.tv_delete)).setVisibility(View.INVISIBLE);
        ((View) findViewById(R.id.tv_update)).setVisibility(View.INVISIBLE);
        ((View) findViewById(R.id.tv_exit)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }

    /**
     * Binds the lock and password controls and writes every change straight to config rows through
     * mLocalService: type 2 holds the function-lock flag, type 1 the settings password and type 3
     * the smart-lock UI password.
     */
    private void initContent()
    {
        mEdtNewPwd = (EditText) getWindow().findViewById(R.id.edt_newpwd);
        mBtnSavePwd = (Button) getWindow().findViewById(R.id.btn_save_pwd);
        mChbFuncLock = (CheckBox) getWindow().findViewById(R.id.chb_function_lock);
        mEdtSmartlockUIPwd = (EditText) getWindow().findViewById(R.id.edt_smartlock_pwd);
        mEdtSmartlockUIConfirmPwd = (EditText) getWindow().findViewById(R.id.edt_smartlock_confirm_pwd);
        mBtnSaveSmartlockUIPwd = (Button) getWindow().findViewById(R.id.btn_modify_smartlock_pwd);
        mFuncLockConfig = mLocalService.selectSysConfigByType(2);

        // A missing row or any value other than "1" shows the lock as off.
        if (mFuncLockConfig != null && "1".equals(mFuncLockConfig.getValue()))
        {
            mChbFuncLock.setChecked(true);
            mChbFuncLock.setText(R.string.setting_function_lock_on);
        }
        else
        {
            mChbFuncLock.setChecked(false);
            mChbFuncLock.setText(R.string.setting_function_lock_off);
        }

        // The value is saved on every toggle; no save button is involved.
        mChbFuncLock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (isChecked)
                {
                    mFuncLockConfig.setValue("1");
                    mChbFuncLock.setText(R.string.setting_function_lock_on);
                }
                else
                {
                    mFuncLockConfig.setValue("0");
                    mChbFuncLock.setText(R.string.setting_function_lock_off);
                }
                mLocalService.updateSysConfig(mFuncLockConfig);
            }
        });

        mBtnSavePwd.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String newpwd = mEdtNewPwd.getText().toString();

                // Tools.validatePwd receives the bounds 6 and 16; only input that passes is stored
                // in the type 1 row.
                if (Tools.validatePwd(newpwd, 6, 16))
                {
                    SysConfig pwdConfig = mLocalService.selectSysConfigByType(1);
                    pwdConfig.setValue(newpwd);
                    mLocalService.updateSysConfig(pwdConfig);
                    Toast.makeText(PermissionSettingActivity.this, R.string.save_setting_pwd_success_tips, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    String tips = PermissionSettingActivity.this.getResources().getString(R.string.invalid_setting_pwd_tips);
                    Toast.makeText(PermissionSettingActivity.this, tips, Toast.LENGTH_SHORT).show();
                }
            }
        });

        mBtnSaveSmartlockUIPwd.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String pwd = mEdtSmartlockUIPwd.getText().toString();
                String confirmPwd = mEdtSmartlockUIConfirmPwd.getText().toString();

                // Both fields must match exactly, with no trimming, before the password is
                // validated.
                if (!pwd.equals(confirmPwd))
                {
                    Toast.makeText(PermissionSettingActivity.this, R.string.setting_smartlock_ui_pwd_wrong_confirm_tips, Toast.LENGTH_SHORT).show();
                    return;
                }

                if (Tools.validatePwd(pwd, 6, 16))
                {
                    // Stored in the type 3 row, separate from the settings password in type 1.
                    SysConfig pwdConfig = mLocalService.selectSysConfigByType(3);
                    pwdConfig.setValue(pwd);
                    mLocalService.updateSysConfig(pwdConfig);
                    Toast.makeText(PermissionSettingActivity.this, R.string.save_setting_pwd_success_tips, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    String tips = PermissionSettingActivity.this.getResources().getString(R.string.invalid_setting_pwd_tips);
                    Toast.makeText(PermissionSettingActivity.this, tips, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
