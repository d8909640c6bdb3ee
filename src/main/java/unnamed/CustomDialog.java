package unnamed;

import android.app.AlertDialog;
import android.content.Context;

public class CustomDialog {

    public static class CustomDialogBuilder extends AlertDialog.Builder {
        public CustomDialogBuilder(Context context) {
            super(context);
        }
    }
}
