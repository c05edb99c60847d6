// Stand-in for the B4A runtime's Typeface keyword.
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Typeface;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class TypefaceWrapper extends AbsObjectWrapper<Typeface> {
    public static final Typeface DEFAULT = Typeface.DEFAULT;
    public static final Typeface DEFAULT_BOLD = Typeface.DEFAULT_BOLD;
    public static final Typeface MONOSPACE = Typeface.MONOSPACE;
    public static final Typeface SANS_SERIF = Typeface.SANS_SERIF;

    /** The FontAwesome font file is not shipped with this app; the default font stands in. */
    public static Typeface getFONTAWESOME() {
        try {
            return Typeface.createFromAsset(BA.applicationContext.getAssets(), "fontawesome.ttf");
        } catch (RuntimeException e) {
            return Typeface.DEFAULT;
        }
    }
}
