/*
 * Value object for a named item with a time value, an on/off flag, an icon and a description; only
 * the enabled flag can change after construction. The icon is transient, so a deserialized copy
 * has a null icon.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class ScheduledItem implements Serializable {
    private String name;
    private long time;
    private boolean enabled;
    private transient Drawable icon;
    private String description;

    public ScheduledItem(String name, Drawable icon, long time, boolean enabled, String description) {
        this.name = name;
        this.icon = icon;
        this.time = time;
        this.enabled = enabled;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public long getTime() {
        return time;
    }

    public Drawable getIcon() {
        return icon;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getDescription() {
        return description;
    }
}
