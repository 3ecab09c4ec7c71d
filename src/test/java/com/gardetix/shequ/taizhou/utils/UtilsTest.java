/*
 * Checks under Robolectric that AudioUtil sets and reads back a volume and can raise it to the
 * maximum, and that DoubleUtil parses text to a Float or null and turns a Float into whole
 * hundredths.
 */
package com.gardetix.shequ.taizhou.utils;

import android.content.Context;
import android.media.AudioManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void audioVolumeIsSetAndRaisedToMax() {
        Context context = RuntimeEnvironment.getApplication();
        AudioUtil.setAudioVolume(context, 3);
        assertEquals(3, AudioUtil.getAudioVolume(context));
        AudioUtil.setAudioVolumeMax(context);
        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The expected maximum comes from the emulated AudioManager's STREAM_MUSIC stream, so the
        // test does not depend on one device's volume scale.
        assertEquals(manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), AudioUtil.getAudioVolume(context));
    }

    @Test
    public void doubleParsesAndScalesToCents() {
        assertEquals(Float.valueOf(12.5f), DoubleUtil.getFloat("12.5"));
        // Text that cannot be parsed, and empty text, must give null rather than throw.
        assertNull(DoubleUtil.getFloat("abc"));
        assertNull(DoubleUtil.getFloat(""));
        // 0.53 is expected to become 53, that is, the value times 100.
        assertEquals(53, DoubleUtil.getFloat(0.53f));
        // The cast picks the Float overload, which must map null to 0.
        assertEquals(0, DoubleUtil.getFloat((Float) null));
    }
}
