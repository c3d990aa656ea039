/*
 * Runs the job service twice. While the SDK is enabled, its job writes one entry under
 * presage/send. While DexBridge's system property disables io.presage, the service stops itself at
 * creation and its job callbacks create no files.
 */
package io.presage.core.service;

import android.app.job.JobParameters;
import android.os.PersistableBundle;

import io.presage.core.Settle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SMJobServiceTest {
    /**
     * Job id 1 with an empty extras bundle; every other field is null, zero or false.
     */
    private static final JobParameters PARAMS = new JobParameters(null, null, 1, new PersistableBundle(), null, null, 0, false, false, false, null, null, null);

    @After
    public void tearDown() {
        // DexBridge reads this property on every check, so clearing it keeps one test's disabled
        // state out of the next.
        System.clearProperty("safedk.disabled");
    }

    @Test
    public void theJobCollectsAndStoresAnEntryWhileTheSdkIsEnabled() throws Exception {
        SMJobService service = Robolectric.buildService(SMJobService.class).create().get();
        // The entry appears after onStartJob has returned, so the test polls for a file that is
        // both present and non-empty before reading its bytes.
        assertFalse(service.onStartJob(PARAMS));
        // not on an unmetered network: the device's id (none under Robolectric) is stored, not posted
        File send = new File(service.getFilesDir(), "presage/send");
        Settle.until(() -> send.list().length == 1 && send.listFiles()[0].length() > 0);
        assertArrayEquals("{}\n".getBytes(), Files.readAllBytes(send.listFiles()[0].toPath()));
        assertFalse(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void theServiceStopsItselfWhileTheSdkIsDisabled() throws Exception {
        System.setProperty("safedk.disabled", "io.presage");
        SMJobService service = Robolectric.buildService(SMJobService.class).create().get();
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertFalse(service.onStartJob(PARAMS));
        assertFalse(service.onStopJob(PARAMS));
        // Queued work gets 300 ms to run first, so the missing directory shows the job did
        // nothing, not merely that it had not started yet.
        Settle.quiet();
        assertFalse(new File(service.getFilesDir(), "presage").exists());
    }
}
