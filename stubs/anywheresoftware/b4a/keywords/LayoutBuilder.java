// Stand-in for the B4A runtime's LayoutBuilder: loads a layout file from the assets
// (<name>.layout, one view per line), binds each view to the loading module's field
// _<name>, wires its events to the <name>_<Event> subs and runs the designer script LS_<name>.
//
// Line format: Kind name parent left top width height [bg=#AARRGGBB] [pad=dip] [text]
//   Kind: Panel Label Button EditText CheckBox Spinner ListView ImageView ScrollView
//         HorizontalScrollView ProgressBar CustomListView
//         (Kind:hidden starts the view hidden, Kind:disabled starts it disabled,
//         CustomListView:horizontal lays its items side by side; flags may be joined: Kind:a:b)
//   parent: "-" for the panel or activity that loads the layout, else an earlier view's name
//   sizes: dip, or N% of the parent's width (left, width) or height (top, height)
package anywheresoftware.b4a.keywords;

import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.HorizontalScrollViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ProgressBarWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.TextViewWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class LayoutBuilder {
    private static double scaleRate = 0.3;

    /**
     * Only the view is kept. No anchors are read or applied, unlike the B4A designer, which pins
     * views to the parent's edges by their anchors.
     */
    public static class ViewWrapperAndAnchor {
        public ViewWrapper vw;

        public ViewWrapperAndAnchor(ViewWrapper vw) {
            this.vw = vw;
        }
    }

    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    /** Autoscale: grows or shrinks every view by the screen's size against the 320 x 430 dip reference. */
    public static void scaleAll(Map<String, ViewWrapperAndAnchor> views) {
        android.util.DisplayMetrics m = BA.applicationContext.getResources().getDisplayMetrics();
        double sizeDip = (m.widthPixels + m.heightPixels) / m.density;
        double factor = 1 + scaleRate * (sizeDip / (320 + 430) - 1);
        if (Math.abs(factor - 1) < 1e-6) {
            return;
        }
        for (ViewWrapperAndAnchor a : views.values()) {
            ViewWrapper vw = a.vw;
            vw.SetLayout((int) (vw.getLeft() * factor), (int) (vw.getTop() * factor),
                    (int) (vw.getWidth() * factor), (int) (vw.getHeight() * factor));
            if (vw instanceof TextViewWrapper) {
                TextViewWrapper<?> t = (TextViewWrapper<?>) vw;
                t.setTextSize((float) (t.getTextSize() * factor));
            }
        }
    }

    static ViewWrapper<?> newWrapper(String kind) {
        switch (kind) {
            case "Panel": return new PanelWrapper();
            case "Label": return new LabelWrapper();
            case "Button": return new ButtonWrapper();
            case "EditText": return new EditTextWrapper();
            case "CheckBox": return new CompoundButtonWrapper.CheckBoxWrapper();
            case "Spinner": return new SpinnerWrapper();
            case "ListView": return new ListViewWrapper();
            case "ImageView": return new ImageViewWrapper();
            case "ScrollView": return new ScrollViewWrapper();
            case "HorizontalScrollView": return new HorizontalScrollViewWrapper();
            case "ProgressBar": return new ProgressBarWrapper();
            case "CustomListView": return new PanelWrapper();
            default: throw new IllegalArgumentException("Unknown view kind: " + kind);
        }
    }

    private static int size(String v, int parentSize, float density) {
        if (v.endsWith("%")) {
            return (int) (Double.parseDouble(v.substring(0, v.length() - 1)) / 100.0 * parentSize);
        }
        return (int) (Double.parseDouble(v) * density);
    }

    /**
     * Reads a text <name>.layout from the assets, unlike B4A, which loads the designer's binary
     * .bal files.
     */
    public static void loadLayout(String name, BA ba, ViewGroup root, int rootWidth, int rootHeight) throws Exception {
        Object target = ba.eventsTarget != null ? ba.eventsTarget : ba.activity;
        // A panel that has no size yet takes the layout at the screen's size, as the designer drew it.
        android.util.DisplayMetrics m = BA.applicationContext.getResources().getDisplayMetrics();
        if (rootWidth <= 0) rootWidth = m.widthPixels;
        if (rootHeight <= 0) rootHeight = m.heightPixels;
        float density = BA.applicationContext.getResources().getDisplayMetrics().density;
        LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<>();
        HashMap<String, int[]> sizes = new HashMap<>();
        HashMap<String, ViewGroup> containers = new HashMap<>();
        String file = name.toLowerCase(BA.cul) + ".layout";
        try (BufferedReader r = new BufferedReader(new InputStreamReader(
                BA.applicationContext.getAssets().open(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = r.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] p = line.split("\\s+", 8);
                java.util.List<String> flags = java.util.Arrays.asList(p[0].split(":"));
                String kind = flags.get(0), viewName = p[1], parentName = p[2];
                ViewGroup parent = "-".equals(parentName) ? root : containers.get(parentName);
                int[] ps = "-".equals(parentName) ? new int[]{rootWidth, rootHeight} : sizes.get(parentName);
                int left = size(p[3], ps[0], density), top = size(p[4], ps[1], density);
                int width = size(p[5], ps[0], density), height = size(p[6], ps[1], density);
                ViewWrapper<?> vw;
                if ("CustomListView".equals(kind)) {
                    PanelWrapper base = new PanelWrapper();
                    base.Initialize(ba, "");
                    b4a.example3.customlistview clv = new b4a.example3.customlistview();
                    clv.designerCreateView(ba, viewName, base, flags.contains("horizontal"));
                    bind(target, viewName, clv);
                    vw = base;
                } else {
                    vw = newWrapper(kind);
                    Field f = field(target, viewName);
                    if (f != null && ViewWrapper.class.isAssignableFrom(f.getType())
                            && vw.getClass().isAssignableFrom(f.getType())) {
                        vw = (ViewWrapper<?>) f.getType().getDeclaredConstructor().newInstance();
                    }
                    vw.Initialize(ba, viewName);
                    String rest = p.length > 7 ? p[7] : "";
                    while (rest.startsWith("bg=#") || rest.startsWith("pad=")) {
                        int space = rest.indexOf(' ');
                        String option = space < 0 ? rest : rest.substring(0, space);
                        if (option.startsWith("bg=#")) {
                            vw.setColor((int) Long.parseLong(option.substring(4), 16));
                        } else {
                            int pad = size(option.substring(4), 0, density);
                            ((View) vw.getObject()).setPadding(pad, pad, pad, pad);
                        }
                        rest = space < 0 ? "" : rest.substring(space + 1);
                    }
                    if (rest.length() > 0 && vw instanceof TextViewWrapper) {
                        ((TextViewWrapper<?>) vw).setText((CharSequence) rest.replace("\\n", "\n"));
                    }
                    bind(target, viewName, vw);
                }
                View v = (View) vw.getObject();
                if (flags.contains("hidden")) {
                    v.setVisibility(View.GONE);
                }
                if (flags.contains("disabled")) {
                    v.setEnabled(false);
                }
                parent.addView(v, new BALayout.LayoutParams(left, top, width, height));
                sizes.put(viewName, new int[]{width, height});
                if (vw instanceof PanelWrapper) {
                    containers.put(viewName, (ViewGroup) v);
                } else if (vw instanceof ScrollViewWrapper) {
                    containers.put(viewName, ((ScrollViewWrapper) vw).getPanel().getObject());
                } else if (vw instanceof HorizontalScrollViewWrapper) {
                    containers.put(viewName, ((HorizontalScrollViewWrapper) vw).getPanel().getObject());
                }
                views.put(viewName.toLowerCase(BA.cul), new ViewWrapperAndAnchor(vw));
            }
        }
        runDesignerScript(name, ba, root, views, rootWidth, rootHeight, density);
    }

    private static Field field(Object target, String viewName) {
        if (target == null) {
            return null;
        }
        try {
            return target.getClass().getField("_" + viewName.toLowerCase(BA.cul));
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    private static void bind(Object target, String viewName, Object value) throws IllegalAccessException {
        Field f = field(target, viewName);
        if (f == null) {
            return;
        }
        if (f.getType().isInstance(value)) {
            f.set(target, value);
        } else if (AbsObjectWrapper.class.isAssignableFrom(f.getType()) && value instanceof AbsObjectWrapper) {
            try {
                @SuppressWarnings("unchecked")
                AbsObjectWrapper<Object> w = (AbsObjectWrapper<Object>) f.getType().getDeclaredConstructor().newInstance();
                w.setObject(((AbsObjectWrapper<?>) value).getObject());
                f.set(target, w);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static void runDesignerScript(String name, BA ba, ViewGroup root, LinkedHashMap<String, ViewWrapperAndAnchor> views,
                                          int width, int height, float density) throws Exception {
        Class<?> script;
        try {
            script = Class.forName(BA.packageName + ".designerscripts.LS_" + name.toLowerCase(BA.cul));
        } catch (ClassNotFoundException e) {
            return;
        }
        // Only LS_general is run, unlike B4A, which also runs the designer script of the variant
        // that matches the device.
        for (Method m : script.getMethods()) {
            if (!m.getName().equals("LS_general")) {
                continue;
            }
            try {
                if (m.getParameterCount() == 8) {
                    m.invoke(null, ba, root, Common.GetDeviceLayoutValues(ba), new HashMap<>(), views, width, height, density);
                } else {
                    m.invoke(null, views, width, height, density);
                }
            } catch (java.lang.reflect.InvocationTargetException e) {
                throw (Exception) e.getCause();
            }
        }
    }
}
