/*
 * Describes one path in a shape: its name, its position index, its animatable shape data and a
 * hidden flag. createContent gives this shape, with the drawable and layer, to a new PathContent.
 * toString reports only the name and index.
 */
package app.shape;

import animation.AnimatedDrawable;

import content.PathContent;

public final class ShapePath implements ShapeContent {
    public final String name;
    public final animatable.AnimatableShapeValue shapeData;
    public final int index;
    public final boolean hidden;

    public ShapePath(String name, int index, animatable.AnimatableShapeValue shapeData, boolean hidden) {
        this.name = name;
        this.index = index;
        this.shapeData = shapeData;
        this.hidden = hidden;
    }

    @Override
    public content.Content createContent(AnimatedDrawable drawable, com.airbnb.lottie.model.layer.a_2 layer) {
        return new PathContent(drawable, layer, this);
    }

    @Override
    public String toString() {
        return "ShapePath{" + "name=" + name + ", index=" + index + '}';
    }
}
