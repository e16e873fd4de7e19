/*
 * Shows a full-screen splash image stretched to fit, then posts launchTask to run after
 * splashDelay milliseconds; onDestroy removes the pending task.
 */
package com.syroria.fcumobile;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

public class WelcomeActivity extends Activity {
	/**
	 * In milliseconds, so the splash lasts about one second before launchTask runs.
	 */
	private long splashDelay = 1000;
	/**
	 * Created with the activity on the main thread, so the posted task runs on the UI thread.
	 */
	private Handler handler = new Handler();
	private Runnable launchTask = new LaunchMainRunnable(this);
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView view = new ImageView(this);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setImageResource(R.drawable.welcome);
        setContentView(view);
        
        handler.postDelayed(launchTask, splashDelay);
    }

    // Leaving or rotating during the splash drops this screen's pending launch.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(launchTask);
    }
}
