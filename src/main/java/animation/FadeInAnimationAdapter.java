/*
 * Fade-in variant of the animating adapter: each bound item's view gets one animator that takes
 * its alpha from fully transparent to opaque.
 */
package animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import adapter.WrappedAdapter;

public final class FadeInAnimationAdapter extends BaseAnimationAdapter {
  public FadeInAnimationAdapter( WrappedAdapter adapter ) {
    super( adapter );
  }

  @Override
  public Animator[] createAnimators( View view ) {
    return new Animator[] {
      ObjectAnimator.ofFloat( view, "alpha", 0.0f, 1.0f )
    };
  }
}
