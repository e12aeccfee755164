// Stand-in for a ConstraintLayout internal (androidx.constraintlayout.motion.widget, shrunk name d: a view transition's set-tag / clear-tag ids, not public API) that app.async.DispatchTask kind 0 reads; -1 means no tag.
package androidx.constraintlayout.motion.widget;

public class d_2 {
    public int p = -1;
    public int q = -1;
}
