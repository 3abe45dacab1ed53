/*
 * Holds one menu action as an id, label, icon, integer state and optional extra string, and is
 * serializable. The icon is transient, so a deserialized copy has a null icon.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class ActionItem implements Serializable {
    /**
     * Defaults to 1, which the menu dialog treats as on for toggle items; the three-argument
     * constructor keeps this default.
     */
    private int state = 1;
	private int itemId;
	private String label;
	private transient Drawable icon;
    private String extra;

	public ActionItem(int itemId, String label, Drawable icon) {
		this.itemId = itemId;
		this.label = label;
		this.icon = icon;
	}

    public ActionItem(int itemId, String label, Drawable icon, int state) {
        this.itemId = itemId;
        this.label = label;
        this.icon = icon;
        this.state = state;
    }

    public ActionItem(int itemId, String label, Drawable icon, int state, String extra) {
        this.itemId = itemId;
        this.label = label;
        this.icon = icon;
        this.state = state;
        this.extra = extra;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getItemId() {
        return itemId;
    }

    public String getLabel() {
        return label;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * Compares by id alone, so items with equal ids are equal even if label or state differ;
     * hashCode returns the id to match.
     */
    @Override
    public boolean equals(Object o) {
        return this.itemId == ((ActionItem)o).getItemId();
    }

    @Override
    public int hashCode() {
        return itemId;
    }
}
