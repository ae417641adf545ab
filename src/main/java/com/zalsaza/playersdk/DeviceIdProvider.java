/*
 * Produces one identifier string per process: the telephony device ID when it can be read,
 * otherwise a random UUID stored in an app-private file so it stays the same across restarts. The
 * result is cached in a static field under the class lock, so later calls return the same value
 * without touching the service or disk again.
 */
package com.zalsaza.playersdk;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class DeviceIdProvider {

    private static final String INSTALLATION_FILE = "INSTALLATION";

    /**
     * Holds the first non-null identifier obtained and stays null until getUniqueId succeeds.
     */
    private static String cachedDeviceId = null;

    public synchronized static String getUniqueId(Context context) {
        if (cachedDeviceId == null) {
            TelephonyManager teleManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            try {
                cachedDeviceId = teleManager.getDeviceId();
            } catch (SecurityException e) {
                // Without the phone-state permission, and on recent Android versions, there is no
                // telephony ID to read.
            }
            // Reached when getDeviceId returned null or threw; an existing file is reused so the
            // identifier is unchanged across launches.
            if (cachedDeviceId == null) {
                File installation = new File(context.getFilesDir(), INSTALLATION_FILE);
                try {
                    if (!installation.exists())
                        writeUuidToFile(installation);
                    cachedDeviceId = readFileContents(installation);
                } catch (Exception e) {
                    // Any I/O failure becomes an unchecked exception and leaves the cache null, so
                    // a later call tries again.
                    throw new RuntimeException(e);
                }
            }
        }
        return cachedDeviceId;
    }

    private static String readFileContents(File installation) throws IOException {
        RandomAccessFile f = new RandomAccessFile(installation, "r");
        // The whole file is read into one buffer sized from its length, which is 36 bytes for a
        // UUID string.
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        // Decoding uses the platform default charset, the same one getBytes uses in
        // writeUuidToFile.
        return new String(bytes);
    }

    private static void writeUuidToFile(File installation) throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        try {
            String id = UUID.randomUUID().toString();
            out.write(id.getBytes());
        } catch (IOException e) {
            // A partial identifier is not kept; the next call writes a new one.
            installation.delete();
            throw e;
        } finally {
            out.close();
        }
    }
}
