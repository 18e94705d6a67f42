/*
 * Creates a plain ProgressDialog for the given context, leaving its message, style and showing to
 * the caller.
 */
package dialogs;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Makes the app's progress dialogs.
 */
public class ProgressDialogFactory {

    public static ProgressDialog create(Context context) {
        return new ProgressDialog(context);
    }
}
