// Stand-in for the data-binding runtime (com.android.databinding:library), which no Maven registry serves.
package android.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates layouts and binds them through the app's mappers (android.databinding.DataBinderMapperImpl).
 */
public class DataBindingUtil {
    private static DataBinderMapper sMapper = loadMapper();
    private static DataBindingComponent sDefaultComponent = null;

    /**
     * The app's mapper (android.databinding.DataBinderMapperImpl) is looked up by name, so that this
     * runtime does not tie every binding of the app into each screen that uses it. Where the app's
     * mapper is not built, the binding class is found by the layout's name, as the mapper would.
     */
    private static DataBinderMapper loadMapper() {
        try {
            // Unlike the library, which constructs DataBinderMapperImpl directly, this looks the
            // class up by name. Any failure, such as the class being absent, falls back to
            // ByNameMapper.
            return (DataBinderMapper) Class.forName("android.databinding.DataBinderMapperImpl")
                    .getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            return new ByNameMapper();
        }
    }

    private static class ByNameMapper extends DataBinderMapper {
        private static final String[] PACKAGES = {"com.renvenix.golo3.databinding.", "com.renvenix.golo3.lib.databinding."};

        @Override
        public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
            // Builds the class name from the layout name: "activity_main" splits into "activity"
            // and "main", giving "ActivityMain". That name is tried as BindingImpl, then Binding,
            // in each package in turn, and abstract classes are skipped.
            String name = view.getResources().getResourceEntryName(layoutId);
            StringBuilder cls = new StringBuilder();
            for (String part : name.split("_")) {
                if (part.length() > 0) {
                    cls.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
                }
            }
            for (String pkg : PACKAGES) {
                for (String suffix : new String[] {"BindingImpl", "Binding"}) {
                    try {
                        Class<?> c = Class.forName(pkg + cls + suffix);
                        if (java.lang.reflect.Modifier.isAbstract(c.getModifiers())) {
                            continue;
                        }
                        return (ViewDataBinding) c.getConstructor(DataBindingComponent.class, View.class)
                                .newInstance(component, view);
                    } catch (ClassNotFoundException | NoSuchMethodException e) {
                        // not this one
                    } catch (Exception e) {
                        // Failures other than a missing class or constructor, such as the
                        // constructor throwing, stop the search.
                        throw new IllegalStateException("cannot bind " + name, e);
                    }
                }
            }
            // When no class matches, bind returns null rather than throwing.
            return null;
        }

        @Override
        public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
            return views.length == 0 ? null : getDataBinder(component, views[0], layoutId);
        }

        @Override
        public int getLayoutId(String tag) {
            if (tag == null || !tag.startsWith("layout") || !tag.endsWith("_0")) {
                return 0;
            }
            // "layout/activity_main_0" gives "activity_main"; a qualified tag like
            // "layout-land/x_0" also works, as only the text after the last slash is kept. With no
            // current application the result is 0, which makes bind throw.
            String name = tag.substring(tag.lastIndexOf('/') + 1, tag.length() - 2);
            android.content.Context context = android.app.ActivityThread.currentApplication();
            return context == null ? 0 : context.getResources().getIdentifier(name, "layout", context.getPackageName());
        }

        @Override
        public String convertBrIdToString(int id) {
            // Always null here, unlike a generated mapper, which returns the BR name.
            return null;
        }
    }

    public static void setDefaultComponent(DataBindingComponent bindingComponent) {
        sDefaultComponent = bindingComponent;
    }

    public static DataBindingComponent getDefaultComponent() {
        return sDefaultComponent;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, sDefaultComponent);
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, DataBindingComponent bindingComponent) {
        final boolean useChildren = parent != null && attachToParent;
        final int startChildren = useChildren ? parent.getChildCount() : 0;
        final View view = inflater.inflate(layoutId, parent, attachToParent);
        if (useChildren) {
            return bindToAddedViews(bindingComponent, parent, startChildren, layoutId);
        } else {
            return bind(bindingComponent, view, layoutId);
        }
    }

    public static <T extends ViewDataBinding> T bind(View root) {
        return bind(root, sDefaultComponent);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root,
            DataBindingComponent bindingComponent) {
        T binding = getBinding(root);
        if (binding != null) {
            return binding;
        }
        Object tagObj = root.getTag();
        if (!(tagObj instanceof String)) {
            throw new IllegalArgumentException("View is not a binding layout");
        } else {
            String tag = (String) tagObj;
            int layoutId = sMapper.getLayoutId(tag);
            if (layoutId == 0) {
                throw new IllegalArgumentException("View is not a binding layout. Tag: " + tagObj);
            }
            return (T) sMapper.getDataBinder(bindingComponent, root, layoutId);
        }
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View[] roots,
            int layoutId) {
        return (T) sMapper.getDataBinder(bindingComponent, roots, layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root,
            int layoutId) {
        return (T) sMapper.getDataBinder(bindingComponent, root, layoutId);
    }

    /** The binding of the layout that holds the given view, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T findBinding(View view) {
        while (view != null) {
            ViewDataBinding binding = ViewDataBinding.getBinding(view);
            if (binding != null) {
                return (T) binding;
            }
            Object tag = view.getTag();
            if (tag instanceof String) {
                String tagString = (String) tag;
                if (tagString.startsWith("layout") && tagString.endsWith("_0")) {
                    final char nextChar = tagString.charAt(6);
                    final int slashIndex = tagString.indexOf('/', 7);
                    boolean isUnboundRoot = false;
                    if (nextChar == '/') {
                        isUnboundRoot = slashIndex == -1;
                    } else if (nextChar == '-' && slashIndex != -1) {
                        int nextSlash = tagString.indexOf('/', slashIndex + 1);
                        isUnboundRoot = nextSlash == -1;
                    }
                    if (isUnboundRoot) {
                        return null;
                    }
                }
            }
            android.view.ViewParent viewParent = view.getParent();
            if (viewParent instanceof View) {
                view = (View) viewParent;
            } else {
                view = null;
            }
        }
        return null;
    }

    /** The binding whose root is the given view, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T getBinding(View view) {
        return (T) ViewDataBinding.getBinding(view);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        return setContentView(activity, layoutId, sDefaultComponent);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity,
            int layoutId, DataBindingComponent bindingComponent) {
        activity.setContentView(layoutId);
        View decorView = activity.getWindow().getDecorView();
        ViewGroup contentView = (ViewGroup) decorView.findViewById(android.R.id.content);
        return bindToAddedViews(bindingComponent, contentView, 0, layoutId);
    }

    public static String convertBrIdToString(int id) {
        return sMapper.convertBrIdToString(id);
    }

    private static <T extends ViewDataBinding> T bindToAddedViews(DataBindingComponent component,
            ViewGroup parent, int startChildren, int layoutId) {
        final int endChildren = parent.getChildCount();
        final int childrenAdded = endChildren - startChildren;
        if (childrenAdded == 1) {
            final View childView = parent.getChildAt(endChildren - 1);
            return bind(component, childView, layoutId);
        } else {
            final View[] children = new View[childrenAdded];
            for (int i = 0; i < childrenAdded; i++) {
                children[i] = parent.getChildAt(i + startChildren);
            }
            return bind(component, children, layoutId);
        }
    }
}
