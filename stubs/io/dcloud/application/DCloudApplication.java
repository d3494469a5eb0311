/* Stand-in for the uni-app runtime (a host program, not rebuilt here): the application class it gives the app. */
package io.dcloud.application;

import android.app.Application;

public class DCloudApplication extends Application {
}
