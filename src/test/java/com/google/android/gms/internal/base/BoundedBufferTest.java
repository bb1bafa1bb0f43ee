/*
 * Checks that BoundedBuffer holds ten entries and drops the least recently used one when an
 * eleventh arrives. Reading key 0 makes key 1 the eldest, so 1 goes and 0 stays.
 */
package com.google.android.gms.internal.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BoundedBufferTest {
    @Test
    public void eleventhEntryDropsTheLeastRecentlyUsed() {
        BoundedBuffer buffer = new BoundedBuffer();
        for (int i = 0; i < 10; i++) {
            buffer.put(i, "v" + i);
        }
        buffer.get(0);
        buffer.put(10, "v10");

        assertEquals(10, buffer.size());
        assertTrue(buffer.containsKey(0));
        assertFalse(buffer.containsKey(1));
    }
}
