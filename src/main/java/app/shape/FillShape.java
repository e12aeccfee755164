/*
 * Describes a fill with final fields: its name, whether it is enabled, the Path.FillType that
 * decides which regions count as inside, an animatable color, an animatable integer opacity and a
 * hidden flag. createContent wraps this shape, with the drawable and layer, in a new FillContent.
 */
package app.shape;

import android.graphics.Path;

import animation.AnimatedDrawable;

public final class FillShape implements ShapeContent {

    public final String name;
    public final boolean fillEnabled;
    public final Path.FillType fillType;
    public final animatable.AnimatableColorValue color;
    public final animatable.AnimatableIntegerValue opacity;
    public final boolean hidden;

    public FillShape(String name, boolean fillEnabled, Path.FillType fillType, animatable.AnimatableColorValue color, animatable.AnimatableIntegerValue opacity, boolean hidden) {
        this.name = name;
        this.fillEnabled = fillEnabled;
        this.fillType = fillType;
        this.color = color;
        this.opacity = opacity;
        this.hidden = hidden;
    }

    @Override
    public content.Content createContent(AnimatedDrawable drawable, com.airbnb.lottie.model.layer.a_2 layer) {
        return new content.FillContent(drawable, layer, this);
    }

    @Override
    public String toString() {
        // The output shows only fillEnabled, inside ShapeFill braces.
        return "ShapeFill{" + "color=" +
                ", fillEnabled=" + fillEnabled +
                '}';
    }
}
