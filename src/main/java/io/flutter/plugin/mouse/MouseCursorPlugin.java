/*
 * Turns cursor names sent over MouseCursorChannel into Android pointer icons. The constructor
 * installs a listener on the channel. Each update looks the name up in a static name-to-id map,
 * asks the delegate's b for the PointerIcon of that id, and passes it to the delegate's
 * setPointerIcon. The map is built on the first update and then shared by every instance.
 */
package io.flutter.plugin.mouse;

import android.annotation.TargetApi;
import android.view.PointerIcon;

import java.util.HashMap;

import channels.MouseCursorChannel;

/**
 * PointerIcon and its type constants need API level 24.
 */
@TargetApi(24)
public final class MouseCursorPlugin {
    /**
     * The delegate passed to the constructor; the listener reads the constructor parameter
     * directly rather than this field.
     */
    public final b_2 a;
    /**
     * Null until the first cursor update fills it; stays set for later updates and instances.
     */
    public static HashMap<String, Integer> b;

    public interface b_2 {
        PointerIcon b(int pointerIconId);

        void setPointerIcon(PointerIcon pointerIcon);
    }

    public MouseCursorPlugin(b_2 delegate, MouseCursorChannel mouseCursorChannel) {
        this.a = delegate;
        // Assigning the channel's listener replaces any earlier one, so only the most recently
        // built plugin receives updates from this channel.
        mouseCursorChannel.listener = new MouseCursorChannel.CursorUpdateListener() {

            @Override
            public final void updateCursor(String cursorName) {
                b_2 pointerIconDelegate = delegate;
                if (MouseCursorPlugin.b == null) {
                    // Several names share one icon: move, grab and click all map to TYPE_HAND, and
                    // resizeUpDown, resizeRow, resizeUp and resizeDown all map to the vertical
                    // double arrow.
                    HashMap<String, Integer> cursorIdMap = new HashMap<>();
                    cursorIdMap.put("none", PointerIcon.TYPE_NULL);
                    cursorIdMap.put("precise", PointerIcon.TYPE_CROSSHAIR);
                    cursorIdMap.put("text", PointerIcon.TYPE_TEXT);
                    cursorIdMap.put("resizeUpDown", PointerIcon.TYPE_VERTICAL_DOUBLE_ARROW);
                    cursorIdMap.put("resizeLeftRight", PointerIcon.TYPE_HORIZONTAL_DOUBLE_ARROW);
                    cursorIdMap.put("resizeUpLeftDownRight", PointerIcon.TYPE_TOP_LEFT_DIAGONAL_DOUBLE_ARROW);
                    cursorIdMap.put("resizeUpRightDownLeft", PointerIcon.TYPE_TOP_RIGHT_DIAGONAL_DOUBLE_ARROW);
                    cursorIdMap.put("move", PointerIcon.TYPE_HAND);
                    cursorIdMap.put("forbidden", PointerIcon.TYPE_NO_DROP);
                    cursorIdMap.put("grab", PointerIcon.TYPE_HAND);
                    cursorIdMap.put("grabbing", PointerIcon.TYPE_GRABBING);
                    cursorIdMap.put("verticalText", PointerIcon.TYPE_VERTICAL_TEXT);
                    cursorIdMap.put("cell", PointerIcon.TYPE_CROSSHAIR);
                    cursorIdMap.put("contextMenu", PointerIcon.TYPE_CONTEXT_MENU);
                    cursorIdMap.put("noDrop", PointerIcon.TYPE_NO_DROP);
                    cursorIdMap.put("alias", PointerIcon.TYPE_ALIAS);
                    cursorIdMap.put("copy", PointerIcon.TYPE_COPY);
                    cursorIdMap.put("disappearing", PointerIcon.TYPE_ARROW);
                    cursorIdMap.put("allScroll", PointerIcon.TYPE_ALL_SCROLL);
                    cursorIdMap.put("resizeColumn", PointerIcon.TYPE_HORIZONTAL_DOUBLE_ARROW);
                    cursorIdMap.put("resizeRow", PointerIcon.TYPE_VERTICAL_DOUBLE_ARROW);
                    cursorIdMap.put("zoomIn", PointerIcon.TYPE_ZOOM_IN);
                    cursorIdMap.put("zoomOut", PointerIcon.TYPE_ZOOM_OUT);
                    cursorIdMap.put("resizeUp", PointerIcon.TYPE_VERTICAL_DOUBLE_ARROW);
                    cursorIdMap.put("resizeDown", PointerIcon.TYPE_VERTICAL_DOUBLE_ARROW);
                    cursorIdMap.put("resizeLeft", PointerIcon.TYPE_HORIZONTAL_DOUBLE_ARROW);
                    cursorIdMap.put("resizeRight", PointerIcon.TYPE_HORIZONTAL_DOUBLE_ARROW);
                    cursorIdMap.put("resizeUpLeft", PointerIcon.TYPE_TOP_LEFT_DIAGONAL_DOUBLE_ARROW);
                    cursorIdMap.put("resizeUpRight", PointerIcon.TYPE_TOP_RIGHT_DIAGONAL_DOUBLE_ARROW);
                    // Diagonal names pair by line direction: resizeDownLeft uses the top-right
                    // diagonal and resizeDownRight the top-left one, matching resizeUpRight and
                    // resizeUpLeft.
                    cursorIdMap.put("resizeDownLeft", PointerIcon.TYPE_TOP_RIGHT_DIAGONAL_DOUBLE_ARROW);
                    cursorIdMap.put("resizeDownRight", PointerIcon.TYPE_TOP_LEFT_DIAGONAL_DOUBLE_ARROW);
                    cursorIdMap.put("basic", PointerIcon.TYPE_ARROW);
                    cursorIdMap.put("click", PointerIcon.TYPE_HAND);
                    MouseCursorPlugin.b = cursorIdMap;
                }
                // Names missing from the map fall back to id 1000, so an unknown cursor still
                // yields a call to setPointerIcon with whatever b returns for that id.
                pointerIconDelegate.setPointerIcon(
                        delegate.b(
                                MouseCursorPlugin.b.getOrDefault(cursorName, Integer.valueOf(1000))
                                        .intValue()));
            }
        };
    }
}
