package com.pspdfkit.ui.toolbar;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.EnumSet;

/**
 * Stand-in for the PDF SDK's toolbar container (the SDK is not served): a frame whose toolbars
 * dock at the position of their layout parameters.
 */
public class ToolbarCoordinatorLayout extends FrameLayout {

    public ToolbarCoordinatorLayout(Context context) {
        super(context);
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {

        public enum Position { LEFT, TOP, RIGHT }

        public final Position position;
        /**
         * Only stored: unlike the SDK, which lets a toolbar be dragged to any allowed position,
         * this frame never moves it.
         */
        public final EnumSet<Position> allowedPositions;

        public LayoutParams(Position position, EnumSet<Position> allowedPositions) {
            super(position == Position.TOP ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                    position == Position.TOP ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT,
                    position == Position.LEFT ? Gravity.START : position == Position.RIGHT ? Gravity.END : Gravity.TOP);
            this.position = position;
            this.allowedPositions = allowedPositions;
        }
    }
}
