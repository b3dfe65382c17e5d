/*
 * Wraps another RecyclerView adapter and plays entrance animators on items as they are bound.
 * Every adapter call is forwarded to the wrapped delegate, so the delegate owns view types, ids,
 * counts and holders. Only onBindViewHolder adds behaviour, asking the subclass for animators
 * through createAnimators. The shared lastPosition counter makes each position animate only the
 * first time it is reached moving forward. Data observers are registered on both this adapter and
 * the delegate, so change notifications from either reach the RecyclerView.
 */
package animation;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.recyclerview.widget.RecyclerView;

import adapter.WrappedAdapter;

public abstract class BaseAnimationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public final RecyclerView.Adapter<RecyclerView.ViewHolder> delegate;

  public final int duration = 250;
  public final LinearInterpolator interpolator = new LinearInterpolator();
  /**
   * Highest adapter position animated so far; it starts at -1 so position 0 animates on its first
   * bind.
   */
  public int lastPosition = -1;
  public final boolean animationEnabled = true;

  public abstract Animator[] createAnimators( View view );

  public BaseAnimationAdapter( WrappedAdapter adapter ) {
    // The double cast lets any WrappedAdapter be held as a typed adapter; it throws
    // ClassCastException at runtime if the object is not a RecyclerView.Adapter.
    this.delegate = ( RecyclerView.Adapter<RecyclerView.ViewHolder> )( RecyclerView.Adapter )adapter;
  }

  @Override
  public void onAttachedToRecyclerView( @NonNull RecyclerView recyclerView ) {
    delegate.onAttachedToRecyclerView( recyclerView );
  }

  @Override
  public void onDetachedFromRecyclerView( @NonNull RecyclerView recyclerView ) {
    delegate.onDetachedFromRecyclerView( recyclerView );
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType ) {
    return delegate.onCreateViewHolder( parent, viewType );
  }

  @Override
  public void onBindViewHolder( RecyclerView.ViewHolder holder, int position ) {
    delegate.onBindViewHolder( holder, position );

    int adapterPosition = holder.getAdapterPosition();
    // Example: binding positions 0, 1 and 2 animates each and leaves lastPosition at 2; scrolling
    // back and rebinding position 1 takes the else branch.
    if( !animationEnabled || adapterPosition > lastPosition ) {
      View view = holder.itemView;
      for( Animator animator : createAnimators( view ) ) {
        animator.setDuration( duration ).start();
        animator.setInterpolator( interpolator );
      }

      lastPosition = adapterPosition;
    } else {
      // Resets every property the subclasses animate (alpha, scale, translation, rotation, pivot),
      // so a reused view that was changed by an earlier animation shows in its resting state.
      View view = holder.itemView;
      view.setAlpha(1);
      view.setScaleY(1);
      view.setScaleX(1);
      view.setTranslationY(0);
      view.setTranslationX(0);
      view.setRotation(0);
      view.setRotationY(0);
      view.setRotationX(0);
      view.setPivotY(view.getMeasuredHeight() / 2);
      view.setPivotX(view.getMeasuredWidth() / 2);
      ViewPropertyAnimatorCompat viewAnimator = ViewCompat.animate( view );
      viewAnimator.setInterpolator( null );
      viewAnimator.setStartDelay( 0 );
    }
  }

  @Override
  public void onViewAttachedToWindow( @NonNull RecyclerView.ViewHolder holder ) {
    delegate.onViewAttachedToWindow( holder );
  }

  @Override
  public void onViewDetachedFromWindow( @NonNull RecyclerView.ViewHolder holder ) {
    delegate.onViewDetachedFromWindow( holder );
  }

  @Override
  public void onViewRecycled( @NonNull RecyclerView.ViewHolder holder ) {
    delegate.onViewRecycled( holder );
  }

  @Override
  public int getItemViewType( int position ) {
    return delegate.getItemViewType( position );
  }

  @Override
  public long getItemId( int position ) {
    return delegate.getItemId( position );
  }

  @Override
  public int getItemCount() {
    return delegate.getItemCount();
  }

  @Override
  public void registerAdapterDataObserver( RecyclerView.AdapterDataObserver observer ) {
    super.registerAdapterDataObserver( observer );
    delegate.registerAdapterDataObserver( observer );
  }

  @Override
  public void unregisterAdapterDataObserver( RecyclerView.AdapterDataObserver observer ) {
    super.unregisterAdapterDataObserver( observer );
    delegate.unregisterAdapterDataObserver( observer );
  }
}
