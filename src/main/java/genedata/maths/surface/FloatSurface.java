package genedata.maths.surface;

/**
 * A 2-D grid of values that a caller implements to hand in its data; x runs across the width, y
 * down the height.
 */
public interface FloatSurface {

    public int getWidth();

    public int getHeight();

    public float valueAt(int x, int y);

}
