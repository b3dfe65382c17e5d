/*
 * Slide-in variant of the animating adapter: each bound item's view moves up from one measured
 * height below its place to its final position.
 */
package animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import adapter.WrappedAdapter;

public final class SlideInAnimationAdapter extends BaseAnimationAdapter {
  public SlideInAnimationAdapter( WrappedAdapter adapter ) {
    super( adapter );
  }

  @Override
  public Animator[] createAnimators( View view ) {
    return new Animator[] {
      ObjectAnimator.ofFloat( view, "translationY", ( float )view.getMeasuredHeight(), 0 )
    };
  }
}
