/*
 * Wraps the platform AlertDialog.Builder: each setter passes its value straight to it and returns
 * this wrapper so calls can be chained, and create builds the dialog from whatever was set.
 */
package app.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Plain confirm dialogs: a title, a message and up to two buttons.
 */
public class Dialogs {

    public static class Builder {
        public final AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public Builder setTitle(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        /**
         * Each call builds a new dialog from the settings made so far; the dialog is not shown
         * until the caller shows it.
         */
        public AlertDialog create() {
            return builder.create();
        }
    }
}
