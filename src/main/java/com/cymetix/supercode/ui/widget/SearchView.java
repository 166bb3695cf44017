/*
 * Builds a rounded grey search box in code: a magnifier icon, a single-line input that takes the
 * spare width, and a clear button. One TextWatcher on the input shows the clear button only while
 * there is text. The same watcher passes each edit to the OnTextChangeListener, if one is set.
 * Tapping clear empties the input, which runs that same watcher, so the listener also hears of the
 * clearing.
 */
package com.cymetix.supercode.ui.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Search box: a magnifier, a one-line input and a clear button. Tells its listener after every change of the text.
 */
public class SearchView extends LinearLayout {

    /** Told after every change of the search text. */
    public interface OnTextChangeListener {
        void afterTextChanged(Editable s);
    }

    private final EditText editText;
    private final ImageView clearButton;
    private OnTextChangeListener onTextChangeListener;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Padding and corner radius are in dp and are converted by dp() for the screen density.
        setPadding(dp(10), dp(4), dp(10), dp(4));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFF0F0F0);
        background.setCornerRadius(dp(4));
        setBackground(background);

        ImageView searchIcon = new ImageView(context);
        searchIcon.setImageResource(android.R.drawable.ic_menu_search);
        addView(searchIcon, new LayoutParams(dp(24), dp(24)));

        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setBackground(null);
        editText.setTextSize(14);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Width 0 with weight 1 lets the input fill whatever the two 24 dp icons leave.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        clearButton = new ImageView(context);
        clearButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        // Hidden at first because the input starts empty; the watcher shows it once text appears.
        clearButton.setVisibility(GONE);
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which hides this button and tells the
                // listener.
                editText.setText("");
            }
        });
        addView(clearButton, new LayoutParams(dp(24), dp(24)));

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                clearButton.setVisibility(s.length() > 0 ? VISIBLE : GONE);
                // The listener may be set at any time or left null; while it is null, only the
                // clear button reacts to edits.
                if (onTextChangeListener != null) {
                    onTextChangeListener.afterTextChanged(s);
                }
            }
        });
    }

    public void setHint(CharSequence hint) {
        editText.setHint(hint);
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        onTextChangeListener = listener;
    }

    /**
     * Rounds dp times density: dp(10) at density 3.0 is 30 px, and at 1.5 it is 15 px.
     */
    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
