/*
 * Posts one ad request as a JSON object to the ad server and turns the exchange into a
 * RequestSuccess holding the body or a RequestFailure holding the cause. The app's package name is
 * fixed per client and sent with every request. The body is read whole into a string, on the
 * calling thread.
 */
package io.presage;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import io.presage.common.AdConfig;

/**
 * The ad server client: posts the ad request as JSON and hands back the answer's body.
 */
final class AdClient {
    private final String packageName;

    AdClient(String packageName) {
        this.packageName = packageName;
    }

    RequestResult fetchAd(String adUnitId, AdConfig adConfig, String extraParam) {
        Map<String, Object> request = new HashMap<>();
        request.put("ad_unit_id", adUnitId);
        request.put("campaign_id", adConfig.getCampaignId());
        request.put("app", packageName);
        request.put("extra", extraParam);
        try {
            // The server address comes from the presage.ad.url system property when it is set, and
            // the built-in URL otherwise.
            HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("presage.ad.url", "https://ads.presage.io/ad")).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            // Closing the output stream finishes the request body; getResponseCode then sends it
            // and waits for the answer.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(new JSONObject(request).toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            // Any code but 200 fails, even another 2xx, and the error body is added to the message
            // when the server sent one.
            if (code != HttpURLConnection.HTTP_OK) {
                InputStream error = connection.getErrorStream();
                return new RequestFailure(new IOException("Ad server answered " + code + (error == null ? "" : ": " + read(error))));
            }
            return new RequestSuccess(read(connection.getInputStream()));
        } catch (IOException e) {
            return new RequestFailure(e);
        }
    }

    /**
     * The bytes are decoded as UTF-8 only after the whole stream is read, so a character split
     * across two 4096-byte reads still decodes correctly; the stream is closed afterwards.
     */
    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try (InputStream stream = in) {
            for (int n; (n = stream.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        return new String(body.toByteArray(), StandardCharsets.UTF_8);
    }
}
