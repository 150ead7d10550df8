package pl.droidsonroids.gif;

/**
 * Styleable attribute ids and their indices.
 */
public final class R$styleable {

    /**
     * Offset of the attribute's value in {@link #attributeIds}.
     */
    public static final int attributeIndex = 0;
    /**
     * Attribute resource ids of the styleable.
     */
    public static final int[] attributeIds = new int[]{
        0x7f0403df
    };
}
