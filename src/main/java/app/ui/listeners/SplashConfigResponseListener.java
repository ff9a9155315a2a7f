/*
 * Applies the remote config fetched at splash. Each object in the response array has its live_ads
 * flag, ad ids, keywords, client and user ids and app version copied into activity.prefs2, and its
 * package copied into activity.expectedPackage. After the whole array has been read,
 * SplashActivitystf.checkVersion is called with the activity.
 */
package app.ui.listeners;

import app.network.ApiClient;

import com.calterex.band.music.SplashActivitystf;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashConfigResponseListener implements ApiClient.ResponseListener {
    public final SplashActivitystf activity;

    public SplashConfigResponseListener(SplashActivitystf activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // The response must be a JSONArray; any other type throws ClassCastException here, and the
        // catch below does not handle it.
        JSONArray obj = (JSONArray) response;

        try {
            // Every element writes the same keys, so with several elements the last one wins. An
            // empty array writes nothing but still reaches checkVersion.
            for (int i = 0; i < obj.length(); i++) {
                JSONObject jsonObject = obj.getJSONObject(i);

                int liveAds = jsonObject.getInt("live_ads");
                String admobBannerId = jsonObject.getString("1_admob_banner_id");
                String admobInterId = jsonObject.getString("1_admob_interestial_id");
                String admobRewardId = jsonObject.getString("1_admob_rewarded_id");
                String admobKeyword1 = jsonObject.getString("1_admob_keyword_1");
                String admobKeyword2 = jsonObject.getString("1_admob_keyword_2");
                String admobKeyword3 = jsonObject.getString("1_admob_keyword_3");
                String admobKeyword4 = jsonObject.getString("1_admob_keyword_4");
                String admobKeyword5 = jsonObject.getString("1_admob_keyword_5");
                // Set as soon as it is read. If a later field of this element is missing,
                // expectedPackage already holds the new value while none of this element's prefs
                // are written.
                activity.expectedPackage = jsonObject.getString("package");
                String fanBannerId = jsonObject.getString("2_fan_banner_id");
                String fanInterId = jsonObject.getString("2_fan_interestial_id");
                String accessId = jsonObject.getString("client_id");
                String userId = jsonObject.getString("user_id");
                String appVersion = jsonObject.getString("app_version");

                activity.prefs2.writeSharedPrefs("live_ads", liveAds);
                activity.prefs2.writeSharedPrefs("1_admob_banner_id", admobBannerId);
                activity.prefs2.writeSharedPrefs("1_admob_interestial_id", admobInterId);
                activity.prefs2.writeSharedPrefs("1_admob_rewarded_id", admobRewardId);
                activity.prefs2.writeSharedPrefs("1_admob_keyword_1", admobKeyword1);
                activity.prefs2.writeSharedPrefs("1_admob_keyword_2", admobKeyword2);
                activity.prefs2.writeSharedPrefs("1_admob_keyword_3", admobKeyword3);
                activity.prefs2.writeSharedPrefs("1_admob_keyword_4", admobKeyword4);
                activity.prefs2.writeSharedPrefs("1_admob_keyword_5", admobKeyword5);
                activity.prefs2.writeSharedPrefs("2_fan_banner_id", fanBannerId);
                activity.prefs2.writeSharedPrefs("2_fan_interestial_id", fanInterId);
                activity.prefs2.writeSharedPrefs("client_id", accessId);
                activity.prefs2.writeSharedPrefs("user_id", userId);
                activity.prefs2.writeSharedPrefs("app_version", appVersion);
            }

            // Not reached when any getInt or getString throws. The catch only logs, so
            // checkVersion is not called, and prefs written for earlier elements stay.
            SplashActivitystf.checkVersion(activity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
