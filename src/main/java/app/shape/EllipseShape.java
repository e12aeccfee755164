/*
 * Holds an ellipse's name, its animatable position and size, a reversed flag and a hidden flag in
 * final fields. createContent is its only behavior. It gives the drawable, the layer and this
 * shape to a new EllipseContent, which turns the description into renderable content for that
 * layer.
 */
package app.shape;

import android.graphics.PointF;

import animation.AnimatedDrawable;

import animatable.AnimatableValue;

public final class EllipseShape implements ShapeContent {
    public final String name;
    public final AnimatableValue<PointF, PointF> position;
    public final animatable.AnimatablePointValue size;
    public final boolean reversed;
    public final boolean hidden;

    public EllipseShape(String name, AnimatableValue<PointF, PointF> position, animatable.AnimatablePointValue size, boolean reversed, boolean hidden) {
        this.name = name;
        this.position = position;
        this.size = size;
        this.reversed = reversed;
        this.hidden = hidden;
    }

    @Override
    public content.Content createContent(AnimatedDrawable drawable, com.airbnb.lottie.model.layer.a_2 layer) {
        return new content.EllipseContent(drawable, layer, this);
    }
}
