// Stand-in for androidx.recyclerview.widget.OrientationHelper: the orientation constants.
package androidx.recyclerview.widget;

public abstract class OrientationHelper {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;
}
