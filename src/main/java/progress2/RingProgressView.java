/*
 * Draws a progress arc as a rounded stroke that starts at twelve o'clock and sweeps clockwise by
 * progressAngle degrees. Values reach progressAngle through setProgress or updateProgressAngle,
 * either set at once with a redraw or animated over 500 ms. Radius, stroke width and colour can be
 * changed and apply to the shared paint.
 */
package progress2;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.lanratix.brirora.R;

import app.ui.ScreenUtils;

public final class RingProgressView extends RelativeLayout {
  public RingProgressView( Context context ) {
    super( context );

    paint = new Paint();
    paint.setFlags( Paint.ANTI_ALIAS_FLAG );
    paint.setColor( getContext().getColor( R.color.system_gray ) );
    // Field initializers run before this constructor body, so strokeWidth already holds its pixel
    // value here.
    paint.setStrokeWidth( strokeWidth );
    paint.setStrokeCap( Paint.Cap.ROUND );
    paint.setStyle( Paint.Style.STROKE );
    setWillNotDraw( false );
  }


  public int radius = ScreenUtils.dpToPx( 17f );
  public int strokeWidth = ScreenUtils.dpToPx( 4f );
  public float progressAngle;
  public final Paint paint;

  public void setProgressAngle( float angle ) {
    updateProgressAngle( angle, false );

  }

  public void updateProgressAngle( float angle, boolean animation ) {
    if( animation ) {
      ObjectAnimator progressAnimator = ObjectAnimator.ofFloat( this, "progressAngle", progressAngle, angle );
      progressAnimator.setDuration( 500 );
      progressAnimator.setInterpolator( new LinearInterpolator() );
      progressAnimator.start();
    } else {
      progressAngle = angle;
      invalidate();
    }
  }

  @Override
  public void onDraw( Canvas canvas ) {
    super.onDraw( canvas );
    float strokeOffset = strokeWidth / 2f;
    // The arc fills a square of side radius, inset by half the stroke so the stroke stays inside
    // it: radius 40 and stroke 8 give a rect from 4 to 36.
    RectF rectF = new RectF( strokeOffset, strokeOffset, radius - strokeOffset, radius - strokeOffset );
    canvas.drawArc( rectF, -90, progressAngle, false, paint );
  }

  /* public API */

  public void setProgress( float progress ) {
    // The value is clamped to 0..1 and then scaled to degrees, so 0.25 sweeps 90 degrees and 1.5
    // draws a full ring.
    progress = Math.max( Math.min( progress, 1f ), 0f );
    updateProgressAngle( progress * 360, false );
  }

  public void setProgressColor( int color ) {
    paint.setColor( color );
  }

  public void setRadius( int radius ) {
    this.radius = radius;
  }

  public void setStrokeWidth( int strokeWidth ) {
    this.strokeWidth = strokeWidth;
    paint.setStrokeWidth( strokeWidth );
  }

}
