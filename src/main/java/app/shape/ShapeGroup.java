/*
 * Groups a named, ordered list of child shapes with a hidden flag. createContent turns the group
 * into a ContentGroup for the given drawable and layer.
 */
package app.shape;

import java.util.Arrays;
import java.util.List;

import animation.AnimatedDrawable;

public final class ShapeGroup implements ShapeContent {
    public final String name;
    public final List<ShapeContent> items;
    public final boolean hidden;

    public ShapeGroup(String name, List<ShapeContent> items, boolean hidden) {
        this.name = name;
        // The list is stored by reference, not copied, so the caller's later changes show up here.
        this.items = items;
        this.hidden = hidden;
    }

    @Override
    public content.Content createContent(AnimatedDrawable drawable, com.airbnb.lottie.model.layer.a_2 layer) {
        return new content.ContentGroup(drawable, layer, this);
    }

    @Override
    public String toString() {
        // Lists each child through its own toString.
        return "ShapeGroup{" + "name='" + name + "' Shapes: " + Arrays.toString(items.toArray()) + '}';
    }
}
