/*
 * Shows a collapsible upload-progress banner that follows the session's media queue. The
 * constructor finds the banner, its label and its spinner inside the given root view. Each call to
 * updateUploadStatus then syncs them with the queue. While items remain, it slides the banner in,
 * keeps the spinner rotating and rewrites the counter; once the queue is empty, it slides the
 * banner out and hides it. The uploadStatusAnimating flag links the slide-out's end listener to
 * later calls, so a banner shown again mid-exit is not hidden.
 */
package com.selmeria.leasingpro.ui.managers;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.selmeria.anim.AnimationListenerBuilder;
import com.selmeria.leasingpro.R;
import com.selmeria.leasingpro.model.Session;

public class UploadManager {


    private final Session session;
    /**
     * Text placed before the counts in the label; the two-argument constructor uses
     * DEFAULT_PREFIX.
     */
    String labelPrefix = DEFAULT_PREFIX;
    private View rootView;
    private View uploadBlock;
    private TextView uploadProgress;
    private View uploadIndicator;
    /**
     * True only between the start of a slide-out and its end listener, or until a non-empty queue
     * cancels that slide-out.
     */
    boolean uploadStatusAnimating = false;
    public static final String DEFAULT_PREFIX = "UPLOADING PHOTOS";



    public UploadManager(View view, Session session)
    {
        this(DEFAULT_PREFIX, view, session);
    }

    public UploadManager(String prefix, View view, Session session) {

        this.rootView = view;
        this.session = session;
        this.labelPrefix = prefix;

        uploadBlock = view.findViewById(R.id.upload_progress_block);
        uploadProgress = (TextView) view.findViewById(R.id.upload_progress);
        uploadIndicator = view.findViewById(R.id.upload_indicator);

    }



    public void updateUploadStatus() {
        if(session.countMediaInQueue() > 0)
        {
            // Clearing the flag before cancelling the slide-out makes its end listener skip the
            // hide step, so uploads that arrive mid-exit keep the banner on screen.
            if(uploadStatusAnimating)
            {
                uploadStatusAnimating = false;
                uploadBlock.clearAnimation();
            }
            // The slide-in plays only when the banner was hidden, so repeated updates don't replay
            // it.
            if(uploadBlock.getVisibility() != View.VISIBLE)
            {
                uploadBlock.setVisibility(View.VISIBLE);
                Animation slideIn = AnimationUtils.loadAnimation(rootView.getContext(), R.anim.slide_in_from_top);
                uploadBlock.startAnimation(slideIn);

            }

            Animation rotationAnimation = AnimationUtils.loadAnimation(rootView.getContext(), R.anim.clockwise_rotation);
            if(rotationAnimation != null)
            {
                // An indicator that already has an animation is left as is, so repeated calls
                // don't restart the spin.
                if(uploadIndicator.getAnimation() != null)
                {

                }
                else
                {
                    rotationAnimation.setRepeatCount(Animation.INFINITE);
                    uploadIndicator.startAnimation(rotationAnimation);
                }

            }

            // The first number is the upload in progress, one past the completed count: with 2
            // done and 5 queued, the label reads "UPLOADING PHOTOS 3 / 5".
            uploadProgress.setText(
                    String.format(
                            "%s %s / %s",
                            labelPrefix, session.countCompletedMediaUploads() + 1, session.countMediaInQueue()
                    )
            );


        } else if(!uploadStatusAnimating && uploadBlock.getVisibility() == View.VISIBLE)
        {
            // Reached only when the queue is empty, the banner is visible and no exit is already
            // running, so repeated calls start a single slide-out.
            uploadStatusAnimating = true;
            uploadIndicator.clearAnimation();
            Animation finishingAnimation = AnimationUtils.loadAnimation(rootView.getContext(), R.anim.slide_out_to_top);
            finishingAnimation.setAnimationListener(
                    AnimationListenerBuilder.e(
                            finishedAnimation -> {
                                // If a later call found new queue items and cleared the flag, the
                                // banner stays visible.
                                if(uploadStatusAnimating)
                                {
                                    uploadBlock.setVisibility(View.GONE);
                                    uploadStatusAnimating = false;
                                }
                            }));
            uploadBlock.startAnimation(finishingAnimation);


        }

    }

}
