/*
 * Checks two library pieces directly, without the app's screens: CoreDispatcher's stack-trace
 * trimming and EntryFormatter's entry text.
 */
package com.obtemex.palavreando;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.core.CoreDispatcher;
import app.format.EntryFormatter;
import app.format.EntryKey;

import java.util.AbstractMap;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import trimming.TrimmingStrategy;

/** Rules of the library parts compiled into the app. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {

    /** Traces over 1024 frames go through the strategies, then the middle-out cut if still too long. */
    @Test
    public void longStackTracesAreTrimmed() {
        // Uses 2000 distinct frames, so the identity checks below can tell which frames were kept.
        StackTraceElement[] trace = new StackTraceElement[2000];
        for (int i = 0; i < trace.length; i++) {
            trace[i] = new StackTraceElement("C", "m" + i, "C.java", i);
        }
        TrimmingStrategy keepFirst1500 = elements -> Arrays.copyOf(elements, 1500);
        // The strategy alone leaves 1500 frames, still over the limit, so the middle-out cut takes
        // the trace to 15 with the first frame kept as is.
        CoreDispatcher trimmer = new CoreDispatcher(new TrimmingStrategy[] {keepFirst1500});
        StackTraceElement[] trimmed = trimmer.trim(trace);
        assertEquals(15, trimmed.length);
        assertSame(trace[0], trimmed[0]);

        // Exactly 1024 frames is not over the limit, so the same array comes back untouched.
        StackTraceElement[] shortTrace = Arrays.copyOf(trace, 1024);
        assertSame(shortTrace, trimmer.trim(shortTrace));
        // When a strategy already brings the trace under the limit, its 100 frames are returned
        // without the middle cut.
        TrimmingStrategy keepFirst100 = elements -> Arrays.copyOf(elements, 100);
        assertEquals(100, new CoreDispatcher(new TrimmingStrategy[] {keepFirst100}).trim(trace).length);
    }

    @Test
    public void entriesAreFormattedWithByteArraysListed() {
        // Byte arrays are listed element by element as signed values, and a null value prints as
        // null, each after a two-space indent.
        assertEquals("  data = [1, -2]", EntryFormatter.INSTANCE.invoke(new AbstractMap.SimpleEntry<>(new EntryKey("data"), new byte[] {1, -2})));
        assertEquals("  name = null", EntryFormatter.INSTANCE.invoke(new AbstractMap.SimpleEntry<>(new EntryKey("name"), null)));
    }
}
