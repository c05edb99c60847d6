// Stand-in for the B4A runtime's LayoutValues: screen size and scale handed to designer scripts.
package anywheresoftware.b4a.keywords;

public class LayoutValues {
    public int Width;
    public int Height;
    public float Scale;
}
