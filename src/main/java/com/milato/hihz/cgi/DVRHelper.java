/*
 * Static helpers that send commands to a dashcam over HTTP, using the URL builders and sendRequest
 * in CameraCommand. Each request runs in an AsyncTask; its result is checked on the main thread,
 * which shows a success or failure Toast. The public setters for record and audio first fetch the
 * camera status, parse it with getMenuSettingValues, and send the change command only if the
 * reported state differs from the requested one. The shared wifiState field picks which URL
 * builder MovieAudio uses.
 */
package com.milato.hihz.cgi;

import android.os.AsyncTask;
import android.widget.Toast;

import com.jalsavel.me.R;
import com.jalsavel.me.base.App;
import com.lorsalin.util.logger.LoggerUtil;

import java.net.URL;
import java.util.Calendar;
import java.util.HashMap;

public class DVRHelper {
    public static final int WIFI_STAT_HZ = 1;
    public static final int WIFI_STAT_FCD = 2;

    /**
     * Shared across every caller and starts as WIFI_STAT_HZ. Changing it affects all later
     * setMovieAudio calls.
     */
    private static int wifiState = WIFI_STAT_HZ;

    /**
     * Sends the audio command built for the given mode. Any wifiStart other than the two constants
     * leaves url null, which produces a null result and the failure Toast.
     */
    private static void MovieAudio(final String notify, final int wifiStart) {
        new AsyncTask<String, Integer, String>() {

            @Override
            public String doInBackground(String... params) {

                URL url = null;

                switch (wifiStart) {
                    case WIFI_STAT_HZ:
                        url = CameraCommand.commandMovieAudioUrlWithHZ(notify);
                        break;
                    case WIFI_STAT_FCD:
                        url = CameraCommand.commandMovieAudioUrlWithFCD(notify);
                        break;
                }

                // A response counts as success only if it contains the text "OK" somewhere.
                return url != null ? CameraCommand.sendRequest(url) : null;
            }


            public void onPostExecute(String result) {
                if (result != null && result.contains( "OK" ) ) {
                    Toast.makeText(App.getInstance(), App.getInstance().getResources().getString(R.string.command_succeeded ), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(App.getInstance(), App.getInstance().getResources().getString(R.string.command_failed ), Toast.LENGTH_SHORT).show();
                }
                super.onPostExecute(result);
            }

        }.execute();
    }


    /**
     * The same record URL is sent whether recording should start or stop. This is why
     * setCameraRecord calls it only after confirming that the camera's state differs from the
     * wanted one. notify only controls whether a Toast appears.
     */
    private static void cameraRecord(final boolean notify) {
        new AsyncTask<String, Integer, String>() {
            @Override
            public String doInBackground(String... params) {
                URL url =  CameraCommand.commandCameraRecordUrl();

                return url != null ? CameraCommand.sendRequest(url) : null;
            }


            public void onPostExecute(String result) {
                if(notify == true) {
                    if (result != null && result.contains("OK")) {
                        Toast.makeText(App.getInstance(), App.getInstance().getResources().getString(R.string.command_succeeded), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(App.getInstance(), App.getInstance().getResources().getString(R.string.command_failed), Toast.LENGTH_SHORT).show();
                    }
                }
                super.onPostExecute(result);
            }

        }.execute();
    }

    /**
     * Parses a key=value response into a map and returns an empty map for null input. Lines are
     * split on the system line separator. A line must be longer than 15 characters before trimming
     * and contain "=". After the split it must give exactly two parts, so a value that holds
     * another "=" or is empty is dropped. For example, "Camera.Menu.ParkingMonitor=ON" yields the
     * key Camera.Menu.ParkingMonitor with the value ON.
     */
    public static HashMap<String, String> getMenuSettingValues(String response) {
        HashMap<String, String> menuSettings = new HashMap<String, String>();

        if(response == null) {
            return menuSettings;
        }

        for (String line : response.split(System.getProperty("line.separator"))) {
            if (line.length() > 15 && line.contains("=")) {
                String[] strs = line.trim().split("=");
                if(strs.length == 2) {
                    menuSettings.put(strs[0].trim(), strs[1].trim());
                }
            }
        }

        return menuSettings;
    }


    private static void parkingMonitor(final String enable) {
        new AsyncTask<String, Integer, String>() {
            @Override
            public String doInBackground(String... params) {
                URL url =  CameraCommand.commandParkingMonitorUrl(enable);

                return url != null ? CameraCommand.sendRequest(url) : null;
            }


            public void onPostExecute(String result) {
                if (result != null && result.contains( "OK" ) ) {
                    Toast.makeText(App.getInstance(), App.getInstance().getResources().getString(R.string.command_succeeded ), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(App.getInstance(), App.getInstance().getResources().getString(R.string.command_failed ), Toast.LENGTH_SHORT).show();
                }
                super.onPostExecute(result);
            }

        }.execute();
    }


    /**
     * Reads the camera status first. Recording is treated as on only when the record key reads
     * exactly "Recording". The toggle command is sent when that disagrees with record. An OK
     * response with no parsable lines does nothing. feedback controls both the failure Toast here
     * and the Toast from cameraRecord.
     */
    public static void setCameraRecord(final boolean record, final boolean feedback) {
        new AsyncTask<String, Integer, String>() {
            @Override
            public String doInBackground(String... params) {
                URL url =  CameraCommand.commandCameraStautsUrl();

                return url != null ? CameraCommand.sendRequest(url) : null;
            }


            public void onPostExecute(String result) {
                if( result != null && result.contains( "OK" ) ) {

                    HashMap<String, String> menuSettings = getMenuSettingValues(result);
                    if ( menuSettings.size() > 0 ) {
                        if ( "Recording".equals( menuSettings.get("Camera.Preview.MJPEG.status.record" ) )) {
                            if( false == record ) {
                                cameraRecord(feedback);
                            }
                        } else  {
                            if( true == record ) {
                                cameraRecord(feedback);
                            }
                        }
                    }

                } else if (feedback) {
                    Toast.makeText(App.getInstance(), App.getInstance().getResources().getString(R.string.command_failed ), Toast.LENGTH_SHORT).show();
                }

                super.onPostExecute(result);
            }

        }.execute();
    }

    public static void setMovieAudio(final String record) {

        // In FCD mode the status check is skipped and the upper-cased argument is sent directly.
        // In HZ mode the argument must be exactly "on" or "off" in lower case to trigger a change.
        if (wifiState == WIFI_STAT_FCD) {
            MovieAudio(record.toUpperCase(), wifiState);
            return;
        }

        new AsyncTask<String, Integer, String>() {
            @Override
            public String doInBackground(String... params) {
                URL url =  CameraCommand.commandCameraStautsUrl();

                return url != null ? CameraCommand.sendRequest(url) : null;
            }


            public void onPostExecute(String result) {
                if( result != null && result.contains( "OK" ) ) {

                    HashMap<String, String> menuSettings = getMenuSettingValues(result);
                    if ( menuSettings.size() > 0 ) {
                        String status = menuSettings.get("Camera.Preview.MJPEG.status.MovieAudio");
                        LoggerUtil.INSTANCE.e("MovieAudio", status);

                        // Any status other than exactly "OFF", including a missing key, is treated
                        // as on. So "off" sends OFF in that case, while "on" sends ON only when
                        // the status reads OFF.
                        if ( "OFF".equals( menuSettings.get("Camera.Preview.MJPEG.status.MovieAudio" ) )) {
                            if( "on".equals( record ) ) {
                                MovieAudio("ON", wifiState);
                            }
                        } else  {
                            if( "off".equals( record ) ) {
                                MovieAudio("OFF", wifiState);
                            }
                        }
                    }
                } else {
                    Toast.makeText(App.getInstance(), App.getInstance().getResources().getString(R.string.command_failed ), Toast.LENGTH_SHORT).show();
                }
                super.onPostExecute(result);
            }

        }.execute();
    }


    /**
     * Unlike the other setters, this sends the parking-monitor command itself first and then reads
     * Camera.Menu.ParkingMonitor from its reply. If the reported value differs from enable, the
     * command is sent a second time through parkingMonitor, which shows its own Toast.
     */
    public static void setParkingMonitor(final String enable) {
        new AsyncTask<String, Integer, String>() {
            @Override
            public String doInBackground(String... params) {
                URL url =  CameraCommand.commandParkingMonitorUrl(enable);

                return url != null ? CameraCommand.sendRequest(url) : null;
            }


            public void onPostExecute(String result) {
                if( result != null && result.contains( "OK" ) ) {

                    HashMap<String, String> menuSettings = getMenuSettingValues(result);
                    if ( menuSettings.size() > 0 ) {
                        String status = menuSettings.get("Camera.Menu.ParkingMonitor");
                        LoggerUtil.INSTANCE.e("MovieAudio", status);

                        if ( !enable.equals( menuSettings.get("Camera.Menu.ParkingMonitor" ) )) {
                            parkingMonitor(enable);
                        }
                    } else {
                        // An OK reply with no parsable key=value lines is reported as success
                        // without any second request.
                        Toast.makeText(App.getInstance(), App.getInstance().getResources().getString(R.string.command_succeeded ), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(App.getInstance(), App.getInstance().getResources().getString(R.string.command_failed ), Toast.LENGTH_SHORT).show();
                }
                super.onPostExecute(result);
            }

        }.execute();
    }


    /**
     * Enters or leaves playback mode depending on the flag passed through execute. There is no
     * onPostExecute, so the camera's response is discarded and no Toast is shown.
     */
    public static void setPlaybackMode(final boolean playback) {
        new AsyncTask<Boolean, Integer, String>() {
            @Override
            public String doInBackground(Boolean... params) {
                URL url;

                if (params[0]) {
                    url = CameraCommand.commandEnterPlayback();
                } else {
                    url = CameraCommand.commandExitPlayback();
                }

                return url != null ? CameraCommand.sendRequest(url) : null;
            }

        }.execute(playback);
    }


    /**
     * Compares the camera clock, read from a status response, with the phone clock. A time-setting
     * request is sent only when the two differ by more than 30 seconds. A response with no
     * parsable lines does nothing.
     */
    public static void syncCameraTime(String response) {
        HashMap<String, String> menuSettings = getMenuSettingValues(response);

        if (menuSettings.size() > 0) {
            Calendar calendar = Calendar.getInstance();
            try {
                // The month is zero-based in Calendar, hence the minus one. If any field is
                // missing or not a number, parseInt throws before set runs, so the calendar keeps
                // the current time and the difference stays under the threshold, meaning no sync
                // happens.
                calendar.set(Integer.parseInt(menuSettings.get("Camera.Preview.MJPEG.TimeStamp.year")),
                        (Integer.parseInt(menuSettings.get("Camera.Preview.MJPEG.TimeStamp.month")) - 1),
                        Integer.parseInt(menuSettings.get("Camera.Preview.MJPEG.TimeStamp.day")),
                        Integer.parseInt(menuSettings.get("Camera.Preview.MJPEG.TimeStamp.hour")),
                        Integer.parseInt(menuSettings.get("Camera.Preview.MJPEG.TimeStamp.minute")),
                        Integer.parseInt(menuSettings.get("Camera.Preview.MJPEG.TimeStamp.second")));

            } catch (Exception e) {}

            long currentTime = System.currentTimeMillis();

            // 30 * 1000 ms is a 30-second tolerance, so a camera that is 45 seconds off is synced
            // and one that is 10 seconds off is left alone.
            if(Math.abs(currentTime - calendar.getTimeInMillis()) > 30*1000) {
                URL url =  CameraCommand.commandCameraTimeSettingsUrl();
                if (url != null) {
                    new CameraCommand.SendRequest().execute(url);
                }
            }
        }
    }


    public static int getWifiState() {
        return wifiState;
    }


    /**
     * The value is stored as given, without checking it against the two constants.
     */
    public static void setWifiState(int state) {
        wifiState = state;
    }

}
