// Stand-in for the intro library's simple slide (see README): a title and a description, bound
// through the data binding runtime from mi_fragment_simple_slide or its scrollable variant.
package com.heinrichreimersoftware.materialintro.slide;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.heinrichreimersoftware.materialintro.databinding.MiFragmentSimpleSlideBinding;
import com.ixvoto.videostatus.R;

public class SimpleSlide {
    private final CharSequence title;
    private final CharSequence description;
    private final boolean scrollable;

    private SimpleSlide(Builder builder) {
        title = builder.title;
        description = builder.description;
        scrollable = builder.scrollable;
    }

    public View createView(LayoutInflater inflater, ViewGroup parent) {
        MiFragmentSimpleSlideBinding binding = DataBindingUtil.inflate(inflater,
                scrollable ? R.layout.mi_fragment_simple_slide_scrollable : R.layout.mi_fragment_simple_slide, parent, false);
        binding.miTitle.setText(title);
        binding.miDescription.setText(description);
        return binding.getRoot();
    }

    /**
     * Only title, description and scrollable exist in this stub; the real builder also takes a
     * background, an image and a layout, among others.
     */
    public static class Builder {
        private CharSequence title;
        private CharSequence description;
        private boolean scrollable;

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder description(CharSequence description) {
            this.description = description;
            return this;
        }

        public Builder scrollable(boolean scrollable) {
            this.scrollable = scrollable;
            return this;
        }

        public SimpleSlide build() {
            return new SimpleSlide(this);
        }
    }
}
