package unnamed;

/**
 * Stand-in for the ad service's banner sizes, which no registry here serves.
 */
public class AdSizes {

    public static final AdSizes BANNER = new AdSizes(320, 50);

    public final int width;
    public final int height;

    private AdSizes(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
