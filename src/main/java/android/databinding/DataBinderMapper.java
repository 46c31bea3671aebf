/*
 * Maps layout resource ids and root-view tags to the generated binding classes for the intro
 * activity and the two simple-slide layouts. getLayoutId turns a root tag string into a layout id.
 * getDataBinder turns a layout id and an inflated view into a binding, reading the tag again to
 * choose the portrait or landscape implementation. Unknown ids or tags give null or 0, except that
 * a slide layout with a missing or unrecognised tag throws.
 */
package android.databinding;

import android.view.View;

import com.heinrichreimersoftware.materialintro.databinding.MiActivityIntroBinding;
import com.heinrichreimersoftware.materialintro.databinding.MiFragmentSimpleSlideBindingImpl;
import com.heinrichreimersoftware.materialintro.databinding.MiFragmentSimpleSlideBindingLandImpl;
import com.heinrichreimersoftware.materialintro.databinding.MiFragmentSimpleSlideScrollableBindingImpl;
import com.heinrichreimersoftware.materialintro.databinding.MiFragmentSimpleSlideScrollableBindingLandImpl;
import com.ixvoto.videostatus.R;

class DataBinderMapper {
    final static int TARGET_MIN_SDK = 15;
    public DataBinderMapper() {
    }

    /**
     * The intro layout has one binding class, so its tag is not read. Each slide layout has a
     * portrait and a landscape variant that share one layout id, so the root view's tag decides
     * which implementation is built. A layout id not listed here falls through to null.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch(layoutId) {
            case R.layout.mi_activity_intro:
                return MiActivityIntroBinding.bind(view, bindingComponent);
            case R.layout.mi_fragment_simple_slide:
                final Object tag = view.getTag();
                // A slide root with no tag cannot be matched to an orientation, so this fails at
                // once.
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/mi_fragment_simple_slide_0".equals(tag)) {
                    return new MiFragmentSimpleSlideBindingImpl(bindingComponent, view);
                }
                if ("layout-land/mi_fragment_simple_slide_0".equals(tag)) {
                    return new MiFragmentSimpleSlideBindingLandImpl(bindingComponent, view);
                }
                // Any tag other than the two exact strings above ends here, including one from a
                // different resource folder.
                throw new IllegalArgumentException("The tag for mi_fragment_simple_slide is invalid. Received: " + tag);
            case R.layout.mi_fragment_simple_slide_scrollable:
                final Object tag_1 = view.getTag();
                if(tag_1 == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/mi_fragment_simple_slide_scrollable_0".equals(tag_1)) {
                    return new MiFragmentSimpleSlideScrollableBindingImpl(bindingComponent, view);
                }
                if ("layout-land/mi_fragment_simple_slide_scrollable_0".equals(tag_1)) {
                    return new MiFragmentSimpleSlideScrollableBindingLandImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for mi_fragment_simple_slide_scrollable is invalid. Received: " + tag_1);
        }
        return null;
    }

    /**
     * No layout id is handled for multiple root views, so this returns null for every input.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        return null;
    }

    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // The hash narrows the choice to one case, and the equals call inside it checks the full
        // text, so another string with the same hash still falls through to 0.
        final int code = tag.hashCode();
        switch(code) {
            case -960528437: {
                if(tag.equals("layout/mi_activity_intro_0")) {
                    return R.layout.mi_activity_intro;
                }
                break;
            }
            // The portrait and landscape tags of one slide layout both map to the same id, and
            // getDataBinder separates them again.
            case -104662078: {
                if(tag.equals("layout-land/mi_fragment_simple_slide_0")) {
                    return R.layout.mi_fragment_simple_slide;
                }
                break;
            }
            case 877592774: {
                if(tag.equals("layout-land/mi_fragment_simple_slide_scrollable_0")) {
                    return R.layout.mi_fragment_simple_slide_scrollable;
                }
                break;
            }
            case 25343430: {
                if(tag.equals("layout/mi_fragment_simple_slide_0")) {
                    return R.layout.mi_fragment_simple_slide;
                }
                break;
            }
            case 1612553282: {
                if(tag.equals("layout/mi_fragment_simple_slide_scrollable_0")) {
                    return R.layout.mi_fragment_simple_slide_scrollable;
                }
                break;
            }
        }
        return 0;
    }

    /**
     * An index outside the table gives null, and index 0 gives "_all", matching BR._all.
     */
    String convertBrIdToString(int id) {
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }

    private static class InnerBrLookup {
        static String[] sKeys = new String[] {
            "_all"};
    }
}
