// Stand-in for the intro library's binding of mi_activity_intro (see StandInBinding and README).
package com.heinrichreimersoftware.materialintro.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.ixvoto.videostatus.R;

public class MiActivityIntroBinding extends StandInBinding {
    public final FrameLayout miFrame;
    public final Button miButtonNext;

    private MiActivityIntroBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        miFrame = root.findViewById(R.id.mi_frame);
        miButtonNext = root.findViewById(R.id.mi_button_next);
    }

    public static MiActivityIntroBinding bind(View view, DataBindingComponent bindingComponent) {
        // Unlike a generated binding's bind, this never checks the view's layout tag.
        return new MiActivityIntroBinding(bindingComponent, view);
    }
}
