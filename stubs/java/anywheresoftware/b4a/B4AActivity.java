// Stand-in for the B4A runtime's activity interface (anywheresoftware.b4a.B4AActivity).
package anywheresoftware.b4a;

/** Implemented by every generated activity. */
public interface B4AActivity {
    void addMenuItem(B4AMenuItem item);
}
