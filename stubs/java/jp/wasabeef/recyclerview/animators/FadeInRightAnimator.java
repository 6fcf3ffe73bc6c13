// Stand-in for wasabeef recyclerview-animators' FadeInRightAnimator: added items fade in from the right.
package jp.wasabeef.recyclerview.animators;

import android.view.View;

public class FadeInRightAnimator extends BaseItemAnimator {

    @Override
    protected void preAnimateAdd(View view) {
        view.setTranslationX(view.getRootView().getWidth() * .25f);
        view.setAlpha(0);
    }
}
