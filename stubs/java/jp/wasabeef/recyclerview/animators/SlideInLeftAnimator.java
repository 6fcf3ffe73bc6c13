// Stand-in for wasabeef recyclerview-animators' SlideInLeftAnimator: added items slide in from the left.
package jp.wasabeef.recyclerview.animators;

import android.view.View;

public class SlideInLeftAnimator extends BaseItemAnimator {

    @Override
    protected void preAnimateAdd(View view) {
        view.setTranslationX(-view.getRootView().getWidth());
    }
}
