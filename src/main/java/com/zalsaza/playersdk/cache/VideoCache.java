/*
 * Caches one video's bytes in a file under external storage and records in SharedPreferences,
 * keyed by the file name, when that file holds the whole video. Writes happen on a background
 * HandlerThread: initCacheThread queues MSG_CREATE_FILE to open the file, and each MSG_SAVE_DATA
 * message, whose Bundle holds a long "pos" and a byte[] "data", is written at its offset and added
 * to a sorted list of received byte ranges. Once the ranges merge into one span from 0 to
 * totalLength, the file is marked cached and later save messages are ignored. quitCacheThread
 * closes the file and deletes it if it is incomplete. The static helpers look up a complete cached
 * file, sum the directory size or empty it without an instance.
 */
package com.zalsaza.playersdk.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import com.zalsaza.playersdk.log.Logger2;
import com.zalsaza.playersdk.utils.CacheUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * One instance serves one URL; its file path and its preference key both come from
 * CacheUtils.getFileName(videoUrl).
 */
public class VideoCache {
    public static final String PREFS_NAME = "video_cache";
    /**
     * Evaluated once at class load; the trailing slash matters because file names are appended
     * directly.
     */
    private static final String CACHE_DIR = Environment.getExternalStorageDirectory().getPath() + "/yy_video/";

    public static final int MODE_REMOVE_ALL = 0;
    public static final int MODE_REMOVE_CURRENT = 1;
    public static final int MODE_TRIM_OLD = 2;
    /**
     * 200 * 1024 * 1024 = 209,715,200, which fits in an int; it is both the per-video size limit
     * and the directory total that triggers trimming.
     */
    private static final long MAX_CACHE_SIZE = 200 * 1024 * 1024;//200M, over this size will delete the oldest 40%.

    //message handler
    public static final int MSG_CREATE_FILE = 1;
    /**
     * The Bundle must carry a long under "pos" and a byte[] under "data".
     */
    public static final int MSG_SAVE_DATA = 2;

    private String videoUrl = ""; //current video's url
    private HandlerThread cacheThread = null;
    private Handler cacheHandler = null;
    private RandomAccessFile bufferFile = null;
    /**
     * Set only on the cache thread, read again by quitCacheThread to decide whether to delete the
     * file.
     */
    private boolean cacheComplete = false; //local cache complete
    /**
     * Zero means unknown: size checks pass, but addRange never reports the cache as complete.
     */
    private long totalLength = 0;
    /**
     * Ends are exclusive (pos + data.length); after each addRange the list is sorted by start with
     * no overlapping or touching entries.
     */
    private List<CacheRange> ranges = new ArrayList<CacheRange>();
    private Context context;

    private class CacheRange {
        public CacheRange(long start, long end) {
            this.start = start;
            this.end = end;
        }

        public long start;
        public long end;
    }

    public VideoCache(Context context, String url) {
        videoUrl = url;
        this.context = context;
    }

    /**
     * Null until initCacheThread runs and null again after quitCacheThread.
     */
    public Handler getHandler() {
        return cacheHandler;
    }

    /**
     * True only if the file exists, is non-empty and its preference flag is true; a missing or
     * empty file resets the flag to false, so a stale flag does not survive.
     */
    public boolean isCacheValid() {
        String fileName = CacheUtils.getFileName(videoUrl);
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
        boolean isCacheValid = false;

        String cachePath = getCacheFilePath();
        //check preference and cache file.
        File cacheFile = new File(cachePath);
        if (cacheFile != null && cacheFile.exists() && cacheFile.length() != 0) {
            isCacheValid = settings.getBoolean(fileName, false);
            Logger2.d(this, "cache valid:" + isCacheValid + ",videoURL:" + videoUrl);
        } else {
            settings.edit().putBoolean(fileName, isCacheValid).commit();
            Logger2.d(this, "cache valid:" + isCacheValid + ",file is not exists,videoURL:" + videoUrl);
        }

        return isCacheValid;
    }

    /**
     * commit() writes synchronously, and its result is only logged.
     */
    public void markCached() {
        String fileName = CacheUtils.getFileName(videoUrl);
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();

        editor.putBoolean(fileName, true);

        boolean commitResult = editor.commit();
        Logger2.d(this, "update cache url:" + videoUrl + ",result:" + commitResult);
    }

    /**
     * createBufferFile reads this when MSG_CREATE_FILE is handled and addRange compares against
     * it, so calling it before initCacheThread lets the size limit apply when the file is created.
     */
    public void setTotalLength(long len) {
        totalLength = len;
    }

    /**
     * Returns CACHE_DIR followed by the file name, or null when the name is null or empty or an
     * exception is thrown.
     */
    public String getCacheFilePath() {
        String filePath = null;

        try {
            String fileName = CacheUtils.getFileName(videoUrl);
            if (fileName == null || fileName.equals("")) {
                Logger2.e(this, "video cache path is null,video url:" + videoUrl);
                return filePath;
            }

            StringBuilder sb = new StringBuilder(CACHE_DIR);
            if (sb != null) {
                filePath = sb.append(fileName).toString();
                Logger2.d(this, "video cache dir:" + CACHE_DIR + ",name:" + fileName);
            } else {
                Logger2.e(this, "video cache path is null,video url:" + videoUrl);
            }
        } catch (Exception e) {
            filePath = null;
        }

        return filePath;
    }

    /**
     * A video over MAX_CACHE_SIZE gets no file, so bufferFile stays null and every writeData
     * returns false.
     */
    public void createBufferFile() {
        try {
            if (totalLength > MAX_CACHE_SIZE) {
                return;
            }

            String cachePath = getCacheFilePath();
            File cacheFile = new File(cachePath);
            if (cacheFile != null) {
                if (!cacheFile.exists()) {
                    // Trimming runs only when a new file is about to be created, not when
                    // reopening an existing one.
                    cleanCache(MODE_TRIM_OLD);//make sure has enough space to cache.

                    Logger2.d(this, "video cache file is not exist, create new file");
                    // The directory may not exist yet; mkdirs creates it along with any missing
                    // parents.
                    cacheFile.getParentFile().mkdirs();
                    cacheFile.createNewFile();
                }
            }
            // "rw" mode does not truncate, so bytes already in an existing file are kept.
            bufferFile = new RandomAccessFile(cacheFile, "rw");
        } catch (Exception e) {
            Logger2.e(this, "video cache createBufferFile failed.");
            e.printStackTrace();
        }
    }

    /**
     * True only when the data was written to the file.
     */
    public boolean writeData(byte[] data, long pos) {

        try {
            if (bufferFile == null) {
                Logger2.e(this, "video cache mBufferFile is null,randomSaveFile exit.");
                return false;
            }

            // Holding the lock keeps releaseBufferFile from closing the file between the null
            // check and the write.
            synchronized (this) {
                // If totalLength grew past the limit after the file was opened, the file is closed
                // and deleted, and false is returned.
                if (totalLength > MAX_CACHE_SIZE && bufferFile != null) {
                    releaseBufferFile();
                    cleanCache(MODE_REMOVE_CURRENT);
                } else if (bufferFile != null) {
                    // Seeking to pos lets chunks arrive out of order; writing past the end extends
                    // the file.
                    bufferFile.seek(pos);
                    bufferFile.write(data);
                    return true;
                }
            }
        } catch (FileNotFoundException errIo) {
            Logger2.e(this, "video cache FileNotFoundException,randomSaveFile exit.");
        } catch (IOException errIo) {
            Logger2.e(this, "video cache IOException,randomSaveFile exit.");
        }
        return false;
    }

    /**
     * Example: ranges [0,100) and [200,300) plus [100,200) sort and merge into [0,300); with
     * totalLength 300 the method returns true.
     */
    private boolean addRange(long start, long end) {

        ranges.add(new CacheRange(start, end));
        Collections.sort(ranges, new Comparator<CacheRange>() {
            public int compare(CacheRange s1, CacheRange s2) {
                return (int) (s1.start - s2.start);
            }
        });

        mergeRanges();

        return totalLength != 0 && ranges != null && ranges.size() == 1 && ranges.get(0).start == 0 && ranges.get(0).end == totalLength;
    }

    /**
     * Walks the sorted list and extends the previous range whenever a range starts at or before
     * its end, so touching ranges join; for example [0,50), [40,80), [90,100) become [0,80),
     * [90,100). Lists of fewer than two ranges are left unchanged.
     */
    private void mergeRanges() {
        List<CacheRange> newRange = new ArrayList<CacheRange>();
        if (ranges == null || ranges.size() < 2) {
            return;
        }
        CacheRange prevRange = null;
        for (CacheRange range : ranges) {
            if (prevRange != null && prevRange.end >= range.start) {
                if (prevRange.end < range.end) {
                    prevRange.end = range.end;
                }
                // The merged range is already in newRange and is changed in place, so it becomes
                // the previous range for the next comparison.
                range = prevRange;
            } else {
                newRange.add(range);
            }
            prevRange = range;
        }
        ranges = newRange;
    }

    /**
     * May be called from any thread; the field is nulled even when close fails.
     */
    public void releaseBufferFile() {

        if (bufferFile != null) {
            synchronized (this) {
                try {
                    bufferFile.close();
                } catch (IOException e) {
                    Logger2.d(this, "video cache releaseBufferFile exception.");
                }
                bufferFile = null;
            }
        }
    }

    /**
     * Repeat calls do nothing while a thread exists. The create message is queued before this
     * returns, so save messages sent afterwards are handled once the file has been opened.
     */
    public void initCacheThread() {
        if (cacheThread == null) {
            cacheThread = new HandlerThread("cacheThread",
                    Process.THREAD_PRIORITY_BACKGROUND);
            cacheThread.start();
            cacheHandler = new Handler(cacheThread.getLooper()) {

                @Override
                public void handleMessage(Message msg) {

                    switch (msg.what) {
                        case MSG_CREATE_FILE: {
                            createBufferFile();
                            break;
                        }
                        case MSG_SAVE_DATA: {
                            // Once the file is complete, further chunks are dropped without
                            // writing.
                            if (cacheComplete) {
                                break;
                            }
                            Bundle bundle = msg.getData();
                            long pos = bundle.getLong("pos");
                            byte[] data = bundle.getByteArray("data");
                            // Only data that reached the file counts towards a complete cache.
                            if (data != null && writeData(data, pos)) {
                                long start = pos;
                                long end = pos + data.length;
                                // The preference flag is committed before cacheComplete is set, so
                                // a complete cache is recorded on disk first.
                                if (addRange(start, end)) {
                                    markCached();
                                    cacheComplete = true;
                                }
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
            };
            cacheHandler.sendEmptyMessage(MSG_CREATE_FILE);
            Logger2.d(this, "video cache initCacheThread success.");
        }
    }

    /**
     * when quit cache thread do some clean job
     */
    public void quitCacheThread() {
        // The file is closed before pending messages are dropped and the thread quits. A file that
        // the cache thread is still opening is closed there, once it is open.
        releaseBufferFile();

        if (cacheHandler != null) {
            // Drops queued create and save messages, and the posted release then runs after any
            // create that is already in progress.
            cacheHandler.removeCallbacksAndMessages(null);
            cacheHandler.post(new Runnable() {
                @Override
                public void run() {
                    releaseBufferFile();
                }
            });
            cacheHandler = null;
        }

        if (cacheThread != null) {
            // quitSafely still handles messages already queued, so the posted release runs before
            // the looper stops.
            cacheThread.quitSafely();
            cacheThread = null;
        }

        Logger2.d(this, "video cache quitCacheThread success.");

        //if has'nt cache complete, delete cache
        if (!cacheComplete) {
            // Deleting on a separate thread keeps the caller from waiting on file I/O.
            Thread cThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    cleanCache(MODE_REMOVE_CURRENT);
                }
            });
            cThread.start();
        }
    }

    /**
     * clean cache files
     */
    public void cleanCache(int mode) {
        if (mode == MODE_REMOVE_ALL || mode == MODE_TRIM_OLD) {
            File cacheDir = new File(CACHE_DIR);
            File[] files = cacheDir.listFiles();
            if (files != null) {
                if (mode == MODE_REMOVE_ALL) {
                    for (File file : files) {
                        if (file == null) {
                            continue;
                        }
                        if (!file.isDirectory()) {
                            file.delete();
                        }
                    }
                    //clear SharedPreferences
                    context.getSharedPreferences(PREFS_NAME, 0).edit().clear().commit();
                    Logger2.d(this, "video cache removeAllFile");
                } else if (mode == MODE_TRIM_OLD) {
                    //if total cache size > 200M, delete oldest 40%
                    long totalSize = 0;
                    for (int i = 0; i < files.length; i++) {
                        if (files[i] != null && files[i].isFile()) {
                            totalSize += files[i].length();
                        }
                    }
                    if (totalSize > MAX_CACHE_SIZE) {
                        // Example: 10 entries give (int)(4.0 + 1) = 5 deletions and 1 entry gives
                        // 1; for two or more entries the count never exceeds the array length.
                        // Directories count towards it but are not deleted.
                        int rate = (int) (0.4 * files.length + 1); //oldest 40%
                        Arrays.sort(files, new Comparator<File>() {
                            public int compare(File f1, File f2) {
                                return Long.valueOf(f1.lastModified()).compareTo(Long.valueOf(f2.lastModified()));
                            }
                        });

                        for (int i = 0; i < rate; i++) {
                            if (files[i].isFile()) {
                                files[i].delete();
                                // Preference keys are file names, so removing by getName() drops
                                // the matching flag.
                                context.getSharedPreferences(PREFS_NAME, 0).edit().remove(files[i].getName()).commit();
                            }
                        }
                        Logger2.d(this, "video cache removeFile success,remove num is " + rate);
                    }
                }
            }
        } else if (mode == MODE_REMOVE_CURRENT) {
            String cachePath = getCacheFilePath();
            File cacheFile = new File(cachePath);
            if (cacheFile != null) {
                cacheFile.delete();
            }

            //clear SharedPreferences
            context.getSharedPreferences(PREFS_NAME, 0).edit().remove(cacheFile.getName()).commit();
            Logger2.d(this, "video cache deleted:" + videoUrl);
        }
    }

    /**
     * Works like MODE_REMOVE_ALL without an instance; preferences are cleared only when the
     * directory can be listed.
     */
    public static void clearAllCache(Context context) {
        File cacheDir = new File(CACHE_DIR);
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file == null) {
                    continue;
                }
                if (!file.isDirectory()) {
                    file.delete();
                }
            }
            //clear SharedPreferences
            context.getSharedPreferences(PREFS_NAME, 0).edit().clear().commit();
        }
    }

    /**
     * the video file exists BUT cache is invalid ,return null!
     */
    public static String getCachedFilePath(Context context, String videoUrl) {

        // Checks the preference flag first and returns the path only if the file also exists and
        // is non-empty.
        String filePath = null;
        if (videoUrl == null || videoUrl.equals("")) {
            return filePath;
        }
        String fileName = CacheUtils.getFileName(videoUrl);
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
        boolean isCacheValid = settings.getBoolean(fileName, false);
        if (!isCacheValid) {
            return filePath;
        }
        StringBuilder sb = new StringBuilder(CACHE_DIR);
        if (sb != null) {
            String cacheFilePath = sb.append(fileName).toString();
            File file = new File(cacheFilePath);
            if (file != null) {
                if (file.exists() && file.length() != 0 /*file is valid*/) {
                    // sb already holds the directory plus the file name, so this equals
                    // cacheFilePath.
                    filePath = sb.toString();
                }
            }
        }
        return filePath;
    }

    /**
     * Sums only the regular files directly inside CACHE_DIR; returns 0 when the directory cannot
     * be listed.
     */
    public static long getCacheSize() {
        long totalSize = 0;
        File cacheDir = new File(CACHE_DIR);
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if (files[i] != null && files[i].isFile()) {
                    totalSize += files[i].length();
                }
            }
        }
        return totalSize;
    }

    /**
     * M3U8 not cache
     */
    public static boolean isCacheableUrl(String url) {
        // Both are plain substring tests: "m3u8" anywhere excludes the URL, and "http" also
        // matches "https".
        return !url.contains("m3u8") && url.contains("http");
    }
}
