/*
 * Hosts the bottom-navigation screens of a music player and keeps the state they share: the chosen
 * song's details, the last search query and a single MediaPlayer. Screens call openPlayer or
 * openSearch, which store values in fields before navigating, so the values are in place when the
 * destination opens. Banner and interstitial ads come from one of two ad libraries, chosen by the
 * stored live_ads setting, which selects the Google Mobile Ads path when unset. Each search submit
 * passes through a counter held in a field and mirrored to the MY_PREF preferences; the counter
 * decides whether an interstitial runs first, and the search then continues from the ad's
 * callback.
 */
package com.calterex.band.music;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import app.ui.listeners.DisclaimerDialogListener;
import app.ui.listeners.MainAdsInitListener;
import app.ui.listeners.MainDialogListener;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.calterex.band.music.utils.AICallback;
import com.calterex.band.music.utils.Config;
import com.calterex.band.music.utils.SharedPrefsUtils;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.nio.charset.StandardCharsets;

public class MainActivitystf extends AppCompatActivity implements Config {

    public SharedPrefsUtils prefs;
    public AdView bannerAd;

    /**
     * The only player instance; playAudio replaces it and stopPlayer releases it, so at most one
     * track is held at a time.
     */
    public MediaPlayer mediaPlayer;
    public String songId;
    /**
     * These defaults are strings, not numbers, and stay in effect until openPlayer first
     * overwrites them.
     */
    public String songTitle = "Song Title";
    public String songLength = "400000";
    public String songSize = "0";
    public String songLove = "100";
    public String songArt;
    public String songInfo = "Song Info";
    public String songLink;
    public String searchQuery;

    public LinearLayout adContainer;

    public AppBarConfiguration appBarConfig;
    public SearchView searchView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, so these two calls have to stay
        // ahead of the layout line.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);

        adContainer = findViewById(R.id.viewads);
        prefs = new SharedPrefsUtils(this);
        // A stored value of 1, or no stored value, takes the Google Mobile Ads path; any other
        // number takes the Audience Network path.
        if (prefs.readSharedPrefsInt("live_ads", 1) == 1) {

            String admobBannerId = prefs.readSharedPrefsString("1_admob_banner_id", "");
            MobileAds.initialize(this, new MainAdsInitListener(this));
            // This local variable shadows the bannerAd field, so in this branch the field stays
            // null and onDestroy skips destroying this banner.
            com.google.android.gms.ads.AdView bannerAd = new com.google.android.gms.ads.AdView(this);
            bannerAd.setAdUnitId(admobBannerId);
            bannerAd.setAdSize(AdSize.SMART_BANNER);
            adContainer.addView(bannerAd);
            // All five keyword slots are always added; an unset slot contributes an empty string.
            AdRequest.Builder ab = new AdRequest.Builder().
                    addKeyword(prefs.readSharedPrefsString("1_admob_keyword_1", "")).
                    addKeyword(prefs.readSharedPrefsString("1_admob_keyword_2", "")).
                    addKeyword(prefs.readSharedPrefsString("1_admob_keyword_3", "")).
                    addKeyword(prefs.readSharedPrefsString("1_admob_keyword_4", "")).
                    addKeyword(prefs.readSharedPrefsString("1_admob_keyword_5", ""));
            bannerAd.loadAd(ab.build());

        } else {
            String fanBannerId = prefs.readSharedPrefsString("2_fan_banner_id", "");
            AudienceNetworkAds.initialize(this);
            // Stored in the field rather than a local, so onDestroy can destroy this banner.
            this.bannerAd = new AdView(this, fanBannerId,
                    com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            adContainer.addView(bannerAd);
            bannerAd.loadAd();
        }

        BottomNavigationView navView = findViewById(R.id.nav_view);

        // These five destinations count as top level, so the action bar shows no Up arrow on any
        // of them.
        appBarConfig = new AppBarConfiguration.Builder(
                R.id.navigation_home, R.id.navigation_music, R.id.navigation_favorite, R.id.navigation_playing, R.id.navigation_search)
                .build();
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfig);
        NavigationUI.setupWithNavController(navView, navController);

        // Installs a process-wide cookie store for java.net connections; SplashActivitystf sets a
        // new one again after this.
        CookieManager cookieManager = new CookieManager();
        CookieHandler.setDefault(cookieManager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);

        MenuItem searchItem = menu.findItem(R.id.action_searchBtn);
        // The cast requires the menu item's action view to be the androidx SearchView.
        searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(final String query) {

                // Reset the stored search counter once it has gone past two
                if (Aplicationstf.appContext.getSharedPreferences("MY_PREF", MODE_PRIVATE).getInt("INTSEARCH", 0) > 2) {
                    // Resets the in-memory counter as well as the stored one, so the check below
                    // sees 0. Example: stored value 3 becomes 0, and this submit shows no ad.
                    searchCount = 0;
                    SharedPreferences.Editor editor = Aplicationstf.appContext.getSharedPreferences("MY_PREF", MODE_PRIVATE).edit();
                    editor.putInt("INTSEARCH", searchCount);
                    editor.apply();
                }
                // Trace from a fresh activity: submits one and two find 0 and 1, show no ad, and
                // raise the counter to 2; submit three finds 2 and shows an interstitial, raising
                // it to 3 after the ad; submit four sees the stored 3, resets to 0 and shows no
                // ad.
                pendingSearchCount = searchCount;
                if (pendingSearchCount >= 2) {
                    if (prefs.readSharedPrefsInt("live_ads", 1) == 1) {
                        showAdmobInterstitial(new AICallback() {
                            @Override
                            public void onAction() {
                                incrementSearchCount();
                                // The nav host view is found from the window so a NavController
                                // can be reached from inside the ad callback.
                                View v = getWindow().getDecorView().getRootView().findViewById(R.id.nav_host_fragment);
                                openSearch(v, query);
                            }
                        });
                    } else {
                        showFanInterstitial(new AICallback() {
                            @Override
                            public void onAction() {
                                incrementSearchCount();
                                View v = getWindow().getDecorView().getRootView().findViewById(R.id.nav_host_fragment);
                                openSearch(v, query);
                            }
                        });
                    }
                } else {
                    // Below the threshold the search opens at once, with no ad.
                    incrementSearchCount();
                    View v = getWindow().getDecorView().getRootView().findViewById(R.id.nav_host_fragment);
                    openSearch(v, query);
                }

                // Returning true marks the submit as handled, so SearchView does not run its
                // default action.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone does nothing; only a submit opens a search.
                return true;
            }
        });

        return true;
    }

    /**
     * Starts at 0 for each new activity instance and is not loaded from preferences; only the
     * stored copy is compared against 2 in the submit handler.
     */
    public int searchCount;
    /**
     * Only a snapshot of searchCount taken in the submit handler.
     */
    public int pendingSearchCount;

    /**
     * Opening a song raises the same counter as searches, so playing songs moves the next search
     * closer to an interstitial. All song fields are stored before navigating to the playing
     * screen.
     */
    public void openPlayer(View v, final String songId, String songTitle, final String songLength, final String songSize, final String songLove, final String songArt, String songInfo, String songLink) {
        incrementSearchCount();
        this.songId = songId;
        this.songTitle = songTitle;
        this.songLength = songLength;
        this.songSize = songSize;
        this.songLove = songLove;
        this.songArt = songArt;
        this.songInfo = songInfo;
        this.songLink = songLink;
        Navigation.findNavController(v).navigate(R.id.navigation_playing);
    }

    /**
     * The query is stored before navigating so it is set when the search screen opens.
     */
    public void openSearch(View v, String query) {
        this.searchQuery = query;
        Navigation.findNavController(v).navigate(R.id.navigation_search);
    }

    /**
     * Streams from the path or URL s and calls listener once playback has started. On completion
     * the same source is played again through a new player, so the track loops until stopPlayer
     * runs or another playAudio call replaces it.
     */
    public void playAudio(final String s, final AICallback listener) {
        // A playing track is stopped and released, so the recursive call finds mediaPlayer null
        // and takes the other branch.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            playAudio(s, listener);
        } else {
            // A player that has completed, or is not playing, is released before it is replaced.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // On IOException the error is only logged; the new player remains in mediaPlayer but
            // is never prepared, so neither start nor listener runs.
            try {
                mediaPlayer.setDataSource(s);
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Preparation is asynchronous, so playback starts here rather than right after
            // prepareAsync.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();

                    if (listener != null) {
                        listener.onAction();
                    }
                }
            });

            // At completion the player is no longer playing, so the recursive call takes the else
            // branch, releases this player and builds a fresh one for the same source.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playAudio(s, listener);
                }
            });
        }
    }

    /**
     * Acts only on a player that is playing; a paused or completed one stays in mediaPlayer until
     * playAudio releases and replaces it.
     */
    public void stopPlayer() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * The NavController handles Up first using the same top-level set as the action bar; the
     * superclass runs only if it declines.
     */
    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        return NavigationUI.navigateUp(navController, appBarConfig)
                || super.onSupportNavigateUp();
    }

    @Override
    public void onDestroy() {
        // Only the Audience Network banner is ever stored in this field, so only that one is
        // destroyed here.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.shared) {
            shareApp();
        } else if (item.getItemId() == R.id.rated) {
            showRateDialog();
        } else if (item.getItemId() == R.id.privacy) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Privacy Policy");
            // The text is HTML, so Html.fromHtml turns the br and u tags into line breaks and
            // underlining for the dialog.
            builder.setMessage(Html.fromHtml("<html>" +
                    "<MainActivitystf>1.</MainActivitystf> Our policy is not to collect or store any personal information about the users of our Android Applications." +
                    "<br/><br/><MainActivitystf>2.</MainActivitystf> Our Applications do not collect and send any personal information to us." +
                    "<br/><br/><MainActivitystf>3.</MainActivitystf> Our <u>free to use</u> Applications may display <u>admob, by Google</u> banner advertising. Our applications link to the admob advertising service, using their application interface. The collection and use of personal data by the admob service is covered by the <u>admob, by Google</u> privacy policy.  Please see their privacy policy (http://www.admob.com/home/privacy). Our Applications link with the admob service making use of TRG7690 minimal interface that permits the display of banner advertising. Our Applications do not provide any of your personal information to the admob service (MainAdapter.MainConnect. we do not tell admob anything about you, to enable them to target advertising based on your profile). Our applications include access permissions (MainAdapter.MainConnect. internet access) in order to display the admob advertising." +
                    "<br/><br/><MainActivitystf>4.</MainActivitystf> We have access to limited and anonymous statistical information about the use of our Applications from Google Play and admob by Google." +
                    "<br/><br/><MainActivitystf>5.</MainActivitystf> We may store and use for business purposes any information that is received by email, etc. We will manage this information in accordance with the ID Data Protection Act and ID law."
                    + "</html>"));
            builder.setNeutralButton("Ok", new MainDialogListener(this));
            AlertDialog dialog = builder.create();
            dialog.show();
        } else if (item.getItemId() == R.id.disclaimer) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Disclaimer");
            builder.setMessage(Html.fromHtml("<html>" +
                    "This is an unofficial apps free for Download." +
                    "<br/><br/>This apps and its content are not officially endorsed or produced by, nor associated with or affiliated with the music artist(s)" +
                    "or any associated entities of the artist(s), such as management or record label." +
                    "<br/><br/>All trademarks and copyrights are property of their respective owners." + " This application has ads that comply with " +
                    "Google Play Policy and" + " Please support the artists and their companies." + "</html>"));
            builder.setNeutralButton("Ok", new DisclaimerDialogListener(this));
            AlertDialog dialog = builder.create();
            dialog.show();
        }

        // Each branch falls through to this call, so the result is always the superclass default
        // rather than true.
        return super.onOptionsItemSelected(item);
    }

    public void showRateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Rate This App!");
        builder.setMessage("If you enjoy playing this app, would you mind taking a moment to rate it? It won't take more than a minute. Thanks for your support!");
        builder.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Builds a store URI from this app's own package name, so the store page follows
                // whatever package is installed.
                intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                startActivity(intent);
            }
        });

        // Later only closes the dialog; nothing is stored, so the dialog can be shown again.
        builder.setNegativeButton("Later", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Shares a plain-text store page address built from the package name through the system
     * chooser.
     */
    public void shareApp() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(intent, "Share This App"));
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is handled here, and either outcome only shows a toast;
        // SplashActivitystf overrides this to start its connection check instead.
        if (requestCode == 1) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Press Button Download Again", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Allow Permission For Download", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Loads a Google Mobile Ads interstitial and shows it as soon as it loads. Whether the ad is
     * closed or fails to load, listener runs, so callers put their follow-up work in listener and
     * it runs after either outcome.
     */
    public void showAdmobInterstitial(final AICallback listener) {

        // Initialization completion is ignored; the ad is built and loaded straight away without
        // waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        final com.google.android.gms.ads.InterstitialAd interstitial = new com.google.android.gms.ads.InterstitialAd(this);
        // The preference key is read exactly as spelled; an unset key yields an empty ad unit id.
        interstitial.setAdUnitId(prefs.readSharedPrefsString("1_admob_interestial_id", ""));

        AdRequest.Builder ab = new AdRequest.Builder().
                addKeyword(prefs.readSharedPrefsString("1_admob_keyword_1", "")).
                addKeyword(prefs.readSharedPrefsString("1_admob_keyword_2", "")).
                addKeyword(prefs.readSharedPrefsString("1_admob_keyword_3", "")).
                addKeyword(prefs.readSharedPrefsString("1_admob_keyword_4", "")).
                addKeyword(prefs.readSharedPrefsString("1_admob_keyword_5", ""));

        interstitial.loadAd(ab.build());

        // The listener is attached after loadAd has been called on the same thread.
        interstitial.setAdListener(new AdListener() {
            // No caching: the ad is displayed immediately on load.
            public void onAdLoaded() {
                super.onAdLoaded();
                if (interstitial != null) {
                    interstitial.show();
                }
            }

            public void onAdClosed() {
                super.onAdClosed();
                if (listener != null) {
                    listener.onAction();
                }
            }

            // A failed load runs the same continuation as a closed ad, so the search or splash
            // flow still goes on without an ad.
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                if (listener != null) {
                    listener.onAction();
                }
            }
        });
    }

    /**
     * Same pattern as showAdmobInterstitial for Audience Network: show on load, then run listener
     * after dismissal or error.
     */
    public void showFanInterstitial(final AICallback listener) {

        // An unset preference gives an empty placement id.
        String fanInterstrialId = prefs.readSharedPrefsString("2_fan_interestial_id", "");

        AudienceNetworkAds.initialize(this);

        final InterstitialAd interstitialAd = new InterstitialAd(this
                , fanInterstrialId);

        InterstitialAdListener fanAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (listener != null) {
                    listener.onAction();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                if (listener != null) {
                    listener.onAction();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        // The listener is set before loadAd so the load callbacks reach it.
        interstitialAd.setAdListener(fanAdListener);
        interstitialAd.loadAd();
    }

    /**
     * Raises the field and writes it to MY_PREF under INTSEARCH; apply updates the in-memory
     * preferences at once and writes to disk in the background. Example: searchCount 1 becomes 2
     * and 2 is stored.
     */
    public void incrementSearchCount() {
        searchCount++;
        SharedPreferences settings = Aplicationstf.
                appContext.getSharedPreferences("MY_PREF", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("INTSEARCH", searchCount);
        editor.apply();
    }

    /**
     * Decodes the SOUNDCLOUD_KEY string resource as Base64 and returns the decoded text if it
     * starts with http; otherwise the undecoded resource string is returned as it stands.
     */
    public String getSoundCloudKey() {
        byte[] data = Base64.decode(getString(R.string.SOUNDCLOUD_KEY), Base64
                .DEFAULT);
        String text = new String(data, StandardCharsets.UTF_8);
        if (text.startsWith("http")) {
            return text;
        } else {
            return getString(R.string.SOUNDCLOUD_KEY);
        }
    }
}
