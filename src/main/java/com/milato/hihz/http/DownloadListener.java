package com.milato.hihz.http;

/**
 * Progress of a download into a file; onSuccess gives the file's path.
 */
public interface DownloadListener {
    void onFailed();

    void onProgress(long currentLength, long totalLength);

    void onSuccess(String filePath);
}
