package com.pspdfkit.ui.toolbar;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the PDF SDK's toolbar item (the SDK is not served): a button with an icon above
 * its title, tinted with the icon colour, or the activated colour while checked. A tool's colour
 * and thickness show as a bar under the icon, as thick as the tool draws. An item with sub items
 * is a group that stands for its default sub item.
 */
public class ToolbarMenuItem extends Button {

    public enum MenuItemAlignment { START, END }

    private final MenuItemAlignment alignment;
    private final boolean checkable;
    private final int iconColor;
    private final int activatedColor;
    private Drawable icon;
    private ColorDrawable tint;
    private boolean checked;
    private boolean tintingEnabled = true;
    private List<ToolbarMenuItem> subMenuItems;
    private ToolbarMenuItem defaultSelected;
    private boolean openSubmenuOnClick = true;
    private boolean closeSubmenuOnItemClick = true;
    private boolean displayOutsideOfSubmenuIfPossible;

    ToolbarMenuItem(Context context, int id, Drawable icon, String title, int iconColor, int activatedColor,
                    MenuItemAlignment alignment, boolean checkable) {
        super(context);
        setId(id);
        setText(title);
        setContentDescription(title);
        this.iconColor = iconColor;
        this.activatedColor = activatedColor;
        this.alignment = alignment;
        this.checkable = checkable;
        setIcon(icon);
    }

    public static ToolbarMenuItem createItem(Context context, int id, Drawable icon, String title, int iconColor,
                                             int activatedColor, MenuItemAlignment alignment, boolean checkable) {
        return new ToolbarMenuItem(context, id, icon, title, iconColor, activatedColor, alignment, checkable);
    }

    /** A group of [items] and [defaultSelected], which stands for the group. */
    public static ToolbarMenuItem createSubmenuItem(int id, MenuItemAlignment alignment, boolean checkable,
                                                    List<ToolbarMenuItem> items, ToolbarMenuItem defaultSelected) {
        ToolbarMenuItem first = defaultSelected != null ? defaultSelected : items.get(0);
        ToolbarMenuItem group = new ToolbarMenuItem(first.getContext(), id, first.icon, first.getText().toString(),
                first.iconColor, first.activatedColor, alignment, checkable);
        group.subMenuItems = new ArrayList<>(items);
        if (defaultSelected != null && !group.subMenuItems.contains(defaultSelected)) {
            group.subMenuItems.add(defaultSelected);
        }
        group.setDefaultSelectedMenuItem(first);
        return group;
    }

    public static ToolbarMenuItem createSubmenu(int id, MenuItemAlignment alignment, boolean checkable,
                                                List<ToolbarMenuItem> items, ToolbarMenuItem defaultSelected) {
        return createSubmenuItem(id, alignment, checkable, items, defaultSelected);
    }

    public MenuItemAlignment getAlignment() {
        return alignment;
    }

    public boolean isCheckable() {
        return checkable;
    }

    public boolean isChecked() {
        return checked;
    }

    void setChecked(boolean checked) {
        this.checked = checked && checkable;
        showIcon();
    }

    public void setIcon(Drawable icon) {
        this.icon = icon == null ? null : icon.mutate();
        showIcon();
    }

    public void setIconColor(int color) {
        if (icon != null && tintingEnabled) icon.setTint(color);
    }

    public void setTintingEnabled(boolean enabled) {
        tintingEnabled = enabled;
        if (icon != null && !enabled) icon.setTintList(null);
        showIcon();
    }

    /** Shows a tool's [color] and [thickness] under the icon. */
    public void applyTint(int color, float thickness) {
        tint = new ColorDrawable(color);
        tint.setBounds(0, 0, icon == null ? 0 : icon.getIntrinsicWidth(), Math.max(1, Math.round(thickness)));
        showIcon();
    }

    public void resetTint() {
        tint = null;
        showIcon();
    }

    private void showIcon() {
        if (icon != null) {
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            if (tintingEnabled) icon.setTint(checked ? activatedColor : iconColor);
        }
        setCompoundDrawables(null, icon, null, tint);
    }

    public boolean hasSubmenu() {
        return subMenuItems != null;
    }

    public List<ToolbarMenuItem> getSubMenuItems() {
        return subMenuItems;
    }

    public ToolbarMenuItem getDefaultSelectedMenuItem() {
        return defaultSelected;
    }

    /** Makes [item] the one the group stands for, showing its icon and title. */
    public void setDefaultSelectedMenuItem(ToolbarMenuItem item) {
        defaultSelected = item;
        if (item != null) {
            setText(item.getText());
            setIcon(item.icon);
        }
    }

    public void setOpenSubmenuOnClick(boolean open) {
        openSubmenuOnClick = open;
    }

    boolean opensSubmenuOnClick() {
        return openSubmenuOnClick;
    }

    public void setCloseSubmenuOnItemClick(boolean close) {
        closeSubmenuOnItemClick = close;
    }

    boolean closesSubmenuOnItemClick() {
        return closeSubmenuOnItemClick;
    }

    public void setDisplayOutsideOfSubmenuIfPossible(boolean outside) {
        displayOutsideOfSubmenuIfPossible = outside;
    }

    public boolean isDisplayOutsideOfSubmenuIfPossible() {
        return displayOutsideOfSubmenuIfPossible;
    }

    /** This item, or the item under it with [id]. */
    ToolbarMenuItem find(int id) {
        if (getId() == id) return this;
        if (subMenuItems != null) {
            for (ToolbarMenuItem item : subMenuItems) {
                ToolbarMenuItem found = item.find(id);
                if (found != null) return found;
            }
        }
        return null;
    }
}
