/*
 * Fragment counterpart of the activity loading indicator. The block and indicator views are looked
 * up in the host activity's layout, not the fragment's own view. The spinner animation is built in
 * onActivityCreated, and the views are found in onResume, so show and hide do nothing until both
 * have run.
 */
package com.selmeria.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationSet;

import com.selmeria.util.AnimationUtil;
import com.selmeria.util.R;

/**
 * Base class with methods for showing/hiding the loading animation.
 */
public class LoadingFragment extends BaseSelmeriaFragment {
    View loadingBlock;
    View loadingInd;

    AnimationSet rotateAnimation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The lambda reads loadingInd at the moment the animation invokes it, not when it is
        // created, so it sees the view found by the later onResume.
        rotateAnimation = AnimationUtil.getSpinnerAnimation(2000, animation -> loadingInd.setVisibility(View.VISIBLE));
    }

    @Override
    public void onResume() {
        super.onResume();

        Activity activity = getActivity();
        if (activity != null) {
            // The lookup uses the activity's findViewById, so several fragments in one activity
            // share the same indicator views.
            loadingBlock = activity.findViewById(R.id.loading_indicator_block);
            loadingInd = activity.findViewById(R.id.loading_indicator);
        }
    }

    /**
     * Shows the loading indicator animation.
     */
    public void showLoadingIndicator() {
        // Without a found block the whole call is a no-op, even if the indicator exists.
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
                loadingInd.clearAnimation();
            }
        }
    }
}
