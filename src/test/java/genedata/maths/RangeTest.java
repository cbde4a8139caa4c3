/*
 * JUnit tests that define Range by example: bounds, clipping, the undefined [NaN, NaN] result,
 * measuring arrays, index subsets, other ranges and a FloatSurface while skipping NaN, and derived
 * ranges. Most checks compare toString, so the printed form is under test too.
 */
package genedata.maths;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import genedata.maths.surface.FloatSurface;

import org.junit.Test;

public class RangeTest {
    private static final float NaN = Float.NaN;

    @Test
    public void describesAnInterval() {
        Range range = new Range(1, 3);
        assertEquals("[1.0, 3.0]", range.toString());
        assertEquals(2f, range.getRange(), 0f);
        assertTrue(range.contains(3));
        assertFalse(range.contains(0.5f));
        assertEquals(3f, range.getClippedValue(7), 0f);
        assertEquals(1f, range.getClippedValue(-7), 0f);
        assertArrayEquals(new float[]{1, 3}, new Range(range).toFloatArray(), 0f);
    }

    @Test
    public void isUndefinedForSwappedOrNaNBoundsAndOverflowingWidth() {
        // Swapped or NaN bounds leave the range undefined; a width that overflows float is
        // reported as NaN.
        assertEquals("[NaN, NaN]", new Range(3, 1).toString());
        assertEquals("[NaN, NaN]", new Range(NaN, 1).toString());
        assertEquals(NaN, new Range(-Float.MAX_VALUE, Float.MAX_VALUE).getRange(), 0f);
    }

    @Test
    public void measuresDataSkippingNaNAndUndefinedRanges() {
        float[] data = {4, NaN, -3, 10, 2};
        assertEquals("[-3.0, 10.0]", new Range(data).toString());
        // Indices 0 and 4 pick 4 and 2 only; further down, the undefined Range(5, 4) adds nothing
        // to the combined result.
        assertEquals("[2.0, 4.0]", new Range(data, new int[]{0, 4}).toString());
        assertEquals("[-2.0, 1.0]", new Range(new float[][]{{NaN, 1}, {}, {-2}}).toString());
        Range[] ranges = {new Range(5, 4), new Range(1, 2), new Range(-1, 0.5f)};
        assertEquals("[-1.0, 2.0]", new Range(ranges).toString());

        Range widened = new Range(0, 1);
        // widen works in place: -2 lowers the minimum and NaN is ignored; index {1} then uses 7,
        // not the 9 at index 0.
        widened.widen(new float[]{-2, 0.5f, NaN});
        assertEquals("[-2.0, 1.0]", widened.toString());
        widened.widen(new float[]{9, 7}, new int[]{1});
        assertEquals("[-2.0, 7.0]", widened.toString());
    }

    @Test
    public void measuresASurface() {
        final float[][] rows = {{1, 2, 3}, {-4, NaN, 6}};
        FloatSurface surface = new FloatSurface() {
            public int getWidth() { return 3; }
            public int getHeight() { return 2; }
            // valueAt reads rows[y][x]; the NaN at (1, 1) is skipped.
            public float valueAt(int x, int y) { return rows[y][x]; }
        };
        assertEquals("[-4.0, 6.0]", new Range(surface).toString());
    }

    @Test
    public void derivesNewRanges() {
        assertEquals("[2.0, 4.0]", new Range(1, 2).scale(2).toString());
        // log of [1, e²] is [0, 2]; makeSymmetrical mirrors the larger absolute bound 5 around 0;
        // ensureWidth(6) grows [2, 4] around its middle 3.
        assertEquals("[0.0, 2.0]", new Range(1, (float)Math.E * (float)Math.E).log().toString());
        assertEquals("[NaN, NaN]", new Range(-1, 1).log().toString());
        assertEquals("[-5.0, 5.0]", new Range(-3, 5).makeSymmetrical().toString());
        assertEquals("[0.0, 6.0]", new Range(2, 4).ensureWidth(6).toString());
        Range wide = new Range(0, 10);
        // widenAbsolute leaves wide as it was, since widenRelative still starts from [0, 10]: 10%
        // of width 10 is 1 per side.
        assertSame(wide, wide.ensureWidth(10));
        assertEquals("[-2.0, 12.0]", wide.widenAbsolute(2).toString());
        assertEquals("[-1.0, 11.0]", wide.widenRelative(0.1f).toString());

        Range[] slices = wide.getSubRanges(4);
        assertEquals(4, slices.length);
        assertEquals("[0.0, 2.5]", slices[0].toString());
        assertEquals("[7.5, 10.0]", slices[3].toString());
    }

}
