package grouping;

import android.content.Context;
import android.view.View;

import com.pspdfkit.ui.toolbar.ToolbarMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the PDF SDK's toolbar grouping rule (the SDK is not served): the screen's width
 * holds an item every 48 dp beside the close item. When the items do not fit, the start-aligned
 * ones (tools) that fit no more fold into one group in place of the first of them; end-aligned
 * actions, groups and items that ask to stay outside are never folded.
 */
public class MenuItemGroupingRule {

    private final int capacity;

    public MenuItemGroupingRule(Context context) {
        capacity = context.getResources().getConfiguration().screenWidthDp / 48 - 1;
    }

    public List<ToolbarMenuItem> groupMenuItems(List<ToolbarMenuItem> items) {
        if (items.size() <= capacity) return items;
        List<ToolbarMenuItem> foldable = new ArrayList<>();
        for (ToolbarMenuItem item : items) {
            if (item.getAlignment() == ToolbarMenuItem.MenuItemAlignment.START && !item.hasSubmenu()
                    && !item.isDisplayOutsideOfSubmenuIfPossible()) {
                foldable.add(item);
            }
        }
        int keep = Math.max(1, capacity - (items.size() - foldable.size()) - 1);
        if (foldable.size() - keep < 2) return items;
        List<ToolbarMenuItem> folded = foldable.subList(keep, foldable.size());
        ToolbarMenuItem first = folded.get(0);
        ToolbarMenuItem group = ToolbarMenuItem.createSubmenuItem(View.generateViewId(), first.getAlignment(), first.isCheckable(), folded, null);
        List<ToolbarMenuItem> grouped = new ArrayList<>(items);
        grouped.add(grouped.indexOf(first), group);
        grouped.removeAll(folded);
        return grouped;
    }
}
