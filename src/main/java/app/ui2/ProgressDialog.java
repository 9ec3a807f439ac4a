/*
 * A dialog that shows an optional message above a row of animated spots inside a ProgressLayout.
 * onCreate must run before onStart, because it creates the spot views and sets spotCount, which
 * onStart uses to size its animator array. onStart starts staggered animators and hands them to an
 * AnimatorEndListener, which replays them after each pass. onStop sets the listener's canceled
 * flag, so the current pass finishes but none follows.
 */
package app.ui2;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.TextView;

import com.lanmedex.followapp_core.R;
import com.lanmedex.followapp_core.ui.ProgressDialogLayout.ProgressLayout;

public final class ProgressDialog extends AlertDialog {


    public final String message;
    public SystemUiView[] spots;
    public AnimatorEndListener spotAnimator;
    public int spotCount;

    /**
     * @param context The activity the dialog is shown in.
     * @param message The message to indicate what is being loaded.
     */
    public ProgressDialog(final Activity context, final String message) {
        super(context,
                R.style.ProgressDialog
        );
        this.message = message;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_progress);
        setCanceledOnTouchOutside(false);

        // A null or empty message leaves whatever text the layout already defines.
        if (message != null && message.length() > 0) {
            ((TextView) findViewById(R.id.message)).setText(message);
        }

        final ProgressLayout progress = ((ProgressLayout) findViewById(R.id.progress));
        // The spot count comes from the layout and is kept in spotCount for sizing the animators
        // in onStart.
        spots = new SystemUiView[spotCount = progress.getSpotsCount()];
        final int SPOT_SIZE = getContext().getResources().getDimensionPixelSize(R.dimen.spot_size);
        final int SPOT_OFFSET = getContext().getResources().getDimensionPixelSize(R.dimen.spot_offset);
        for (int i = 0; i < spots.length; i++) {
            final SystemUiView v = new SystemUiView(getContext(), 0);

            v.setBackgroundResource(R.drawable.spot);
            v.setX(-1f * SPOT_OFFSET);
            // Each spot is placed SPOT_OFFSET px left of its origin. Because target equals
            // SPOT_OFFSET, an xFactor running from 0 to 1 moves it from x = 0 to x = SPOT_OFFSET
            // through SystemUiView.setXFactor.
            v.target = SPOT_OFFSET;
            progress.addView(v, SPOT_SIZE, SPOT_SIZE);

            spots[i] = v;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Staggered spot animations; the listener replays them until the dialog stops.
       final Animator[] animators = new Animator[spotCount];
        for (int i = 0; i < spots.length; i++) {
            // The property name "xFactor" resolves to SystemUiView.setXFactor.
            final Animator a = ObjectAnimator.ofFloat(spots[i], "xFactor", 0f, 1f);
            a.setDuration(1500);
        a.setInterpolator(new CurveInterpolator(0));
            // Spot i waits i * 150 ms; with four spots, for example, the last starts at 450 ms and
            // a full pass lasts 1950 ms before the listener replays it.
            a.setStartDelay(i * 150);

            animators[i] = a;
        }

        // A fresh listener per onStart holds this start's animators; canceled is cleared so the
        // loop runs.
        spotAnimator = new app.ui2.AnimatorEndListener();
        spotAnimator.canceled = false;
        spotAnimator.target = animators;
        final android.animation.AnimatorSet set = new android.animation.AnimatorSet();

        set.playTogether((Animator[]) spotAnimator.target);
        set.addListener(spotAnimator);
        set.start();
    }

    @Override
    public void onStop() {
        super.onStop();

        // The running set is not stopped here; when it ends, the listener sees canceled and does
        // not start another pass.
        spotAnimator.canceled = true;
    }

    /**
     * Set the dialog's message.
     *
     * @param message the message dialog should display
     */
    @Override
    public void setMessage(CharSequence message) {
        ((TextView) findViewById(R.id.message)).setText(message);
    }



}
