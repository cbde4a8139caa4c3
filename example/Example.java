import genedata.maths.Range;
import genedata.screener.share.maths.Histogram;

/**
 * Prints the Range and the automatic Histogram of the numbers given on the command line, e.g.
 * java -cp target/classes example/Example.java 9 1 8 2 7 3 6 4 5 10
 */
public class Example {

    public static void main(String[] args) {
        float[] values = new float[args.length];
        for(int i=0; i<args.length; i++) {
            values[i] = Float.parseFloat(args[i]);
        }

        System.out.println("Range: " + new Range(values));

        Histogram histogram = new Histogram(values);
        System.out.println(histogram);
        for(int i=0; i<histogram.getBinCount(); i++) {
            System.out.println("bin " + i + ": middle=" + histogram.getBinMiddle(i)
                + ", population=" + histogram.getPopulationAt(i)
                + ", below=" + histogram.getLowerResidual(i) + "%"
                + ", above=" + histogram.getUpperResidual(i) + "%");
        }
    }

}
