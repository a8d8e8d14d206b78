/*
 * Mutable integer coordinate pair; FloodFiller reads x as the column and y as the row.
 */
package unnamed;

public class Point2 {

    int x;
    int y;

    public Point2(int x, int y) {
        this.x = x;
        this.y = y;
    }

}
