package geometry;

/** Receiver of a point (only named as a parameter type). */
public interface PointHandler {
}
