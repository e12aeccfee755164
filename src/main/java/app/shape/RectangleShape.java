/*
 * Describes a rectangle with final fields: its name, an animatable point position, an animatable
 * size, an animatable float corner radius and a hidden flag. createContent passes the drawable,
 * the layer and this shape to a new RectangleContent, which produces the renderable content.
 */
package app.shape;

import android.graphics.PointF;

import animation.AnimatedDrawable;

import content.RectangleContent;

import animatable.AnimatableValue;

public final class RectangleShape implements ShapeContent {
    public final String name;
    public final AnimatableValue<PointF, PointF> position;
    public final animatable.AnimatablePointValue size;
    public final animatable.AnimatableFloatValue cornerRadius;
    public final boolean hidden;

    public RectangleShape(String name, AnimatableValue<PointF, PointF> position, animatable.AnimatablePointValue size, animatable.AnimatableFloatValue cornerRadius, boolean hidden) {
        this.name = name;
        this.position = position;
        this.size = size;
        this.cornerRadius = cornerRadius;
        this.hidden = hidden;
    }

    @Override
    public content.Content createContent(AnimatedDrawable drawable, com.airbnb.lottie.model.layer.a_2 layer) {
        return new RectangleContent(drawable, layer, this);
    }

    @Override
    public String toString() {
        // Only position and size appear. The name, corner radius and hidden flag are left out.
        return "RectangleShape{" + "position=" + position + ", size=" + size + '}';
    }
}
