// Stand-in for the B4A runtime's layout size record (anywheresoftware.b4a.keywords.LayoutValues).
package anywheresoftware.b4a.keywords;

/** A size in pixels and the density (Scale) it was measured at. */
public class LayoutValues {
    public int Width;
    public int Height;
    public float Scale;

    @Override
    public String toString() {
        return Width + " x " + Height + ", scale = " + Scale;
    }
}
