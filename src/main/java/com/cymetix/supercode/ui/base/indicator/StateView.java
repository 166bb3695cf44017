/*
 * Keeps one overlay layer on top of the view's own children and switches between content, a
 * loading indicator and a custom image-and-text message. Every public show method funnels into the
 * private showLoading or showCustom, or, for content, into a fade-out that ends in hideOverlay.
 * Those paths share the state field and the overlay built in the constructor. The overlay's
 * layout, child ids, icons and animations come from the static Config, which is read in the
 * constructor, so Config must be set before the first StateView is created.
 */
package com.cymetix.supercode.ui.base.indicator;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymetix.supercode.R;

/**
 * StateView.java说明
 * View for displaying loading state, empty data and error message.
 * The view has three basic states: Content,Loading,Custom
 */
public class StateView extends FrameLayout implements IStateView {
    private final static String TAG = StateViewProgressBar.class.getSimpleName();
    /**
     * The three modes tracked in state; only STATE_LOADING and STATE_CONTENT change behaviour,
     * deciding whether a fade-in plays and whether showContent does anything.
     */
    private static final int STATE_CONTENT = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_CUSTOM = 2;
    /**
     * Starts as content because the constructor leaves the overlay hidden.
     */
    private int state = STATE_CONTENT;
    /**
     * Overlay inflated from Config.getLayout(); it always sits at child index 0, which showOverlay
     * and hideOverlay rely on.
     */
    private View rootView;
    /**
     * View inside the overlay that the fade animations run on; may be null if the layout lacks
     * Config.getContentId(), in which case animations are skipped.
     */
    private View contentView;
    private AVLoadingIndicatorView loadingIndicator;
    private ImageView imageView;
    private TextView textView;
    private Button button;

    /**
     * Construct StateView.
     */
    public StateView(Context context) {
        this(context, null);
    }

    public StateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All child lookups may return null when a custom layout omits an id; every later use is
     * null-checked except rootView itself.
     */
    public StateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflates without a parent so the layout's root is not attached twice; it is attached by
        // addView below.
        rootView = LayoutInflater.from(getContext()).inflate(Config.getLayout(), null);
        contentView = rootView.findViewById(Config.getContentId());
        textView = (TextView) rootView.findViewById(Config.getTextViewId());
        imageView = (ImageView) rootView.findViewById(Config.getImageViewId());
        button = (Button) rootView.findViewById(Config.getButtonId());
        loadingIndicator = (AVLoadingIndicatorView) rootView.findViewById(Config.getAvLoadingId());
        // Index 0 puts the overlay first, so children added later, such as those declared inside
        // this view in XML, occupy indices 1 and up and are toggled by showOverlay and
        // hideOverlay.
        addView(rootView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Hidden at start so the view opens in the content state.
        rootView.setVisibility(GONE);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public AVLoadingIndicatorView getAVLoadingIndicatorView() {
        return loadingIndicator;
    }

    public TextView getTextView() {
        return textView;
    }

    /**
     * Show empty data.
     */
    @Override
    public void showEmpty() {
        // The casts pick the (String, OnClickListener) overload, since a bare null pair would be
        // ambiguous among the two-argument overloads.
        showEmpty((String) null, (View.OnClickListener) null);
    }

    /**
     * Show empty data.
     */
    @Override
    public void showEmpty(View.OnClickListener listener) {
        showEmpty((String) null, listener);
    }

    /**
     * Show empty data with custom text.
     */
    @Override
    public void showEmpty(String text) {
        showEmpty(text, null);
    }

    /**
     * Delegates to showCustom(int, String), so a missing resId throws like the other resId
     * overloads.
     */
    @Override
    public void showCustomText(int resId, String text) {
        showCustom(resId, text);
    }

    /**
     * Show empty data with custom text.
     */
    @Override
    public void showEmpty(String text, View.OnClickListener listener) {
        // Both null and "" are replaced by the fixed default message before the empty icon is
        // shown.
        if (TextUtils.isEmpty(text)) {
            text = "您还没有记录哦";
        }
        // Empty state is the custom state with Config's null icon.
        showCustom(Config.getNullIcon(), text, listener);
    }

    /**
     * Show error due to network.
     */
    @Override
    public void showNetError() {
        showNetError(null, null);
    }

    /**
     * Show error due to network,with click listener for reloading.
     */
    @Override
    public void showNetError(View.OnClickListener listener) {
        showNetError(null, listener);
    }

    /**
     * Show error due to network with custom text.
     */
    @Override
    public void showNetError(String text) {
        showNetError(text, null);
    }

    /**
     * Show error due to network with custom text and click listener for reloading.
     */
    @Override
    public void showNetError(String text, View.OnClickListener listener) {
        // Unlike showEmpty, a null text is passed through, so the text view is cleared rather than
        // given a default.
        showCustom(Config.getNetIcon(), text, listener);
    }

    /**
     * Show loading.
     */
    @Override
    public void showLoading() {
        showLoadingMessage(null);
    }

    /**
     * Show loading with a custom message.
     */
    @Override
    public void showLoadingMessage(String message) {
        showLoading(message);
    }

    /**
     * Show custom resId.
     */
    @Override
    public void showCustom(int resId) {
        showCustom(resId, null, null);
    }

    /**
     * Show custom resId and click listener.
     */
    @Override
    public void showCustom(int resId, View.OnClickListener listener) {
        showCustom(resId, null, listener);
    }

    /**
     * Show custom resId and custom text.
     */
    @Override
    public void showCustom(int resId, String text) {
        showCustom(resId, text, null);
    }

    /**
     * Show custom resId and custom text and click listener.
     */
    @Override
    public void showCustom(int resId, String text, View.OnClickListener listener) {
        // Resolves the resource to a Drawable; an unknown resId makes getDrawable throw
        // Resources.NotFoundException.
        showCustomView(getContext().getResources().getDrawable(resId), text, listener);
    }

    /**
     * Show custom drawable resId
     */
    @Override
    public void showCustom(Drawable drawable) {
        showCustomView(drawable, null, null);
    }

    /**
     * Show custom drawable resId and click listener.
     */
    @Override
    public void showCustom(Drawable drawable, View.OnClickListener listener) {
        showCustomView(drawable, null, listener);
    }

    /**
     * Show custom drawable resId and custom text.
     */
    @Override
    public void showCustom(Drawable drawable, String text) {
        showCustomView(drawable, text, null);
    }

    /**
     * Public entry for all drawable-based custom states; it calls the private three-argument
     * showCustom because OnClickListener here is View.OnClickListener.
     */
    @Override
    public void showCustomView(Drawable drawable, String text, OnClickListener listener) {
        showCustom(drawable, text, listener);
    }

    /**
     * Show content.
     */
    @Override
    public void showContent() {
        showContent(null);
    }

    /**
     * Show content.
     */
    @Override
    public void showContent(final Runnable callback) {
        // Calling this again while already in content, or while a fade-out is still running, does
        // nothing.
        if (state != STATE_CONTENT) {
            // State is switched before the animation starts, so a second call during the fade-out
            // is ignored instead of starting another fade.
            state = STATE_CONTENT;
            // The overlay is only hidden, and the callback only run, once the fade-out on
            // contentView ends, or at once if no animation can be played.
            playAnimation(Config.getFadeOutAnim(), new Runnable() {
                @Override
                public void run() {
                    hideOverlay();
                    if (callback != null) {
                        callback.run();
                    }
                }
            });
        }
    }

    /**
     * Show loading.
     */
    private void showLoading(String message) {
        Log.d(TAG, "show loading");
        // show
        showRoot(null);

        // Visibility is only changed when it differs, to avoid needless layout passes; the image
        // is hidden so only the indicator and message show.
        if (loadingIndicator != null) { if (loadingIndicator.getVisibility() != VISIBLE) { loadingIndicator.setVisibility(VISIBLE); } }
        if (imageView != null) { if (imageView.getVisibility() != GONE) { imageView.setVisibility(GONE); } }
        // The text view stays visible even for a null message, which TextView shows as empty.
        if (textView != null) { if (textView.getVisibility() != VISIBLE) { textView.setVisibility(VISIBLE); }
            textView.setText(message);
        }
        if (button != null) { if (button.getVisibility() != GONE) { button.setVisibility(GONE); } }

        // animation
        if (state != STATE_LOADING) {
            // Fades in only when entering loading from another state; repeated showLoading calls
            // just update the message.
            playAnimation(Config.getFadeInAnim(), null);
        }

        // Set after the check above so the check sees the previous state.
        state = STATE_LOADING;
    }

    /**
     * Show custom with drawable resId and message.
     *
     * @param drawable drawable resId of image view.
     * @param message  message of text view.
     * @param listener click listener.
     */
    private void showCustom(Drawable drawable, String message, View.OnClickListener listener) {
        Log.d(TAG, "show custom");
        // show
        showRoot(listener);

        // Stops any fade-in or fade-out still running on contentView; without it, a fade-out
        // started by showContent could finish and hide the overlay just shown.
        if (contentView != null) { contentView.clearAnimation(); }
        if (loadingIndicator != null) { if (loadingIndicator.getVisibility() != GONE) { loadingIndicator.setVisibility(GONE); } }
        if (imageView != null) { if (imageView.getVisibility() != VISIBLE) { imageView.setVisibility(VISIBLE); }
            // The drawable is set even if null, which clears the image.
            imageView.setImageDrawable(drawable);
        }
        if (textView != null) { if (textView.getVisibility() != VISIBLE) { textView.setVisibility(VISIBLE); }
            textView.setText(message);
        }
        // No fade-in plays when switching to custom, unlike loading.
        state = STATE_CUSTOM;
    }

    /**
     * Shared first step of loading and custom: shows the overlay, hides the other children and
     * installs the click handler.
     */
    private void showRoot(View.OnClickListener listener) {
        showOverlay();

        // Set explicitly because setOnClickListener(null) does not make a view clickable; with
        // this the overlay consumes taps even without a listener.
        rootView.setClickable(true);
        rootView.setOnClickListener(listener);
    }

    /**
     * Runs an animation resource on contentView and calls runnable when it ends; with no usable
     * animation the runnable runs synchronously.
     */
    private void playAnimation(int id, final Runnable runnable) {
        Animation animation = null;
        // Ids of 0 or below are treated as no animation, so Config can disable fades by setting 0.
        if (id > 0) {
            // A resource that fails to load is ignored and leaves animation null, so the fallback
            // branch below still runs the runnable.
            try {
                animation = AnimationUtils.loadAnimation(getContext(), id);
            } catch (Exception e) {
            }
        }
        if (animation == null || contentView == null) {
            if (runnable != null) {
                runnable.run();
            }
        } else {
            // The runnable runs from the animation's end callback on the UI thread, not here.
            animation.setAnimationListener(new SimpleAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    if (runnable != null) {
                        runnable.run();
                    }
                }
            });
            // Cancels an animation already on contentView before starting the new one.
            contentView.clearAnimation();
            contentView.startAnimation(animation);
        }
    }

    /**
     * Hides the overlay and shows every other child; index 0 is skipped because it is rootView.
     */
    private void hideOverlay() {
        rootView.setVisibility(GONE);
        int count = getChildCount();
        for (int i = 1; i < count; i++) {
            getChildAt(i).setVisibility(VISIBLE);
        }
    }

    /**
     * Mirror of hideOverlay: the overlay becomes visible and each child from index 1 on is hidden.
     */
    private void showOverlay() {
        rootView.setVisibility(VISIBLE);
        int count = getChildCount();
        for (int i = 1; i < count; i++) {
            getChildAt(i).setVisibility(GONE);
        }
    }

    /**
     * Process-wide settings shared by every StateView; each setter writes the single instance and
     * returns it so calls can be chained.
     */
    public static class Config {
        /**
         * Created before the static block below runs, because static initialisers run in textual
         * order.
         */
        private static Config instance = new Config();

        /**
         * Set layout for StateView.
         *
         * @param layout layout for StateView.If you specify a custom layout, you should
         *               use {@link #setContentId} instead of R.id.stateview_content.
         */
        public static Config setLayout(int layout) {
            // Only affects StateViews constructed afterwards, since the layout is inflated in the
            // constructor.
            instance.layout = layout;
            return instance;
        }

        /**
         * Set content view resId to show for STATE_CONTENT.
         */
        public static Config setContentId(int contentId) {
            instance.contentId = contentId;
            return instance;
        }

        /**
         * Set text view resId to show for STATE_CUSTOM.
         */
        public static Config setTextViewId(int textViewId) {
            instance.textViewId = textViewId;
            return instance;
        }

        /**
         * Set image view resId to show for STATE_CUSTOM.
         */
        public static Config setImageViewId(int imageViewId) {
            instance.imageViewId = imageViewId;
            return instance;
        }

        /** Set button resId.*/
        public static Config setButtonId(int buttonId) {
            instance.buttonId = buttonId;
            return instance;
        }

        /**
         * Set resId of the AVLoadingIndicatorView.
         */
        public static Config setAvLoadingId(int avLoadingId) {
            instance.avLoadingId = avLoadingId;
            return instance;
        }

        /**
         * Set icon for empty data.
         */
        public static Config setNullIcon(int nullIcon) {
            instance.nullIcon = nullIcon;
            return instance;
        }

        /**
         * Set icon for net error.
         */
        public static Config setNetIcon(int netIcon) {
            instance.netIcon = netIcon;
            return instance;
        }

        /**
         * Set anim resId for fade in.
         */
        public static Config setFadeInAnim(int fadeInAnim) {
            instance.fadeInAnim = fadeInAnim;
            return instance;
        }

        /**
         * Set anim resId for fade out.
         */
        public static Config setFadeOutAnim(int fadeOutAnim) {
            instance.fadeOutAnim = fadeOutAnim;
            return instance;
        }

        /**
         * Set the duration for which State view is shown,even if the
         * content is loaded fast.
         */
        public static Config setDuration(int duration) {
            instance.duration = duration;
            return instance;
        }

        static int getLayout() {
            return instance.layout;
        }

        static int getContentId() {
            return instance.contentId;
        }

        static int getTextViewId() {
            return instance.textViewId;
        }

        static int getImageViewId() {
            return instance.imageViewId;
        }

        static int getButtonId() { return instance.buttonId; }

        static int getAvLoadingId() {
            return instance.avLoadingId;
        }

        static int getNullIcon() {
            return instance.nullIcon;
        }

        static int getNetIcon() {
            return instance.netIcon;
        }

        static int getFadeInAnim() {
            return instance.fadeInAnim;
        }

        static int getFadeOutAnim() {
            return instance.fadeOutAnim;
        }

        static int getDuration() {
            return instance.duration;
        }

        static {
            // Defaults applied once when the class is first used; setters called later replace
            // them.
            instance.layout = R.layout.stateview_indicator;
            instance.nullIcon = R.mipmap.icon_error_null;
            instance.netIcon = R.mipmap.icon_error_net;
            instance.contentId = R.id.stateview_content;
            instance.textViewId = R.id.stateview_textView;
            instance.imageViewId = R.id.stateview_imageView;
            instance.buttonId = R.id.stateview_btn;
            instance.avLoadingId = R.id.stateview_av_loading;
            instance.fadeInAnim = android.R.anim.fade_in;
            instance.fadeOutAnim = android.R.anim.fade_out;
            // Duration in milliseconds; StateView itself does not read it.
            instance.duration = 500;
        }

        private int layout;
        private int contentId;
        private int textViewId;
        private int imageViewId;
        private int buttonId;
        private int avLoadingId;
        private int nullIcon;
        private int netIcon;
        private int fadeInAnim;
        private int fadeOutAnim;
        private int duration;
    }

    /**
     * No-op base listener so callers override only onAnimationEnd.
     */
    class SimpleAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
