/*
 * Exchanges a database file with another phone on the local network over plain TCP. onCreate fills
 * in the peer address and the default port and starts a ReceiveThread that listens; each click on
 * the send button starts a SendThread that sends scs.db. Both threads report through showMsg.
 * onDestroy sets destroyed and closes the server socket, which ends the receive loop.
 */
package com.socket.scs.ui.others;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.socket.scs.BaseActivity;
import com.socket.scs.R;
import com.socket.scs.service.SqlHelp;
import com.socket.scs.ui.setting.PermissionSettingActivity;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * 局域网内两部手机互传数据库：显示对方的IP，接收对方发来的数据库，把本机的scs.db发给对方。
 * 传输格式：文件名(writeUTF)、文件长度(kB+1, writeLong)、文件内容。
 */
public class Files_Trans_Activity extends BaseActivity
{
    /**
     * The receiver tries ports downward from this one; it is also the port filled in for sending.
     */
    private static final int MAX_PORT = 9999;

    /**
     * This bound is exclusive, so 9001 is the lowest port tried.
     */
    private static final int MIN_PORT = 9000;

    private EditText txtIP, txtPort;

    private Button btnSend;

    private TextView tvMsg;

    /**
     * Volatile because ReceiveThread sets it and onDestroy closes it on the UI thread.
     */
    private volatile ServerSocket server;

    /**
     * ReceiveThread reads this after binding, in case the activity was destroyed while it was
     * still binding.
     */
    private volatile boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.files_trans_main);
        // A static reference to this activity for other code; onDestroy clears it only if it still
        // points here.
        FilesTransActivityContent.mContent = this;

        txtIP = (EditText) findViewById(R.id.txtIP);
        txtPort = (EditText) findViewById(R.id.txtPort);
        btnSend = (Button) findViewById(R.id.btnSend);
        tvMsg = (TextView) findViewById(R.id.tvMsg);

        // Starts with the peer IP kept by PermissionSettingActivity.
        txtIP.setText(PermissionSettingActivity.IP_DuiFangde);
        txtPort.setText(String.valueOf(MAX_PORT));

        btnSend.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String ipAddress = txtIP.getText().toString().trim();
                int port;
                try
                {
                    // A non-numeric port is reported and nothing is sent.
                    port = Integer.parseInt(txtPort.getText().toString().trim());
                }
                catch (NumberFormatException e)
                {
                    showMsg("端口号有误");
                    return;
                }
                showMsg("正在发送...");
                new SendThread(ipAddress, port).start();
            }
        });

        new ReceiveThread().start();
    }

    @Override
    protected void onDestroy()
    {
        if (FilesTransActivityContent.mContent == this)
        {
            FilesTransActivityContent.mContent = null;
        }
        // Set before the server is closed, so a ReceiveThread that binds after this point closes
        // its own socket.
        destroyed = true;
        try
        {
            if (server != null)
            {
                // Closing makes a blocked accept throw and isClosed return true, which ends the
                // receive loop.
                server.close();
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    private void showMsg(final String msg)
    {
        // The worker threads call this, and the text view may only be changed on the UI thread.
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                tvMsg.setText(msg);
            }
        });
    }

    /**
     * 把本机数据库发给对方
     */
    private class SendThread extends Thread
    {
        private String ipAddress;

        private int port;

        SendThread(String ipAddress, int port)
        {
            this.ipAddress = ipAddress;
            this.port = port;
        }

        @Override
        public void run()
        {
            File file = new File(SqlHelp.DB_DIR_PATH + "scs.db");
            Socket socket = new Socket();
            FileInputStream fis = null;
            try
            {
                // Gives up after 5 seconds if the peer does not accept.
                socket.connect(new InetSocketAddress(ipAddress, port), 5000);
                DataOutputStream dos = new DataOutputStream(socket.getOutputStream());
                fis = new FileInputStream(file);
                // 文件名、文件总长
                dos.writeUTF(file.getName());
                // Sends the size in kB plus one, not in bytes: a 3000-byte file gives 3000/1024 +
                // 1 = 3.
                dos.writeLong(file.length() / 1024 + 1);
                byte[] sendBytes = new byte[1024];
                int length;
                while ((length = fis.read(sendBytes, 0, sendBytes.length)) > 0)
                {
                    // The receiver reads until the stream ends, so the content has no terminator
                    // of its own; closing the socket in finally marks the end.
                    dos.write(sendBytes, 0, length);
                }
                dos.flush();
                showMsg(file.getName() + " 发送完成");
            }
            catch (IOException e)
            {
                e.printStackTrace();
                showMsg("发送失败");
            }
            finally
            {
                try
                {
                    if (fis != null)
                    {
                        fis.close();
                    }
                    socket.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 在9999~9001中第一个可用的端口上等待对方发来的数据库
     */
    private class ReceiveThread extends Thread
    {
        @Override
        public void run()
        {
            // Stops at the first port that binds: 9999, then 9998, and so on down to 9001.
            for (int port = MAX_PORT; port > MIN_PORT && server == null; port--)
            {
                try
                {
                    server = new ServerSocket(port);
                }
                catch (IOException e)
                {
                    server = null;
                }
            }
            if (server == null)
            {
                showMsg("未能绑定端口");
                return;
            }
            // onDestroy may have run during binding, when there was no server for it to close.
            if (destroyed)
            {
                try
                {
                    server.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                return;
            }
            showMsg("等待接收，本机端口：" + server.getLocalPort());
            // Handles one sender at a time. An IOException from accept or from a transfer is
            // logged, and the loop goes on until the socket is closed.
            while (!server.isClosed())
            {
                try
                {
                    Socket socket = server.accept();
                    receiveFile(socket);
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }

        private void receiveFile(Socket socket) throws IOException
        {
            try
            {
                DataInputStream dis = new DataInputStream(socket.getInputStream());
                File dir = new File(SqlHelp.DB_DIR_PATH);
                if (!dir.exists())
                {
                    dir.mkdirs();
                }
                String fileName = dis.readUTF();
                File target = new File(dir, fileName);
                // Names that resolve outside the database directory, such as ones containing "..",
                // are refused before anything is written.
                if (!target.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator))
                {
                    showMsg("文件路径无效：" + fileName);
                    return;
                }
                long sizeKb = dis.readLong();
                showMsg("正在接收   " + fileName + "...");
                // 先写入临时文件，接收完整后再替换
                File temp = new File(dir, fileName + ".tmp");
                FileOutputStream fos = new FileOutputStream(temp);
                long total = 0;
                boolean complete = false;
                try
                {
                    byte[] inputByte = new byte[1024];
                    int length;
                    // Reading stops when read returns -1, which happens once the sender closes its
                    // socket.
                    while ((length = dis.read(inputByte, 0, inputByte.length)) > 0)
                    {
                        fos.write(inputByte, 0, length);
                        total += length;
                    }
                    // Complete when at least (kB-1)*1024 bytes arrived: a header of 3 needs 2048
                    // bytes, so the 3000-byte file passes.
                    complete = total >= (sizeKb - 1) * 1024;
                }
                finally
                {
                    fos.close();
                    if (!complete)
                    {
                        // An incomplete temp file is removed, so the target keeps its old content.
                        temp.delete();
                    }
                }
                if (!complete)
                {
                    showMsg("接收失败：" + fileName);
                    return;
                }
                if (target.exists())
                {
                    target.delete();
                }
                // The received copy replaces the old file only after it has passed the size check.
                temp.renameTo(target);
                showMsg("接收完成：" + fileName + "，请重启软件生效");
            }
            finally
            {
                // The socket is closed on every path, including a refused name and a failed
                // transfer.
                socket.close();
            }
        }
    }
}
