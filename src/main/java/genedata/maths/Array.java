package genedata.maths;

import java.util.Arrays;

public class Array {

    /**
     * Returns the first length elements, in order: {4, 7, 0, 0} trimmed to 2 gives {4, 7}.
     */
    public static int[] trim(int[] array, int length) {
        return Arrays.copyOf(array, length);
    }

}
