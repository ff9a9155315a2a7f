/*
 * Runs as the launch screen: it inherits the whole main-screen setup, then swaps to the splash
 * layout and hides the action bar. Startup asks for storage permission and, once it is held,
 * checks for an active network and for interfaces named like tunnels before requesting remote
 * configuration from the URL given by getSoundCloudKey. checkVersion compares the installed
 * package name with expectedPackage and either shows a download dialog or an interstitial whose
 * callback continues the flow. A first-launch counter is also kept in MY_PREF.
 */
package com.calterex.band.music;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.network.ApiClient;
import app.ui.listeners.SplashActionCallback;
import app.ui.listeners.SplashConfigResponseListener;
import app.ui.listeners.SplashErrorListener;
import app.ui.listeners.SplashRateClickListener;

import com.calterex.band.music.utils.AICallback;
import com.calterex.band.music.utils.SharedPrefsUtils;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * super.onCreate runs the parent's full onCreate, including banner ad setup and navigation wiring
 * against activity_main, before this class replaces the layout.
 */
public class SplashActivitystf extends MainActivitystf {


    public SharedPrefsUtils prefs2;
    /**
     * Must be non-null before checkVersion runs, since equals is called on it there.
     */
    public String expectedPackage;
    public int launchCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().hide();
        // Replaces the activity_main layout set by the parent, so the parent's banner and
        // navigation views are no longer shown.
        setContentView(R.layout.activity_splash);
        getPackageName();
        prefs2 = new SharedPrefsUtils(this);

        this.getSoundCloudKey();
        // The connection check runs now only if storage permission is held; otherwise it waits for
        // onRequestPermissionsResult. When a rationale is due, a toast explains it before the
        // request is made.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            checkConnection();
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(this, "Write External Storage permission allows us to do store Music. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();
            }
            // Request code 1 is the code this class handles in onRequestPermissionsResult, which
            // starts checkConnection on a grant.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }

        CookieManager cookieManager = new CookieManager();
        CookieHandler.setDefault(cookieManager);

        SharedPreferences settings = Aplicationstf.appContext.getSharedPreferences("MY_PREF", MODE_PRIVATE);
        // Key 415 counts up to 1 at most: the first launch reads 0 and stores 1; later launches
        // read 1 and write nothing.
        launchCount = settings.getInt("415", 0);
        if (launchCount < 1) {
            launchCount = launchCount + 1;
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("415", launchCount);
            editor.apply();
        }
    }

    public void checkConnection() {
        ConnectivityManager connMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // Without an active connected network only a toast is shown and no request is made.
        if (networkInfo != null && networkInfo.isConnected()) {
            boolean vpnInUse = false;

            try {
                java.util.Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
                // The name carries over from the last interface that was up
                String interfaceName = "";
                for (NetworkInterface networkInterface : Collections.list(networkInterfaces)) {
                    if (networkInterface.isUp()) {
                        interfaceName = networkInterface.getName();
                    }
                    Log.d("DEBUG", "IFACE NAME: " + interfaceName);
                    // Substring match, so tun0 or ppp0 both count. Example: lo up, tun0 down,
                    // wlan0 up gives lo, lo, wlan0, so no match; with tun0 up the second step
                    // matches.
                    if (interfaceName.contains("tun") || interfaceName.contains("ppp") || interfaceName.contains("pptp")) {
                        vpnInUse = true;
                        break;
                    }
                }
            } catch (SocketException e1) {
                // On SocketException vpnInUse stays false, so the configuration request still goes
                // ahead.
                e1.printStackTrace();
            }


            if (!vpnInUse) {
                String configUrl = this.getSoundCloudKey();
                // The response and error are handled by the two listener objects, each given this
                // activity.
                ApiClient.getArray(this, configUrl, new SplashConfigResponseListener(this), new SplashErrorListener(this));
            } else {
                Toast.makeText(this, "Please Use Internet Secure Connection", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "Please Connect Internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Replaces the parent's handler: a grant of request code 1 starts the connection check, while
     * a denial only shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkConnection();
            } else {
                Toast.makeText(this, "Allow Permission For Download", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Static and given the activity explicitly; it reads expectedPackage and the parent's prefs,
     * not prefs2.
     */
    public static void checkVersion(final SplashActivitystf splashActivitystf) {
        String appPkg = splashActivitystf.getApplicationContext().getPackageName();
        if (!splashActivitystf.expectedPackage.equals(appPkg)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(splashActivitystf);
            builder.setTitle("Download New Version");
            builder.setMessage("Get on Google Play Apps");
            // The dialog has only a positive button, so the ad path is not taken on a mismatch.
            builder.setPositiveButton("GET NOW", new SplashRateClickListener(splashActivitystf));
            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            AICallback listener = new SplashActionCallback(splashActivitystf);
            // A live_ads of 1, or no stored value, selects the Google Mobile Ads interstitial;
            // either path runs SplashActionCallback after the ad closes or fails.
            if (splashActivitystf.prefs.readSharedPrefsInt("live_ads", 1) == 1) {
                splashActivitystf.showAdmobInterstitial(listener);
            } else {
                splashActivitystf.showFanInterstitial(listener);
            }
        }
    }
}
