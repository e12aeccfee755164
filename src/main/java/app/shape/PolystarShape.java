/*
 * Holds a polystar's name, two animatable float values stored as points and position, an
 * AnimatableTransform stored as type, and a hidden flag. createContent builds a PolystarContent
 * from the drawable, the layer and this shape, so that content object is where these values are
 * used.
 */
package app.shape;

import content.PolystarContent;

import animatable.AnimatableTransform;

public final class PolystarShape implements ShapeContent {
    public final String name;
    public final animatable.AnimatableFloatValue points;
    public final animatable.AnimatableFloatValue position;
    public final AnimatableTransform type;
    public final boolean hidden;

    public PolystarShape(String name, animatable.AnimatableFloatValue points, animatable.AnimatableFloatValue position, AnimatableTransform type, boolean hidden) {
        this.name = name;
        this.points = points;
        this.position = position;
        this.type = type;
        this.hidden = hidden;
    }

    @Override
    public content.Content createContent(animation.AnimatedDrawable drawable, com.airbnb.lottie.model.layer.a_2 layer) {
        return new PolystarContent(drawable, layer, this);
    }
}
