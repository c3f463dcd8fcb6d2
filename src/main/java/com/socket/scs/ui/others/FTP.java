/*
 * Wraps an Apache Commons Net FTPClient to upload, download and delete files on one server. The
 * host, port, user and password are read from system properties, each with a default. Each public
 * operation connects with openConnect, reports every stage to its listener as a text step and
 * closes with closeConnect on its normal path. All operations share one FTPClient, so calls on one
 * FTP object must not overlap. After a successful download, the file is renamed to scs.db in the
 * target folder, replacing any scs.db already there.
 */
package com.socket.scs.ui.others;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedList;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPClientConfig;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

public class FTP {
    // 用来记录ftp的地址，端口号，用户名密码
    private String hostName;
    private int serverPort;
    private String userName;
    private String password;
    // ftp对象
    private FTPClient ftpClient;

    public FTP() {
        // 用来记录ftp的地址，端口号，用户名密码
        this.hostName = System.getProperty("scs.ftp.host", "files.example");
        // Integer.getInteger reads a system property; a missing or non-numeric value falls back to
        // 1001.
        this.serverPort = Integer.getInteger("scs.ftp.port", 1001);
        this.userName = System.getProperty("scs.ftp.user", "FTP_USER_PLACEHOLDER");
        this.password = System.getProperty("scs.ftp.password", "FTP_PASSWORD_PLACEHOLDER");

        // One client serves the object's whole lifetime; each operation connects and disconnects
        // it.
        this.ftpClient = new FTPClient();
    }
    
    /**
     * Receives step messages; every call made in this class passes 0 as uploadSize.
     */
    public interface UploadProgressListener {  
        public void onUploadProgress(String currentStep,long uploadSize,File file);  
    }
    
    public void uploadSingleFile(File singleFile,String filePath,
    		String ftpPath,UploadProgressListener listener) throws IOException {
    	// If connecting fails, the listener gets a failure step and the IOException is rethrown,
    	// so neither the upload nor the close runs.
    	uploadBeforeOperate(ftpPath,listener);
    	// filePath is the remote file name, relative to the ftpPath working directory set just
    	// before.
    	boolean flag = uploadingSingle(singleFile,filePath,listener);
    	if (flag) {
    		listener.onUploadProgress("ftp文件上传成功",0, singleFile);
    	} else {
    		listener.onUploadProgress("ftp文件上传失败",0, singleFile);
    	}
    	uploadAfterOperate(listener);
    }
    
    /**
     * Each file is stored under its own name. A failed store does not stop the others, but an
     * IOException ends the loop before closeConnect runs.
     */
    public void uploadMultiFile(LinkedList<File> fileList,String ftpPath,
    		UploadProgressListener listener) throws IOException {
    	uploadBeforeOperate(ftpPath,listener);
    	boolean flag;
    	for (File singleFile:fileList) {
    	    flag = uploadingSingle(singleFile,singleFile.getName(),listener);
    	    if (flag) {
    	    	listener.onUploadProgress("ftp文件上传成功",0, singleFile);
    		} else {
    			listener.onUploadProgress("ftp文件上传失败",0, singleFile);
    		}
    	}
    	uploadAfterOperate(listener);
    }

    // 上传文件  
    private boolean uploadingSingle(File localFile,String fileName,UploadProgressListener listener) throws IOException {  
        boolean flag = false;  
        // 带有进度的方法  
        BufferedInputStream buffIn = new BufferedInputStream(new FileInputStream(localFile));  
        try {
            // Wraps the read stream so that progress during the transfer can be reported to the
            // listener.
            ProgressInputStream progressInput = new ProgressInputStream(buffIn, listener, localFile);  
            flag = ftpClient.storeFile(fileName, progressInput);
        } finally {
            // Closing the buffered stream also closes the file stream inside it, even when
            // storeFile throws.
            buffIn.close();
        }
        return flag;  
    }  
    
    // 上传文件前的基本操作
    private void uploadBeforeOperate(String ftpPath,UploadProgressListener listener) throws IOException {
    	try {  
            this.openConnect();  
            listener.onUploadProgress("ftp连接成功",0, null);  
        } catch (IOException e1) {  
            e1.printStackTrace();  
            listener.onUploadProgress("ftp连接失败",0, null);
            throw e1;
        }
    	// 设置传输模式
    	ftpClient.setFileTransferMode(FTPClient.STREAM_TRANSFER_MODE);
    	// 创建ftp上传目录
    	ftpClient.makeDirectory(ftpPath);
    	// The result of makeDirectory is not checked, so an existing directory is simply entered.
    	ftpClient.changeWorkingDirectory(ftpPath);
    }
    
    // 上传文件后的操作
    private void uploadAfterOperate(UploadProgressListener listener) throws IOException {
        // 关闭连接
        this.closeConnect();
        listener.onUploadProgress("ftp断开连接",0, null);
    }
    
    public interface DownLoadProgressListener {  
        public void onDownLoadProgress(String currentStep,long downProcess,File file);  
    }
    
    // ftp文件下载   
    public void downloadSingleFile(String remotePath,String localPath,String fileName, DownLoadProgressListener listener) throws Exception {  
    	// Unlike upload, a connection failure here is reported and returns without throwing.
    	try {  
            this.openConnect();  
            listener.onDownLoadProgress("ftp连接成功",0, null);  
        } catch (IOException e1) {  
            e1.printStackTrace();  
            listener.onDownLoadProgress("ftp连接失败",0, null);
            return;
        }
        // Only the first listed entry's size is used as the remote size.
        FTPFile[] files = ftpClient.listFiles(remotePath);  
        if (files.length == 0) {
        	listener.onDownLoadProgress("ftp上文件不存在",0, null);
            this.closeConnect();
            return ;  
        }
        File mkFile = new File(localPath);
        if(!mkFile.exists()) {
        	mkFile.mkdirs();
        }
        
        String localFolderPath = localPath;
        // Plain concatenation, so localPath must end with a separator: "/data/db/" plus "x.db"
        // gives "/data/db/x.db".
        localPath = localPath + fileName;
        long remoteSize = files[0].getSize();  
        File localFile = new File(localPath);
        // localSize stays 0 and the output stream is opened without append, so every download
        // starts from the beginning of the file.
        long localSize = 0l;  
        long step = remoteSize / 100;  
        long process = 0;  
        long currentSize = 0;  
        // 创建或打开本地文件output stream  
        OutputStream out = new FileOutputStream(localFile, false);  
        // 设置重新开始下载的点  
        ftpClient.setRestartOffset(localSize);  
        // A null stream means the server did not open the transfer; the output file is closed and
        // the connection dropped.
        InputStream input = ftpClient.retrieveFileStream(remotePath);  
        if (input == null) {
            out.close();
            this.closeConnect();
            listener.onDownLoadProgress("ftp文件下载失败",0, null);
            return ;
        }
        byte[] b = new byte[512];  
        int length = 0;  
        try {
        while ((length = input.read(b)) != -1) {  
            out.write(b, 0, length);  
            currentSize += length;  
            // 文件小于100字节时step为0，不计算进度
            if (step > 0 && currentSize / step != process) {  
                process = currentSize / step;  
                // step is one percent of the remote size. For a 2000-byte file, step is 20: after
                // 512 bytes process is 25 and is reported, 51 and 76 are skipped, and 100 is
                // reported at the end.
                if (process % 5 == 0) {  
                    listener.onDownLoadProgress("ftp文件正在下载",process, null);  
                }  
            }  
        }
            out.flush();  
        } finally {
            out.close();
            input.close();
        }
        
        // 此方法是来确保流处理完毕，如果没有此方法，可能会造成现程序死掉  
        boolean flag = ftpClient.completePendingCommand();  
        // completePendingCommand reads the server's final reply after the data stream is closed,
        // and its result decides success.
        if (flag) {  
            listener.onDownLoadProgress("ftp文件下载成功",0, new File(localPath));
        } else {  
            listener.onDownLoadProgress("ftp文件下载失败",0, null);
        }
        
        // 关闭ftp连接  
        this.closeConnect();  
        listener.onDownLoadProgress("ftp断开连接",0, null);
        
        // After a successful download, any existing scs.db in the folder is deleted and the new
        // file takes that name.
        File oldDBFile = new File(localFolderPath + "scs.db");
        if(flag && oldDBFile.exists()) {
        	oldDBFile.delete();
        }
        File newDBFile = new File(localFolderPath + "scs.db");
        if(flag && localFile.exists()) {
        	localFile.renameTo(newDBFile);
        }
        
        return ;  
    }
    
    public interface DeleteFileProgressListener {  
        public void onDeleteProgress(String currentStep);  
    }
    
    // ftp文件删除  
    public void deleteSingleFile(String remotePath,DeleteFileProgressListener listener) throws Exception {
    	try {  
            this.openConnect();  
            listener.onDeleteProgress("ftp连接成功");  
        } catch (IOException e1) {  
            e1.printStackTrace();  
            listener.onDeleteProgress("ftp连接失败");
            return;
        }
        FTPFile[] files = ftpClient.listFiles(remotePath);  
        if (files.length == 0) {
        	listener.onDeleteProgress("ftp上文件不存在");
            this.closeConnect();
            return ;  
        }
        // 执行文件删除操作
        boolean flag = ftpClient.deleteFile(remotePath);
        if(flag) {
        	listener.onDeleteProgress("ftp文件删除成功");
        } else {
        	listener.onDeleteProgress("ftp文件删除失败");
        }
        // 关闭ftp连接
        this.closeConnect();
        listener.onDeleteProgress("ftp断开连接");
    }  
  
    /** 
     * 开启ftp连接 
     * @throws IOException 
     */ 
    public void openConnect() throws IOException {  
          
        // 中文转码  
        ftpClient.setControlEncoding("UTF-8");   
        int reply; 
        // 连接  
        ftpClient.connect(hostName, serverPort);  
        // 检查返回码是否表示连接成功  
        reply = ftpClient.getReplyCode();  
        // A non-2xx reply to the connection drops it and throws before login.
        if (!FTPReply.isPositiveCompletion(reply)) {  
            // 断开  
            ftpClient.disconnect();  
            throw new IOException("connect fail: " + reply);  
        }
        // 登陆  
        ftpClient.login(userName, password);  
        // 检查返回码是否表示登陆成功  
        reply = ftpClient.getReplyCode();  
        if (!FTPReply.isPositiveCompletion(reply)) {  
            // 断开  
            ftpClient.disconnect();  
            // A login failure also disconnects and throws, and callers report it as a connection
            // failure.
            throw new IOException("connect fail: " + reply);  
        }
        // 登录后根据服务器系统类型设置配置  
        FTPClientConfig conf = new FTPClientConfig(
        		ftpClient.getSystemType().split(" ")[0]);  
        conf.setServerLanguageCode("zh");
        // The configuration is chosen from the first word of the server's system type; after it,
        // passive mode and binary transfers are set for every later transfer.
        ftpClient.configure(conf); 
        // 设置为被动模式
        ftpClient.enterLocalPassiveMode();
        // 设置以二进制流的方式传输  
        ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);  
    }

    /** 
     * 关闭ftp连接 
     * @throws IOException 
     */ 
    public void closeConnect() throws IOException {

        // Logout and disconnect can each throw an IOException, which goes to the caller.
        if (ftpClient != null) {
        	// 登出  
        	ftpClient.logout();  
            // 断开连接  
        	ftpClient.disconnect(); 
        }
    }
}
