package grouping;

import android.content.Context;

/**
 * Stand-in for the PDF SDK's grouping rule of the annotation toolbar (the SDK is not served): the
 * toolbar grouping rule.
 */
public class AnnotationToolbarGroupingRule extends MenuItemGroupingRule {

    public AnnotationToolbarGroupingRule(Context context) {
        super(context);
    }
}
