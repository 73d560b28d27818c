/*
 * Checks that the manifest starts RichfaceApplication, that it holds a billing object and that
 * getAppContext returns that same instance.
 */
package com.ixmelia.richface.delta.application;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RichfaceApplicationTest {

    @Test
    public void manifestStartsTheApplicationWithBillingAndContext() {
        Application application = RuntimeEnvironment.getApplication();
        // The instanceof check comes first so the casts below cannot fail.
        assertTrue(application instanceof RichfaceApplication);
        assertNotNull(((RichfaceApplication) application).getBilling());
        assertSame(application, RichfaceApplication.getAppContext());
    }
}
