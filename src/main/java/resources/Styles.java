/*
 * Holds the same theme attribute as Attrs, which a view can pass as its default style attribute.
 */
package resources;

import com.ccc.bookroom.R;

/** Styles, through the theme attribute that names them, so that a theme can style them. */
public final class Styles {
    public static final int annotationToolbarStyle = R.attr.annotationToolbarStyle;
}
