package genedata.screener.share.maths;

import genedata.maths.Array;
import genedata.maths.Range;

import java.util.Arrays;

/**
 * A histogram whose bins are laid out around a central value with a
 * given bin width, both of which may be supplied by the caller.
 * 
 * Bins are addressed by 'virtual' indices, such that data which contains
 * huge gaps between populated bins is represented without storing the
 * empty bins in between.
 */
public class Histogram {
    /**
     * These are parallel arrays that hold only non-empty bins; virtualIndices ascend strictly,
     * which the binary searches below rely on.
     */
    private int[] virtualIndices, counts;
    private int totalPopulationCount, minPopulationCount, minNonZeroPopulationCount, maxPopulationCount;
    private double binWidth;
    private double minimumLowerBound, minimumMiddle, minimumUpperBound,
        maximumUpperBound, centralValue;
    private Range dataRange;

    protected Histogram(){};

    public Histogram(float[] values) {
        init(values, values.length, 2, false);
    }
    
    /**
     * Constructor with a configurable bin width.
     * @param values the values which describe the interval listed
     * in the histogram
     * @param coef the coefficient by which the bin width is
     * multiplied for this histogram, i.e. this coefficient
     * imposes the amount of detail displayed by this 
     * histogram
     */
    public Histogram(float[] values, float coef) {
        init(values, values.length, coef, false);
    }
    
    /**
     * Constructor with a configurable bin width.
     * @param values the values which describe the interval listed
     * in the histogram
     * @param coef the coefficient by which the bin width is
     * multiplied for this histogram, i.e. this coefficient
     * imposes the amount of detail displayed by this 
     * histogram
     * @param sorted true if the values are already sorted
     */
    public Histogram(float[] values, float coef, boolean sorted) {
        init(values, values.length, coef, sorted);
    }

    /**
     * sortedValues must already be ascending, because this path does no sorting.
     */
    public Histogram(float[] sortedValues, float centralValue, float binWidth) {
        init(sortedValues, sortedValues.length, centralValue, binWidth);
    }

    protected void init(float[] values, int valueCount, float coef, boolean sorted){
        if ( 0 == valueCount )
            throw new IllegalArgumentException ("Cannot make histogram from empty array.");
        // This sorts the caller's array in place.
        if ( !sorted )
            Arrays.sort(values, 0, valueCount);
        
        // Bin width formula: W = coef*IQR*n^(-1/3),
        // where n is the number of data points.
        final float median = quantile(0.5f, values, valueCount);
        
        // interquartile range (50% interval);
        // this measure is robust to outliers
        final float iq = (
                  quantile(0.75f, values, valueCount)
                - quantile(0.25f, values, valueCount)
                );
        
        // For example, coef 2, IQR 4 and 8 values give 2*4*8^(-1/3) = 4.
        float binWidth = coef * iq * (float)Math.pow( valueCount, -1.0/3 );
        
        if (    ( 0f == binWidth )
             || Float.isNaN(binWidth)
             || Float.isInfinite(binWidth) ) 
        {
            // A zero IQR, as when most values are equal, falls back to a tenth of the whole data
            // span.
            binWidth = (values[valueCount-1] - values[0])/10.0f;
            
            if (    ( 0f == binWidth )
                 || Float.isNaN(binWidth)
                 || Float.isInfinite(binWidth) ) 
            {
                binWidth = 1; // fallback instead of 0 or infinity
            }
        }
        init(values, valueCount, median, binWidth);
    }

    protected void init(float[] sortedValues, int valueCount, float centralValue, float binWidth) {
        if ( 0 == valueCount )
            throw new IllegalArgumentException ("Cannot make histogram from empty array.");
        dataRange       = new Range(sortedValues[0], sortedValues[valueCount-1]);
        this.centralValue   = centralValue;
        this.binWidth       = binWidth;

        totalPopulationCount = valueCount;
        // There is at most one non-empty bin per value, so valueCount slots suffice until the
        // arrays are trimmed.
        virtualIndices       = new int[totalPopulationCount];
        counts               = new int[totalPopulationCount];

        // the center is also the middle of one bin
        final double      centralValueRightBoundary;
        centralValueRightBoundary = centralValue + .5 * binWidth;
        // Considering that the central value is a translated right bound,
        // we can compute the left-most right bound for which there is data.
        // This is a translation of a whole number of times the bin width
        minimumUpperBound = centralValueRightBoundary 
            - binWidth*Math.floor( (centralValueRightBoundary - sortedValues[0])/binWidth);
        // This guards against rounding that leaves the first value above the first bin. For
        // example, central value 10 and width 4 give right bound 12; a first value of 3 gives
        // floor(2.25) = 2, so the first bin is (0, 4].
        if ( sortedValues[0] > minimumUpperBound ) minimumUpperBound += binWidth;
        minimumLowerBound       = minimumUpperBound - binWidth;
        minimumMiddle           = minimumUpperBound - binWidth/2;
        int k=0; // index of the current non-empty bin

        maximumUpperBound = minimumUpperBound;
        minPopulationCount = minNonZeroPopulationCount = totalPopulationCount; // to be reduced during the following loop
        maxPopulationCount = 0; // to be raised (if applicable)
        for ( int i=0; i<valueCount; i++ ) {
            if ( sortedValues[i] > maximumUpperBound ) {
                if ( counts[k] < minPopulationCount )
                    minPopulationCount = counts[k]; // in case since the last bin, the population smashed the record
                if ( counts[k] < minNonZeroPopulationCount && counts[k]>0 )
                    minNonZeroPopulationCount = counts[k];
                if ( counts[k] > maxPopulationCount )
                    maxPopulationCount = counts[k]; // in case since the last bin, the population smashed the record

                // Bins are closed on the right. deltaIndex skips empty bins in one step: width 1,
                // upper bound 2 and value 4.5 give ceil(2.5) = 3, so the next stored bin has upper
                // bound 5; value 4 gives 2, the bin (3, 4].
                int deltaIndex = (int)Math.ceil((sortedValues[i] - maximumUpperBound) / binWidth);
                virtualIndices[k+1] = virtualIndices[k] + deltaIndex;
                ++k;
                maximumUpperBound += deltaIndex*binWidth;
            }
            // The first value never exceeds minimumUpperBound, so every stored bin holds at least
            // one value.
            ++(counts[k]);
        }
        // No value opens a bin after the last one, so the loop never records it: record it here.
        minPopulationCount = Math.min(minPopulationCount, counts[k]);
        minNonZeroPopulationCount = Math.min(minNonZeroPopulationCount, counts[k]);
        maxPopulationCount = Math.max(maxPopulationCount, counts[k]);
        // ++k turns the last bin's index into the number of stored bins.
        virtualIndices  = Array.trim(virtualIndices, ++k);
        counts          = Array.trim(counts        , k  );
    }
    
    
    /**
     * Returns the virtual index, or -1 below the first bin and -2 above the last.
     */
    public int getBin(float v) {
        if(v<minimumLowerBound)
            return -1;
        else if(v>maximumUpperBound)
            return -2;
        else
            return (int) Math.ceil((v - minimumLowerBound) / binWidth) - 1;
    }
        
    /**
     * This counts the empty bins between stored ones too, so virtual indices {0, 3} give 4.
     */
    public int getBinCount() {
        // virtual indices start at 0, so this is correct
        return 1 + virtualIndices[virtualIndices.length-1];
    }
    
    /**
     * @param i  the virtual index which is not necessarily
     * deprived of void bins
     */    
    public float getBinMiddle(int i) {
        return (float)(minimumMiddle+i*binWidth);
    }

    public float getBinWidth() {
        return (float)binWidth;
    }
    
    public float getCentralValue() {
        return (float)centralValue;
    }
    
    /**
     * A percentage value which says how many data elements
     * fall below this bin
     * 
     * @param i  a virtual index
     */    
    public float getLowerResidual(int i) {
        if(i<0)
            return 0;
            
        int s = 0;
        
        // Sums the stored bins with a lower virtual index; the early break relies on ascending
        // order.
        for ( int k=0; k<virtualIndices.length; ++k) {
            if ( virtualIndices[k] < i )
                s+=counts[k];
            else
                break;
        }
        
        return s*100f/totalPopulationCount; 
    }
    
    public int getMaxPopulation() {
        return maxPopulationCount;
    }
    public int getMinNonZeroPopulation() {
        return minNonZeroPopulationCount;
    }

    public int getMinPopulation() {
        return minPopulationCount;
    }

    /**
     * @param i  the virtual index which is not necessarily
     * deprived of void bins
     */
    public int getPopulationAt(int i) {
        // A virtual index that is absent from the array is an empty bin.
        int k = Arrays.binarySearch(virtualIndices,i);
        if ( k<0 ) return 0;
        return counts[k];
    }

    public Range getRange() {
        return dataRange;
    }
    
    public int getTotalPopulation() {
        return totalPopulationCount;
    }
    
    /**
     * A percentage value which says how many data elements
     * fall above this bin
     * 
     * @param i  a virtual index
     */    
    public float getUpperResidual(int i) {
        if(i+1>virtualIndices[virtualIndices.length-1])
            return 0;
    
        int s = 0,k;
        
        k = Arrays.binarySearch(virtualIndices, i+1);
        // A miss yields the insertion point, which is the first stored bin above i.
        if(k<0)
              k = -(k+1);
        
        for ( ; k<virtualIndices.length; k++)
            s+=counts[k];
            
        return s*100f/totalPopulationCount; 
    }

    public String toString() {
        return new StringBuffer("Histogram, range=").append(dataRange)
        .append(", total=").append(totalPopulationCount)
        .append(", binWidth=").append(binWidth).
        append(", centralValue=").append(centralValue).toString();
    }
    
    /**
     * Expects ascending data and a count of at least 1. A count of 4 and a quantile of 0.5 give
     * index 1.5, the mean of data[1] and data[2].
     */
    private static float quantile(float quantile, float[] data, int count)
    {
        float virtualIndex = (count-1)*quantile;        // fractional index into the sorted data
        int baseIndex = (int)virtualIndex;
        
        if (baseIndex == count - 1) return data[baseIndex]; // avoids reading past the end of the array
        
        // the virtual index is within bounds: use linear interpolation to compute the quantile
        virtualIndex -= baseIndex;
        return data[baseIndex]*(1f-virtualIndex) + data[baseIndex+1]*virtualIndex;
    }

};
