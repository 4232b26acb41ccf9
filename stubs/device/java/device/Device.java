// Stand-in for the Wi-Fi storage device at 10.10.1.1 (HTTP, FTP and the SOCKS network setting), for the app's start and tests.
package device;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.apache.ftpserver.ConnectionConfigFactory;
import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.impl.DefaultFtpServer;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * A plain stand-in for the Wi-Fi storage device, not a rebuild of it. It serves a folder whose
 * sub-folders sda1, sdb1 and sdc1 are the storages over HTTP (the device's GET protocol) and FTP,
 * and answers as 10.10.1.1 through a SOCKS 5 proxy on loopback; see {@link #pointHere()}.
 */
public class Device {
    static final String HOST = "10.10.1.1";
    /** Its own, locally administered address: outside every vendor range that the app checks. */
    static final String MAC = "02:00:00:00:00:01";
    static final String FTP_USER = "admin", FTP_PASSWORD = "YOUR_FTP_PASSWORD";
    /** FTP sessions, and passive data ports, that it takes at once: the app opens one per picked file. */
    static final int SESSIONS = 32;
    private static final String[] STORAGES = {"sda1", "SD 1", "sdb1", "SD 2", "sdc1", "USB A"};

    private final File storage;
    private final Map<String, String> settings = Collections.synchronizedMap(new LinkedHashMap<>());
    private final List<String[]> accessPoints = new ArrayList<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Integer> routes = new ConcurrentHashMap<>();
    private final Set<Integer> passivePorts = new TreeSet<>();
    private HttpServer http;
    private FtpServer ftp;
    private int ftpPort;
    private ServerSocket socks;
    private Path ftpHome;

    private Device(File storage) {
        this.storage = storage.getAbsoluteFile();
    }

    /** Serves that folder: starts HTTP, FTP and SOCKS on free loopback ports, loads the settings. */
    public static Device start(File storage) throws Exception {
        Device d = new Device(storage);
        d.load(new File(System.getProperty("device.settings", "stubs/device/settings.txt")));
        d.startHttp();
        d.startFtp();
        d.socks = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        daemon(() -> {
            while (!d.socks.isClosed()) {
                try {
                    Socket c = d.socks.accept();
                    daemon(() -> d.relay(c));
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        });
        return d;
    }

    /** Points the JVM's SOCKS setting here, so 10.10.1.1 reaches this stand-in. */
    public void pointHere() {
        System.setProperty("socksProxyHost", "127.0.0.1");
        System.setProperty("socksProxyPort", String.valueOf(socks.getLocalPort()));
    }

    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The FTP sessions open now. */
    public int ftpSessions() {
        return ((DefaultFtpServer) ftp).getServerContext().getFtpStatistics().getCurrentConnectionNumber();
    }

    public Map<String, String> settings() {
        synchronized (settings) {
            return new LinkedHashMap<>(settings);
        }
    }

    /** An extra SOCKS route: connections to host:port (by name, or by its address where it resolves) go to 127.0.0.1:localPort. */
    public void route(String host, int port, int localPort) {
        routes.put(host.toLowerCase(Locale.ROOT) + ":" + port, localPort);
        try {
            for (InetAddress a : InetAddress.getAllByName(host)) {
                routes.put(a.getHostAddress() + ":" + port, localPort);
            }
        } catch (IOException e) {
            // not resolvable here: the JVM then asks the proxy by name
        }
    }

    /** Stops the servers. The SOCKS setting stays, so nothing reaches the real address afterwards. */
    public void stop() {
        http.stop(0);
        ftp.stop();
        try {
            socks.close();
            Files.deleteIfExists(ftpHome.resolve(HOST));
            Files.deleteIfExists(ftpHome);
        } catch (IOException e) {
            // best effort
        }
    }

    public static void main(String[] args) throws Exception {
        Device d = start(new File(args[0]));
        System.out.println("device stand-in: http 127.0.0.1:" + d.http.getAddress().getPort() + ", ftp 127.0.0.1:"
                + d.ftpPort + ", passive " + d.passivePorts + ", socks 127.0.0.1:" + d.socks.getLocalPort());
        Thread.currentThread().join();
    }

    private void load(File file) throws IOException {
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            int eq = line.indexOf('=');
            if (line.startsWith("#") || eq < 1) {
                continue;
            }
            String key = line.substring(0, eq), value = line.substring(eq + 1);
            if (key.equals("AP")) {
                accessPoints.add(value.split("\\|"));
            } else {
                settings.put(key, value);
            }
        }
    }

    // ---- HTTP: all GETs, as the app's callers read them ----

    private void startHttp() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "device-http");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", ex -> {
            try {
                answer(ex);
            } finally {
                ex.close();
            }
        });
        http.start();
    }

    private void answer(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        requests.add(path);
        String name = path.substring(1);
        File file = new File(storage, name);
        String set = ".SET.chipsipcmd";
        if (name.equals("VSTR.chipsipcmd")) {
            send(ex, "<html>Toaster</html>\n");
        } else if (name.equals("MAC.chipsipcmd")) {
            send(ex, "<html>" + MAC + "</html>\n");
        } else if (name.equals("Setting.chipsipcmd")) {
            StringBuilder b = new StringBuilder();
            settings().forEach((k, v) -> b.append(k).append('=').append(v).append("<br>\n"));
            send(ex, b.toString());
        } else if (name.equals("SITE_SURVEY.chipsipcmd")) {
            StringBuilder b = new StringBuilder();
            for (String[] ap : accessPoints) {
                b.append("ap_ssid=").append(ap[0]).append("<br>\nap_encrypt=").append(ap[1])
                        .append("<br>\nap_channel=").append(ap[2]).append("<br>\n##########<br>\n");
            }
            send(ex, b.toString());
        } else if (name.endsWith(set) && name.indexOf('=') > 0) {
            String pair = name.substring(0, name.lastIndexOf(set));
            settings.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            send(ex, "");
        } else if (Arrays.asList("CONF_SAVING.chipsipcmd", "REBOOT.chipsipcmd", "DEFAULTREBOOT.chipsipcmd").contains(name)) {
            for (String[] keys : new String[][] {{"!DEF_SSID", "WLAN0_WSC_SSID"}, {"!DEF_PSK_PW", "WLAN0_WSC_PSK"}}) {
                if (name.startsWith("DEFAULT") && settings.containsKey(keys[0])) { // the new name and password take effect
                    settings.put(keys[1], "\"" + settings.get(keys[0]) + "\"");
                }
            }
            send(ex, "");
        } else if (name.equals("http_phote.asp")) {
            StringBuilder b = new StringBuilder("<html><body><table>\n");
            for (int i = 0; i < STORAGES.length; i += 2) {
                if (new File(storage, STORAGES[i]).isDirectory()) {
                    b.append("<tr><td><p align=center><a href=\"/:").append(STORAGES[i]).append("\">")
                            .append(STORAGES[i + 1]).append("</a></td></tr>\n");
                }
            }
            send(ex, b.append("</table></body></html>\n").toString());
        } else if (name.startsWith(":") && name.endsWith("/:.xml")
                && new File(storage, name.substring(1, name.length() - 6)).isDirectory()) {
            send(ex, listing(name.substring(1, name.length() - 6)));
        } else if (file.isFile()) {
            ex.sendResponseHeaders(200, file.length());
            try (OutputStream out = ex.getResponseBody()) {
                Files.copy(file.toPath(), out);
            }
        } else if (name.endsWith(".thu") && new File(storage, name.substring(0, name.length() - 4)).isFile()) {
            send(ex, ""); // no thumbnail: the app then fetches the picture itself
        } else {
            ex.sendResponseHeaders(404, -1);
        }
    }

    private static void send(HttpExchange ex, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, b.length == 0 ? -1 : b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }

    /** The folder listing that XStream reads into com.entity.Xml.ListRoot, built from the real folder. */
    private String listing(String folder) {
        String dirPath = "/" + folder.replaceAll("/+$", "");
        File[] entries = new File(storage, folder).listFiles();
        Arrays.sort(entries);
        StringBuilder b = new StringBuilder("<LIST PATHROOT=\"/\" PATH=\"" + xml(dirPath + "/") + "\">\n");
        SimpleDateFormat ctime = new SimpleDateFormat("EEE MMM dd HH:mm:ss yyyy", Locale.US);
        for (File f : entries) {
            String p = xml(dirPath + "/" + f.getName());
            if (f.isDirectory()) {
                b.append("<Dir NAME=\"").append(xml(f.getName())).append("\" PATH=\"").append(p).append("\"/>\n");
                continue;
            }
            String ext = f.getName().contains(".") ? f.getName().substring(f.getName().lastIndexOf('.') + 1) : "";
            String kind = kind(ext.toLowerCase(Locale.ROOT));
            b.append("<ALLFile><").append(kind).append(" TYPE=\"").append(kind).append("\" NAME=\"").append(xml(f.getName()))
                    .append("\" SIZE=\"").append(f.length()).append("\" FPATH=\"").append(p).append("\" EXT=\"").append(xml(ext))
                    .append("\" TIME=\"").append(ctime.format(new Date(f.lastModified())))
                    .append("\" TIMECODE=\"").append(f.lastModified() / 1000).append("\"/></ALLFile>\n");
        }
        return b.append("</LIST>\n").toString();
    }

    private static String kind(String ext) {
        if (Arrays.asList("jpg", "jpeg", "png", "gif", "bmp").contains(ext)) return "Picture";
        if (Arrays.asList("mp3", "wav", "wma", "aac", "m4a", "ogg", "amr").contains(ext)) return "Audio";
        if (Arrays.asList("mp4", "3gp", "avi", "mkv", "rmvb", "mov", "wmv", "flv").contains(ext)) return "Video";
        if (Arrays.asList("txt", "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx").contains(ext)) return "Document";
        return "File";
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- FTP: the account FTP_transfer_2 logs in with; its walk "10.10.1.1/<folder>" starts at home ----

    private void startFtp() throws Exception {
        ftpHome = Files.createTempDirectory("device-ftp");
        Files.createSymbolicLink(ftpHome.resolve(HOST), storage.toPath()); // home/10.10.1.1 is the storage
        ftpHome.toFile().deleteOnExit();
        ftpHome.resolve(HOST).toFile().deleteOnExit();
        while (passivePorts.size() < SESSIONS) {
            try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                passivePorts.add(s.getLocalPort());
            }
        }
        DataConnectionConfigurationFactory data = new DataConnectionConfigurationFactory();
        data.setPassiveAddress("127.0.0.1");
        data.setPassiveExternalAddress(HOST); // PASV answers 10.10.1.1, which the SOCKS proxy maps back here
        data.setPassivePorts(passivePorts.toString().replaceAll("[\\[\\] ]", ""));
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        listener.setPort(0);
        listener.setDataConnectionConfiguration(data.createDataConnectionConfiguration());
        FtpServerFactory factory = new FtpServerFactory();
        ConnectionConfigFactory connections = new ConnectionConfigFactory();
        connections.setMaxLogins(SESSIONS);
        factory.setConnectionConfig(connections.createConnectionConfig());
        factory.addListener("default", listener.createListener());
        BaseUser user = new BaseUser();
        user.setName(FTP_USER);
        user.setPassword(FTP_PASSWORD);
        user.setHomeDirectory(ftpHome.toString());
        user.setAuthorities(Collections.singletonList(new WritePermission()));
        UserManager users = new PropertiesUserManagerFactory().createUserManager();
        users.save(user);
        factory.setUserManager(users);
        ftp = factory.createServer();
        ftp.start();
        ftpPort = factory.getListener("default").getPort();
    }

    // ---- SOCKS 5, CONNECT only, no authentication ----

    private Integer target(String host, int port) {
        if (host.equals(HOST)) {
            if (port == 80) return http.getAddress().getPort();
            if (port == 21) return ftpPort;
            if (passivePorts.contains(port)) return port;
        }
        return routes.get(host.toLowerCase(Locale.ROOT) + ":" + port);
    }

    private void relay(Socket client) {
        try (Socket c = client) {
            DataInputStream in = new DataInputStream(c.getInputStream());
            OutputStream out = c.getOutputStream();
            if (in.read() != 5) {
                return;
            }
            // The stub reads the offered methods but always picks no authentication, even when the
            // client did not offer it, where SOCKS 5 would answer that no method is acceptable.
            in.readNBytes(in.read());
            out.write(new byte[] {5, 0});
            byte[] head = in.readNBytes(4); // VER CMD RSV ATYP
            String host = head[3] == 1 ? InetAddress.getByAddress(in.readNBytes(4)).getHostAddress()
                    : head[3] == 3 ? new String(in.readNBytes(in.read()), StandardCharsets.ISO_8859_1)
                    : InetAddress.getByAddress(in.readNBytes(16)).getHostAddress();
            int port = in.readUnsignedShort();
            // BIND and UDP ASSOCIATE get the same reply 2 as a target with no route, not the SOCKS
            // 5 reply for an unsupported command.
            Integer to = head[1] == 1 ? target(host, port) : null;
            if (to == null) {
                out.write(new byte[] {5, 2, 0, 1, 0, 0, 0, 0, 0, 0}); // not allowed
                return;
            }
            try (Socket s = new Socket(Proxy.NO_PROXY)) {
                s.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), to));
                out.write(new byte[] {5, 0, 0, 1, 127, 0, 0, 1, (byte) (to >> 8), (byte) (int) to});
                Thread back = daemon(() -> pipe(s, c));
                pipe(c, s);
                back.join();
            }
        } catch (IOException | InterruptedException e) {
            // the connection ends
        }
    }

    private static void pipe(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException e) {
            try {
                from.close();
                to.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    private static Thread daemon(Runnable r) {
        Thread t = new Thread(r, "device-socks");
        t.setDaemon(true);
        t.start();
        return t;
    }
}
