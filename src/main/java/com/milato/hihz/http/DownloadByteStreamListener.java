package com.milato.hihz.http;

/**
 * Progress of a download into the media store.
 */
public interface DownloadByteStreamListener {
    void onFailed();

    void onProgress(long currentLength, long totalLength);

    void onSuccess();
}
