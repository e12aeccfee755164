/*
 * Bottom sheet that lets the user pick an app language from a list. On apply it stores the choice,
 * switches the locale and restarts the main activity. The adapter's listener only updates
 * currentLanguage, and nothing is saved until the apply view is tapped. Apply persists the choice,
 * cancels and drops the file list manager, sets languageChanged and dismisses. The dismiss
 * callback registered in the constructor then calls invoke, which restarts R3MainActivity in a
 * fresh task only when apply set that flag, so any other dismissal changes nothing.
 */
package pdfreader.pdfviewer.free.officetool.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import functions.Action;
import com.lorretec.base.utils.ActionTracker;
import app.util2.AppUtils;
import app.crypto.StringDecoder;
import app.ui.dialog.BaseBottomSheetDialog;
import init.ContextInitializer;
import language.LanguageAdapter;
import language.LanguageItemListener;
import app.log.Logger2;
import app.recentfiles.AppConfig;
import app.recentfiles.FileListManager;
import setup.ContextSetup;
import toast.ToastUtils;
import app.update.UpdateNotifier;
import app.locale.LocaleHelper;

import java.util.ArrayList;

import pdfreader.pdfviewer.free.officetool.R;
import pdfreader.pdfviewer.free.officetool.R3MainActivity;

public final class LanguageDialog extends BaseBottomSheetDialog implements Action {

    public final Context context;
    public final ArrayList<String> languages;
    public String currentLanguage;
    /**
     * Language at open time. It is kept only so apply can tell whether the choice changed before
     * logging an event.
     */
    public final String originalLanguage;
    /**
     * Set only by apply, just before dismiss, so the dismiss callback can tell an applied choice
     * from a plain cancel.
     */
    public boolean languageChanged = false;
    public TextView applyView;

    public LanguageDialog(R3MainActivity context, String currentLanguage, ArrayList<String> languages) {
        super(context);
        this.context = context;
        ContextSetup.setup(context);
        ContextInitializer.init(context);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        this.currentLanguage = currentLanguage;
        this.originalLanguage = currentLanguage;
        this.languages = languages;
        inflateContent();
        // Every dismissal, including outside taps, goes through this callback. It returns Unit to
        // satisfy the Kotlin function type.
        setOnDismissCallback(() -> {
            invoke();
            return kotlin.Unit.INSTANCE;
        });
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.dia_language_r3;
    }

    @Override
    public final void initBeforeContent() {

    }

    @Override
    public final void initAfterContent() {
        RelativeLayout layLanguageContainer = this.findViewById(R.id.rl_language);

        RecyclerView recyclerView = this.findViewById(R.id.dia_select_language_list_view);

        Context context = this.context;
        if (layLanguageContainer != null) {
            FrameLayout.LayoutParams layoutParamsLanguage = (FrameLayout.LayoutParams) layLanguageContainer.getLayoutParams();
            // The container takes 88% of the screen height in pixels. For example, a 2000 px
            // screen gives 2000 * 88 / 100 = 1760 px. Multiplying before dividing keeps the
            // integer math from truncating to 0.
            layoutParamsLanguage.height = context.getResources().getDisplayMetrics().heightPixels * 88 / 100;
            layLanguageContainer.setLayoutParams(layoutParamsLanguage);
        }
        if (recyclerView != null) {
            RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
            // Turning off change animations stops the item cross-fade when a row is rebound after
            // a selection.
            if (itemAnimator instanceof SimpleItemAnimator)
                ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);

            recyclerView.setLayoutManager(linearLayoutManager);

            LanguageAdapter listAdapter = new LanguageAdapter(context, currentLanguage, languages);
            listAdapter.listener = new LanguageItemListener() {
                @Override
                public void onLanguageSelected(String language) {
                    currentLanguage = language;
                }
            };
            recyclerView.setAdapter(listAdapter);
        }

        applyView = this.findViewById(R.id.dia_language_apply);
        if (applyView != null) {
            applyView.setOnClickListener(new ActionTracker() {
                @Override
                public void onAction() {
                    // Only the logging depends on a real change. The rest runs on any apply, so
                    // applying the same language still restarts the activity.
                    if (!TextUtils.equals(originalLanguage, currentLanguage)) {
                        AppUtils.logEvent(context, StringDecoder.decode("", ""));
                    }
                    AppConfig.getInstance(getContext()).language = currentLanguage;
                    AppConfig.getInstance(getContext()).saveConfig(getContext());
                    String event = StringDecoder.decode("", "");
                    StringDecoder.decode("", "");
                    Logger2.log(event);
                    LocaleHelper.setLanguage(context, currentLanguage);
                    // The global flags are set, and the file list manager is cancelled and removed
                    // from its static slot, before the restart begins.
                    ToastUtils.disableCancelGlobal = true;
                    UpdateNotifier.suppressCancel = true;
                    FileListManager.getInstance(context).setCancelled(true);
                    FileListManager.setInstance(null);
                    // Must be set before dismiss, because dismiss runs invoke through the callback
                    // and reads this flag.
                    languageChanged = true;
                    LanguageDialog.this.dismiss();
                }
            });
        }
    }

    @Override
    public final Object invoke() {
        // A null applyView means the content was never bound. NEW_TASK with CLEAR_TASK drops the
        // existing task, so the activity starts again under the new locale.
        if (applyView != null && languageChanged) {
            Intent intent = new Intent(getContext(), R3MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra(StringDecoder.decode("", ""), true);
            intent.putExtra(StringDecoder.decode("", ""), true);
            getContext().startActivity(intent);
        }
        return null;
    }
}
