/*
 * Immutable pair of integer width and height; divide and scale return new instances instead of
 * changing this one.
 */
package unnamed;

public class Size {
    private static final String EMPTY = "";
    private static final int BUILDER_CAPACITY = 9;
    private final int width;
    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public Size divide(int divisor) {
        // Integer division truncates each side, and a divisor of 0 throws ArithmeticException.
        return new Size(width / divisor, height / divisor);
    }

    public Size scale(float scale) {
        // The cast truncates toward zero: width 101 at scale 0.5 gives 50.
        return new Size((int) (width * scale), (int) (height * scale));
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        // EMPTY puts nothing between the numbers, so 64 by 48 gives "6448".
        return new StringBuilder(BUILDER_CAPACITY).append(width).append(EMPTY).append(height).toString();
    }

    // Swaps width and height unless the rotation is a multiple of 180 degrees.
    public Size(int width, int height, int rotation) {
        // 90 and 270 swap the sides; since Java's % keeps the sign, -90 also swaps.
        if (rotation % 180 == 0) {
            this.width = width;
            this.height = height;
        } else {
            this.width = height;
            this.height = width;
        }
    }
}
