/*
 * Immutable pair of a display name and a drawable resource id, which IconAdapter2 draws as one
 * grid tile.
 */
package bill.keep.lib.data;

/**
 * A category of the record screen's grid.
 */
public class IconOption {
    private final String name;
    private final int iconRes;

    public IconOption(String name, int iconRes) {
        this.name = name;
        this.iconRes = iconRes;
    }

    public String getName() {
        return name;
    }

    public int getIconRes() {
        return iconRes;
    }
}
