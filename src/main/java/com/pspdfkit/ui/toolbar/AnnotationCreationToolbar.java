/*
 * Builds an annotation-creation toolbar and keeps it in sync with a bound controller.
 * bindController registers this view with the controller's annotation manager and, when the
 * fragment configuration enables undo, with its undo manager. It then builds the menu: one item
 * per enabled AnnotationToolItem, undo/redo items and a color picker. It then refreshes selection,
 * enablement and icon tints. A click on a tool item looks up its tool/variant pair in
 * menuItemToolMap and passes it to changeAnnotationCreationMode. The mode and settings callbacks
 * then redraw the toolbar state. menuItemToolMap and highlightableItemIds are filled only in
 * createMenuItems, so styling and selection find nothing until a controller has been bound.
 */
package com.pspdfkit.ui.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.util.SparseArray;
import android.view.View;

import com.pspdfkit.internal.AnnotationFeatureChecker;
import com.pspdfkit.internal.ColorIconFactory;
import com.pspdfkit.internal.DisplayUtils;
import com.pspdfkit.internal.ResourceUtils;
import com.pspdfkit.internal.ServiceLocator;
import com.pspdfkit.internal.UndoRedoView;
import com.pspdfkit.ui.PdfFragment;

import annotations.AnnotationType;

import resources.DrawableIds;
import app.resources.ResourceIds;
import resources.StyleableAttrs;
import resources.Styles;
import app.resources.ViewIds;

import configuration.AnnotationConfiguration;

import drawables.DrawableLoader;

import toolbars.AnnotationToolbarManager;

import controllers.AnnotationCreationController;
import controllers.AnnotationTool;
import tools.AnnotationToolVariant;

import managers.AnnotationManager;

import grouping.MenuItemGroupingRule;

import undo.OnUndoHistoryChangeListener;
import undo.UndoManager;

import preferences.AnnotationPreferences;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Toolbar for creating annotations.
 */
public class AnnotationCreationToolbar extends ToolbarBase<AnnotationCreationController>
        implements AnnotationManager.AnnotationCreationModeSettingsChangeListener,
                AnnotationManager.AnnotationCreationModeChangeListener,
                OnUndoHistoryChangeListener {

    /**
     * Styleable attribute set and default style, read twice from the theme: in init for icon
     * colors and undo/redo icons, and in createMenuItems for the per-tool icons.
     */
    private static final int[] toolbarStyleAttrs = StyleableAttrs.annotationToolbarStyleable;
    private static final int toolbarStyleRes = Styles.annotationToolbarStyle;

    /**
     * Null while unbound. The refresh and styling methods return early on null, while
     * onMenuItemClicked treats null as an illegal state.
     */
    AnnotationCreationController controller;
    /**
     * Assigned only when the fragment configuration enables undo. While it is null,
     * updateUndoRedoState does nothing and undo/redo clicks are ignored.
     */
    private UndoManager undoManager;
    /** Maps menu item ids to the annotation tool and variant they activate. */
    SparseArray<Pair<AnnotationTool, AnnotationToolVariant>> menuItemToolMap = new SparseArray<>();
    /**
     * Ids of tool items whose icons are tinted with their tool's color and thickness, taken from
     * each AnnotationToolItem's highlightable flag. Items not in this set get resetTint instead.
     */
    Set<Integer> highlightableItemIds = new HashSet<>();

    /**
     * The icon color for this toolbar.
     */
    private int iconColor;

    /**
     * The highlighted icon color for this toolbar.
     */
    private int iconColorActivated;

    /**
     * Drawable resource ids resolved from the theme in init, with DrawableIds fallbacks, and
     * shared by the standalone undo/redo items and the UndoRedoView.
     */
    private int undoIconRes;

    private int redoIconRes;

    /**
     * Created only when undo is not disabled by configuration, so updateUndoRedoState checks it
     * for null before use.
     */
    private UndoRedoView undoRedoView;

    /**
     * Only theme values and layout are set up here; menu items are built later, in bindController.
     */
    public AnnotationCreationToolbar(final Context context) {
        super(context);
        init(context);
    }

    /**
     * The picker icon is a color swatch from ColorIconFactory, so tinting is turned off to keep
     * those colors. The item starts INVISIBLE, which keeps its layout space, until
     * updateColorPickerState decides to show it.
     */
    private void addColorPickerMenuItem(
            final Context context, final List<ToolbarMenuItem> menuItems) {
        final ToolbarMenuItem colorPickerMenuItem =
                ToolbarMenuItem.createItem(
                        context,
                        ViewIds.colorPickerItemId,
                        ColorIconFactory.createColorIcon(context, iconColor, iconColorActivated),
                        ResourceUtils.getString(context, ResourceIds.colorPickerTitle, null),
                        iconColor,
                        iconColorActivated,
                        ToolbarMenuItem.MenuItemAlignment.END,
                        false);
        colorPickerMenuItem.setTintingEnabled(false);
        colorPickerMenuItem.setVisibility(View.INVISIBLE);
        menuItems.add(colorPickerMenuItem);
    }

    /**
     * A null configuration counts as undo and redo both enabled. For example, with undo on and
     * redo off, only the undo item is added, and the UndoRedoView is built with (true, false).
     */
    private void addUndoRedoMenuItems(
            final Context context,
            final AnnotationConfiguration configuration,
            final List<ToolbarMenuItem> menuItems) {
        if (configuration != null && !configuration.isUndoEnabled()) {
            // We are only showing the undo and redo buttons if it is actually enabled.
            return;
        }

        final ToolbarMenuItem undoItem =
                ToolbarMenuItem.createItem(
                        context,
                        ViewIds.undoItemId,
                        DrawableLoader.getDrawable(context, undoIconRes),
                        ResourceUtils.getString(context, ResourceIds.undoTitle, null),
                        iconColor,
                        iconColorActivated,
                        ToolbarMenuItem.MenuItemAlignment.END,
                        false);
        menuItems.add(undoItem);
        if (configuration == null || configuration.isRedoEnabled()) {
            final ToolbarMenuItem redoItem =
                    ToolbarMenuItem.createItem(
                            context,
                            ViewIds.redoItemId,
                            DrawableLoader.getDrawable(context, redoIconRes),
                            ResourceUtils.getString(context, ResourceIds.redoTitle, null),
                            iconColor,
                            iconColorActivated,
                            ToolbarMenuItem.MenuItemAlignment.END,
                            false);
            menuItems.add(redoItem);
        }

        undoRedoView =
                new UndoRedoView(
                        context,
                        configuration == null || configuration.isUndoEnabled(),
                        configuration == null || configuration.isRedoEnabled(),
                        undoIconRes,
                        redoIconRes);
        // The group's default item reuses undoItemId, so a click on the combined view takes the
        // undo branch in onMenuItemClicked.
        final ToolbarMenuItem undoGroupItem =
                ToolbarMenuItem.createItem(
                        context,
                        ViewIds.undoItemId,
                        undoRedoView,
                        ResourceUtils.getString(context, ResourceIds.undoTitle, null),
                        iconColor,
                        iconColorActivated,
                        ToolbarMenuItem.MenuItemAlignment.END,
                        false);
        // The submenu list is empty and its only content is the default undoGroupItem. With
        // opening and closing on click turned off, a tap acts on that item instead of expanding a
        // submenu.
        ToolbarMenuItem toolbarMenuItem =
                ToolbarMenuItem.createSubmenu(
                        ViewIds.undoRedoGroupItemId, ToolbarMenuItem.MenuItemAlignment.END, false, new ArrayList<ToolbarMenuItem>(), undoGroupItem);
        toolbarMenuItem.setOpenSubmenuOnClick(false);
        toolbarMenuItem.setCloseSubmenuOnItemClick(false);
        menuItems.add(toolbarMenuItem);
        // This has an effect only if undoManager is already set; bindController registers the undo
        // listener before it builds the menu items.
        updateUndoRedoState();
    }

    /**
     * Steps run in order: undo/redo enablement, picker visibility, active-item selection, an
     * optional relayout, and finally tints on the grouped items. bindController passes true after
     * setMenuItems; mode changes pass false.
     */
    private void refreshToolbar(final boolean menuChanged) {
        if (controller == null) {
            return;
        }

        updateUndoRedoState();
        updateColorPickerState();
        selectActiveTool();
        if (menuChanged) {
            updateMenuLayout();
        }
        applyAnnotationStyles(getGroupedMenuItems());
    }

    private void registerUndoListener(final AnnotationCreationController controller) {
        final PdfFragment uiFragment = controller.getFragment();

        // The check uses the fragment's configuration, not the controller's annotation
        // configuration that addUndoRedoMenuItems reads.
        if (uiFragment.getConfiguration().isUndoEnabled()) {
            undoManager = uiFragment.getUndoManager();
            undoManager.addOnUndoHistoryChangeListener(this);
        }
    }

    /**
     * AnnotationToolItem values are visited in declaration order. A tool is skipped when
     * configuration or the feature checker rejects it, or when its icon drawable resolves to null.
     * The icon id comes from the theme attribute attrId, with defaultResId as the fallback. The
     * START tool items come first, then the END undo/redo and picker items.
     */
    private List<ToolbarMenuItem> createMenuItems() {
        final Context context = getContext();
        exitItem.setIconColor(iconColor);

        final AnnotationFeatureChecker annotationFeatureChecker = ServiceLocator.getAnnotationFeatureChecker();
        // While unbound, the configuration is null and isToolEnabled then admits every tool.
        final AnnotationConfiguration configuration = this.controller != null ? controller.getConfiguration() : null;

        final List<ToolbarMenuItem> menuItems = new ArrayList<>(20);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(null, toolbarStyleAttrs, toolbarStyleRes, 0);
        for (AnnotationToolItem annotationToolItem : AnnotationToolItem.values()) {
            if (!isToolEnabled(configuration, annotationFeatureChecker, annotationToolItem)) {
                continue;
            }

            int iconId =
                    typedArray.getResourceId(annotationToolItem.attrId, annotationToolItem.defaultResId);
            Drawable iconRes = DrawableLoader.getDrawable(context, iconId);
            if (iconRes == null) {
                continue;
            }

            ToolbarMenuItem menuItem =
                    ToolbarMenuItem.createItem(
                            context,
                            annotationToolItem.itemId,
                            iconRes,
                            getToolTitle(context, annotationToolItem),
                            iconColor,
                            iconColorActivated,
                            ToolbarMenuItem.MenuItemAlignment.START,
                            true);
            menuItems.add(menuItem);
            // Re-creating items with the same itemId overwrites the earlier map entry instead of
            // adding a second one.
            menuItemToolMap.put(
                    annotationToolItem.itemId,
                    new Pair<>(annotationToolItem.tool, annotationToolItem.toolVariant));
            if (annotationToolItem.highlightable) {
                highlightableItemIds.add(annotationToolItem.itemId);
            }
        }
        // The TypedArray is recycled only after the loop, because every iteration reads icon ids
        // from it.
        typedArray.recycle();

        addUndoRedoMenuItems(context, configuration, menuItems);
        addColorPickerMenuItem(context, menuItems);

        return menuItems;
    }

    private Pair<AnnotationTool, AnnotationToolVariant> getToolForItem(final int menuItemId) {
        return menuItemToolMap.get(menuItemId);
    }

    /**
     * Scans every entry without breaking, so when several items map to the same pair, the one with
     * the highest key wins (SparseArray iterates keys in ascending order). It returns null when no
     * item maps to the pair.
     */
    private Integer findItemIdForTool(
            final Pair<AnnotationTool, AnnotationToolVariant> toolVariantPair) {
        Integer itemId = null;
        for (int index = 0; index < menuItemToolMap.size(); index++) {
            int key = menuItemToolMap.keyAt(index);
            Pair<AnnotationTool, AnnotationToolVariant> storedVariant = menuItemToolMap.get(key);
            if (storedVariant.equals(toolVariantPair)) {
                itemId = key;
            }
        }
        return itemId;
    }

    private String getToolTitle(
            final Context context, final AnnotationToolItem toolItem) {
        return ResourceUtils.getString(context, toolItem.titleResId, null);
    }

    /**
     * Submenu children are styled first through recursion. Each group is then tinted according to
     * its default selected child. For example, a group whose default child is a highlightable ink
     * item gets that tool's stored color and thickness; a non-highlightable default child gives
     * the group resetTint.
     */
    private void applyAnnotationStyles(final List<ToolbarMenuItem> toolbarMenuItemList) {
        if (controller == null) {
            return;
        }

        for (ToolbarMenuItem toolbarMenuItem : toolbarMenuItemList) {
            if (toolbarMenuItem.hasSubmenu()) {
                applyAnnotationStyles(toolbarMenuItem.getSubMenuItems());
            }

            final Pair<AnnotationTool, AnnotationToolVariant> toolForItem;
            if (toolbarMenuItem.hasSubmenu()) {
                final View defaultSubmenuItem = toolbarMenuItem.getDefaultSelectedMenuItem();
                if (defaultSubmenuItem != null && isStyleableItem(defaultSubmenuItem.getId())) {
                    toolForItem = getToolForItem(defaultSubmenuItem.getId());
                } else {
                    toolForItem = null;
                }
            } else {
                if (isStyleableItem(toolbarMenuItem.getId())) {
                    toolForItem = getToolForItem(toolbarMenuItem.getId());
                } else {
                    toolForItem = null;
                }
            }

            if (toolForItem != null) {
                // Stored per-tool preferences are used here, whereas updateActiveToolStyle uses
                // the controller's current color and thickness.
                final AnnotationPreferences preferences = this.controller.getAnnotationPreferences();
                int color = preferences.getColor(toolForItem.first, toolForItem.second);
                float thickness =
                        preferences.getThickness(toolForItem.first, toolForItem.second);
                toolbarMenuItem.applyTint(color, thickness);
            } else {
                toolbarMenuItem.resetTint();
            }
        }
    }

    /**
     * An id that maps to a tool returns true without any search. Otherwise the item is found and,
     * if it has a submenu, isSelectedItem is reassigned for each child, so the result comes from
     * the last child. Ids with neither a mapping nor a submenu return false.
     */
    private boolean isToolSelectedInMenu(
            final int menuItem, final List<ToolbarMenuItem> toolbarMenuItems) {
        ToolbarMenuItem item = getToolForItem(menuItem) != null ? null : findMenuItem(menuItem, toolbarMenuItems);
        boolean isSelectedItem = getToolForItem(menuItem) != null;
        if (item != null && item.hasSubmenu() && item.getSubMenuItems() != null) {
            for (ToolbarMenuItem menuItem2 : item.getSubMenuItems()) {
                isSelectedItem = isToolSelectedInMenu(menuItem2.getId(), item.getSubMenuItems());
            }
        }
        return isSelectedItem;
    }

    private boolean isStyleableItem(int itemId) {
        return highlightableItemIds.contains(itemId);
    }

    private void refreshItemStyles() {
        applyAnnotationStyles(getGroupedMenuItems());
    }

    /**
     * Picks the child whose pair appears earliest in toolVariantPairs, using Pair.equals. For
     * example, with pairs [ink, highlight] and children ordered highlight then ink, the indices
     * are 1 and 0, so the ink child is selected.
     */
    private void selectDefaultSubmenuItem(
            final List<Pair<AnnotationTool, AnnotationToolVariant>> toolVariantPairs,
            final ToolbarMenuItem parentMenuItem) {
        final List<ToolbarMenuItem> subMenuItems = parentMenuItem.getSubMenuItems();
        if (subMenuItems == null || subMenuItems.isEmpty()) {
            return;
        }
        ToolbarMenuItem toSelectItem = null;
        int bestMatchIndex = Integer.MAX_VALUE;
        for (ToolbarMenuItem item : subMenuItems) {
            int index = toolVariantPairs.indexOf(getToolForItem(item.getId()));
            if (index != -1 && index < bestMatchIndex) {
                toSelectItem = item;
                bestMatchIndex = index;
            }
        }

        // No match found. Just select the first item. Or keep the selected one.
        if (toSelectItem != null) {
            parentMenuItem.setDefaultSelectedMenuItem(toSelectItem);
        } else if (parentMenuItem.getDefaultSelectedMenuItem() == null) {
            parentMenuItem.setDefaultSelectedMenuItem(subMenuItems.get(0));
        }
    }

    /**
     * A null configuration enables every item. The eraser item is the one exception to the
     * per-tool check: it needs both the INK annotation type and the ERASER tool to be supported.
     */
    private boolean isToolEnabled(
            AnnotationConfiguration configuration,
            AnnotationFeatureChecker annotationFeatureChecker,
            AnnotationToolItem annotationToolItem) {
        if (annotationToolItem == AnnotationToolItem.ERASER_ITEM) {
            return configuration == null
                    || (annotationFeatureChecker.isSupported(configuration, AnnotationType.INK)
                            && annotationFeatureChecker.isSupported(configuration, AnnotationTool.ERASER));
        }
        return configuration == null || annotationFeatureChecker.isSupported(configuration, annotationToolItem.tool);
    }

    private void unregisterUndoListener() {
        if (undoManager != null) {
            undoManager.removeOnUndoHistoryChangeListener(this);
            // Clearing the reference makes later updateUndoRedoState calls return early instead of
            // querying a manager this view no longer listens to.
            undoManager = null;
        }
    }

    /**
     * A NONE tool clears the selection. Otherwise the menu item mapped to the active pair is
     * selected; an active pair with no matching item leaves the current selection unchanged.
     */
    private void selectActiveTool() {
        if (controller == null) {
            return;
        }
        final AnnotationTool annotationTool = controller.getActiveAnnotationTool();
        final AnnotationToolVariant annotationToolVariant = controller.getActiveAnnotationToolVariant();
        if (annotationTool == null || annotationToolVariant == null) {
            return;
        }

        if (annotationTool == AnnotationTool.NONE) {
            clearSelection();
        } else {
            Integer menuItemId = findItemIdForTool(new Pair<>(annotationTool, annotationToolVariant));
            if (menuItemId != null) {
                ToolbarMenuItem menuItem = findMenuItemById(menuItemId);
                if (menuItem != null) {
                    selectMenuItem(menuItem);
                }
            }
        }
    }

    /** Shows/hides the color picker menu icon depending on if the picker should be shown. */
    private void updateColorPickerState() {
        if (controller == null) {
            return;
        }

        // When shown, the swatch icon is rebuilt from the controller's current color on every
        // call. When hidden, the item toggles between VISIBLE and INVISIBLE, never GONE.
        final boolean shouldDisplayPicker = controller.shouldDisplayPicker();

        final ToolbarMenuItem colorPickerMenuItem = findMenuItemById(ViewIds.colorPickerItemId);

        if (colorPickerMenuItem != null && shouldDisplayPicker) {
            colorPickerMenuItem.setIcon(
                    ColorIconFactory.createColorIcon(
                            getContext(), iconColor, controller.getColor()));
        }

        setMenuItemVisibility(
                ViewIds.colorPickerItemId, shouldDisplayPicker ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Updates the icon of the active tool in the toolbar with the color and thickness of the active tool.
     */
    private void updateActiveToolStyle() {
        if (controller == null) {
            return;
        }
        final AnnotationTool annotationTool = controller.getActiveAnnotationTool();
        final AnnotationToolVariant annotationToolVariant =
                controller.getActiveAnnotationToolVariant();
        if (annotationTool == null || annotationToolVariant == null) {
            return;
        }

        // An active tool that has no item in this toolbar leaves every tint unchanged.
        Integer activeItemId = findItemIdForTool(new Pair<>(annotationTool, annotationToolVariant));
        if (activeItemId == null) {
            return;
        }
        // We update also the icon styles of the group icons in submenus to reflect
        // the changes to the selected tools.
        Integer parentSubmenuId = null;
        // Finds the group whose default selected child is the active item, so that the group icon
        // shows the same tint. If several groups match, the last one wins.
        for (ToolbarMenuItem item : getGroupedMenuItems()) {
            if (item.getDefaultSelectedMenuItem() != null
                    && item.getDefaultSelectedMenuItem().getId() == activeItemId) {
                parentSubmenuId = item.getId();
            }
        }
        final ToolbarMenuItem menuItem = findMenuItemById(activeItemId);
        final ToolbarMenuItem groupItem =
                parentSubmenuId != null ? findMenuItemById(parentSubmenuId) : null;
        if (isStyleableItem(activeItemId)) {
            final int color = controller.getColor();
            final float thickness = controller.getThickness();
            if (menuItem != null) {
                menuItem.applyTint(color, thickness);
            }
            if (groupItem != null) {
                groupItem.applyTint(color, thickness);
            }
        } else {
            if (menuItem != null) {
                menuItem.resetTint();
            }
            if (groupItem != null) {
                groupItem.resetTint();
            }
        }
    }

    /**
     * The group is enabled when at least one action is both allowed by configuration and currently
     * available. For example, with undo on and redo off in configuration, canUndo false and
     * canRedo true gives a disabled group, while the individual redo flag is still set true. The
     * individual items and the view follow availability only.
     */
    private void updateUndoRedoState() {
        if (undoManager == null) {
            return;
        }
        final AnnotationConfiguration configuration =
                controller != null ? controller.getConfiguration() : null;
        final boolean undoActiveFromConfig =
                configuration == null || configuration.isUndoEnabled();
        final boolean redoActiveFromConfig =
                configuration == null || configuration.isRedoEnabled();
        final boolean undoAvailable = undoManager.canUndo();
        final boolean redoAvailable = undoManager.canRedo();
        setMenuItemEnabled(
                ViewIds.undoRedoGroupItemId,
                (undoActiveFromConfig && undoAvailable) || (redoActiveFromConfig && redoAvailable));
        setMenuItemEnabled(ViewIds.undoItemId, undoAvailable);
        setMenuItemEnabled(ViewIds.redoItemId, redoAvailable);
        if (undoRedoView != null) {
            undoRedoView.setUndoEnabled(undoAvailable);
            undoRedoView.setRedoEnabled(redoAvailable);
        }
    }

    /**
     * The theme attributes are read once here; later theme changes do not update iconColor or the
     * undo/redo icons.
     */
    private void init(final Context context) {
        setId(ViewIds.toolbarId);

        TypedArray typedArray =
                context.getTheme().obtainStyledAttributes(null, toolbarStyleAttrs, toolbarStyleRes, 0);

        iconColor =
                typedArray.getColor(StyleableAttrs.iconsColor, getDefaultIconsColor());
        iconColorActivated =
                typedArray.getColor(StyleableAttrs.iconsColorActivated, getDefaultIconsColorActivated());
        undoIconRes =
                typedArray.getResourceId(StyleableAttrs.undoIcon, DrawableIds.undoIcon);
        redoIconRes = typedArray.getResourceId(StyleableAttrs.redoIcon, DrawableIds.redoIcon);

        typedArray.recycle();

        exitItem.setIconColor(iconColor);
        setDragButtonColor(iconColor);
        setDraggable(true);

        // Suggests LEFT when DisplayUtils reports a width of at least 540, otherwise TOP. The
        // toolbar manager may replace this with its own resolved position, and the layout params
        // allow every position.
        final ToolbarCoordinatorLayout.LayoutParams.Position position =
                DisplayUtils.isWidthAtLeast(getContext(), 540)
                        ? ToolbarCoordinatorLayout.LayoutParams.Position.LEFT
                        : ToolbarCoordinatorLayout.LayoutParams.Position.TOP;
        ToolbarCoordinatorLayout.LayoutParams.Position newPosition =
                AnnotationToolbarManager.getInstance(getContext()).resolvePosition(this, position);
        setLayoutParams(
                new ToolbarCoordinatorLayout.LayoutParams(
                        newPosition, EnumSet.allOf(ToolbarCoordinatorLayout.LayoutParams.Position.class)));
        setMenuItemGroupingRule(new MenuItemGroupingRule(getContext()));
        setUseBackButtonForCloseWhenHorizontal(false);
    }

    /**
     * Interface used for creating a mapper between menu item ids and annotation tools.
     */
    public interface AnnotationToolMapper {}

    @Override
    public List<ToolbarMenuItem> groupMenuItems(List<ToolbarMenuItem> menuItems) {
        // Ranked tool/variant pairs from the toolbar manager; an earlier entry takes priority when
        // choosing each group's default child.
        List<Pair<AnnotationTool, AnnotationToolVariant>> toolVariantPairs =
                AnnotationToolbarManager.getInstance(getContext()).getToolVariantPairs();
        for (ToolbarMenuItem item : menuItems) {
            if (!isToolSelectedInMenu(item.getId(), menuItems)) {
                continue;
            }
            // Items without a submenu return early inside selectDefaultSubmenuItem, because their
            // submenu list is null or empty.
            selectDefaultSubmenuItem(toolVariantPairs, item);
        }
        // Styling is deferred to the next animation frame, so it reads getGroupedMenuItems after
        // this method has returned.
        postOnAnimation(
                () -> {
                    refreshItemStyles();
                });
        return menuItems;
    }

    /**
     * Binds a controller to the toolbar.
     */
    public void bindController(
            final AnnotationCreationController annotationCreationController) {
        // Unbinding first removes this view's listeners from any previous controller and undo
        // manager before new ones are added.
        unbindController();
        this.controller = annotationCreationController;
        this.controller.getAnnotationManager().addOnAnnotationCreationModeSettingsChangeListener(this);
        this.controller.getAnnotationManager().addOnAnnotationCreationModeChangeListener(this);
        // The undo listener must be registered before createMenuItems, because
        // addUndoRedoMenuItems calls updateUndoRedoState, which needs undoManager.
        registerUndoListener(controller);
        setMenuItems(createMenuItems());
        refreshToolbar(true);
    }

    @Override
    public void onUndoHistoryChanged(final UndoManager undoManager) {
        updateUndoRedoState();
    }

    /**
     * Unbinds the controller from the toolbar.
     */
    public void unbindController() {
        if (controller != null) {
            controller.getAnnotationManager().removeOnAnnotationCreationModeSettingsChangeListener(this);
            controller.getAnnotationManager().removeOnAnnotationCreationModeChangeListener(this);
            controller = null;
            // The undo listener is removed only inside this branch, so it is released only while a
            // controller is bound.
            unregisterUndoListener();
        }
    }

    @Override
    protected void onMenuItemClicked(ToolbarMenuItem menuItem) {
        ResourceUtils.checkState(
                controller != null,
                "Controller must be bind to the "
                        + "AnnotationCreationToolbar before menu clicks can be handled.");

        // The checked state is read from the clicked item before a group is replaced by its
        // default child below, so a tap on a group uses the group's checked state.
        final boolean toolSelected = !menuItem.isChecked();
        if (menuItem.getDefaultSelectedMenuItem() != null) {
            menuItem = menuItem.getDefaultSelectedMenuItem();
        }
        if (!menuItem.isEnabled()) {
            return;
        }

        if (menuItem.getId() == ViewIds.colorPickerItemId) {
            controller.toggleAnnotationInspector();
        } else if (menuItem == exitItem) {
            controller.exitActiveMode();
        } else if (menuItem.getId() == ViewIds.undoItemId || menuItem.getId() == ViewIds.undoRedoGroupItemId) {
            if (undoManager != null && undoManager.canUndo()) {
                undoManager.undo();
            }
        } else if (menuItem.getId() == ViewIds.redoItemId) {
            if (undoManager != null && undoManager.canRedo()) {
                undoManager.redo();
            }
        } else {
            final Pair<AnnotationTool, AnnotationToolVariant> toolVariantPair =
                    getToolForItem(menuItem.getId());
            if (toolVariantPair != null) {
                AnnotationTool annotationTool = toolVariantPair.first;
                AnnotationToolVariant annotationToolVariant = toolVariantPair.second;

                // False only when both the active tool and the clicked tool are NONE; in that case
                // nothing changes.
                final boolean hasSelectedTool =
                        controller.getActiveAnnotationTool() != AnnotationTool.NONE
                                || annotationTool != AnnotationTool.NONE;
                if (hasSelectedTool) {
                    final boolean sameTool =
                            annotationTool == controller.getActiveAnnotationTool()
                                    && annotationToolVariant.equals(
                                            controller.getActiveAnnotationToolVariant());
                    // A tap on the already-checked item of the active tool and variant switches it
                    // off. For example, with ink active and its item checked, toolSelected is
                    // false, sameTool is true, and the mode changes to NONE.
                    if (sameTool && !toolSelected) {
                        annotationTool = AnnotationTool.NONE;
                    }
                    if (annotationTool == AnnotationTool.NONE) {
                        // NONE is always paired with the default variant, never with the variant
                        // of the item that was clicked.
                        annotationToolVariant = AnnotationToolVariant.defaultVariant();
                    }
                    controller.changeAnnotationCreationMode(annotationTool, annotationToolVariant);
                }
            }
        }
    }

    /**
     * A settings change updates only the picker and the active item's tint, without reselecting
     * items or relaying out the menu.
     */
    @Override
    public void onAnnotationCreationModeSettingsChange(
            final AnnotationCreationController controller) {
        updateColorPickerState();
        updateActiveToolStyle();
    }

    /**
     * A mode change refreshes selection and styles but keeps the current menu layout.
     */
    @Override
    public void onChangeAnnotationCreationMode(
            final AnnotationCreationController controller) {
        refreshToolbar(false);
    }

    @Override
    public void onEnterAnnotationCreationMode(AnnotationCreationController controller) {}

    @Override
    public void onExitAnnotationCreationMode(AnnotationCreationController controller) {}

    @Override
    public boolean isBound() {
        return controller != null;
    }

    /** Ignored in this toolbar implementation. */
    public void setItemToAnnotationToolMapper(
            final AnnotationToolMapper annotationToolMapper) {}
}
