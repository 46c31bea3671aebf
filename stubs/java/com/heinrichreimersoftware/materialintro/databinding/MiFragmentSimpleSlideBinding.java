// Stand-in for the intro library's slide bindings (see StandInBinding and README): the portrait and
// landscape variants of both slide layouts hold the same two views.
package com.heinrichreimersoftware.materialintro.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;

import com.ixvoto.videostatus.R;

public abstract class MiFragmentSimpleSlideBinding extends StandInBinding {
    public final TextView miTitle;
    public final TextView miDescription;

    MiFragmentSimpleSlideBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        miTitle = root.findViewById(R.id.mi_title);
        miDescription = root.findViewById(R.id.mi_description);
    }
}
