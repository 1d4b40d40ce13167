/*
 * Callbacks for the download and install progress of an advertised app; each carries byte counts
 * and the file and app names, except onIdle, which takes no arguments.
 */
package ad.load;

public interface AdInteractionEvent {
    void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFinished(long totalBytes, String fileName, String appName);

    void onInstalled(String fileName, String appName);

    void onIdle();
}
