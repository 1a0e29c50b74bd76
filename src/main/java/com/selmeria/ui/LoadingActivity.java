/*
 * Activity base class that shows and hides a spinning loading indicator. onCreate builds the
 * spinner animation, and onResume looks up the block and indicator views in the activity's layout.
 * Show and hide only act once those views have been found, so calls made before the first resume,
 * or in a layout without these ids, do nothing.
 */
package com.selmeria.ui;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import com.selmeria.anim.AnimationListenerBuilder;
import com.selmeria.util.AnimationUtil;
import com.selmeria.util.R;

/**
 * Base class with methods for showing/hiding the loading animation.
 */
public class LoadingActivity extends BaseSelmeriaActivity {
    View loadingBlock;
    View loadingInd;

    AnimationSet rotateAnimation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The callback makes the indicator visible whenever the animation invokes it, so the
        // indicator need not start out visible.
        rotateAnimation = AnimationUtil.getSpinnerAnimation(2000, new AnimationListenerBuilder.AnimationCallable() {
            @Override
            public void call(Animation animation) {
                loadingInd.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Looked up again on every resume, so the fields follow whatever content view is current
        // at that moment.
        loadingBlock = findViewById(R.id.loading_indicator_block);
        loadingInd = findViewById(R.id.loading_indicator);
    }

    /**
     * Shows the loading indicator animation.
     */
    public void showLoadingIndicator() {
        // The indicator is only touched inside the block check, so a layout that has an indicator
        // but no block never animates.
        if (loadingBlock != null) {
            loadingBlock.setVisibility(View.VISIBLE);

            if (loadingInd != null) {
                loadingInd.startAnimation(rotateAnimation);
            }
        }
    }

    /**
     * Hides the loading indicator animation.
     */
    public void hideLoadingIndicator() {
        if (loadingBlock != null) {
            loadingBlock.setVisibility(View.GONE);

            if (loadingInd != null) {
                // Stops the spinner as well as hiding it, so the animation does not keep running
                // on a view that is gone.
                loadingInd.clearAnimation();
            }
        }
    }
}
