package unnamed;

/**
 * One card of the home screen: its title and its picture's drawable id.
 */
public class CategoryItem {

    private String name;
    private int thumbnail;

    public CategoryItem(String name, int thumbnail) {
        this.name = name;
        this.thumbnail = thumbnail;
    }

    public String getName() {
        return name;
    }

    public int getThumbnail() {
        return thumbnail;
    }
}
