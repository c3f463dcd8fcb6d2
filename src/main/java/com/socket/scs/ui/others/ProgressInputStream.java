/*
 * Wraps an upload stream so that each read that returns data adds its byte count to a running
 * total. It then hands that total and the file to the progress listener. The listener must be
 * non-null, since it is called after every such read.
 */
package com.socket.scs.ui.others;

import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 带进度的上传输入流，每次读取后把已读字节数报告给监听器
 */
public class ProgressInputStream extends FilterInputStream {
    // 上传进度监听
    private FTP.UploadProgressListener listener;
    // 正在上传的本地文件
    private File localFile;
    // 已读取的字节数
    private long readSize = 0;

    public ProgressInputStream(InputStream in, FTP.UploadProgressListener listener, File localFile) {
        super(in);
        this.listener = listener;
        this.localFile = localFile;
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        // -1 marks the end of the stream, so it adds nothing to the total.
        if (b != -1) {
            onRead(1);
        }
        return b;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        // FilterInputStream.read(byte[]) routes through this method, so whole-array reads are
        // counted here once.
        int count = super.read(b, off, len);
        if (count > 0) {
            onRead(count);
        }
        return count;
    }

    private void onRead(int count) {
        readSize += count;
        listener.onUploadProgress("ftp文件正在上传", readSize, localFile);
    }
}
