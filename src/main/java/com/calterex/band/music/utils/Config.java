/*
 * Holds shared string constants that classes pick up by implementing the interface, so they can
 * use the names without a prefix. SearchFragment and DataDB both use it this way. The constants
 * fall into groups: preference keys, rate and share dialog text, search URL pieces, ad setting
 * names, the favourites database and column names, user messages, and numbers kept as strings.
 * Because the URL pieces are joined by plain string concatenation, each piece's leading "?" or "&"
 * must stay in place.
 */
package com.calterex.band.music.utils;

public interface Config {

    String CODE_415 = "415";
    String PKG00 = "package";
    String INTSEARCH = "INTSEARCH";
    String INTPLAY = "INTPLAY";

    String PREF = "MY_PREF";
    /**
     * SearchFragment uses USER_ID, CLIENT_ID and APPV as shared-preference keys. Each one also
     * matches the name of a URL parameter it fills.
     */
    String USER_ID = "user_id";
    String CLIENT_ID = "client_id";
    String APPV = "app_version";
    String P_RATE = "If you enjoy playing this app, would you mind taking a moment to rate it? It won't take more than a minute. Thanks for your support!";
    String X_RATE = "Later";
    String R_RATE = "Rate";
    String T_RATE = "Rate This App!";
    /**
     * L_SHARE and L_RATE end in "id=", so a package id has to be appended to them before use.
     */
    String L_SHARE = "https://play.google.com/store/apps/details?id=";
    String TYPE = "text/plain";
    String SHARE_APP = "Share This App";
    String L_RATE = "market://details?id=";
    /**
     * SEARCH_TAG, USER_ID_TAG, CLIENT_ID_TAG and APP_VERSION_TAG are joined in order around the
     * query, user id, client id and app version. CLIENT_ID_TAG fixes 30 results starting at offset 0.
     */
    String SEARCH_TAG = "https://api-v2.soundcloud.com/search/tracks?q=";
    String USER_ID_TAG = "&facet=genre&user_id=";
    String CLIENT_ID_TAG = "&limit=30&offset=0&linked_partitioning=1&client_id=";
    String APP_VERSION_TAG = "&app_version=";
    /**
     * Complete search URL in the same shape that the four search tags produce.
     */
    String V2_URL = "https://api-v2.soundcloud.com/search/tracks?q=slank&facet=genre&user_id=YOUR_USER_ID&limit=30&offset=0&linked_partitioning=1&client_id=YOUR_CLIENT_ID&app_version=1593096385";
    /**
     * DISCLAIMER and PRIVACY use <br/> and <u> markup, so they are meant to be rendered as HTML,
     * not shown as plain text.
     */
    String DISCLAIMER = "<html>This is an unofficial apps free for Download.<br/><br/>This apps and its content are not officially endorsed or produced by, nor associated with or affiliated with the music artist(s)or any associated entities of the artist(s), such as management or record label.<br/><br/>All trademarks and copyrights are property of their respective owners. This application has ads that comply with Google Play Policy and Please support the artists and their companies.</html>";
    String PRIVACY = "<html><MainActivitystf>1.</MainActivitystf> Our policy is not to collect or store any personal information about the users of our Android Applications.<br/><br/><MainActivitystf>2.</MainActivitystf> Our Applications do not collect and send any personal information to us.<br/><br/><MainActivitystf>3.</MainActivitystf> Our <u>free to use</u> Applications may display <u>admob, by Google</u> banner advertising. Our applications link to the admob advertising service, using their application interface. The collection and use of personal data by the admob service is covered by the <u>admob, by Google</u> privacy policy.  Please see their privacy policy (http://www.admob.com/home/privacy). Our Applications link with the admob service making use of TRG7690 minimal interface that permits the display of banner advertising. Our Applications do not provide any of your personal information to the admob service (MainAdapter.MainConnect. we do not tell admob anything about you, to enable them to target advertising based on your profile). Our applications include access permissions (MainAdapter.MainConnect. internet access) in order to display the admob advertising.<br/><br/><MainActivitystf>4.</MainActivitystf> We have access to limited and anonymous statistical information about the use of our Applications from Google Play and admob by Google.<br/><br/><MainActivitystf>5.</MainActivitystf> We may store and use for business purposes any information that is received by email, etc. We will manage this information in accordance with the ID Data Protection Act and ID law.</html>";
    String T_PRIVACY = "Privacy Policy";
    String T_DISCLAIMER = "Disclaimer";
    String CADS0 = "live_ads";
    String AADS1 = "1_admob_banner_id";
    String AADS2 = "1_admob_interestial_id";
    String AADS3 = "1_admob_rewarded_id";
    String AAKW1 = "1_admob_keyword_1";
    String AAKW2 = "1_admob_keyword_2";
    String AAKW3 = "1_admob_keyword_3";
    String AAKW4 = "1_admob_keyword_4";
    String AAKW5 = "1_admob_keyword_5";
    String FADS1 = "2_fan_banner_id";
    String FADS2 = "2_fan_interestial_id";
    String OK = "Ok";
    String NOW_PLAYING = "Now Playing";
    /**
     * Starts with "?", so it opens a query string and must be appended to a URL that does not
     * already have one.
     */
    String PLAYING_TAG = "?client_id=";
    String POINT = "POINT";
    String D_POINT = "Download Point : ";

    /**
     * DataDB's CREATE and DROP statements write the table name out as "datafave" instead of using
     * TABLE_NAME. If TABLE_NAME is changed without changing that SQL, inserts and queries will
     * target a table that does not exist.
     */
    String  DB_NAME = "data_fave.db";
    String TABLE_NAME = "datafave";

    /**
     * These names are both the HashMap keys that insertDatafave reads and the column names it
     * writes. Only id, title, duration, size, love, image and stream exist as columns in DataDB's
     * table.
     */
    String KEY_ID = "id";
    String KEY_TITLE = "title";
    String KEY_DURATION = "duration";
    String KEY_PLAYBACK_COUNT = "playback_count";
    String KEY_SIZE = "size";
    String KEY_LIKES_COUNT = "likes_count";
    String KEY_LOVE = "love";
    String KEY_ARTWORK_URL = "artwork_url";
    String KEY_IMAGE = "image";
    String KEY_STREAM = "stream";

    String MSG_DOWNLOAD_IN_PROGRESS = "Download in progress";
    String MSG_PLEASE_WAIT = "Please Wait!";
    String EXT_MP3 = ".mp3";
    String MSG_DOWNLOAD_SUCCESS = "Downloaded Successfully";

    String LABEL_PLAY_PREVIEW = "Play Preview";
    String MSG_BUFFERING = "Buffering...";
    String MSG_PRESS_DOWNLOAD_AGAIN = "Press Button Download Again";
    String MSG_ALLOW_PERMISSION = "Allow Permission For Download";
    String MSG_STORAGE_PERMISSION = "Write External Storage permission allows us to do store Music. Please allow this permission in App Settings.";
    String MSG_FAVORITE_SAVED = "Favorite Saved";
    String MSG_REMOVE_SUCCESS = "Remove Success";
    String LABEL_SONG_TITLE = "Song Title";
    String LABEL_SONG_INFO = "Song Info";

    /**
     * The numbers here are kept as strings, so any numeric use needs parsing first. For example,
     * Integer.parseInt(SIZE_LIMIT_BYTES) gives 400000.
     */
    String SIZE_LIMIT_BYTES = "400000";
    String PROGRESS_MAX = "100";
    String PROGRESS_MIN = "0";

    String MSG_CONNECT_INTERNET = "Please Connect Internet";
    String MSG_SECURE_CONNECTION = "Please Use Internet Secure Connection";

    /**
     * This is a second paging pair, separate from the fixed limit of 30 in CLIENT_ID_TAG. The
     * offset needs a number appended, so offset + 40 gives "&offset=40".
     */
    String limit = "&limit=20";
    String offset = "&offset=";
}
