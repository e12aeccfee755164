/*
 * Debug screen with tabbed pages supplied by a pager adapter, a plain close button, a close button
 * that also turns logging and debug off, and a toggle that flips the persisted log setting. Every
 * change to the shared AppConfig is written back with saveConfig before the screen finishes or
 * carries on. A full-screen overlay container can hold a loading view, and back press clears that
 * overlay first. onCreate must run before any click or back press, since it binds the views those
 * handlers use.
 */
package pdfreader.pdfviewer.free.officetool.ui.a.d;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;

import app.crypto.StringDecoder;
import app.cylanex.DebugPagerAdapter;
import app.locale.LocaleHelper;
import app.recentfiles.AppConfig;

import toast.ToastUtils;

import pdfreader.pdfviewer.free.officetool.R;

public class R3DebugActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Made visible only when a view is added, and hidden again by onBackPressed.
     */
    public LinearLayout overlayContainer;
    /**
     * Animation from the most recently added overlay view; it stays null until
     * addViewToContainerOverlay runs, which is why onBackPressed checks it.
     */
    public LottieAnimationView loadingView;
    public TextView logView;
    /**
     * In-memory mirror of AppConfig.openLog, read in onCreate and flipped by the log toggle.
     */
    public boolean logEnabled;

    /**
     * Shows the overlay, starts the added view's load animation and sets its progress text. The
     * view must contain tv_progress and lv_conver_load, or the lookups return null; a null view is
     * ignored.
     */
    public void addViewToContainerOverlay(View view) {
        if (view == null) {
            return;
        }
        overlayContainer.setVisibility(View.VISIBLE);
        TextView textView = view.findViewById(R.id.tv_progress);
        LottieAnimationView lottieAnimationView = view.findViewById(R.id.lv_conver_load);
        this.loadingView = lottieAnimationView;
        lottieAnimationView.playAnimation();
        String str = StringDecoder.decode("", "");
        textView.setText(str);
        // -1 is MATCH_PARENT in both directions, so the added view fills the overlay.
        overlayContainer.addView(view, new LinearLayout.LayoutParams(-1, -1));
    }


    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.wrapContext(newBase));
    }

    @Override
    public final void onBackPressed() {
        // Back press is handled entirely here and super.onBackPressed is never called: it closes
        // the overlay when visible and otherwise only shows a toast.
        if (overlayContainer.getVisibility() == View.VISIBLE) {
            LottieAnimationView lottieAnimationView = loadingView;
            if (lottieAnimationView != null && lottieAnimationView.isAnimating()) {
                loadingView.pauseAnimation();
                loadingView.cancelAnimation();
            }
            overlayContainer.removeAllViews();
            overlayContainer.setVisibility(View.GONE);
        } else {
            String skipText = StringDecoder.decode("", "");
            ToastUtils.show(this, skipText, 1);
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.close) {
            finish();
        } else if (id == R.id.close_test) {
            // Both flags are cleared before a single save, so they are persisted together.
            AppConfig.getInstance(this).openLog = false;
            AppConfig.getInstance(this).openDebug = false;
            AppConfig.getInstance(this).saveConfig(this);
            finish();
        } else if (id == R.id.log_open) {
            logEnabled = !logEnabled;
            if (logEnabled) {
                logView.setBackgroundColor(Color.RED);
                String str = StringDecoder.decode("", "");
                logView.setText(str);
            } else {
                TextView textView = logView;
                textView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this, R.color.color_100_999999));
                String str2 = StringDecoder.decode("", "");
                logView.setText(str2);
            }
            // The new state is saved after the label and colour change, so the persisted value
            // matches what the toggle shows.
            AppConfig.getInstance(this).openLog = logEnabled;
            AppConfig.getInstance(this).saveConfig(this);
        }
    }

    @Override
    public final void onConfigurationChanged(
            Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_r3_debug);
        TextView close = findViewById(R.id.close);
        close.setOnClickListener(this);

        TextView closeAndReset = findViewById(R.id.close_test);
        closeAndReset.setOnClickListener(this);

        logView = findViewById(R.id.log_open);
        logView.setOnClickListener(this);

        overlayContainer = findViewById(R.id.ll_container_overlay);

        TabLayout tabLayout = findViewById(R.id.tabLayout);
        ViewPager viewPager = findViewById(R.id.viewPager);
        DebugPagerAdapter pagerAdapter = new DebugPagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // The initial colour and label follow the saved log setting, using the same two styles as
        // the toggle in onClick.
        logEnabled = AppConfig.getInstance(this).openLog;
        if (logEnabled) {
            logView.setBackgroundColor(Color.RED);
            String str = StringDecoder.decode("", "");
            logView.setText(str);
        } else {
            TextView textView = logView;
            textView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this, R.color.color_100_999999));
            String str2 = StringDecoder.decode("", "");
            logView.setText(str2);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
