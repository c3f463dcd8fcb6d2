/*
 * Stands in for the vendor's FTP server, where the permission screen uploads this phone's database
 * under a number and downloads another's by its number. Apache FtpServer on 127.0.0.1 with the one
 * user FTP() logs in as (scs.ftp.user / scs.ftp.password, else FTP()'s own defaults), allowed to
 * write, and a home folder (a new temporary folder unless one is given).
 *
 * Start: new FtpServerStub(port).start() (port 0 takes a free one, see getPort()), or from a shell
 * java com.socket.scs.stub.FtpServerStub [port [home]]; then run the app with -Dscs.ftp.port=PORT.
 */
package com.socket.scs.stub;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.Listener;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

public class FtpServerStub {

    private final int port;
    private File home;
    private FtpServer server;
    private Listener listener;

    public FtpServerStub(int port, File home) {
        this.port = port;
        this.home = home;
    }

    public FtpServerStub(int port) {
        this(port, null);
    }

    public synchronized FtpServerStub start() throws Exception {
        if (home == null) {
            home = Files.createTempDirectory("scs-ftp").toFile();
        }
        home.mkdirs();
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory lf = new ListenerFactory();
        lf.setServerAddress("127.0.0.1");
        lf.setPort(port);
        DataConnectionConfigurationFactory data = new DataConnectionConfigurationFactory();
        data.setPassiveAddress("127.0.0.1");
        lf.setDataConnectionConfiguration(data.createDataConnectionConfiguration());
        listener = lf.createListener();
        factory.addListener("default", listener);

        UserManager users = new PropertiesUserManagerFactory().createUserManager();
        BaseUser user = new BaseUser();
        user.setName(System.getProperty("scs.ftp.user", "FTP_USER_PLACEHOLDER"));
        user.setPassword(System.getProperty("scs.ftp.password", "FTP_PASSWORD_PLACEHOLDER"));
        user.setHomeDirectory(home.getAbsolutePath());
        user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
        users.save(user);
        factory.setUserManager(users);

        server = factory.createServer();
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** The port listened on (the one taken when 0 was given). */
    public int getPort() {
        return listener.getPort();
    }

    /** The user's home folder: what was uploaded lies here. */
    public File home() {
        return home;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 1001;
        FtpServerStub ftp = new FtpServerStub(port, args.length > 1 ? new File(args[1]) : null).start();
        System.out.println("FTP on 127.0.0.1:" + ftp.getPort() + ", home " + ftp.home());
        Thread.currentThread().join();
    }
}
