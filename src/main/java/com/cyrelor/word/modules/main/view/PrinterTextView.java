/*
 * Typewriter text view that stores text, interval (default 40 ms) and cursor through
 * configurePrinting. startPrinting runs a Timer whose task posts each step to the UI thread, and
 * the task stops the timer once the whole text is shown.
 */
package com.cyrelor.word.modules.main.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.Timer;
import java.util.TimerTask;

public class PrinterTextView extends AppCompatTextView {

    public Timer timer;
    public String fullText;
    public int interval = 40;
    public String cursor = "→_→ ";
    public int index = 0;

    public PrinterTextView(Context context) {
        super(context);
    }

    public PrinterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrinterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Static accessors over the instance fields; the lambda in PrintTask reads the fields directly
     * instead.
     */
    public static String getFullText(PrinterTextView view) {
        return view.fullText;
    }

    public static int getIndex(PrinterTextView view) {
        return view.index;
    }

    public static int incrementIndex(PrinterTextView view) {
        return view.index++;
    }

    public static String getCursor(PrinterTextView view) {
        return view.cursor;
    }

    public void setPrintText(String text) {
        printText(text, 40);
    }

    public void printText(String text, int interval) {
        configurePrinting(text, interval, "→_→ ");
    }

    public void stopPrinting() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void configurePrinting(String fullText, int interval, String cursor) {

        // The call is ignored when the text or cursor is null or empty or the interval is 0, which
        // keeps the previous values.
        if (isNullOrEmpty(fullText) || interval == 0 || isNullOrEmpty(cursor)) {
            return;
        }

        this.fullText = fullText;
        this.interval = interval;
        this.cursor = cursor;
    }

    public void startPrinting() {
        if (isNullOrEmpty(fullText)) {
            if (isNullOrEmpty(getText().toString())) {
                return;
            }
            fullText = getText().toString();
        }
        setText("");
        stopPrinting();
        index = 0;
        timer = new Timer();
        timer.schedule(new PrintTask(), interval, interval);
    }

    public class PrintTask extends TimerTask {

        @Override
        public void run() {
            post(() -> {
                // With text "hi", the ticks show "h→_→ " and "hi", then set "hi" again and stop
                // the timer; the cursor appears only after odd-length prefixes.
                if (index < fullText.length()) {
                    index++;
                    setText(String.format("%s%s", fullText.substring(0, index), (index & 1) == 1 ? cursor : ""));
                } else {
                    setText(fullText);
                    stopPrinting();
                }
            });
        }
    }

    public final boolean isNullOrEmpty(String str) {
        return str == null || "".equals(str);
    }
}
