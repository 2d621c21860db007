/*
 * Drives the tile refresh animation for one move. The set shrinks every changed tile's text view
 * to nothing, swaps in the new number and background colour while the tile is invisible, then
 * grows it back. The set is attached to each view as soon as it is constructed, so building it is
 * enough to start the effect.
 */
package com.brirerix.android.crazyNumber2048;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.SparseIntArray;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import java.util.List;

public class CustomAnimationSet extends AnimationSet {

    /**
     * Tile value to colour; key -1 holds the empty-cell colour, and an absent key gives 0.
     */
    public final SparseIntArray colors;
    private final List<GridLayout.ChangedValue> changedValues;
    private final Animation animationShow;
    private final Animation animationHide;

    public int getColor(int value) {
        return colors.get(value);
    }

    public CustomAnimationSet(boolean shareInterpolator, List<GridLayout.ChangedValue> values, Context context, SparseIntArray colors) {
        super(shareInterpolator);
        this.colors = colors;
        this.changedValues = values;
        animationShow = new ScaleAnimation(
                0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Offset equals the hide duration, so growth begins when shrinking ends: 200 ms in all.
        animationShow.setStartOffset(100L);
        animationShow.setDuration(100L);
        animationHide = new ScaleAnimation(
                1.0f, 0.0f, 1.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animationHide.setDuration(100L);
        addAnimation(animationHide);
        addAnimation(animationShow);
        for (GridLayout.ChangedValue value : changedValues) {
            // Every changed view shares this one set instance.
            value.getTextView().setAnimation(this);
        }
        animationHide.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Runs at zero scale, so text and colour switch unseen; value 0 clears the text.
                for (GridLayout.ChangedValue value : changedValues) {
                    // Backgrounds must be GradientDrawable, otherwise this cast throws.
                    GradientDrawable drawable = (GradientDrawable) value.getTextView().getBackground();
                    if(value.getValue() == 0) {
                        value.getTextView().setText("");
                        drawable.setColor(getColor(-1));
                    } else {
                        value.getTextView().setText("" + value.getValue());
                        drawable.setColor(getColor(value.getValue()));
                    }
                }
            }
        });
    }
}
