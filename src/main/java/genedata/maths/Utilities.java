package genedata.maths;

public class Utilities {

    /**
     * The smaller of the two, where NaN stands for "no value": lower(NaN, 3) gives 3, and
     * lower(NaN, NaN) gives NaN.
     */
    public static float lower(float a, float b) {
        if(Float.isNaN(a)) return b;
        if(Float.isNaN(b)) return a;
        return Math.min(a, b);
    }

    /**
     * The larger of the two, where NaN stands for "no value": higher(3, NaN) gives 3, and
     * higher(NaN, NaN) gives NaN.
     */
    public static float higher(float a, float b) {
        if(Float.isNaN(a)) return b;
        if(Float.isNaN(b)) return a;
        return Math.max(a, b);
    }

}
