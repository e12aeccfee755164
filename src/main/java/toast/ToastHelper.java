package toast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/** Shows a toast in the given layout (its TextView tv_toast_message carries the text). */
public final class ToastHelper {
    public static void show(Context context, int layout, String text) {
        View view = LayoutInflater.from(context).inflate(layout, null);
        TextView message = view.findViewById(pdfreader.pdfviewer.free.officetool.R.id.tv_toast_message);
        message.setText(text);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
