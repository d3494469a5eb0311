/*
 * Stand-in for the dash camera (a device, not rebuilt here): a small HTTP server on loopback that
 * answers /cgi-bin/Config.cgi as the camera does, a status line then key=value lines, from one table
 * of values that a set changes and a get reads; keeps its own clock and recording state; lists the
 * files of the folder it is given as XML pages, and serves those files.
 */
package dashcam;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

public class CameraServer {
    private final File mRoot;
    private final Map<String, String> mValues = new LinkedHashMap<>();
    private final List<String> mRequests = Collections.synchronizedList(new ArrayList<>());
    private HttpServer mServer;
    private long mClockOffset;
    private boolean mRecording = true;

    public CameraServer(File root) {
        mRoot = root;
        mValues.put("Camera.Menu.LoopingVideo", "3MIN");
        mValues.put("Camera.Menu.FWversion", "HZA60_V1.0.3");
        mValues.put("Camera.Menu.ParkingMonitor", "DISABLE");
        mValues.put("Camera.Menu.SoundRecord", "ON");
        mValues.put("Camera.Menu.CardInfo.LifeTimeTotal", "29.72G");
        mValues.put("Camera.Menu.CardInfo.RemainLifeTime", "10.50G");
        mValues.put("Camera.Preview.MJPEG.status.MovieAudio", "ON");
        mValues.put("Camera.Preview.RTSP.av", "1");
    }

    public CameraServer start(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
        return this;
    }

    public void stop() {
        mServer.stop(0);
    }

    /** The query strings of the CGI requests received so far, oldest first. */
    public List<String> requests() {
        return new ArrayList<>(mRequests);
    }

    public synchronized String value(String key) {
        return mValues.get(key);
    }

    public synchronized void setValue(String key, String value) {
        mValues.put(key, value);
    }

    public synchronized void setClockOffset(long millis) {
        mClockOffset = millis;
    }

    public synchronized long clock() {
        return System.currentTimeMillis() + mClockOffset;
    }

    public synchronized boolean isRecording() {
        return mRecording;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/cgi-bin/Config.cgi")) {
            String query = exchange.getRequestURI().getRawQuery();
            mRequests.add(query);
            boolean xml = query != null && query.contains("action=dir");
            send(exchange, 200, answer(parse(query)).getBytes(StandardCharsets.UTF_8), xml ? "text/xml" : "text/plain");
            return;
        }
        File file = new File(mRoot, path);
        if (!path.contains("..") && file.isFile()) {
            send(exchange, 200, Files.readAllBytes(file.toPath()), "application/octet-stream");
        } else {
            send(exchange, 404, new byte[0], "text/plain");
        }
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> args = new LinkedHashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                args.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return args;
    }

    private synchronized String answer(Map<String, String> args) throws IOException {
        String action = String.valueOf(args.get("action"));
        String property = args.get("property");
        if (property == null) {
            return "703\n?\n";
        }
        switch (action) {
            case "get":
                return get(property);
            case "set":
                return set(property, args.get("value"));
            case "dir":
                return list(property, Integer.parseInt(args.getOrDefault("from", "0")),
                        Integer.parseInt(args.getOrDefault("count", "16")));
            default:
                return "703\n?\n";
        }
    }

    private String get(String property) {
        Map<String, String> all = new LinkedHashMap<>(mValues);
        all.put("Camera.Preview.MJPEG.status.record", mRecording ? "Recording" : "Standby");
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(clock());
        int[] fields = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
        String[] names = {"year", "month", "day", "hour", "minute", "second"};
        for (int i = 0; i < fields.length; i++) {
            int value = now.get(fields[i]) + (fields[i] == Calendar.MONTH ? 1 : 0);
            all.put("Camera.Preview.MJPEG.TimeStamp." + names[i], String.valueOf(value));
        }
        StringBuilder reply = new StringBuilder("0\nOK\n");
        boolean wildcard = property.endsWith(".*");
        String prefix = wildcard ? property.substring(0, property.length() - 1) : property;
        for (Map.Entry<String, String> entry : all.entrySet()) {
            if (wildcard ? entry.getKey().startsWith(prefix) : entry.getKey().equals(prefix)) {
                reply.append(entry.getKey()).append('=').append(entry.getValue()).append('\n');
            }
        }
        return reply.toString();
    }

    private String set(String property, String value) throws IOException {
        if (value == null) {
            return "703\n?\n";
        }
        if (property.equals("Video") && value.equals("record")) {
            mRecording = !mRecording;
        } else if (property.equals("Video") && value.equals("capture")) {
            File photos = new File(mRoot, "Photo");
            if (!photos.isDirectory()) {
                return "709\n?";
            }
            String name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date(clock()));
            ImageIO.write(new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB), "jpg", new File(photos, "IMG" + name + ".JPG"));
        } else if (property.equals("TimeSettings")) {
            try {
                mClockOffset = new SimpleDateFormat("yyyy$MM$dd$HH$mm$ss", Locale.US).parse(value).getTime()
                        - System.currentTimeMillis();
            } catch (java.text.ParseException e) {
                return "703\n?\n";
            }
        } else {
            String key = "Camera.Menu." + property;
            for (String existing : mValues.keySet()) {
                if (existing.endsWith("." + property)) {
                    key = existing;
                }
            }
            mValues.put(key, value);
        }
        return "0\nOK\n";
    }

    private String list(String directory, int from, int count) {
        File[] files = new File(mRoot, directory).listFiles(File::isFile);
        List<File> sorted = new ArrayList<>(files == null ? Collections.emptyList() : Arrays.asList(files));
        sorted.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        List<File> page = sorted.subList(Math.min(from, sorted.size()), Math.min(from + count, sorted.size()));
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<" + directory + ">\n");
        for (File file : page) {
            String name = file.getName();
            xml.append("<file><name>/").append(directory).append('/').append(name).append("</name><format>")
                    .append(name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US)).append("</format><size>")
                    .append(file.length()).append("</size><attr>RW</attr><time>")
                    .append(time.format(new Date(file.lastModified()))).append("</time></file>\n");
        }
        return xml.append("<amount>").append(page.size()).append("</amount>\n</").append(directory).append(">\n").toString();
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
