// Stand-in for the intro library's activity (see README): shows mi_activity_intro through the data
// binding runtime, one slide at a time; Next finishes the activity on the last slide.
package com.heinrichreimersoftware.materialintro.app;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.heinrichreimersoftware.materialintro.databinding.MiActivityIntroBinding;
import com.heinrichreimersoftware.materialintro.slide.SimpleSlide;
import com.ixvoto.videostatus.R;

import java.util.ArrayList;
import java.util.List;

public class IntroActivity extends AppCompatActivity {
    private final List<SimpleSlide> slides = new ArrayList<>();
    private MiActivityIntroBinding binding;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.mi_activity_intro);
        binding.miButtonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (position + 1 < slides.size()) {
                    show(position + 1);
                } else {
                    finish();
                }
            }
        });
    }

    public void addSlide(SimpleSlide slide) {
        slides.add(slide);
        if (slides.size() == 1) {
            show(0);
        }
    }

    /**
     * Slides swap inside one frame, without the pager and swiping of the real activity.
     */
    private void show(int position) {
        this.position = position;
        binding.miFrame.removeAllViews();
        binding.miFrame.addView(slides.get(position).createView(getLayoutInflater(), binding.miFrame));
    }
}
