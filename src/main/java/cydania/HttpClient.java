/*
 * Sends one HTTP request and wraps its outcome. sendRequest uses POST for a non-empty body and GET
 * otherwise, reads the whole response through readAll, and returns an HttpSuccessResult holding
 * the status code and the bytes. Any Throwable raised along the way, including one from a null
 * body or a malformed URL, is logged and returned as an HttpErrorResult instead of propagating.
 */
package cydania;

import com.fullstory.instrumentation.init.Initialization;
import com.fullstory.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;

public class HttpClient {
    public static HttpResult sendRequest(byte[] body, String url, String contentType) {
        try {
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            // Redirects are not followed, so a 3xx reply comes back as a success result carrying
            // that status code.
            httpURLConnection.setInstanceFollowRedirects(false);
            httpURLConnection.setRequestProperty("Content-Type", contentType);
            httpURLConnection.setRequestProperty("charset", "utf-8");
            httpURLConnection.setRequestProperty("User-Agent", Initialization.userAgent);
            httpURLConnection.setUseCaches(false);
            if (body.length > 0) {
                // Output is enabled only here: on Android a connection with output enabled sends
                // POST even when GET is set.
                httpURLConnection.setDoOutput(true);
                httpURLConnection.setRequestMethod("POST");
                OutputStream outputStream = httpURLConnection.getOutputStream();
                try {
                    // The body is wrapped and written through a channel over the output stream; if
                    // the write fails, the stream is closed quietly and the first error goes on to
                    // the outer catch.
                    Channels.newChannel(outputStream).write(ByteBuffer.wrap(body));
                } catch (Throwable th) {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (Throwable closeError) {
                            // the original failure is rethrown below
                        }
                    }
                    throw th;
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } else {
                httpURLConnection.setRequestMethod("GET");
            }
            // Reading the status code sends the request. For status 400 and above, getInputStream
            // throws, so such replies end as an HttpErrorResult without their status code.
            int responseCode = httpURLConnection.getResponseCode();
            InputStream inputStream = httpURLConnection.getInputStream();
            HttpSuccessResult httpSuccessResult;
            try {
                httpSuccessResult = new HttpSuccessResult(responseCode, readAll(inputStream));
            } catch (Throwable th) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Throwable closeError) {
                        // the original failure is rethrown below
                    }
                }
                throw th;
            }
            if (inputStream != null) {
                inputStream.close();
            }
            return httpSuccessResult;
        } catch (Throwable error) {
            Log.v("HTTP exception", error);
            return new HttpErrorResult(error);
        }
    }

    /**
     * Copies the stream in reads of up to 1024 bytes until read returns -1; for example, a
     * 2500-byte response may arrive as reads of 1024, 1024 and 452 bytes.
     */
    private static byte[] readAll(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        while (true) {
            int read = inputStream.read(buffer);
            if (read != -1) {
                byteArrayOutputStream.write(buffer, 0, read);
            } else {
                return byteArrayOutputStream.toByteArray();
            }
        }
    }
}
