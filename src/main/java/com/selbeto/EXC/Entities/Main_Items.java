package com.selbeto.EXC.Entities;

/** One tile of a grid: its label (none for a contact icon), position and icon. */
public class Main_Items {
    public final String label;
    public final int position;
    public final Integer icon;

    public Main_Items(String label, int position, Integer icon) {
        this.label = label;
        this.position = position;
        this.icon = icon;
    }

    public Main_Items(String label, Integer icon) {
        this(label, -1, icon);
    }
}
