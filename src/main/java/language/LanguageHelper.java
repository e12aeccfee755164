package language;

import android.content.Context;

import pdfreader.pdfviewer.free.officetool.ui.R3LanguageChooseAct;

public final class LanguageHelper {
    /** Whether the first-run language page is still due. */
    public static boolean needsLanguageChoice(Context context) {
        return R3LanguageChooseAct.shouldShowLanguageChoose(context);
    }
}
