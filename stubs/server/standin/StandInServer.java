package standin;

import com.calterex.band.music.utils.Config;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's remote config server and for the SoundCloud API, which can't be reached
 * from here: one HTTP server on the loopback interface that serves the config of config.json and
 * searches, resolves and streams the small catalogue of catalogue.json. start() also routes the
 * https requests for Config.SEARCH_TAG's host to it, once per JVM.
 */
public class StandInServer implements HttpHandler {

    /**
     * The port of the config URL that R.string.SOUNDCLOUD_KEY holds.
     */
    public static final int PORT = 18415;
    public static final String BASE = "http://127.0.0.1:" + PORT;
    /**
     * Milliseconds of audio in one MPEG-1 Layer III frame at 44.1 kHz (1152 samples).
     */
    public static final double FRAME_MS = 1152 * 1000.0 / 44100;

    public JSONObject config;
    public JSONArray tracks;

    public StandInServer() throws IOException, JSONException {
        config = new JSONObject(read("config.json"));
        tracks = new JSONArray(read("catalogue.json"));
    }

    /**
     * Starts the server and the routing unless this JVM has them already: Robolectric loads this
     * class anew for each sandbox, so the mark is a system property.
     */
    public static synchronized void start() throws Exception {
        if (System.getProperty("standin.port") != null) {
            return;
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/", new StandInServer());
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();

        final String apiHost = new URL(Config.SEARCH_TAG).getHost();
        // Made before the factory is set, this URL keeps the JDK's own https handler for other hosts.
        final URL https = new URL("https://" + apiHost + "/");
        URL.setURLStreamHandlerFactory(new URLStreamHandlerFactory() {
            @Override
            public URLStreamHandler createURLStreamHandler(String protocol) {
                if (!protocol.equals("https")) {
                    return null;
                }
                return new URLStreamHandler() {
                    @Override
                    protected URLConnection openConnection(URL url) throws IOException {
                        if (url.getHost().equals(apiHost)) {
                            return new URL(BASE + url.getFile()).openConnection();
                        }
                        return new URL(https, url.toString()).openConnection();
                    }
                };
            }
        });
        System.setProperty("standin.port", String.valueOf(PORT));
    }

    public static String read(String name) throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        Map<String, String> query = new HashMap<>();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        // "tracks/<id>/stream/<protocol>", "media/<id>.mp3" or "artwork/<id>.png"
        String[] path = uri.getPath().substring(1).split("[/.]");
        try {
            JSONObject track = path.length > 1 ? track(path[1]) : null;
            boolean api = path[0].equals("search") || path[0].equals("tracks");
            if (api && !config.getString("client_id").equals(query.get("client_id"))) {
                send(exchange, 401, "text/plain", "unknown client_id");
            } else if (uri.getPath().equals("/config")) {
                send(exchange, 200, "application/json", new JSONArray().put(config).toString());
            } else if (uri.getPath().equals("/search/tracks")) {
                send(exchange, 200, "application/json", search(query).toString());
            } else if (track != null && path[0].equals("tracks")) {
                // Every stream request, the hls one included, gets the same MP3 URL, whereas
                // SoundCloud answers an hls transcoding with a playlist URL.
                send(exchange, 200, "application/json", new JSONObject().put("url", BASE + "/media/" + path[1] + ".mp3").toString());
            } else if (track != null && path[0].equals("media")) {
                // Serves silence instead of the recording: for a 3000 ms track, 3000 / 26.12
                // rounds up to 115 frames of 417 bytes, 47955 bytes in all.
                send(exchange, 200, "audio/mpeg", audio(track.getInt("duration")));
            } else if (track != null && path[0].equals("artwork")) {
                // A 64-pixel square of one colour replaces the track's cover art, and tracks of
                // the same genre share it.
                send(exchange, 200, "image/png", artwork(track.getString("genre")));
            } else {
                send(exchange, 404, "text/plain", "not found");
            }
        } catch (JSONException e) {
            send(exchange, 500, "text/plain", e.toString());
        }
    }

    /**
     * The tracks whose title or genre holds q, in any case, paged by limit and offset, each as a
     * search hit whose second transcoding is its progressive stream.
     */
    public JSONObject search(Map<String, String> query) throws JSONException {
        String q = query.getOrDefault("q", "").toLowerCase(Locale.ROOT);
        int limit = Integer.parseInt(query.getOrDefault("limit", "30"));
        int offset = Integer.parseInt(query.getOrDefault("offset", "0"));
        JSONArray collection = new JSONArray();
        int matched = 0;
        for (int i = 0; i < tracks.length(); i++) {
            JSONObject track = tracks.getJSONObject(i);
            String text = (track.getString("title") + "\n" + track.getString("genre")).toLowerCase(Locale.ROOT);
            if (!text.contains(q) || matched++ < offset || collection.length() >= limit) {
                continue;
            }
            JSONObject hit = new JSONObject(track.toString());
            String id = track.getString("id");
            hit.put("artwork_url", BASE + "/artwork/" + id + ".png");
            hit.put("media", new JSONObject().put("transcodings", new JSONArray()
                    .put(new JSONObject().put("url", BASE + "/tracks/" + id + "/stream/hls"))
                    .put(new JSONObject().put("url", BASE + "/tracks/" + id + "/stream/progressive"))));
            collection.put(hit);
        }
        return new JSONObject().put("collection", collection).put("total_results", matched);
    }

    public JSONObject track(String id) throws JSONException {
        for (int i = 0; i < tracks.length(); i++) {
            if (tracks.getJSONObject(i).getString("id").equals(id)) {
                return tracks.getJSONObject(i);
            }
        }
        return null;
    }

    /**
     * durationMs of silence as MP3: MPEG-1 Layer III frames, 128 kbit/s, 44.1 kHz, mono, each a
     * header and zeroed side information and data.
     */
    public static byte[] audio(int durationMs) {
        int frames = (int) Math.ceil(durationMs / FRAME_MS);
        int frameLength = 144 * 128000 / 44100;
        byte[] audio = new byte[frames * frameLength];
        for (int f = 0; f < frames; f++) {
            audio[f * frameLength] = (byte) 0xFF;
            audio[f * frameLength + 1] = (byte) 0xFB;
            audio[f * frameLength + 2] = (byte) 0x90;
            audio[f * frameLength + 3] = (byte) 0xC4;
        }
        return audio;
    }

    /**
     * A small PNG in one colour per genre.
     */
    public static byte[] artwork(String genre) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((genre.hashCode() & 0xFF) / 255f, 0.6f, 0.8f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    public static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    public static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
