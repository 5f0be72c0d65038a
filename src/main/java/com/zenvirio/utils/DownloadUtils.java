/*
 * Fetches a URL into a local file with a blocking HTTP GET, optionally resuming from the bytes
 * already on disk via a Range header. It unwraps gzip bodies and reports percent progress to an
 * optional listener. The count returned covers only bytes written during this call.
 */
package com.zenvirio.utils;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.params.HttpConnectionParams;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public class DownloadUtils {

    /**
     * Timeouts in milliseconds: 10 s to connect, and 40 s between reads below.
     */
    private static final int CONNECT_TIMEOUT = 10000;

    private static final int SOCKET_TIMEOUT = 40000;

    private static final int BUFFER_SIZE = 8 * 1024;

    /**
     * Download file
     *
     * @param fileUrl address of the file
     * @param targetFile local file to write to
     * @param append true, resume from break
     * @param downloadListener progress listener, may be null
     * @return the download count, 0 when nothing was read
     * @throws Exception if the server answers with neither 200 nor 206 (partial content)
     */
    public static long downloadFile(String fileUrl, File targetFile, boolean append, DownloadListener downloadListener) throws Exception {
        // Stays -1 unless the status is 200 or 206; that sentinel triggers the exception after
        // cleanup.
        long downloadCount = -1;
        // -1 or 0 means no Range header is sent.
        int currentSize = -1;
        long totalSize = -1;
        int updateTotalSize = 0;

        FileOutputStream fos = null;
        InputStream is = null;

        if (!append) {
            // Only a regular file is deleted; a directory at that path is left as is.
            if (targetFile.exists()) {// delete existing file
                if (targetFile.isFile()) {
                    targetFile.delete();
                }
            }
        }

        if (append) {// download from break
            if (targetFile.exists()) {
                if (targetFile.exists()) {
                    FileInputStream temp = null;
                    try {
                        temp = new FileInputStream(targetFile);
                        // On a freshly opened FileInputStream, available() gives the bytes left to
                        // read, used here as the length of the part already on disk.
                        currentSize = temp.available();
                    } catch (IOException e) {
                        throw e;
                    } finally {
                        if (null != temp) {
                            temp.close();
                        }
                    }
                }
            }
        }

        HttpGet request = new HttpGet(fileUrl);
        if (currentSize > 0) {
            // With 5000 bytes on disk the header is bytes=5000-, asking for the rest of the file.
            request.addHeader("RANGE", "bytes=" + currentSize + "-");
        }

        HttpClient httpClient = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), CONNECT_TIMEOUT);
        HttpConnectionParams.setSoTimeout(httpClient.getParams(), SOCKET_TIMEOUT);
        try {
            HttpResponse response = httpClient.execute(request);
            int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode == 200 || statusCode == 206) {
                downloadCount = 0;
                is = response.getEntity().getContent();
                // Content length of this response, -1 when unknown. For a 206 it covers only the
                // remaining part, so progress measures this call's bytes.
                totalSize = response.getEntity().getContentLength();
                Header header = response.getFirstHeader("Content-Encoding");
                if (header != null) {
                    if (header.getValue().equalsIgnoreCase("gzip")) {
                        is = new GZIPInputStream(is);
                    }
                }

                // A 200 answer carries the whole file, so only a 206 is appended to the part on disk.
                fos = new FileOutputStream(targetFile, append && statusCode == 206);
                int bytesRead = 0;
                byte[] buffer = new byte[BUFFER_SIZE];
                while (true) {
                    bytesRead = is.read(buffer);
                    // read returns -1 at end of stream, ending the loop.
                    if (bytesRead <= 0) {
                        break;
                    }
                    fos.write(buffer, 0, bytesRead);
                    fos.flush();
                    downloadCount += bytesRead;
                    if (null != downloadListener && totalSize > 0) {
                        // With 3000 of 12000 bytes read the percent is 25. Decoded gzip data can
                        // exceed the encoded Content-Length, so the value is capped at 100.
                        updateTotalSize = (int) Math.min(100, (downloadCount * 100) / totalSize);
                        downloadListener.onProgress(updateTotalSize);
                    }
                }
            }
        } finally {
            // Runs on success and on any exception, releasing the connection and both streams
            // before the error propagates.
            httpClient.getConnectionManager().shutdown();
            if (null != fos) {
                fos.close();
            }
            if (null != is) {
                is.close();
            }
        }
        if (downloadCount < 0) {
            throw new Exception("Download file fail: " + fileUrl);
        }
        if (null != downloadListener) {
            // Called only after a 200 or 206 body was read to its end.
            downloadListener.onComplete();
        }
        return downloadCount;
    }

    public interface DownloadListener {
        void onProgress(int percent);

        void onComplete();
    }
}
