/*
 * Stands in for the SCS host, the controller the app commands over the LAN. It speaks the host's
 * frame protocol on loopback only: a TCP server (a thread per connection) for commands and
 * queries, and a UDP socket (port 65533 by default) for fallback commands and the LAN host search.
 *
 * TCP frames: AA AA type1 count code com lenLo lenHi data sum 0D 0A from the app, answered with
 * 55 55 generation count 01 com lenLo lenHi data sum 0D 0A, where sum is the low byte of
 * type1 + count + code + com + lenLo + lenHi + the data bytes + 105. Every reply echoes the
 * request's com and count; type1 of every reply is the generation byte (0-4), which the app keeps
 * as SCSProtocol.hostAdjust. The host keeps what each setting sets and answers the matching query
 * from it, and records every frame it gets. Uses the JDK only.
 *
 * Start: new ScsHostStub(port, password, generation).start(), or from a shell
 * java com.socket.scs.stub.ScsHostStub [port [password [generation]]].
 */
package com.socket.scs.stub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class ScsHostStub {

    public static final int DEFAULT_PORT = 6178;
    public static final int DEFAULT_UDP_PORT = 65533;
    public static final int SEARCH_REPLY_PORT = 65534;
    public static final int ACK = 0x11;

    private static final byte[] SEARCH_HEAD = {0x55, 0x55, (byte) 0xAA, (byte) 0xAA, 0x55, 0x55, (byte) 0xAA, (byte) 0xAA,
            0x55, 0x55, (byte) 0xAA, (byte) 0xAA, 0x55, 0x55, (byte) 0xAA, (byte) 0xAA};

    /** One frame as received: a TCP request, or a UDP fallback datagram (udp true, ip set). */
    public static final class Frame {
        public final boolean udp;
        public final int type1, count, code, com;
        public final byte[] data;
        public final byte[] ip;
        public final byte[] raw;

        Frame(boolean udp, byte[] raw, byte[] ip, byte[] data) {
            this.udp = udp;
            this.raw = raw;
            this.ip = ip;
            this.data = data;
            type1 = raw[2] & 0xFF;
            count = raw[3] & 0xFF;
            code = raw[4] & 0xFF;
            com = raw[5] & 0xFF;
        }

        /** Data byte i, unsigned. */
        public int u(int i) {
            return data[i] & 0xFF;
        }

        @Override
        public String toString() {
            return (udp ? "udp" : "tcp") + " com=" + Integer.toHexString(com) + " count=" + count + " data=" + hex(data);
        }
    }

    private final List<Frame> frames = new CopyOnWriteArrayList<>();
    private final AtomicInteger rejected = new AtomicInteger();
    private final AtomicInteger searches = new AtomicInteger();
    private final AtomicInteger accepted = new AtomicInteger();
    private final Set<Socket> clients = java.util.Collections.synchronizedSet(new HashSet<Socket>());
    private final Set<Integer> ignored = java.util.Collections.synchronizedSet(new HashSet<Integer>());

    private volatile int port;
    private volatile int udpPort = DEFAULT_UDP_PORT;
    private volatile InetAddress udpAddress = InetAddress.getLoopbackAddress();
    private volatile int searchReplyPort = SEARCH_REPLY_PORT;
    private volatile String password;
    private volatile int generation;
    private volatile boolean uidAccepted = true;
    private volatile String searchName = "SCS主机";
    private volatile byte[] searchMac = {0x00, 0x12, 0x34, 0x56, 0x78, (byte) 0x90};
    private volatile String searchVersion = "v1.0.0";
    private volatile long defenceDeviceId = 1234567;
    private volatile long smartLockId = 7654321;
    private volatile int[] env = {500, 253, 45, 0x00, 35};

    // What the settings have set. Guarded by this.
    private final Map<Integer, byte[]> stored = new HashMap<>();
    private final TreeMap<Integer, byte[]> scenes = new TreeMap<>();
    private final TreeMap<Integer, byte[]> entries = new TreeMap<>();
    private final Set<Integer> wiredEntries = new HashSet<>();
    private final Map<Integer, byte[]> limits = new HashMap<>();
    private final Map<String, byte[]> air = new HashMap<>();
    private final Map<String, Integer> locks = new HashMap<>();
    private final Set<Long> registeredLocks = new HashSet<>();
    private Duration clockOffset = Duration.ZERO;

    private ServerSocket server;
    private DatagramSocket udp;
    private volatile boolean running;

    /** port 0 takes a free port (see listen) on the first start and keeps it for later starts. */
    public ScsHostStub(int port, String password, int generation) {
        this.port = port;
        this.password = password;
        setGeneration(generation);
        for (int q : new int[]{0x73, 0x6D, 0x64}) {
            stored.put(q, new byte[]{0});
        }
        for (int q : new int[]{0x68, 0x6B, 0x6F}) {
            stored.put(q, new byte[5]);
        }
    }

    public ScsHostStub() {
        this(0, "1234", 2);
    }

    public synchronized ScsHostStub start() throws IOException {
        if (running) {
            return this;
        }
        ServerSocket ss = listen(InetAddress.getLoopbackAddress());
        port = ss.getLocalPort();
        DatagramSocket ds = null;
        if (udpPort >= 0) {
            ds = new DatagramSocket(null);
            ds.setReuseAddress(true);
            try {
                ds.bind(new InetSocketAddress(udpAddress, udpPort));
            } catch (IOException e) {
                ds.close();
                ss.close();
                throw e;
            }
            udp = ds;
        }
        server = ss;
        running = true; // before the loops start: they end once it is false
        if (ds != null) {
            DatagramSocket bound = ds;
            daemon("scs-host-udp", () -> udpLoop(bound));
        }
        daemon("scs-host-accept", () -> acceptLoop(ss));
        return this;
    }

    /**
     * Port 0 takes a free port below 32768, out of the range outgoing connections take theirs from:
     * the app's redials to a stopped host on an outgoing-range port can connect to themselves.
     */
    private ServerSocket listen(InetAddress lo) throws IOException {
        for (int tries = 1; ; tries++) {
            ServerSocket ss = new ServerSocket();
            ss.setReuseAddress(true);
            try {
                ss.bind(new InetSocketAddress(lo, port != 0 ? port : 20000 + (int) (Math.random() * 12000)), 50);
                return ss;
            } catch (IOException e) {
                ss.close();
                if (port != 0 || tries == 50) {
                    throw e;
                }
            }
        }
    }

    /** Closes the listeners and every open connection; what the settings set is kept. */
    public synchronized void stop() {
        running = false;
        closeQuietly(server);
        if (udp != null) {
            udp.close();
        }
        synchronized (clients) {
            for (Socket s : clients) {
                closeQuietly(s);
            }
            clients.clear();
        }
    }

    public boolean isRunning() {
        return running;
    }

    public int getPort() {
        return port;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getGeneration() {
        return generation;
    }

    public void setGeneration(int generation) {
        if (generation < 0 || generation > 4) {
            throw new IllegalArgumentException("generation must be 0..4");
        }
        this.generation = generation;
    }

    /** The answer to the UID check (0x77): 01 if accepted, 00 if not. */
    public void setUidAccepted(boolean uidAccepted) {
        this.uidAccepted = uidAccepted;
    }

    /** Takes effect at the next start; -1 opens no UDP socket. */
    public void setUdpPort(int udpPort) {
        this.udpPort = udpPort;
    }

    /** The loopback address of the UDP socket, which the search reply also gives as the host's IP; takes effect at the next start. */
    public void setUdpAddress(String ip) throws IOException {
        udpAddress = InetAddress.getByName(ip);
    }

    public void setSearchReplyPort(int searchReplyPort) {
        this.searchReplyPort = searchReplyPort;
    }

    /** What the search reply tells: name (GBK, at most 15 bytes), 6-byte MAC, version ("v" + 5 chars). */
    public void setSearchInfo(String name, byte[] mac, String version) {
        searchName = name;
        searchMac = mac.clone();
        searchVersion = version;
    }

    /** The ID the host reports for 0x70 (the defence device being paired). */
    public void setDefenceDeviceId(long id) {
        defenceDeviceId = id;
    }

    /** The ID the host reports for 0x75 (the smart lock's household number). */
    public void setSmartLockId(long id) {
        smartLockId = id;
    }

    /** Readings for 0x69/0x79: CO2 ppm, temperature in tenths of a degree, humidity %, VOC, PM2.5. */
    public void setEnvReadings(int co2, int tempTenths, int humidity, int voc, int pm25) {
        env = new int[]{co2, tempTenths, humidity, voc, pm25};
    }

    /** Writes bytes (a frame(...), whole or spoilt) to every open connection, as the host pushing them. */
    public void send(byte[] bytes) throws IOException {
        synchronized (clients) {
            for (Socket s : clients) {
                OutputStream out = s.getOutputStream();
                synchronized (out) {
                    out.write(bytes);
                    out.flush();
                }
            }
        }
    }

    /** Frames with this com get no reply (they are still recorded). */
    public void ignore(int com) {
        ignored.add(com);
    }

    public void clearIgnored() {
        ignored.clear();
    }

    // ---- what tests read ----

    public List<Frame> frames() {
        return new ArrayList<>(frames);
    }

    public List<Frame> framesWithCom(int com) {
        List<Frame> list = new ArrayList<>();
        for (Frame f : frames) {
            if (f.com == com) {
                list.add(f);
            }
        }
        return list;
    }

    public List<Frame> udpFrames() {
        List<Frame> list = new ArrayList<>();
        for (Frame f : frames) {
            if (f.udp) {
                list.add(f);
            }
        }
        return list;
    }

    /** Waits until at least n frames with com have arrived, or the time is up; returns them. */
    public List<Frame> awaitFrames(int com, int n, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        List<Frame> list = framesWithCom(com);
        while (list.size() < n && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            list = framesWithCom(com);
        }
        return list;
    }

    public void clearFrames() {
        frames.clear();
    }

    /** Frames dropped for a wrong sum or a missing CR LF. */
    public int rejectedFrames() {
        return rejected.get();
    }

    public int searchRequests() {
        return searches.get();
    }

    public int connectionsAccepted() {
        return accepted.get();
    }

    public int openConnections() {
        return clients.size();
    }

    /**
     * The reply data a query gets for what was set: 0x73 areas (from 0x72), 0x6D alarm phones
     * (0x6C), 0x64 stress phones (0x63), 0x68 plans (0x67), 0x6B wired and 0x6F wireless alarm
     * items (0x6A, 0x6E).
     */
    public synchronized byte[] stored(int queryCom) {
        byte[] d = stored.get(queryCom);
        return d == null ? null : d.clone();
    }

    /** Presets what a query (see stored) answers, as if the matching setting had been sent. */
    public synchronized void store(int queryCom, byte[] data) {
        stored.put(queryCom, data.clone());
    }

    /** Stored scenes (0x0E): scene number to the upload's data (count, number, 13-byte items). */
    public synchronized Map<Integer, byte[]> scenes() {
        return new TreeMap<>(scenes);
    }

    /** Defence entries (0x6A/0x6E at generation 3/4): (area << 8 | position) to the setting's data. */
    public synchronized Map<Integer, byte[]> defenceEntries() {
        return new TreeMap<>(entries);
    }

    public synchronized Set<Long> registeredLocks() {
        return new HashSet<>(registeredLocks);
    }

    /** Lock state for a 0x74 subtype and 4-byte ID: 1 open, 2 closed (the initial state). */
    public synchronized int lockState(int subType, long id) {
        Integer s = locks.get(subType + ":" + (id & 0xFFFFFFFFL));
        return s == null ? 2 : s;
    }

    /** The host clock, as set by 0x65 (it keeps running from there). */
    public synchronized LocalDateTime clock() {
        return LocalDateTime.now().plus(clockOffset);
    }

    // ---- frames ----

    /** A whole frame: head (0xAA request, 0x55 reply) twice, type1, count, code, com, length, data, sum, CR LF. */
    public static byte[] frame(int head, int type1, int count, int code, int com, byte[] data) {
        byte[] f = new byte[data.length + 11];
        f[0] = f[1] = (byte) head;
        f[2] = (byte) type1;
        f[3] = (byte) count;
        f[4] = (byte) code;
        f[5] = (byte) com;
        f[6] = (byte) data.length;
        f[7] = (byte) (data.length >> 8);
        System.arraycopy(data, 0, f, 8, data.length);
        f[8 + data.length] = (byte) checksum(f, 2, 6 + data.length);
        f[9 + data.length] = 0x0D;
        f[10 + data.length] = 0x0A;
        return f;
    }

    /** Low byte of the sum of b[off..off+len) plus 105. */
    public static int checksum(byte[] b, int off, int len) {
        int sum = 105;
        for (int i = off; i < off + len; i++) {
            sum += b[i];
        }
        return sum & 0xFF;
    }

    public static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02X", x & 0xFF));
        }
        return sb.toString();
    }

    private void acceptLoop(ServerSocket ss) {
        while (running && !ss.isClosed()) {
            try {
                Socket s = ss.accept();
                // A connection the kernel took while stop() was closing this listener is refused.
                synchronized (this) {
                    if (!running || server != ss) {
                        closeQuietly(s);
                        return;
                    }
                    accepted.incrementAndGet();
                    clients.add(s);
                }
                daemon("scs-host-conn", () -> serve(s));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        try {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            int prev = -1;
            int b;
            while ((b = in.read()) >= 0) {
                if (prev == 0xAA && b == 0xAA) {
                    prev = -1;
                    byte[] head = readFully(in, 6);
                    int n = (head[4] & 0xFF) | (head[5] & 0xFF) << 8;
                    byte[] rest = readFully(in, n + 3);
                    byte[] raw = new byte[n + 11];
                    raw[0] = raw[1] = (byte) 0xAA;
                    System.arraycopy(head, 0, raw, 2, 6);
                    System.arraycopy(rest, 0, raw, 8, n + 3);
                    if ((raw[8 + n] & 0xFF) != checksum(raw, 2, 6 + n) || raw[9 + n] != 0x0D || raw[10 + n] != 0x0A) {
                        rejected.incrementAndGet();
                        continue;
                    }
                    Frame f = new Frame(false, raw, null, Arrays.copyOfRange(raw, 8, 8 + n));
                    frames.add(f);
                    byte[] reply = ignored.contains(f.com) ? null : handleSafely(f);
                    if (reply != null) {
                        synchronized (out) {
                            out.write(frame(0x55, generation, f.count, 0x01, f.com, reply));
                            out.flush();
                        }
                    }
                } else {
                    prev = b;
                }
            }
        } catch (IOException e) {
            // the app closed the link, or stop() did
        } finally {
            clients.remove(s);
            closeQuietly(s);
        }
    }

    private void udpLoop(DatagramSocket ds) {
        byte[] buf = new byte[2048];
        while (running && !ds.isClosed()) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                ds.receive(p);
                byte[] d = Arrays.copyOf(p.getData(), p.getLength());
                if (d.length >= 18 && Arrays.equals(Arrays.copyOf(d, 16), SEARCH_HEAD) && d[16] == 0x11 && d[17] == 0x01) {
                    searches.incrementAndGet();
                    byte[] r = searchReply();
                    InetAddress to = p.getAddress();
                    daemon("scs-host-search", () -> { // answers a moment later, as a host on a LAN does
                        try {
                            Thread.sleep(200);
                            ds.send(new DatagramPacket(r, r.length, to, searchReplyPort));
                        } catch (Exception e) {
                            // stopped meanwhile
                        }
                    });
                } else if (d.length >= 15 && (d[0] & 0xFF) == 0xAA && (d[1] & 0xFF) == 0xAA) {
                    // AA AA type1 count code com lenLo lenHi ip(4) data sum 0D 0A, length counting the ip
                    int n = ((d[6] & 0xFF) | (d[7] & 0xFF) << 8) - 4;
                    if (n < 0 || d.length != n + 15 || (d[12 + n] & 0xFF) != checksum(d, 2, 10 + n)
                            || d[13 + n] != 0x0D || d[14 + n] != 0x0A) {
                        rejected.incrementAndGet();
                        continue;
                    }
                    Frame f = new Frame(true, d, Arrays.copyOfRange(d, 8, 12), Arrays.copyOfRange(d, 12, 12 + n));
                    frames.add(f);
                    handleSafely(f); // state only: the app reads no UDP reply
                } else {
                    rejected.incrementAndGet();
                }
            } catch (IOException e) {
                if (ds.isClosed()) {
                    return;
                }
            }
        }
    }

    private byte[] searchReply() {
        byte[] r = new byte[103];
        System.arraycopy(new byte[]{0x55, (byte) 0xAA}, 0, r, 0, 2);
        for (int i = 2; i < 16; i++) {
            r[i] = r[i - 2];
        }
        r[16] = 0x11;
        r[17] = 0x01;
        byte[] name = searchName.getBytes(Charset.forName("GBK"));
        r[20] = (byte) Math.min(name.length, 15);
        System.arraycopy(name, 0, r, 21, r[20]);
        byte[] lo = udpAddress.getAddress();
        System.arraycopy(lo, 0, r, 36, 4);
        System.arraycopy(searchMac, 0, r, 40, 6);
        System.arraycopy(new byte[]{(byte) 255, (byte) 255, (byte) 255, 0}, 0, r, 46, 4);
        for (int at : new int[]{50, 54, 58}) {
            System.arraycopy(lo, 0, r, at, 4);
        }
        byte[] pwd = password == null ? new byte[0] : password.getBytes(Charset.forName("ISO-8859-1"));
        r[63] = (byte) Math.min(pwd.length, 16);
        System.arraycopy(pwd, 0, r, 64, r[63]);
        byte[] version = searchVersion.getBytes(Charset.forName("ISO-8859-1"));
        System.arraycopy(version, 0, r, 80, Math.min(version.length, 6));
        r[101] = 0x0D;
        r[102] = 0x0A;
        return r;
    }

    /** A frame too short or with values out of range for its command gets no reply. */
    private byte[] handleSafely(Frame f) {
        try {
            return handle(f);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Does what a frame asks and returns the reply data, or null for no reply. */
    synchronized byte[] handle(Frame f) {
        byte[] d = f.data;
        switch (f.com) {
            case 0x00: // ping
                return new byte[]{ACK};
            case 0x76: // password: silence means accepted
                return new String(d, Charset.forName("ISO-8859-1")).equals(password) ? null : new byte[]{0};
            case 0x77: // UID check
                return new byte[]{(byte) (uidAccepted ? 1 : 0)};
            case 0x01:
                if (d.length == 10 && (d[5] & 0xFF) == 0xFC) { // pairs a wireless device to a scene
                    return new byte[]{ACK};
                }
                return d.length == 7 && (d[5] & 0xFF) == 0x5F ? new byte[]{ACK} : null; // IR learn
            case 0x72: case 0x6C: case 0x63: case 0x67:
                stored.put(f.com + 1, d.clone());
                return ack();
            case 0x6A: case 0x6E:
                if (generation >= 3 && isEntry(f.com == 0x6A, d)) {
                    int key = (d[0] & 0xFF) << 8 | (d[1] & 0xFF);
                    entries.put(key, d.clone());
                    if (f.com == 0x6A) {
                        wiredEntries.add(key);
                    } else {
                        wiredEntries.remove(key);
                    }
                } else {
                    stored.put(f.com + 1, d.clone());
                }
                return ack();
            case 0x73: case 0x6D: case 0x64: case 0x68: case 0x6B: case 0x6F:
                return stored.get(f.com).clone();
            case 0x50:
                return entryList(f.u(0));
            case 0x51:
                return entry(d);
            case 0x52:
                entries.remove(f.u(0) << 8 | f.u(1));
                wiredEntries.remove(f.u(0) << 8 | f.u(1));
                return ack();
            case 0x65: {
                LocalDateTime t = LocalDateTime.of((int) le(d, 0, 4), f.u(4), f.u(5), f.u(6), f.u(7), f.u(8));
                clockOffset = Duration.between(LocalDateTime.now(), t);
                return ack();
            }
            case 0x66: {
                LocalDateTime t = clock();
                int y = t.getYear();
                return new byte[]{(byte) y, (byte) (y >> 8), (byte) (y >> 16), (byte) (y >> 24), (byte) t.getMonthValue(),
                        (byte) t.getDayOfMonth(), (byte) t.getHour(), (byte) t.getMinute(), (byte) t.getSecond()};
            }
            case 0x0E:
                scenes.put(f.u(1), d.clone());
                return ack();
            case 0x0D:
                scenes.remove(f.u(2));
                return ack();
            case 0x53: {
                ByteArrayOutputStream r = new ByteArrayOutputStream();
                r.write(scenes.size());
                for (int id : scenes.keySet()) {
                    r.write(id);
                }
                return r.toByteArray();
            }
            case 0x7A: // limits: ctrl(4) dev type up upSceneType upSceneId low lowSceneType lowSceneId
                limits.put(f.u(4) << 8 | f.u(5), Arrays.copyOfRange(d, 4, 12));
                return ack();
            case 0x7B: { // ctrl(4) dev type+1 01
                byte[] r = limits.get(f.u(4) << 8 | (f.u(5) - 1) & 0xFF);
                return r != null ? r.clone() : new byte[]{d[4], (byte) (d[5] - 1), 0, 0, 0, 0, 0, 0};
            }
            case 0x27: { // 02 devtype sub op(1 set, 2 query) addr(4) switch mode speed direction temp
                String key = hex(Arrays.copyOfRange(d, 0, 3)) + hex(Arrays.copyOfRange(d, 4, 8));
                byte[] r = d.clone();
                if (f.u(3) == 1) {
                    air.put(key, Arrays.copyOfRange(d, 8, 13));
                    r[8] = 1; // done
                } else {
                    byte[] state = air.get(key);
                    System.arraycopy(state != null ? state : new byte[]{2, 0, 0, 0, 26}, 0, r, 8, 5);
                }
                return r;
            }
            case 0x74: {
                if (d.length != 7) { // the 433 lock's password: nothing comes back
                    return null;
                }
                String key = f.u(0) + ":" + le(d, 1, 4);
                if (f.u(5) == 1 || f.u(5) == 2) {
                    locks.put(key, f.u(5));
                }
                Integer state = locks.get(key);
                // subtype 4 reports flags (door, fault, tamper, mode, power): all clear here
                return new byte[]{(byte) (f.u(0) == 4 ? 0 : state == null ? 2 : state)};
            }
            case 0x69:
                return new byte[]{d[0], (byte) (env[0] >> 8), (byte) env[0], (byte) (env[1] >> 8), (byte) env[1],
                        (byte) env[2], (byte) env[3]};
            case 0x79:
                return new byte[]{d[0], (byte) (env[0] >> 8), (byte) env[0], (byte) (env[1] >> 8), (byte) env[1], 0,
                        (byte) env[2], 0, (byte) env[3], (byte) (env[4] >> 8), (byte) env[4]};
            case 0x70:
                return le4(defenceDeviceId);
            case 0x75:
                return le4(smartLockId);
            case 0x7C:
                registeredLocks.add(le(d, 0, 4));
                return ack();
            case 0x7D:
                registeredLocks.remove(le(d, 0, 4));
                return ack();
            case 0x7E: case 0x71: case 0x09: // temporary lock password, clear alarm, background music
                return ack();
            default:
                return null; // device control: recorded only
        }
    }

    private static byte[] ack() {
        return new byte[]{ACK};
    }

    /** Whether d is a whole defence entry as 0x6A (wired) or 0x6E (wireless) sends it at generation 3/4. */
    private static boolean isEntry(boolean wired, byte[] d) {
        int i = wired ? 11 : 13;
        if (d.length <= i) {
            return false;
        }
        i += 1 + (d[i] & 0xFF) + (wired ? 0 : 1);
        if (d.length <= i) {
            return false;
        }
        int periods = d[i++] & 0xFF;
        for (int p = 0; p < periods; p++) {
            if (d.length < i + 9) {
                return false;
            }
            i += 9 + (d[i + 8] & 0xFF);
        }
        return i == d.length;
    }

    /** 0x50: n, then per entry of the area: id position nameLen name kind(0 wired, 1 wireless) deviceID(1 or 4 bytes). */
    private byte[] entryList(int area) {
        ByteArrayOutputStream r = new ByteArrayOutputStream();
        Map<Integer, byte[]> list = entries.subMap(area << 8, (area + 1) << 8);
        r.write(list.size());
        for (Map.Entry<Integer, byte[]> it : list.entrySet()) {
            byte[] e = it.getValue();
            boolean wired = wiredEntries.contains(it.getKey());
            int name = wired ? 11 : 13;
            r.write(e, 0, 2);
            r.write(e, name, 1 + (e[name] & 0xFF));
            r.write(wired ? 0 : 1);
            r.write(e, wired ? 8 : 7, wired ? 1 : 4);
        }
        return r.toByteArray();
    }

    /** 0x51 (id position kind): the entry without the controller ID, the wired one as id position kind devID trigger delay... */
    private byte[] entry(byte[] q) {
        int key = (q[0] & 0xFF) << 8 | (q[1] & 0xFF);
        byte[] e = entries.get(key);
        if (e == null) {
            return q.clone();
        }
        ByteArrayOutputStream r = new ByteArrayOutputStream();
        r.write(e, 0, 3);
        if (wiredEntries.contains(key)) {
            r.write(e[8]);
            r.write(e[7]);
            r.write(e, 9, e.length - 9);
        } else {
            r.write(e, 7, e.length - 7);
        }
        return r.toByteArray();
    }

    private static long le(byte[] d, int off, int len) {
        long v = 0;
        for (int i = len - 1; i >= 0; i--) {
            v = v << 8 | (d[off + i] & 0xFF);
        }
        return v;
    }

    private static byte[] le4(long v) {
        return new byte[]{(byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24)};
    }

    private static byte[] readFully(InputStream in, int n) throws IOException {
        byte[] b = new byte[n];
        int off = 0;
        while (off < n) {
            int r = in.read(b, off, n - off);
            if (r < 0) {
                throw new IOException("closed mid-frame");
            }
            off += r;
        }
        return b;
    }

    private static void daemon(String name, Runnable r) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    private static void closeQuietly(java.io.Closeable c) {
        try {
            if (c != null) {
                c.close();
            }
        } catch (IOException e) {
            // already closed
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        String pwd = args.length > 1 ? args[1] : "1234";
        int gen = args.length > 2 ? Integer.parseInt(args[2]) : 2;
        ScsHostStub host = new ScsHostStub(port, pwd, gen).start();
        System.out.println("SCS host on 127.0.0.1:" + host.getPort() + " (UDP " + host.udpPort + "), password " + pwd
                + ", generation " + gen);
        Thread.currentThread().join();
    }
}
