/*
 * JUnit tests for Histogram: the automatic bin width and its fallbacks, rejecting empty input,
 * sparse bins at virtual indices, bin lookup, population statistics and residual percentages.
 * Three tests share SPARSE, with central value 0 and width 1.
 */
package genedata.screener.share.maths;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HistogramTest {
    /** Width 1 around 0 puts these in virtual bins 0, 3 and 10, with counts 2, 3 and 1. */
    private static final float[] SPARSE = {0.2f, 0.4f, 3.1f, 3.2f, 3.3f, 9.9f};

    @Test
    public void findsItsBinWidthFromTheInterquartileRange() {
        // Sorted: 0..7, median 3.5, IQR 5.25 - 1.75 = 3.5, and 8^(-1/3) = 0.5.
        float[] values = {7, 0, 6, 1, 5, 2, 4, 3};
        // The array is sorted in place; width 3.5 equals 2 × IQR 3.5 × 0.5, passing 1f halves it
        // to 1.75, and the central value is the median.
        Histogram histogram = new Histogram(values);
        assertArrayEquals(new float[]{0, 1, 2, 3, 4, 5, 6, 7}, values, 0f);
        assertEquals(3.5f, histogram.getBinWidth(), 1e-5f);
        assertEquals(3.5f, histogram.getCentralValue(), 0f);
        assertEquals(1.75f, new Histogram(values, 1f).getBinWidth(), 1e-5f);

        float[] unsorted = {2, 1, 3};
        // With true as third argument the caller's array keeps its order.
        new Histogram(unsorted, 2f, true);
        assertArrayEquals(new float[]{2, 1, 3}, unsorted, 0f);
    }

    @Test
    public void fallsBackToATenthOfTheSpanThenToOne() {
        // Seven zeros make the IQR 0, so the width is a tenth of the span 20; three equal values
        // have no span either, leaving 1.
        assertEquals(2f, new Histogram(new float[]{0, 0, 0, 0, 0, 0, 0, 20}).getBinWidth(), 0f);
        assertEquals(1f, new Histogram(new float[]{3, 3, 3}).getBinWidth(), 0f);
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesAnEmptyArrayForAnAutomaticWidth() {
        new Histogram(new float[0]);
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesAnEmptyArrayForAGivenWidth() {
        new Histogram(new float[0], 0f, 1f);
    }

    @Test
    public void storesOnlyNonEmptyBinsAtVirtualIndices() {
        Histogram histogram = new Histogram(SPARSE, 0f, 1f);
        // Bins 0 to 10 all count though only three hold values; empty bin 5 reads 0, and bin 3
        // spans 2.5 to 3.5.
        assertEquals(11, histogram.getBinCount());
        assertEquals(2, histogram.getPopulationAt(0));
        assertEquals(3, histogram.getPopulationAt(3));
        assertEquals(1, histogram.getPopulationAt(10));
        assertEquals(0, histogram.getPopulationAt(5));
        assertEquals(3f, histogram.getBinMiddle(3), 1e-6f);
    }

    @Test
    public void readsTheBins() {
        Histogram histogram = new Histogram(SPARSE, 0f, 1f);
        // -0.6 lies below bin 0's edge -0.5, giving -1; 10.6 lies past bin 10's edge 10.5, giving
        // -2.
        assertEquals(-1, histogram.getBin(-0.6f));
        assertEquals(3, histogram.getBin(3.2f));
        assertEquals(-2, histogram.getBin(10.6f));
        assertEquals(6, histogram.getTotalPopulation());
        // Only stored bins count, so the minimum is 1, not the 0 of an empty virtual bin.
        assertEquals(1, histogram.getMinPopulation());
        assertEquals(1, histogram.getMinNonZeroPopulation());
        assertEquals(3, histogram.getMaxPopulation());
        assertEquals("[0.2, 9.9]", histogram.getRange().toString());
        assertEquals("Histogram, range=[0.2, 9.9], total=6, binWidth=1.0, centralValue=0.0",
            histogram.toString());
    }

    @Test
    public void countsTheLastBinInTheMinAndMaxPopulations() {
        // Around 1 the three 5s land in bin 4, the last one, so it must be scanned too.
        assertEquals(3, new Histogram(new float[]{1, 5, 5, 5}, 1f, 1f).getMaxPopulation());
        Histogram histogram = new Histogram(new float[]{1, 1, 1, 5}, 1f, 1f);
        assertEquals(1, histogram.getMinPopulation());
        assertEquals(1, histogram.getMinNonZeroPopulation());
    }

    @Test
    public void givesTheResidualPercentages() {
        Histogram histogram = new Histogram(SPARSE, 0f, 1f);
        assertEquals(0f, histogram.getLowerResidual(-1), 0f);
        // Percent of all 6 values in bins strictly below or above: below bin 3 is bin 0's 2, below
        // 5 adds bin 3's 3, above either is bin 10's 1.
        assertEquals(200f / 6, histogram.getLowerResidual(3), 1e-4f);
        assertEquals(500f / 6, histogram.getLowerResidual(5), 1e-4f);
        assertEquals(100f / 6, histogram.getUpperResidual(3), 1e-4f);
        assertEquals(100f / 6, histogram.getUpperResidual(5), 1e-4f);
        assertEquals(0f, histogram.getUpperResidual(10), 0f);
    }

}
