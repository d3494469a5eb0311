/*
 * Runs a dashcam settings screen. On creation it starts three background requests: movie audio
 * state, menu settings and SD card info. Each shows the loading dialog before it runs and cancels
 * it when done, then fills the sound switch, parking switch, loop-video duration, firmware version
 * or SD usage text from the parsed reply. User choices either go through setProperty, which
 * rereads the menu settings after an "OK" reply, or go straight to DVRHelper for the two switches.
 * The recordInitState and parkInitState flags are raised just before a task moves a switch, so the
 * next callback only clears the flag.
 */
package com.milato.hihz;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.jalsavel.me.R;
import com.jalsavel.me.base.App;
import com.jalsavel.me.databinding.ActivityHiHzsettingBinding;
import com.milato.hihz.cgi.CameraCommand;
import com.milato.hihz.cgi.DVRHelper;
import com.milato.hihz.view.SlideSwitch;
import com.lorsalin.util.ToastUtil;
import com.lorsalin.util.logger.LoggerUtil;

import java.net.URL;
import java.util.HashMap;

/**
 * 设置
 */
public class HiHZSettingActivity extends HiHZBaseActivity {
    
    /**
     * Inflated in onCreate; every view update below goes through it, including those made by the
     * task callbacks.
     */
    private ActivityHiHzsettingBinding mBinding;
    
    
    /**
     * Each task field is set to null in that task's own onPostExecute.
     */
    private GetMenuSettingsValues mGetSettingTask;
    private GetSDCardInfoTask mGetSDInfoTask;
    /**
     * Set to true by GetMenuSettingsValues (in WIFI_STAT_FCD) or GetMovieAudioTask (in
     * WIFI_STAT_HZ) just before tvRecord.setState. The next open or close callback then clears it
     * instead of calling DVRHelper.setMovieAudio.
     */
    private boolean recordInitState = false;
    /**
     * Set to true by GetMenuSettingsValues before tvPark.setState. The next park callback clears
     * it instead of calling DVRHelper.setParkingMonitor.
     */
    private boolean parkInitState = false;

    /**
     * Starts this screen from any Context with a plain Intent that carries no extras.
     */
    public static void entry(Context context) {
        context.startActivity(new Intent(context, HiHZSettingActivity.class));
    }
    private GetMovieAudioTask movieAudioTask;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The binding has to exist before initStatusBar, which takes its toolBar.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_hi_hzsetting);
        initStatusBar(mBinding.toolBar);
        
        // Starts the three camera reads, then attaches the click and slide listeners.
        initView();
        initListener();
    }

    /**
     * 初始化点击事件监听
     */
    private void initListener() {
        // Picks the loop-recording length from a list dialog and sends it to the camera as
        // LoopingVideo.
        mBinding.tvVideoDuration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(HiHZSettingActivity.this);
                String[] item = getResources().getStringArray(R.array.record_time_array);
                builder.setItems(item, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LoggerUtil.INSTANCE.d("TAG", "which---->" + which);
                        // The list position maps 0 to "1MIN", 1 to "2MIN" and 2 to "3MIN", so
                        // R.array.record_time_array must be in that order. Any other position
                        // keeps the "1MIN" default.
                        String value = "1MIN";
                        switch (which) {
                            case 0:
                                value = "1MIN";
                                break;
                            case 1:
                                value = "2MIN";
                                break;
                            case 2:

                                value = "3MIN";
                                break;
                            default:
                                break;
                        }

                        // On an "OK" reply, CameraSettingsSendRequest rereads the menu settings,
                        // which rewrites tvVideoDuration.
                        setProperty("LoopingVideo", value);
                    }
                });

                builder.show();
            }
        });
        mBinding.tvFormat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation first; only the confirm button sends SD0=format.
                confirmSetProperty(getString(R.string.msg_format_sdcard), "SD0", "format");
            }
        });
        mBinding.tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation first; only the confirm button sends FactoryReset=reset.
                confirmSetProperty(getString(R.string.msg_factory_reset), "FactoryReset", "reset");
            }
        });

        // A user toggle sends "on" or "off" at once. A toggle made while recordInitState is true
        // only resets the flag.
        mBinding.tvRecord.setSlideListener(new SlideSwitch.SlideListener() {
            @Override
            public void open() {
                if (recordInitState){
                    recordInitState = false;
                }else {
                    DVRHelper.setMovieAudio("on");
                }



            }

            @Override
            public void close() {
                if (recordInitState){
                    recordInitState = false;
                }else {
                    DVRHelper.setMovieAudio("off");
                }

            }
        });

        // A user toggle sends "ENABLE" or "DISABLE". A toggle made while parkInitState is true
        // only resets the flag.
        mBinding.tvPark.setSlideListener(new SlideSwitch.SlideListener() {
            @Override
            public void open() {

                if (parkInitState){
                    parkInitState = false;
                }else {
                    DVRHelper.setParkingMonitor("ENABLE");
                }

            }

            @Override
            public void close() {

                if (parkInitState){
                    parkInitState = false;
                }else {
                    DVRHelper.setParkingMonitor("DISABLE");
                }

            }
        });


    }

    /**
     * 初始化数据
     */
    private void initView() {
        // Starts the three reads in this order. Each is kept in its field until its onPostExecute
        // sets the field back to null.
        movieAudioTask = new GetMovieAudioTask(this);
        movieAudioTask.execute();

        mGetSettingTask = new GetMenuSettingsValues(this);
        mGetSettingTask.execute();

        mGetSDInfoTask = new GetSDCardInfoTask(this);
        mGetSDInfoTask.execute();
    }
    
    /**
     * Reads the menu settings reply into a key/value map, then updates the loop duration, parking
     * switch and firmware version. In WIFI_STAT_FCD it also updates the sound switch. It runs at
     * start and again after every successful setProperty.
     */
    public class GetMenuSettingsValues extends WeakAsyncTask<URL, Integer, String, HiHZSettingActivity> {
        
        public GetMenuSettingsValues(HiHZSettingActivity activity) {
            super(activity);
        }
        
        
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showLoadingDialog();
        }
        
        @Override
        public String doInBackground(HiHZSettingActivity activity, URL... urls) {
            /*创建URL地址对象*/
            URL url = CameraCommand.commandGetMenuSettingsValuesUrl();
            // If the command URL is null, no request is sent and the null result makes
            // onPostExecute return right after closing the dialog.
            String result = null;
            if (url != null) result = CameraCommand.sendRequest(url);
            /*返回执行结果*/
            return result;
        }
        
        @Override
        public void onPostExecute(HiHZSettingActivity activity, String result) {
            mGetSettingTask = null;
            cancelLoadingDialog();
            // Unlike the other two tasks, a null reply here shows no toast.
            if (result == null)
                return;
            /*获取配置表中的所有参数值*/
            HashMap<String, String> settingsList = DVRHelper.getMenuSettingValues(result);
            // An empty map leaves every view and both flags as they were.
            if (settingsList.size() == 0) {
                return;
            }


            String videoTime = settingsList.get("Camera.Menu.LoopingVideo");
            // Keeps only the first character of the reply, so "3MIN" is shown as "3分钟".
            videoTime = videoTime.charAt(0) + "分钟";

            String parkingMonitor = settingsList.get("Camera.Menu.ParkingMonitor");
            LoggerUtil.INSTANCE.e("ParkingMonitor",parkingMonitor);
            // Raised before setState so the park listener does not send the camera's own value
            // back to it.
            parkInitState = true;
            // Any value other than exactly "DISABLE", null included, turns the switch on.
            mBinding.tvPark.setState(!("DISABLE".equals(parkingMonitor)));


            mBinding.tvVideoDuration.setText(videoTime);

            mBinding.tvVersion.setText(settingsList.get("Camera.Menu.FWversion"));
            // In WIFI_STAT_FCD the sound setting comes from SoundRecord here; in WIFI_STAT_HZ
            // GetMovieAudioTask reads MovieAudio instead.
            if(DVRHelper.getWifiState() == DVRHelper.WIFI_STAT_FCD) {
                String recordState = settingsList.get("Camera.Menu.SoundRecord");
                recordInitState = true;
                // Only an exact "ON" turns the switch on; anything else, null included, turns it
                // off.
                mBinding.tvRecord.setState("ON".equals(recordState));
            }

        }
    }

    /**
     * Reads the movie audio state. Only in WIFI_STAT_HZ does it set the sound switch, from
     * Camera.Preview.MJPEG.status.MovieAudio.
     */
    public class GetMovieAudioTask extends WeakAsyncTask<String, Integer, String, HiHZSettingActivity> {
        public GetMovieAudioTask(HiHZSettingActivity activity) {
            super(activity);
        }

        @Override
        public String doInBackground(HiHZSettingActivity activity, String... params) {
            URL url = CameraCommand.commandGetMovieAudioInformationValuesUrl();
            String result = null;
            if (url != null) result = CameraCommand.sendRequest(url);
            return result;
        }

        @Override
        public void onPreExecute() {
            showLoadingDialog();
        }

        @Override
        public void onPostExecute(HiHZSettingActivity activity, String result) {
            movieAudioTask = null;
            cancelLoadingDialog();
            if (result != null) {
                // Only WIFI_STAT_HZ takes the record switch from this response.
                if (DVRHelper.getWifiState() == DVRHelper.WIFI_STAT_HZ) {
                    HashMap<String, String> settingsList = DVRHelper.getMenuSettingValues(result);
                    String value = settingsList.get("Camera.Preview.MJPEG.status.MovieAudio");
                    LoggerUtil.INSTANCE.e("GetMovieAudioTask", "onPostExecute: " + settingsList);
                    // Raised before setState so the sound listener skips its next callback instead
                    // of echoing the value back.
                    recordInitState = true;

                    mBinding.tvRecord.setState("ON".equals(value));

                }

            } else {
                // Shown in either Wi-Fi mode when the request fails or no URL could be built.
                ToastUtil.INSTANCE.showShortToastMsg(HiHZSettingActivity.this, "好像出了一点小状况，请退出设置后重试");

            }
        }
    }


    /**
     * Reads the SD card's total and remaining capacity and shows the used part as
     * "已使用<used>G/<total>G".
     */
    public class GetSDCardInfoTask extends WeakAsyncTask<String, Integer, String, HiHZSettingActivity> {
        public GetSDCardInfoTask(HiHZSettingActivity activity) {
            super(activity);
        }

        @Override
        public String doInBackground(HiHZSettingActivity activity, String... params) {
            URL url = CameraCommand.commandGetSdInformationValuesUrl();
            String result = null;
            if (url != null) result = CameraCommand.sendRequest(url);
            return result;
        }

        @Override
        public void onPreExecute() {
            showLoadingDialog();
        }

        @Override
        public void onPostExecute(HiHZSettingActivity activity, String result) {
            mGetSDInfoTask = null;
            cancelLoadingDialog();
            if (result != null) {

                HashMap<String, String> settingsList = DVRHelper.getMenuSettingValues(result);
                /*获取SD卡总容量与剩余容量，去掉末尾的单位G*/
                String lifeTimeTotal = settingsList.get("Camera.Menu.CardInfo.LifeTimeTotal");
                // Drops the last character whenever "G" appears anywhere in the value, for example
                // "29.72G" becomes "29.72".
                if (lifeTimeTotal.contains("G")) {
                    lifeTimeTotal = lifeTimeTotal.substring(0, lifeTimeTotal.length() - 1);
                }
                String remainLifeTime = settingsList.get("Camera.Menu.CardInfo.RemainLifeTime");
                if (remainLifeTime.contains("G")) {
                    remainLifeTime = remainLifeTime.substring(0, remainLifeTime.length() - 1);
                }
                double total = Double.parseDouble(lifeTimeTotal);

                // For example, a total of 29.72 and 10.50 remaining gives 19.22 used.
                double used = total - Double.parseDouble(remainLifeTime);

                String usedStr;
                // Zero or a negative result, such as remaining above total, is shown as "0.00".
                if (used > 0) {
                    usedStr = String.format("%.2f", used);
                } else {
                    usedStr = "0.00";
                }

                // String.format uses the default locale, so the decimal mark can be a comma; the
                // length stays the same, so the span below is unaffected.
                String totalStr = String.format("%.2f", total);

                // For example "已使用19.22G/29.72G".
                String content = "已使用" + usedStr + "G/" + totalStr + "G";
                SpannableString spannableString = new SpannableString(content);
                // The prefix "已使用" is three characters, so the span from 3 to usedStr.length() + 3
                // colours exactly the used amount, for example "19.22" at indexes 3 to 8.
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_F19527)), 3, usedStr.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mBinding.tvSd.setText(spannableString);


            } else {
                ToastUtil.INSTANCE.showShortToastMsg(HiHZSettingActivity.this, "好像出了一点小状况，请退出设置后重试");

            }
        }
    }

    /**
     * Builds a set request that carries one argument, property=value, and sends it off the main
     * thread. If no URL could be built, it only shows the failure toast.
     */
    private void setProperty(String property, String value) {
        /*创建键值对数组*/
        String[] settingsArray = new String[1];
        settingsArray[0] = CameraCommand.buildArgument(property, value);
        /*构建提交数据的URL*/
        URL url = CameraCommand.buildRequestUrl(CameraCommand.CGI_PATH,
                CameraCommand.ACTION_SET, CameraCommand.buildArgumentList(settingsArray));
        if (url != null) {
            /*提交数据*/
            new CameraSettingsSendRequest().execute(url);
        } else {
            Toast.makeText(this, getResources().getString(R.string.command_failed), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Counts a reply as a success if it contains "OK" anywhere. On success it starts a new
     * GetMenuSettingsValues so the screen shows the camera's new values.
     */
    public class CameraSettingsSendRequest extends CameraCommand.SendRequest {
        /**
         * Private, so it is only created through setProperty.
         */
        private CameraSettingsSendRequest() {}

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // The toasts use the application context rather than the activity.
            App app = App.getInstance();
            /*判断是否提交成功*/
            if (result != null && result.contains("OK")) {
                Toast.makeText(app, getResources().getString(R.string.command_succeeded), Toast.LENGTH_SHORT).show();
                mGetSettingTask = new GetMenuSettingsValues(HiHZSettingActivity.this);
                mGetSettingTask.execute();
            } else {
                Toast.makeText(app, getResources().getString(R.string.command_failed), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shows a confirm or cancel dialog with the message as a centred custom title. Confirm calls
     * setProperty(property, value); cancel has no listener and just closes the dialog.
     */
    private void confirmSetProperty(String title, final String property, final String value) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        TextView tv = new TextView(this);
        tv.setText(title);//设置dialog的title
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 20, 0, 20);
        builder.setCustomTitle(tv)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setProperty(property, value);
                    }
                }).setNegativeButton("取消", null);
        // The buttons only exist once the dialog is shown, so show must come before getButton.
        AlertDialog dialog = builder.show();

        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        // The cast assumes the button bar is a LinearLayout.
        LinearLayout.LayoutParams positiveButtonLayoutParams = (LinearLayout.LayoutParams) positiveButton
                .getLayoutParams();
        positiveButtonLayoutParams.gravity = Gravity.CENTER;
        positiveButtonLayoutParams.setMargins(10, 10, 10, 10);
        // A width of 0 with equal weights of 300 splits the row evenly between the two buttons.
        positiveButtonLayoutParams.width = 0;
        positiveButtonLayoutParams.weight = 300;

        LinearLayout.LayoutParams negativeButtonLayoutParams = (LinearLayout.LayoutParams) negativeButton
                .getLayoutParams();
        negativeButtonLayoutParams.gravity = Gravity.CENTER;
        negativeButtonLayoutParams.setMargins(10, 10, 10, 10);
        negativeButtonLayoutParams.width = 0;
        negativeButtonLayoutParams.weight = 300;

        positiveButton.setLayoutParams(positiveButtonLayoutParams);
        negativeButton.setLayoutParams(negativeButtonLayoutParams);

        positiveButton.setBackgroundColor(Color.parseColor("#DDDDDD"));
        positiveButton.setTextColor(Color.BLACK);
        negativeButton.setBackgroundColor(Color.parseColor("#DDDDDD"));
        // Sets the same labels again after restyling the buttons.
        negativeButton.setText("取消");
        positiveButton.setText("确认");

        dialog.show();
    }
}
