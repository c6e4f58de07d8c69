/*
 * Stand-in for androidx.percentlayout's PercentLayoutHelper (the registry serves no percentlayout artifact):
 * only the members the app calls. PercentRelativeLayout applies the percentages when it measures.
 */
package androidx.percentlayout.widget;

public class PercentLayoutHelper {
    /** Percentages of the parent's width; a negative value means "not set". */
    public static class PercentLayoutInfo {
        public float leftMarginPercent = -1f;
    }
}
