package com.zalsaza.playersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdProviderTest {

    @Test
    public void withoutTelephonyIdTheInstallationFileKeepsOneId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);

        String id = DeviceIdProvider.getUniqueId(app);

        File installation = new File(app.getFilesDir(), "INSTALLATION");
        assertTrue(installation.exists());
        assertEquals(new String(Files.readAllBytes(installation.toPath())), id);
        assertEquals(36, id.length());
        assertEquals(id, DeviceIdProvider.getUniqueId(app));
    }
}
