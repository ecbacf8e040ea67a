/*
 * Names the layouts of the inspector's checkbox, text and z-order property views, each constant
 * holding its R.layout id.
 */
package resources;

import com.ccc.bookroom.R;

/** The inspector's property view layouts. */
public final class Layouts {
    public static final int checkboxPropertyView = R.layout.checkbox_property_view;
    public static final int textPropertyView = R.layout.text_property_view;
    public static final int zOrderPropertyView = R.layout.z_order_property_view;
}
