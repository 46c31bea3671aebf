/*
 * Checks the data binding mapper against the intro library's layouts: which root tags name which
 * layout, which binding class each tag gives, and how a missing or foreign tag fails. Bindings are
 * made both through DataBindingUtil inflation and by calling getDataBinder on hand-made views,
 * where the tag alone decides the result. The last test repeats inflation under the land
 * qualifier.
 */
package android.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.LayoutInflater;
import android.view.View;

import com.heinrichreimersoftware.materialintro.databinding.MiActivityIntroBinding;
import com.heinrichreimersoftware.materialintro.databinding.MiFragmentSimpleSlideBindingImpl;
import com.heinrichreimersoftware.materialintro.databinding.MiFragmentSimpleSlideBindingLandImpl;
import com.heinrichreimersoftware.materialintro.databinding.MiFragmentSimpleSlideScrollableBindingImpl;
import com.heinrichreimersoftware.materialintro.databinding.MiFragmentSimpleSlideScrollableBindingLandImpl;
import com.ixvoto.videostatus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperTest {
    private final DataBinderMapper mapper = new DataBinderMapper();

    /**
     * A bare view that carries the tag getDataBinder reads from a layout's root.
     */
    private static View tagged(Object tag) {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setTag(tag);
        return view;
    }

    private static ViewDataBinding inflate(int layoutId) {
        return DataBindingUtil.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()), layoutId, null, false);
    }

    @Test
    public void tagsGiveTheirLayoutAndOtherTagsNone() {
        // A tag is the folder, the layout name and _0. The portrait and landscape tags of one
        // layout give the same id.
        assertEquals(R.layout.mi_activity_intro, mapper.getLayoutId("layout/mi_activity_intro_0"));
        assertEquals(R.layout.mi_fragment_simple_slide, mapper.getLayoutId("layout/mi_fragment_simple_slide_0"));
        assertEquals(R.layout.mi_fragment_simple_slide, mapper.getLayoutId("layout-land/mi_fragment_simple_slide_0"));
        assertEquals(R.layout.mi_fragment_simple_slide_scrollable, mapper.getLayoutId("layout/mi_fragment_simple_slide_scrollable_0"));
        assertEquals(R.layout.mi_fragment_simple_slide_scrollable, mapper.getLayoutId("layout-land/mi_fragment_simple_slide_scrollable_0"));
        // A null tag, or an index other than _0, maps to 0.
        assertEquals(0, mapper.getLayoutId(null));
        assertEquals(0, mapper.getLayoutId("layout/mi_activity_intro_1"));
        assertEquals("_all", mapper.convertBrIdToString(0));
        assertNull(mapper.convertBrIdToString(1));
    }

    @Test
    public void theRootTagPicksTheBindingAndAMissingOrWrongTagThrows() {
        assertTrue(inflate(R.layout.mi_fragment_simple_slide) instanceof MiFragmentSimpleSlideBindingImpl);
        assertTrue(inflate(R.layout.mi_fragment_simple_slide_scrollable) instanceof MiFragmentSimpleSlideScrollableBindingImpl);
        // The tag, not the layout id, chooses between the portrait and land binding of one layout.
        assertTrue(mapper.getDataBinder(null, tagged("layout-land/mi_fragment_simple_slide_scrollable_0"),
                R.layout.mi_fragment_simple_slide_scrollable) instanceof MiFragmentSimpleSlideScrollableBindingLandImpl);
        // mi_activity_intro binds even with a null tag, so its binding does not check the tag.
        assertTrue(mapper.getDataBinder(null, tagged(null), R.layout.mi_activity_intro) instanceof MiActivityIntroBinding);
        // A layout the mapper does not know gives null, whatever the tag.
        assertNull(mapper.getDataBinder(null, tagged("layout/mi_fragment_simple_slide_0"), R.layout.item_video));
        try {
            // The slide layouts need a tag, and the mapper throws without one.
            mapper.getDataBinder(null, tagged(null), R.layout.mi_fragment_simple_slide);
            fail();
        } catch (RuntimeException e) {
            assertEquals("view must have a tag", e.getMessage());
        }
        try {
            // A tag that names a different layout than the id throws IllegalArgumentException.
            mapper.getDataBinder(null, tagged("layout/mi_fragment_simple_slide_scrollable_0"), R.layout.mi_fragment_simple_slide);
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().startsWith("The tag for mi_fragment_simple_slide is invalid."));
        }
    }

    @Test
    @Config(qualifiers = "land")
    public void inLandscapeTheSlidesBindThroughTheLandBindings() {
        // Under land, the inflater picks the layout-land files, and their tags lead to the Land
        // implementations.
        assertTrue(inflate(R.layout.mi_fragment_simple_slide) instanceof MiFragmentSimpleSlideBindingLandImpl);
        assertTrue(inflate(R.layout.mi_fragment_simple_slide_scrollable) instanceof MiFragmentSimpleSlideScrollableBindingLandImpl);
    }
}
