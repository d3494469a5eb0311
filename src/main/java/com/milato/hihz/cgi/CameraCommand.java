package com.milato.hihz.cgi;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;

import com.jalsavel.me.base.App;
import com.milato.hihz.http.NetworkUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The camera's CGI commands, as URLs on http://<camera ip>/cgi-bin/Config.cgi. Every builder gives
 * null when no camera address is known.
 */
public class CameraCommand {
    public static final String CGI_PATH = "/cgi-bin/Config.cgi";
    public static final String ACTION_SET = "set";

    public static String buildArgument(String property, String value) {
        return "property=" + property + "&value=" + value;
    }

    public static String buildArgumentList(String[] arguments) {
        return String.join("&", arguments);
    }

    public static URL buildRequestUrl(String path, String action, String arguments) {
        String ip = getCameraIp();
        if (ip == null) {
            return null;
        }
        try {
            return new URL("http://" + ip + path + "?action=" + action + "&" + arguments);
        } catch (MalformedURLException e) {
            return null;
        }
    }

    private static URL get(String property) {
        return buildRequestUrl(CGI_PATH, "get", "property=" + property);
    }

    private static URL set(String property, String value) {
        return buildRequestUrl(CGI_PATH, ACTION_SET, buildArgument(property, value));
    }

    public static URL commandGetMenuSettingsValuesUrl() {
        return get("Camera.Menu.*");
    }

    public static URL commandGetMovieAudioInformationValuesUrl() {
        return get("Camera.Preview.MJPEG.status.MovieAudio");
    }

    public static URL commandGetSdInformationValuesUrl() {
        return get("Camera.Menu.CardInfo.*");
    }

    public static URL commandTimeStampUrl() {
        return get("Camera.Preview.MJPEG.TimeStamp.*");
    }

    public static URL commandQueryAV1Url() {
        return get("Camera.Preview.RTSP.av");
    }

    public static URL commandCameraStautsUrl() {
        return get("Camera.Preview.MJPEG.status.*");
    }

    public static URL commandCameraSnapshotUrl() {
        return set("Video", "capture");
    }

    /** The same command starts and stops recording. */
    public static URL commandCameraRecordUrl() {
        return set("Video", "record");
    }

    public static URL commandMovieAudioUrlWithHZ(String value) {
        return set("MovieAudio", value);
    }

    public static URL commandMovieAudioUrlWithFCD(String value) {
        return set("SoundRecord", value);
    }

    public static URL commandParkingMonitorUrl(String value) {
        return set("ParkingMonitor", value);
    }

    public static URL commandEnterPlayback() {
        return set("Playback", "enter");
    }

    public static URL commandExitPlayback() {
        return set("Playback", "exit");
    }

    public static URL commandCameraTimeSettingsUrl() {
        return set("TimeSettings", new SimpleDateFormat("yyyy$MM$dd$HH$mm$ss", Locale.US).format(new Date()));
    }

    /**
     * HTTP GET; the body as text, or null when the camera cannot be reached or does not answer 200.
     */
    public static String sendRequest(URL url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * The camera is the gateway of the Wi-Fi it serves; null when the phone is on no Wi-Fi.
     */
    public static String getCameraIp() {
        if (!NetworkUtils.isWifiConnect()) {
            return null;
        }
        WifiManager wifiManager = (WifiManager) App.getInstance().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        if (dhcpInfo == null || dhcpInfo.gateway == 0) {
            return null;
        }
        int gateway = dhcpInfo.gateway;
        return (gateway & 0xff) + "." + (gateway >> 8 & 0xff) + "." + (gateway >> 16 & 0xff) + "." + (gateway >> 24 & 0xff);
    }

    /**
     * Sends its URL; subclasses read the reply in onPostExecute.
     */
    public static class SendRequest extends AsyncTask<URL, Integer, String> {
        @Override
        protected String doInBackground(URL... urls) {
            return sendRequest(urls[0]);
        }

        @Override
        public void onPostExecute(String result) {
        }
    }
}
