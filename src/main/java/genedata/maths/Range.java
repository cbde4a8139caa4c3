/*
 * Range holds a float interval whose bounds start as NaN ("undefined") and grow from values,
 * arrays, surfaces or other ranges through Utilities.lower and Utilities.higher. The widen methods
 * and setters change this object in place. scale, log, makeSymmetrical, widenAbsolute,
 * widenRelative and getSubRanges return new ranges, and ensureWidth does too unless it returns
 * this.
 */
package genedata.maths;

import genedata.maths.surface.FloatSurface;

import java.io.Serializable;

public class Range implements Serializable {
    private float min = Float.NaN, max = Float.NaN;
    
    public float getMin() {
        return min;
    }
    
    public float getMax() {
        return max;
    }

    public void setMin(float minimum) {
        this.min = minimum;
    }
    
    public void setMax(float maximum) {
        this.max = maximum;
    }

    public String toString() {
        return new StringBuffer("[").append(min).append(", ").append(max).append("]").toString();
    }

    public float getRange() {
        // NaN bounds also give NaN here, since NaN minus NaN is NaN.
        if(Float.isInfinite(max-min)) return Float.NaN;
        else                          return max-min;
    }

    public Range(float min, float max) {
        // leaves the range undefined (NaN) unless min<=max
        if(!(min<=max)) {
            return;
        }
        this.min = min;
        this.max = max;
    }

    public Range(Range roleModel) {
        min = roleModel.getMin();
        max = roleModel.getMax();
    }

    /**
     * An empty array leaves both bounds NaN.
     */
    public Range(Range[] ranges) {
        if(ranges.length<1) {
            return;
        }

        min = ranges[0].getMin();
        max = ranges[0].getMax();

        for(int i=1; i<ranges.length; i++) {
            min = Utilities.lower(min, ranges[i].getMin());
            max = Utilities.higher(max, ranges[i].getMax());
        }

    }

    public Range(float[] data) {
        widen(data);
    }

    public Range(float[] data, int[] valids) {
        widen(data, valids);
    }

    public Range(float[][] data) {
        for(int i=0; i<data.length; i++) {
            widen(data[i]);
        }
    }

    public Range(FloatSurface data) {
        for(int y=0; y<data.getHeight(); y++){
            for(int x=0; x<data.getWidth(); x++){
                float value = data.valueAt(x,y);
                min = Utilities.lower(value, min);
                max = Utilities.higher(value, max);
            }
        }
    }
    
    public Range scale(float scale) {
        // A negative scale flips the order, e.g. [1,2] times -1 gives (-1,-2), which the
        // constructor rejects, leaving the result undefined.
        return new Range( min*scale, max*scale );
    }

    public Range log() {
        // A bound of 0 becomes negative infinity, and a negative bound becomes NaN, which leaves
        // the new range undefined.
        return new Range( (float)Math.log(min), (float)Math.log(max) );
    }

    public Range[] getSubRanges(int count) {
        Range [] result;
        float min;
        float range;

        result = new Range[count];

        min = getMin();
        range = getRange();

        // For [0,10] and count 4 this yields [0,2.5], [2.5,5], [5,7.5], [7.5,10], and neighbours
        // share their endpoints.
        for(int i=0; i<result.length; i++)
            result[i] = new Range(min+range*i/result.length, min+range*(i+1)/result.length);

        return result;
    }

    public boolean contains(float value) {
        if(value>=min && value<=max) return true;
        else                         return false;
    }

    public float getClippedValue(float value) {
        return Math.min(max, Math.max(min, value));
    }

    public Range makeSymmetrical() {
        // For [-3,5] the extent is 5, giving [-5,5].
        float extent = Math.max(-min, max);
        return new Range(-extent, extent);
    }

    public Range ensureWidth(float width) {
        float halfDiff;

        // For a required width of 10 and a current range of 4, halfDiff is 3, so each side grows
        // by 3. A range already this wide returns this itself.
        halfDiff = (width - getRange())/2;

        if(halfDiff<=0) {
            return this;
        }

        return new Range(min-halfDiff, max+halfDiff);
    }

    public Range widenAbsolute(float extent) {
        return new Range(min-extent, max+extent);
    }

    public Range widenRelative(float ratio) {
        float extend;

        // For [0,10] and ratio 0.1 the extension is 1, giving [-1,11].
        extend = (max-min)*ratio;

        return widenAbsolute(extend);
    }

    public void widen(float[] data) {
        for(int i=0; i<data.length; i++){
            min = Utilities.lower(data[i], min);
            max = Utilities.higher(data[i], max);
        }
    }

    public void widen(float[] data, int[] valids) {
        // valids holds indices into data, so only the listed entries affect the bounds.
        for(int i=0; i<valids.length; i++){
            min = Utilities.lower(data[valids[i]], min);
            max = Utilities.higher(data[valids[i]], max);
        }
    }

    public float[] toFloatArray(){
        return new float[]{min,max};
    }

}
