package org.cocos2dx.javascript;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ntp.NtpResponder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;

@RunWith(RobolectricTestRunner.class)
public class NtpTimeTest {
    /**
     * host is static, so it is saved and restored to keep one test's redirect out of the others.
     */
    private final String host = NtpTime.host;

    @After
    public void restoreHost() {
        NtpTime.host = host;
    }

    @Test
    public void returnsTheServersTimeFormatted() throws Exception {
        NtpTime.host = "127.0.0.1";
        String time;
        try (NtpResponder responder = new NtpResponder("127.0.0.1", 123)) {
            // The responder answers on the local NTP port only for the length of the try block.
            time = NtpTime.getDateTime();
        }
        long then = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        // Allows up to 5 seconds between the returned time and the local clock.
        assertTrue(time, Math.abs(System.currentTimeMillis() - then) < 5000);
    }

    @Test
    public void returnsNullWhenNoServerAnswers() {
        NtpTime.host = "127.0.0.1";
        // With nothing answering, the result is null rather than a time.
        assertNull(NtpTime.getDateTime());
    }
}
