package com.pspdfkit.ui.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import grouping.MenuItemGroupingRule;

/**
 * Stand-in for the PDF SDK's toolbar (the SDK is not served): a row with a drag handle, the close
 * item, then the items (start-aligned first). The grouping rule folds what does not fit, then the
 * {@link #groupMenuItems} hook runs. A click reaches {@link #onMenuItemClicked} with the clicked
 * item, before a checkable item's check flips; a group that opens its submenu on click shows its
 * sub items instead.
 */
public abstract class ToolbarBase<T> extends LinearLayout {

    protected final ToolbarMenuItem closeButton;
    protected final ToolbarMenuItem exitItem;
    private final View dragHandle;
    private List<ToolbarMenuItem> menuItems = new ArrayList<>();
    private List<ToolbarMenuItem> groupedMenuItems = new ArrayList<>();
    private MenuItemGroupingRule groupingRule;
    private ToolbarMenuItem openGroup;

    public ToolbarBase(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        dragHandle = new View(context);
        dragHandle.setLayoutParams(new LayoutParams(8, ViewGroup.LayoutParams.MATCH_PARENT));
        closeButton = ToolbarMenuItem.createItem(context, View.generateViewId(), null, "Close",
                getDefaultIconsColor(), getDefaultIconsColorActivated(), ToolbarMenuItem.MenuItemAlignment.START, false);
        exitItem = closeButton;
        closeButton.setOnClickListener(view -> onMenuItemClicked(closeButton));
        layoutItems();
    }

    public abstract void bindController(T controller);

    public abstract void unbindController();

    public boolean isBound() {
        return hasController();
    }

    public boolean hasController() {
        return isBound();
    }

    protected abstract void onMenuItemClicked(ToolbarMenuItem item);

    public int getDefaultIconsColor() {
        return themeColor(android.R.attr.colorForeground, Color.DKGRAY);
    }

    public int getDefaultIconsColorActivated() {
        return themeColor(android.R.attr.colorAccent, Color.BLUE);
    }

    private int themeColor(int attr, int fallback) {
        TypedArray values = getContext().getTheme().obtainStyledAttributes(new int[] {attr});
        int color = values.getColor(0, fallback);
        values.recycle();
        return color;
    }

    public void setDragButtonColor(int color) {
        dragHandle.setBackgroundColor(color);
    }

    /**
     * Only shows or hides the handle, and nothing here moves the toolbar when the handle is
     * dragged, unlike the SDK, where dragging the toolbar by its handle docks it at another
     * allowed position.
     */
    public void setDraggable(boolean draggable) {
        dragHandle.setVisibility(draggable ? VISIBLE : GONE);
    }

    /** The stand-in toolbar has no back button; its close item always closes. */
    public void setUseBackButtonForCloseWhenHorizontal(boolean use) {
    }

    public void setMenuItemGroupingRule(MenuItemGroupingRule rule) {
        groupingRule = rule;
        updateMenuLayout();
    }

    public void setMenuItems(List<ToolbarMenuItem> items) {
        menuItems = new ArrayList<>(items);
        for (ToolbarMenuItem item : menuItems) wire(item);
        updateMenuLayout();
    }

    /** Groups the items anew and lays them out. */
    public void updateMenuLayout() {
        List<ToolbarMenuItem> grouped = groupingRule == null ? menuItems : groupingRule.groupMenuItems(menuItems);
        groupedMenuItems = groupMenuItems(new ArrayList<>(grouped));
        for (ToolbarMenuItem item : groupedMenuItems) wire(item);
        openGroup = null;
        layoutItems();
    }

    /** A subclass may choose the groups' default items; the base keeps them. */
    public List<ToolbarMenuItem> groupMenuItems(List<ToolbarMenuItem> items) {
        return items;
    }

    public List<ToolbarMenuItem> getGroupedMenuItems() {
        return groupedMenuItems;
    }

    public void updateMenuItemViews() {
        for (ToolbarMenuItem item : groupedMenuItems) item.invalidate();
        requestLayout();
    }

    public ToolbarMenuItem findItemById(int id) {
        if (closeButton.getId() == id) return closeButton;
        ToolbarMenuItem found = findMenuItem(id, menuItems);
        return found != null ? found : findMenuItem(id, groupedMenuItems);
    }

    public ToolbarMenuItem findMenuItemById(int id) {
        return findItemById(id);
    }

    public ToolbarMenuItem findMenuItem(int id, List<ToolbarMenuItem> items) {
        for (ToolbarMenuItem item : items) {
            ToolbarMenuItem found = item.find(id);
            if (found != null) return found;
        }
        return null;
    }

    public void setMenuItemEnabled(int id, boolean enabled) {
        ToolbarMenuItem item = findItemById(id);
        if (item != null) item.setEnabled(enabled);
    }

    public void setMenuItemVisibility(int id, int visibility) {
        ToolbarMenuItem item = findItemById(id);
        if (item != null) item.setVisibility(visibility);
    }

    /** Checks [item] and unchecks every other item. */
    public void selectMenuItem(ToolbarMenuItem item) {
        clearSelection();
        item.setChecked(true);
    }

    public void clearSelection() {
        for (ToolbarMenuItem item : allItems()) item.setChecked(false);
    }

    private List<ToolbarMenuItem> allItems() {
        List<ToolbarMenuItem> all = new ArrayList<>();
        for (ToolbarMenuItem item : groupedMenuItems) {
            all.add(item);
            if (item.hasSubmenu()) all.addAll(item.getSubMenuItems());
        }
        return all;
    }

    private void wire(ToolbarMenuItem item) {
        item.setOnClickListener(view -> click(item));
        if (item.hasSubmenu()) {
            for (ToolbarMenuItem subItem : item.getSubMenuItems()) wire(subItem);
        }
    }

    private void click(ToolbarMenuItem item) {
        if (item.hasSubmenu() && item.opensSubmenuOnClick()) {
            openGroup = openGroup == item ? null : item;
            layoutItems();
            return;
        }
        boolean wasChecked = item.isChecked();
        onMenuItemClicked(item);
        if (item.isCheckable()) item.setChecked(!wasChecked);
        if (openGroup != null && openGroup.getSubMenuItems().contains(item)) {
            openGroup.setDefaultSelectedMenuItem(item);
            if (openGroup.closesSubmenuOnItemClick()) {
                openGroup = null;
                layoutItems();
            }
        }
    }

    private void layoutItems() {
        removeAllViews();
        addView(dragHandle);
        addView(closeButton);
        for (ToolbarMenuItem.MenuItemAlignment alignment : ToolbarMenuItem.MenuItemAlignment.values()) {
            for (ToolbarMenuItem item : groupedMenuItems) {
                if (item.getAlignment() != alignment) continue;
                detach(item);
                addView(item);
                if (item == openGroup) {
                    for (ToolbarMenuItem subItem : item.getSubMenuItems()) {
                        detach(subItem);
                        addView(subItem);
                    }
                }
            }
        }
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
    }
}
