// Stand-in for wasabeef recyclerview-animators (its 1.x release does not work with RecyclerView 25.3.1):
// common base of FadeInRightAnimator and SlideInLeftAnimator; added items move from their start state to rest.
package jp.wasabeef.recyclerview.animators;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

abstract class BaseItemAnimator extends DefaultItemAnimator {

    /** sets the start state of an added item */
    protected abstract void preAnimateAdd(View view);

    @Override
    public boolean animateAdd(final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        endAnimation(holder);
        preAnimateAdd(view);
        view.animate().translationX(0).alpha(1).setDuration(getAddDuration()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.animate().setListener(null);
                view.setTranslationX(0);
                view.setAlpha(1);
                dispatchAddFinished(holder);
            }
        }).start();
        // Starts now, returning false; the library queues adds and returns true.
        return false;
    }
}
