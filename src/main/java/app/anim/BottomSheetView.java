/*
 * Hosts a panel that slides up from the bottom over a dimming black overlay and can be dragged
 * down to collapse or dismiss. open() fades the overlay to 0.4 alpha and lets PanelPreDrawListener
 * measure the container and slide it in, while close() fades the overlay out and slides the panel
 * down through slideTo. Drags arrive as deltas in moveBy, from the drag handle's listener and from
 * GestureDetector scrolls that PanelTouchListener feeds in from the scroll view, and settle()
 * snaps the panel open or collapsed on release. The rest Y, lower bound, height and bottomMargin
 * recorded at first draw are shared by moveBy and settle, so anything that changes the bottom
 * margin or the container's size belongs before open().
 */
package app.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.activity.DeferredActionRunnable;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;

import app.brivazo.DragHandleLayout;
import app.tasks.DispatchRunnable;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import app.ui.ThreadUtils;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;
import com.lanratix.brirora.common.view.layout.WTLinearLayout;

import remind.PlainThumbnailView;

public class BottomSheetView extends RoundedRelativeLayout implements
        GestureDetector.OnGestureListener {

    public static final int DEFAULT_MODE = 0;
    public final DragHandleLayout contentPanel;
    public final WTLinearLayout body;
    /** The content column popups fill (the body) and the layer above it that does not scroll. */
    public final WTLinearLayout contentLayout;
    /**
     * scrollLayout and contentLayout both refer to body, so views added through either land in the
     * same column, even after setCanScroll moves it into the scroll view.
     */
    public final WTLinearLayout scrollLayout;
    /**
     * Rounded layer added to the container before body, so body and later children draw above it.
     */
    public final RoundedRelativeLayout fixedLayout;
    public final RelativeLayout container;
    public final GestureDetector gestureDetector;
    public final PlainThumbnailView closeButton;
    /**
     * Full-size view added first so it lies beneath the container; its alpha, between 0 and 0.4,
     * is the dim level.
     */
    public final View overlay;
    /**
     * Set by the first slide-in, in slideTo or PanelPreDrawListener; once it is set, the measuring
     * slide-in is skipped.
     */
    public boolean hasAnimatedIn;
    /**
     * True while a pull on the scroll view has become a sheet drag; while it is set, a tap outside
     * the panel does not dismiss the sheet.
     */
    public boolean dragging;
    /**
     * When true, a downward pull does not start a drag; it is reset on each touch down.
     */
    public boolean scrollBlocked;
    public boolean canScroll;
    public boolean expanded;
    /**
     * Container Y at rest, read at first draw; moveBy clamps to it and settle measures offsets
     * from it.
     */
    public float initialY;
    /**
     * Lowest allowed container Y, initialY plus contentHeight minus bottomMargin, compared with
     * getY() in moveBy.
     */
    public float maxTranslationY;
    /**
     * Raw screen Y of the last touch down, used to tell whether the finger has since moved down.
     */
    public float touchDownY;
    /**
     * Guards close() against repeated calls; settle clears it when a collapse finishes.
     */
    public boolean closing;
    /**
     * Raw Y of the previous move event; onScroll derives each delta from it.
     */
    public float lastY;
    public NestedScrollView scrollView;
    /**
     * Measured container height in pixels, taken at first draw.
     */
    public int contentHeight;
    public int contentBackgroundColor;
    /**
     * Pixels of the panel left visible when collapsed; a positive value also keeps the sheet from
     * being removed on collapse or dismissed by an outside tap.
     */
    public int bottomMargin;
    public final boolean compact;

    /**
     * Builds the view tree in drawing order: the overlay, then the bottom-aligned container, and
     * inside the container the drag handle, fixedLayout, body and finally the close button, so
     * later children draw on top.
     */
    public BottomSheetView(Context context) {
        super(context);
        this.compact = false;
        this.contentBackgroundColor = context.getColor(R.color.bg_white_sec);
        this.gestureDetector = new GestureDetector(getContext(), this);
        this.overlay = new View(getContext());
        addView(this.overlay, new DpRelativeLayoutParams());
        // Taps that land outside the container reach this listener and dismiss the sheet, subject
        // to dismissIfAllowed and the drag flag.
        setOnClickListener(new PanelClickListener(this, 0));
        this.container = new RelativeLayout(getContext());
        this.container.setBackgroundColor(this.contentBackgroundColor);
        // A click listener makes the container clickable, so taps inside it are consumed there and
        // never reach the outer dismiss listener.
        this.container.setOnClickListener(new EmptyClickListener(0));
        DpRelativeLayoutParams relativeLayoutParams = new DpRelativeLayoutParams();
        // Rule 12 is RelativeLayout.ALIGN_PARENT_BOTTOM, so the container rests against the bottom
        // edge.
        relativeLayoutParams.addRule(12);
        addView(container, relativeLayoutParams);
        // Runs only after the container and contentBackgroundColor exist, because setRadius reads
        // both; with compact false and bottomMargin 0 it takes the top-corners-only branch.
        setRadius(10.0f);
        contentPanel = new DragHandleLayout(getContext());
        contentPanel.listener = new PanelCallbackAdapter(this);
        DpRelativeLayoutParams dragHandleLayoutParams = new DpRelativeLayoutParams(false, 40);
        container.addView(contentPanel, dragHandleLayoutParams);
        RoundedRelativeLayout contentLayout = new RoundedRelativeLayout(getContext());
        DpRelativeLayoutParams contentLayoutParams = new DpRelativeLayoutParams(false, true);
        container.addView(contentLayout, contentLayoutParams);
        this.fixedLayout = contentLayout;
        this.body = new WTLinearLayout(getContext());
        this.body.setOrientation(LinearLayout.VERTICAL);
        this.body.setRadius(10.0f);
        DpRelativeLayoutParams bodyParams = new DpRelativeLayoutParams(false, true);
        container.addView(body, bodyParams);
        this.contentLayout = this.body;
        this.scrollLayout = this.body;
        this.container.post(new DeferredActionRunnable(this, 10));
        this.closeButton = new PlainThumbnailView(getContext(), 0);
        this.closeButton.setImageResource(R.drawable.uni_btn_close);
        // The close button starts hidden and setShowClose reveals it; its code 1 listener calls
        // close() without the bottomMargin check.
        this.closeButton.setHidden(true);
        this.closeButton.setOnClickListener(new PanelClickListener(this, 1));
        DpRelativeLayoutParams params = new DpRelativeLayoutParams(40, 40);
        params.rightMargin = ScreenUtils.dpToPx(10.0f);
        params.topMargin = ScreenUtils.dpToPx(10.0f);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        container.addView(closeButton, params);
    }

    public int getContentHeight() {
        return this.contentHeight;
    }

    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        return true;
    }

    /**
     * On ACTION_DOWN (action 0) this resets the drag state and records the raw Y, as
     * PanelTouchListener does, and schedules DispatchRunnable 300 ms later; the intercept decision
     * itself is left to the superclass.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getAction() == 0) {
            this.dragging = false;
            this.scrollBlocked = false;
            this.touchDownY = motionEvent.getRawY();
            ThreadUtils.runDelayedMillis(new DispatchRunnable(this, 5), 300L);
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public final void onLongPress(MotionEvent motionEvent) {
    }

    /**
     * Ignores the detector's distance and compares raw screen Y with lastY, so the delta stays
     * correct while the container moves under the finger. Example: lastY 500 and raw Y 530 move
     * the sheet down 30 px; on the move that starts a drag, lastY was just set to that same Y, so
     * the first delta is 0.
     */
    @Override
    public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        float rawY = motionEvent2.getRawY();
        float f3 = rawY - this.lastY;
        this.lastY = rawY;
        moveBy(f3);
        return true;
    }

    @Override
    public final void onShowPress(MotionEvent motionEvent) {
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        return true;
    }

    /**
     * Repeated calls are ignored until closing is cleared. The overlay fades from 0.4 to 0 over
     * the same 250 ms as the slide, and slideTo(true, false) moves the container down by
     * contentHeight minus bottomMargin.
     */
    public final void close() {
        if (!this.closing) {
            this.closing = true;
            this.expanded = false;
            this.container.clearAnimation();
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(ObjectAnimator.ofFloat(this.overlay, "alpha", 0.4f, 0.0f));
            animatorSet.setDuration(250L);
            slideTo(true, false);
            animatorSet.start();
            animatorSet.addListener(new ViewRemoveListener(this));
        }
    }

    /**
     * Takes dp. Example: 60 dp at density 2 gives 120 px, and with contentHeight 800 the collapsed
     * sheet sits at translation 680, leaving 120 px visible. A positive value hides the overlay,
     * and the margin is read at first draw, so set it before open().
     */
    public void setAnimatorBottom(int bottom) {
        this.bottomMargin = ScreenUtils.dpToPx(bottom);
        this.overlay.setVisibility(bottom > 0 ? View.GONE : View.VISIBLE);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setCanScroll(boolean can) {
        // Only true has an effect; false just stores the flag.
        this.canScroll = can;
        if (!can) {
            return;
        }
        applyTopMargin();
        this.scrollView = new NestedScrollView(getContext(), null);
        this.scrollView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        this.container.addView(this.scrollView, new DpRelativeLayoutParams(false, true));
        // body must leave the container before it joins the scroll view, since a view can have
        // only one parent.
        this.container.removeView(this.body);
        this.scrollView.addView(this.body, new DpRelativeLayoutParams(false, true));
        // The scroll view was added last and would cover the close button and drag handle, so both
        // are raised above it.
        this.container.bringChildToFront(this.closeButton);
        this.container.bringChildToFront(this.contentPanel);
        // Type 0 makes the scroll view's touches drive sheet dragging once the view is scrolled to
        // the top.
        this.scrollView.setOnTouchListener(new PanelTouchListener(this, 0));
    }

    public void setContentBackgroundColor(int color) {
        this.contentBackgroundColor = color;
        this.container.setBackgroundColor(color);
        // setRadius runs again because its top-corner drawable bakes in the fill color and
        // replaces the plain background set above.
        setRadius(10.0f);
    }

    public void setHideScrollBar(boolean hide) {
        DragHandleLayout dragHandleLayout = this.contentPanel;
        if (dragHandleLayout != null) {
            dragHandleLayout.setHideScrollBar(hide);
        }
    }

    /**
     * radius is in dp. In compact or margin mode the container is clipped with
     * ScreenUtils.setRoundedOutline; otherwise a MaterialShapeDrawable with rounded top corners
     * and zero-size bottom corners replaces the background.
     */
    @Override
    public void setRadius(float radius) {
        if (this.compact) {
            ScreenUtils.setRoundedOutline(this.container, radius);
        } else if (this.bottomMargin > 0) {
            ScreenUtils.setRoundedOutline(this.container, radius);
        } else {
            // only the top corners get the radius, the bottom ones stay square
            new RoundedCornerTreatment();
            new RoundedCornerTreatment();
            CornerTreatment bottomRightCorner = new RoundedCornerTreatment();
            CornerTreatment bottomLeftCorner = new RoundedCornerTreatment();
            // Zero sizes make the rounded treatment draw square bottom corners.
            AbsoluteCornerSize bottomRightSize = new AbsoluteCornerSize(0.0f);
            AbsoluteCornerSize bottomLeftSize = new AbsoluteCornerSize(0.0f);
            EdgeTreatment topEdge = new EdgeTreatment();
            EdgeTreatment rightEdge = new EdgeTreatment();
            EdgeTreatment bottomEdge = new EdgeTreatment();
            EdgeTreatment leftEdge = new EdgeTreatment();
            // Example: radius 10 at density 3 gives 30 px top corners.
            float topLeftRadius = ScreenUtils.dpToPx(radius);
            CornerTreatment topLeftCorner = new RoundedCornerTreatment();
            AbsoluteCornerSize topLeftSize = new AbsoluteCornerSize(topLeftRadius);
            float topRightRadius = ScreenUtils.dpToPx(radius);
            CornerTreatment topRightCorner = new RoundedCornerTreatment();
            AbsoluteCornerSize topRightSize = new AbsoluteCornerSize(topRightRadius);
            ShapeAppearanceModel.Builder shapeModel = ShapeAppearanceModel.builder();
            shapeModel.setTopLeftCorner(topLeftCorner);
            shapeModel.setTopRightCorner(topRightCorner);
            shapeModel.setBottomRightCorner(bottomRightCorner);
            shapeModel.setBottomLeftCorner(bottomLeftCorner);
            shapeModel.setTopLeftCornerSize(topLeftSize);
            shapeModel.setTopRightCornerSize(topRightSize);
            shapeModel.setBottomRightCornerSize(bottomRightSize);
            shapeModel.setBottomLeftCornerSize(bottomLeftSize);
            shapeModel.setTopEdge(topEdge);
            shapeModel.setRightEdge(rightEdge);
            shapeModel.setBottomEdge(bottomEdge);
            shapeModel.setLeftEdge(leftEdge);
            MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable(shapeModel.build());
            materialShapeDrawable.setFillColor(ColorStateList.valueOf(this.contentBackgroundColor));
            this.container.setBackground(materialShapeDrawable);
        }
    }

    public void setScrollAlways(boolean z) {
        // Has an effect only after setCanScroll(true) has created the scroll view.
        View view = this.scrollView;
        if (view != null) {
            view.setOverScrollMode(z ? View.OVER_SCROLL_ALWAYS : View.OVER_SCROLL_NEVER);
        }
    }

    public void setScrollBottom(int bottomMargin) {
        // Must follow setCanScroll(true), because scrollView is dereferenced with no null check.
        // The margin is in pixels, unlike setAnimatorBottom, and the height is set to MATCH_PARENT
        // so the margin shortens the scrolling area.
        if (scrollView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) scrollView.getLayoutParams();
            marginLayoutParams.bottomMargin = bottomMargin;
            marginLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            scrollView.setLayoutParams(marginLayoutParams);
        }
    }

    public void setShowClose(boolean show) {
        this.closeButton.setHidden(!show);
    }

    /**
     * Slides the container from its rest position down to the hidden offset, or, with isPreDraw
     * true, up from the hidden offset to rest. With isPreDraw true it runs only once and measures
     * first.
     */
    public final void slideTo(boolean animate, boolean isPreDraw) {
        // A call with isPreDraw false always runs and also sets hasAnimatedIn, so a later
        // isPreDraw call is skipped.
        if (!this.hasAnimatedIn || !isPreDraw) {
            this.hasAnimatedIn = true;
            if (isPreDraw) {
                this.contentHeight = this.container.getMeasuredHeight();
                this.initialY = this.container.getY();
                this.maxTranslationY = this.initialY + (this.contentHeight - this.bottomMargin);
            }
            // The hidden offset is the travel distance; in compact mode it is measured from a
            // vertically centred position, so screen 2000 and content 800 give 2000 - 600 = 1400.
            int y = this.contentHeight - this.bottomMargin;
            if (this.compact) {
                int height = ScreenUtils.getScreenHeight(getContext());
                y = height - ((height - this.contentHeight) / 2);
            }
            int top = 0;
            ObjectAnimator animator = ObjectAnimator.ofFloat(this.container, "translationY",
                    isPreDraw ? y : top, isPreDraw ? top : y);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(animator);
            // A duration of 0 jumps straight to the end value.
            animatorSet.setDuration(animate ? 250 : 0);
            animatorSet.start();
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    ThreadUtils.runDelayedMillis(new DeferredActionRunnable(BottomSheetView.this, 11), 10L);
                }
            });
        }
    }

    /**
     * A sheet with a positive bottomMargin ignores outside taps; close() is still reached through
     * the close button or dismiss().
     */
    public final void dismissIfAllowed() {
        if (this.bottomMargin > 0) {
            return;
        }
        close();
    }

    /**
     * Snaps the sheet open or collapsed after a drag, with a threshold that depends on the current
     * state: an open sheet stays open only within one third of the travel, and a collapsed one
     * opens within two thirds. Example: with travel 900, an open sheet at offset 250 stays open
     * (250 ≤ 300) but collapses at 350, and a collapsed one at 550 opens (550 ≤ 600).
     */
    public final void settle() {
        AnimatorSet animatorSet;
        boolean expand
                = this.expanded ? this.container.getY() - this.initialY <= (this.contentHeight - this.bottomMargin) / 3.0f
                : this.container.getY() - this.initialY <= (this.contentHeight - this.bottomMargin) / 3.0f * 2.0f;
        this.expanded = expand;
        float alpha = this.overlay.getAlpha();
        float targetAlpha = this.expanded ? 0.4f : 0.0f;
        float currentPos = this.container.getY() - this.initialY;
        float targetPos = this.expanded ? 0.0f : this.contentHeight - this.bottomMargin;
        AnimatorSet overlayAnimatorSet = new AnimatorSet();
        overlayAnimatorSet.play(ObjectAnimator.ofFloat(this.overlay, "alpha", alpha, targetAlpha));
        // Durations scale with the remaining distance: moving from 350 to 900 over a travel of 900
        // takes 550/900 × 250 ≈ 152 ms.
        overlayAnimatorSet.setDuration((long) ((Math.abs(currentPos - targetPos) / ((this.contentHeight - this.bottomMargin) * 1.0f)) * 250.0f));
        overlayAnimatorSet.start();
        animatorSet = new AnimatorSet();
        animatorSet.play(ObjectAnimator.ofFloat(this.container, "translationY", currentPos, targetPos));
        animatorSet.setDuration((long) ((Math.abs(currentPos - targetPos) / ((this.contentHeight - this.bottomMargin) * 1.0f)) * 250.0f));
        animatorSet.start();
        overlayAnimatorSet.start();
        overlayAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // A collapse clears closing, and without a bottom margin it also removes the sheet
                // from its parent.
                if (!expand) {
                    BottomSheetView.this.closing = false;
                    if (BottomSheetView.this.bottomMargin <= 0) {
                        ViewGroup parent = (ViewGroup) BottomSheetView.this.getParent();
                        if (parent != null) {
                            parent.removeView(BottomSheetView.this);
                        }
                    }
                }
            }
        });
    }

    /**
     * Moves the container by f pixels, clamped between initialY and maxTranslationY, and dims the
     * overlay linearly from 0.4 at rest. Example: contentHeight 800 and offset 200 give (1 - 0.25)
     * × 0.4 = 0.3. The fade uses contentHeight, so with a 120 px bottom margin the collapsed alpha
     * is 0.4 × 120/800 = 0.06.
     */
    public final void moveBy(float f) {
        float y = this.container.getY() + f;
        float max = Math.max(this.initialY, Math.min(this.maxTranslationY, y));
        this.container.setY(max);
        this.overlay.setAlpha((1.0f - ((max - this.initialY) / (this.contentHeight * 1.0f))) * 0.4f);
    }

    /**
     * Sizes are in pixels; a width of 0 or less keeps the current width, while the height is
     * always applied. Does nothing unless the container still has DpRelativeLayoutParams.
     */
    public final void resizeContainer(int i, int i2) {
        if (this.container.getLayoutParams() instanceof DpRelativeLayoutParams) {
            DpRelativeLayoutParams dpRelativeLayoutParams = (DpRelativeLayoutParams) this.container.getLayoutParams();
            if (i > 0) {
                dpRelativeLayoutParams.width = i;
            }
            dpRelativeLayoutParams.height = i2;
            this.container.setLayoutParams(dpRelativeLayoutParams);
        }
    }

    /** Lets the container wrap its content below the status bar; popups call it before filling it. */
    public final void prepare() {
        applyTopMargin();
    }

    public final void show() {
        open();
    }

    public final void dismiss() {
        close();
    }

    public final void open() {
        this.expanded = true;
        // MEASURED_STATE_MASK is opaque black, so the overlay dims by its alpha alone.
        this.overlay.setBackgroundColor(View.MEASURED_STATE_MASK);
        this.overlay.setAlpha(0.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(ObjectAnimator.ofFloat(this.overlay, "alpha", 0.0f, 0.4f));
        animatorSet.setDuration(250L);
        animatorSet.start();
        animatorSet.addListener(new OverlayFadeListener(this));
        // The pre-draw listener is never removed here; its hasAnimatedIn check stops repeat
        // slides.
        this.container.getViewTreeObserver().addOnPreDrawListener(new PanelPreDrawListener(this));
    }

    /**
     * Makes the container full width and wrap its content height, with its top kept 20 dp plus the
     * status bar below the parent's top; e.g. density 3 and a 72 px status bar give 132 px. Acts
     * only when the container has DpRelativeLayoutParams.
     */
    public final void applyTopMargin() {
        if (container.getLayoutParams() instanceof DpRelativeLayoutParams) {
            DpRelativeLayoutParams dpRelativeLayoutParams
                    = (DpRelativeLayoutParams) container.getLayoutParams();
            int dp20 = ScreenUtils.dpToPx(20.0f);
            int statusBarHeight = ScreenUtils.getStatusBarHeight(getContext());
            dpRelativeLayoutParams.topMargin = dp20 + statusBarHeight;
            dpRelativeLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dpRelativeLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            container.setLayoutParams(dpRelativeLayoutParams);
        }
    }
}
