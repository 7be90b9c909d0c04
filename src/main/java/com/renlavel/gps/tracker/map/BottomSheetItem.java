/*
 * Immutable menu entry for a bottom sheet: an integer id, an integer icon value and a title, all
 * fixed at construction and read back through getters.
 */
package com.renlavel.gps.tracker.map;

public class BottomSheetItem {
    private final int id;
    private final int icon;
    private final String title;

    public BottomSheetItem(int id, int icon, String title) {
        this.id = id;
        this.icon = icon;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
