/*
 * Names the theme attribute through which a theme supplies the annotation toolbar's style.
 */
package resources;

import com.ccc.bookroom.R;

/** Theme attributes. */
public final class Attrs {
    public static final int annotationToolbarStyle = R.attr.annotationToolbarStyle;
}
