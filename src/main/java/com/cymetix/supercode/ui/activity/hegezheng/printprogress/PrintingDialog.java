/*
 * Shows a dialog whose progress area holds a row of spots that slide across it in a staggered,
 * repeating loop. onCreate inflates the layout and adds as many spots as the progress layout
 * reports. Each onStart builds fresh animators for those spots and starts a new looping player.
 * onStop tells that player to stop after its current pass. createAnimators reads the spots array
 * that onCreate fills, so onCreate must run before onStart.
 */
package com.cymetix.supercode.ui.activity.hegezheng.printprogress;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.cymetix.supercode.R;

public class PrintingDialog extends AlertDialog {
    private static final int SPOT_DELAY = 150;
    private static final int DURATION = 1500;
    private int spotCount;
    private AnimatedView[] spots;
    private AnimatorPlayer player;

    public PrintingDialog(Context context) {
        this(context, R.style.PrintDialog);
    }

    public PrintingDialog(Context context, int theme) {
        super(context, theme);
    }

    public PrintingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context,cancelable,cancelListener);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog);
        setCanceledOnTouchOutside(false);
        addSpots();
    }

    @Override
    protected void onStart() {
        super.onStart();
        player = new AnimatorPlayer(createAnimators());
        player.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        player.stop();
    }

    private void addSpots() {
        ProgressLayout progress = (ProgressLayout) findViewById(R.id.progress);
        spotCount = progress.getSpotCount();
        spots = new AnimatedView[spotCount];
        int spotSize = getContext().getResources().getDimensionPixelSize(R.dimen.spot_size);
        int totalWidth = getContext().getResources().getDimensionPixelSize(R.dimen.progress_width);
        for (int i = 0; i < spots.length; i++) {
            AnimatedView spot = new AnimatedView(getContext());
            spot.setBackgroundResource(R.drawable.spot);
            spot.setTotalWidth(totalWidth);
            // A factor of -1 puts the spot at x = -totalWidth, left of the layout, where it stays
            // until its delayed animation first sets it.
            spot.setXFactor(-1);
            progress.addView(spot, spotSize, spotSize);
            spots[i] = spot;
        }
    }

    private Animator[] createAnimators() {
        Animator[] animators = new Animator[spotCount];
        for (int i = 0; i < spots.length; i++) {
            Animator anim = ObjectAnimator.ofFloat(spots[i], "xFactor", 0, 1);
            anim.setDuration(DURATION);
            anim.setInterpolator(new HesitateInterpolator());
            // Staggers the spots by 150 ms each. With five spots the last one starts at 600 ms, so
            // one pass of the set lasts 1500 + 600 = 2100 ms before it repeats.
            anim.setStartDelay(i * SPOT_DELAY);
            animators[i] = anim;
        }
        return animators;
    }

}
