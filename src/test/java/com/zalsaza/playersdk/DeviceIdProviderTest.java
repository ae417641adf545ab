/*
 * Checks that when the telephony id can't be read, getUniqueId writes an id to an INSTALLATION
 * file in the app's files dir and returns that file's content. Once the file exists, the same id
 * comes back even after the permission is granted.
 */
package com.zalsaza.playersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdProviderTest {

    @Test
    public void withoutTelephonyIdTheInstallationFileKeepsOneId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Without the phone-state permission, as on recent Android versions, the file gives the id.
        ShadowTelephonyManager telephony = Shadows.shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        // Denies the permission so no telephony id is available and the file path must be taken.
        telephony.setReadPhoneStatePermission(false);

        String id = DeviceIdProvider.getUniqueId(app);

        File installation = new File(app.getFilesDir(), "INSTALLATION");
        assertTrue(installation.exists());
        assertEquals(new String(Files.readAllBytes(installation.toPath())), id);
        // The id is 36 characters, the length of UUID.toString() text.
        assertEquals(36, id.length());
        // With the permission back the stored id is still returned, so the file wins once it
        // exists.
        telephony.setReadPhoneStatePermission(true);
        assertEquals(id, DeviceIdProvider.getUniqueId(app));
    }
}
