/*
 * Drives the now-playing screen for the song the hosting MainActivitystf currently holds: it
 * copies that song's fields, plays it through the activity, animates a progress bar and rotating
 * art while it plays, and toggles the song's favorite row in DataDB. Downloads are rationed by
 * points stored under POINT in the MY_PREF preferences, starting at 5; each successful
 * DownloadTask spends one, and a rewarded video ad reward sets the count back to 5. The play
 * button's stop branch and onDestroyView both end the progress thread by setting progress past
 * 100.
 */
package com.calterex.band.music.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.network.ApiClient;
import app.ui.listeners.fragment.PlayingUrlErrorListener;
import app.ui.listeners.fragment.PlayingStreamResponseListener;
import app.ui.listeners.fragment.PlayingUrlResponseListener;
import app.ui.listeners.fragment.PlayingStreamErrorListener;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.calterex.band.music.Aplicationstf;
import com.calterex.band.music.MainActivitystf;
import com.calterex.band.music.R;
import com.calterex.band.music.utils.AICallback;
import com.calterex.band.music.utils.Config;
import com.calterex.band.music.utils.DataDB;
import com.calterex.band.music.utils.SharedPrefsUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class PlayingFragment extends Fragment implements Config, RewardedVideoAdListener {

    /**
     * Built when the fragment is instantiated, from the application context rather than an
     * attached activity; it supplies the ad keywords and the ad unit id.
     */
    public SharedPrefsUtils sharedPrefs = new SharedPrefsUtils(Aplicationstf.appContext);
    /**
     * Static, so it is shared by every PlayingFragment instance and survives view recreation;
     * onDestroyView resets it to false.
     */
    public static boolean isPlaying = false;

    public TextView titleText, pointText, infoText;
    public ImageView faveButton, rateButton, shareButton, playButton, rotatingImage, getButton, logoView;
    public ProgressBar progressBar;

    /**
     * progress is volatile because the counting thread in startPlayback reads and increments it
     * while the main thread sets it to 101 to stop the loop.
     */
    public volatile int progress = 0, getButtonFlag, downloadPoints;
    /**
     * Sleep between progress steps, one hundredth of the song length.
     */
    public long progressDelay;
    public String songId, songTitle, songDuration, songSize, songLove, songImage, songInfo, streamUrl, nowPlayingText,
            playPreviewText, bufferingText, downloadUrl;
    public boolean isFavorite = false;
    public DataDB dataDb;
    public Animation rotateAnimation;
    public Animation.AnimationListener animationListener;
    public Handler handler;
    public static RewardedVideoAd rewardedVideoAd;

    public PlayingFragment() {}

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_playing, container, false);

        getButtonFlag = Aplicationstf.appContext.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE).getInt("415", 0);
        downloadPoints = Aplicationstf.appContext.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE).getInt("POINT", 5);
        // All song fields come from public fields of the hosting activity, which must be a
        // MainActivitystf or this cast throws ClassCastException.
        songId = ((MainActivitystf) getActivity()).songId;
        songTitle = ((MainActivitystf) getActivity()).songTitle;
        songDuration = ((MainActivitystf) getActivity()).songLength;
        // Example: a length of 30000 gives a delay of 300, and the progress loop runs 101 steps of
        // 300 ms, about 30 seconds. A null or non-numeric length makes parseLong throw
        // NumberFormatException here.
        progressDelay = Long.parseLong(songDuration) / 100;
        songSize = ((MainActivitystf) getActivity()).songSize;
        songLove = ((MainActivitystf) getActivity()).songLove;
        songImage = ((MainActivitystf) getActivity()).songArt;
        songInfo = ((MainActivitystf) getActivity()).songInfo;
        streamUrl = ((MainActivitystf) getActivity()).songLink;
        logoView = view.findViewById(R.id.logo_view);
        if (songId == null || songId.isEmpty()) {
            logoView.setVisibility(View.VISIBLE);
        }

        titleText = view.findViewById(R.id.textView);
        pointText = view.findViewById(R.id.text_point);
        infoText = view.findViewById(R.id.text_info);
        playButton = view.findViewById(R.id.image_play);
        rotatingImage = view.findViewById(R.id.image_mid);
        Glide.with(getActivity()).load(songImage).placeholder(R.drawable.staf).into(rotatingImage);
        progressBar = view.findViewById(R.id.progressBar);

        // The three title texts are prepared once; the title switches from preview to buffering in
        // startPlayback and to now playing when the activity's callback fires.
        playPreviewText = "Play Preview\n\n" + songTitle + "\n" + songInfo;
        bufferingText = "Buffering...\n\n" + songTitle + "\n" + songInfo;
        nowPlayingText = "Now Playing\n\n" + songTitle + "\n" + songInfo;

        titleText.setText(playPreviewText);
        dataDb = new DataDB(getActivity());

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isPlaying) {
                    // A URL ending in ".mp3" or ".MP3" is played directly. Any other URL first
                    // gets client_id appended, and PlayingUrlResponseListener handles the reply.
                    if (streamUrl.endsWith(".mp3") || streamUrl.endsWith(".MP3")) {
                        startPlayback(streamUrl);
                    } else {
                        String url = streamUrl + "?client_id=" + ((MainActivitystf) getActivity()).prefs.readSharedPrefsString("client_id", "");
                        ApiClient.getObject(getActivity(), url, new PlayingUrlResponseListener(PlayingFragment.this), new PlayingUrlErrorListener(PlayingFragment.this));
                    }
                } else {
                    // The flag flips as the player stops, so the next tap goes to the start
                    // branch.
                    isPlaying = false;
                    playButton.setImageResource(R.drawable.ic_play);
                    ((MainActivitystf) getActivity()).stopPlayer();
                    // 101 makes the counting thread's while condition fail, ending its loop.
                    progress = 101;
                    progressBar.setProgress(101);
                    // the animation only exists once playback has actually started
                    if (rotateAnimation != null) {
                        rotateAnimation.cancel();
                        handler.removeCallbacksAndMessages(null);
                    }
                }
            }
        });

        faveButton = view.findViewById(R.id.fave_bt);
        rateButton = view.findViewById(R.id.rate_bt);
        shareButton = view.findViewById(R.id.share_bt);
        getButton = view.findViewById(R.id.get_bt);
        // A stored value below 1 under key 415, including the default 0 when the key is absent,
        // hides the get button.
        if (getButtonFlag < 1) {
            getButton.setVisibility(View.GONE);
        }

        // Sets isFavorite from DataDB before the first tap, so the toggle below starts in the
        // right branch.
        updateFavoriteIcon();

        faveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFavorite) {
                    // Only a lowercase .mp3 id is kept as its own key; any other id is replaced by
                    // the stream URL, and because songId is overwritten, later checks and deletes
                    // use that URL.
                    if (songId.endsWith(".mp3")) {
                        saveFavorite(songId, songTitle, songDuration, songSize, songLove, songImage, streamUrl);
                    } else {
                        songId = streamUrl;
                        saveFavorite(songId, songTitle, songDuration, songSize, songLove, songImage, streamUrl);
                    }
                } else {
                    // Deletion is by the current songId, which after saving a non-.mp3 song is the
                    // stream URL.
                    dataDb.deleteDatafave(songId);
                    Toast.makeText(getActivity(), "Remove Success", Toast.LENGTH_SHORT).show();
                    updateFavoriteIcon();
                }
            }
        });

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivitystf) getActivity()).showRateDialog();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivitystf) getActivity()).shareApp();
            }
        });

        updatePoints();
        animationListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        };

        // The rewarded ad is loaded when the view is created, with five keyword entries and the ad
        // unit id read from shared preferences; this fragment receives its callbacks.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getActivity());
        rewardedVideoAd.setRewardedVideoAdListener(this);
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        adBuilder.addKeyword(sharedPrefs.readSharedPrefsString("1_admob_keyword_1", ""));
        adBuilder.addKeyword(sharedPrefs.readSharedPrefsString("1_admob_keyword_2", ""));
        adBuilder.addKeyword(sharedPrefs.readSharedPrefsString("1_admob_keyword_3", ""));
        adBuilder.addKeyword(sharedPrefs.readSharedPrefsString("1_admob_keyword_4", ""));
        adBuilder.addKeyword(sharedPrefs.readSharedPrefsString("1_admob_keyword_5", ""));
        rewardedVideoAd.loadAd(sharedPrefs.readSharedPrefsString("1_admob_rewarded_id", ""), adBuilder.build());
        return view;
    }

    /**
     * Packs the seven song fields into column-keyed pairs for DataDB.insertDatafave, confirms with
     * a toast, then rereads the favorite state so the icon and isFavorite match the stored row.
     */
    public void saveFavorite(String id, String songtitle, String duration, String size, String love, String image, String stream) {
        HashMap<String, String> query_values = new HashMap<String, String>();
        query_values.put("id", id);
        query_values.put("title", songtitle);
        query_values.put("duration", duration);
        query_values.put("size", size);
        query_values.put("love", love);
        query_values.put("image", image);
        query_values.put("stream", stream);
        dataDb.insertDatafave(query_values);
        Toast.makeText(getActivity(), "Favorite Saved", Toast.LENGTH_SHORT).show();
        updateFavoriteIcon();
    }

    /**
     * checkFave returning null means no stored row for songId; any non-null result counts as a
     * favorite.
     */
    public final void updateFavoriteIcon() {
        if (dataDb.checkFave(songId) == null) {
            faveButton.setImageResource(R.drawable.ic_favorite_border);
            isFavorite = false;
        } else {
            faveButton.setImageResource(R.drawable.ic_favorite);
            isFavorite = true;
        }
    }

    /**
     * Two modes, chosen by downloadPoints. At 0 or below the count is clamped to 0, the info text
     * shows and the button plays the rewarded ad, doing nothing if it has not loaded yet. Above 0
     * the button requests the stream URL with client_id appended and hands the reply to
     * PlayingStreamResponseListener. Each call replaces the button's click listener.
     */
    public final void updatePoints() {
        if (downloadPoints <= 0) {
            downloadPoints = 0;
            infoText.setVisibility(View.VISIBLE);
            pointText.setText("Download Point : " + downloadPoints);
            getButton.setImageResource(R.drawable.ic_subscriptions_black_24dp);
            getButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rewardedVideoAd.isLoaded()) {
                        rewardedVideoAd.show();
                    }
                }
            });
        } else {
            infoText.setVisibility(View.INVISIBLE);
            pointText.setText("Download Point : " + downloadPoints);
            getButton.setImageResource(R.drawable.ic_file_download_black_24dp);
            getButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A song whose id ends in ".mp3" or ".MP3" is already local, so no request
                    // is made.
                    if (songId.endsWith(".mp3") || songId.endsWith(".MP3")) {
                        Toast.makeText(getActivity(), "this song already downloaded", Toast.LENGTH_SHORT).show();
                    } else {
                        String url = streamUrl + "?client_id=" + ((MainActivitystf) getActivity()).prefs.readSharedPrefsString("client_id", "");
                        ApiClient.getObject(getActivity(), url, new PlayingStreamResponseListener(PlayingFragment.this), new PlayingStreamErrorListener(PlayingFragment.this));
                    }
                }
            });
        }
    }

    /**
     * Marks playback started and shows buffering at once; the bar, animation and counting thread
     * start only when the activity invokes the callback passed to playAudio. The Handler binds to
     * the calling thread, so progress posts run there.
     */
    public final void startPlayback(String url) {
        isPlaying = true;
        playButton.setImageResource(R.drawable.ic_pause);
        titleText.setText(bufferingText);
        handler  = new Handler();
        ((MainActivitystf) getActivity()).playAudio(url, new AICallback() {
            @Override
            public void onAction() {
                progress = 0;
                rotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotating);
                rotateAnimation.setAnimationListener(animationListener);
                rotatingImage.startAnimation(rotateAnimation);
                progressBar.setProgress(progress);
                titleText.setText(nowPlayingText);
                playButton.setEnabled(true);
                new Thread(new Runnable() {
                    public void run() {
                        // Counts progress from 0 to 100, posting each value to the bar, then
                        // sleeping progressDelay; setting progress to 101 from outside ends the
                        // loop after the current sleep.
                        while (progress <= 100) {
                            handler.post(new Runnable() {
                                public void run() {
                                    // Reads progress when the post runs, not when it was queued,
                                    // so it may show a later value.
                                    progressBar.setProgress(progress);
                                }
                            });
                            try {
                                Thread.sleep(progressDelay);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            progress++;
                        }

                    }
                }).start();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Leaving the screen always stops playback: the flag, icon and player are reset and the
        // counting thread is ended through progress.
        isPlaying = false;
        playButton.setImageResource(R.drawable.ic_play);
        ((MainActivitystf) getActivity()).stopPlayer();
        progress = 101;
        progressBar.setProgress(progress);
        // handler is assigned in startPlayback before the callback that creates rotateAnimation,
        // so it is set whenever this branch runs; removing its callbacks drops queued progress
        // posts.
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {

    }

    @Override
    public void onRewardedVideoAdClosed() {

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // A reward sets the points to 5 rather than adding 5, then refreshes the button and stores
        // the count.
        downloadPoints = 5;
        updatePoints();
        getActivity().getSharedPreferences("MY_PREF", Context.MODE_PRIVATE).edit().putInt("POINT", downloadPoints).apply();
    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {
        ((MainActivitystf) getActivity()).stopPlayer();
    }

    @Override
    public void onRewardedVideoStarted() {
        ((MainActivitystf) getActivity()).stopPlayer();
    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    /**
     * Downloads downloadUrl into Download/<songTitle>.mp3 on external storage behind a cancelable
     * progress dialog; onPostExecute spends one point only when downloadFile is still set, which a
     * caught exception prevents by clearing it.
     */
    public class DownloadTask extends AsyncTask {

        /**
         * Both stay null until doInBackground assigns them; downloadFile is reset to null on any
         * exception, which is the failure signal read by onPostExecute.
         */
        public File downloadDir = null;
        public File downloadFile = null;
        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setTitle(R.string.app_name);
            progressDialog.setIcon(R.drawable.ic_file_download_black_24dp);
            progressDialog.setMessage(songTitle + "\n" + "Download in progress" + "\n" + "Please Wait!");
            progressDialog.setIndeterminate(false);
            // Horizontal bar with a range of 0 to 100, matching the percentages published from
            // doInBackground.
            progressDialog.setMax(100);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        @Override
        public Object doInBackground(Object[] urls) {
            try {
                HttpURLConnection urlConnection = (HttpURLConnection) new URL(downloadUrl).openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                urlConnection.getResponseCode();
                // An error response throws here, before the file is created or truncated.
                InputStream inputStream = urlConnection.getInputStream();
                // Content length in bytes from the response header, or -1 when the server does not
                // send one.
                int contentLength = urlConnection.getContentLength();
                downloadDir = new File(Environment.getExternalStorageDirectory() + "/Download/");
                if (!downloadDir.exists()) {
                    downloadDir.mkdirs();
                }
                String fileName = songTitle + ".mp3";
                downloadFile = new File(downloadDir, fileName);
                // Canonical paths resolve any .. or links in the title, so a title such as ../x
                // resolves outside Download and is rejected by the prefix check; the thrown
                // IOException ends in the catch below as a failed download.
                String basePath = downloadDir.getCanonicalPath() + File.separator;
                if (!downloadFile.getCanonicalPath().startsWith(basePath)) {
                    urlConnection.disconnect();
                    throw new IOException("File name outside download directory: " + fileName);
                }
                // An existing file of the same name is truncated by the FileOutputStream below and
                // overwritten.
                if (!downloadFile.exists()) {
                    downloadFile.createNewFile();
                }
                FileOutputStream fileOutput = new FileOutputStream(downloadFile);
                long downloadedSize = 0;
                byte[] buffer = new byte[1024];
                int bufferLength = 0;
                while ((bufferLength = inputStream.read(buffer)) > 0) {
                    downloadedSize += bufferLength;
                    // Percent done from the running total; for example 512000 of 1024000 bytes
                    // gives 50. The product is a long, so large files do not overflow before the
                    // division.
                    int i = (int) ((downloadedSize * 100L) / contentLength);
                    publishProgress(i);
                    fileOutput.write(buffer, 0, bufferLength);
                }
                fileOutput.flush();
                fileOutput.close();
                inputStream.close();
                urlConnection.disconnect();
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                downloadFile = null;
            }
            return null;
        }

        @Override
        public void onProgressUpdate(Object[] progress) {
            super.onProgressUpdate(progress);
            progressDialog.setProgress((int) progress[0]);
        }

        @Override
        public void onPostExecute(Object result) {
            // Runs after every completion. A failed download left downloadFile null: the user is
            // told, and no point is spent.
            if (downloadFile == null) {
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Download Failed", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(getActivity(), "Downloaded Successfully", Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
            // Example: 5 points become 4 after one download; when the count reaches 0,
            // updatePoints switches the button to rewarded-ad mode, and the new count is stored
            // under POINT.
            downloadPoints--;
            updatePoints();
            getActivity().getSharedPreferences("MY_PREF", Context.MODE_PRIVATE).edit().putInt("POINT", downloadPoints).apply();
        }
    }

}
