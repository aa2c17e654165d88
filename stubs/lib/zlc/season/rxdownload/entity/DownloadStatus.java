// Stand-in for RxDownload (zlc.season.rxdownload), which no registry serves: only the members the
// app calls, written from its callers.
package zlc.season.rxdownload.entity;

/** Progress of one download: bytes written so far and the whole size (-1 while unknown). */
public class DownloadStatus {
    /**
     * The library's class also has percent and formatted-size getters; this one has only the raw
     * counts.
     */
    private final long downloadSize;
    private final long totalSize;

    public DownloadStatus(long downloadSize, long totalSize) {
        this.downloadSize = downloadSize;
        this.totalSize = totalSize;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public long getTotalSize() {
        return totalSize;
    }
}
