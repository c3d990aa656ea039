package io.presage.core;

import java.io.File;
import java.util.List;

/**
 * What PresageCacheManager collects, where it uploads and how it shows its uploads.
 */
public final class CacheConfig {
    /**
     * The mode of each downloader decides whether its entry is stored or uploaded first.
     */
    public List<AssetDownloader> assets;
    public File assetsDir;
    /**
     * The upload endpoint.
     */
    public String baseUrl;
    public String apiKey;
    public String appId;
    public int adUnit;
    /**
     * The executor that uploads run on.
     */
    public DelegatingExecutorService uploadExecutor;
    /**
     * The executor that entries are serialised and stored on, and the notification's icon loaded on.
     */
    public DelegatingExecutorService storeExecutor;
    /**
     * 1 shows a notification while uploads run.
     */
    public int notificationMode;
    /**
     * The icon, title and text fill the notification shown when notificationMode is 1.
     */
    public String iconUrl;
    public String title;
    public String text;
    /**
     * The least time in milliseconds that the notification stays up.
     */
    public long notifyDelay;
}
