/*
 * Reveals a string one character at a time, like a typewriter, with a blinking cursor. printText
 * and configurePrinting only store the text, interval and cursor. startPrinting clears the view
 * and starts a java.util.Timer whose task posts each step back to the UI thread, because the timer
 * runs on its own thread. The task calls stopPrinting itself once the full text is shown.
 */
package com.cyrelor.word.modules.main.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.Timer;
import java.util.TimerTask;

public class MyPrintTextView extends AppCompatTextView {
    public String cursor;
    public String fullText;
    public int index;
    public int interval;
    public Timer timer;

    public MyPrintTextView(Context context) {
        super(context);
        this.interval = 50;
        this.cursor = "_";
        this.index = 0;
    }

    public MyPrintTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.interval = 50;
        this.cursor = "_";
        this.index = 0;
    }

    public MyPrintTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.interval = 50;
        this.cursor = "_";
        this.index = 0;
    }

    public void setPrintText(String text) {
        printText(text, 50);
    }

    public void printText(String text, int interval) {
        configurePrinting(text, interval, "_");
    }

    public void stopPrinting() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }

    public void configurePrinting(String fullText, int interval, String cursor) {
        // A call with a null or empty text or cursor, or an interval of 0, is ignored, and the
        // earlier settings stay.
        if (!isNullOrEmpty(fullText) && !(interval == 0) && !isNullOrEmpty(cursor)) {
            this.fullText = fullText;
            this.interval = interval;
            this.cursor = cursor;
        }
    }

    public void startPrinting() {
        // With no configured text, the text already shown is used; if that is empty too, nothing
        // starts.
        if (isNullOrEmpty(this.fullText)) {
            if (isNullOrEmpty(getText().toString())) {
                return;
            }
            this.fullText = getText().toString();
        }
        setText("");
        // Any running timer is cancelled first, so a restart does not leave an older timer
        // ticking.
        stopPrinting();
        this.index = 0;
        this.timer = new Timer();
        this.timer.schedule(new PrintTask(), (long) this.interval, (long) this.interval);
    }

    public class PrintTask extends TimerTask {
        @Override // java.util.TimerTask, java.lang.Runnable
        public void run() {
            MyPrintTextView.this.post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    // For "abc" with cursor "_", the ticks show "a_", "ab" and "abc_", then the
                    // fourth tick sets "abc" and stops; the cursor shows only after odd-length
                    // prefixes.
                    if (MyPrintTextView.getIndex(MyPrintTextView.this) < MyPrintTextView.getFullText(MyPrintTextView.this).length()) {
                        MyPrintTextView.incrementIndex(MyPrintTextView.this);
                        MyPrintTextView.this.setText(new StringBuilder().append((Object) MyPrintTextView.getFullText(MyPrintTextView.this).substring(0, MyPrintTextView.getIndex(MyPrintTextView.this))).append(((MyPrintTextView.getIndex(MyPrintTextView.this) & 1) == 1) ? MyPrintTextView.getCursor(MyPrintTextView.this) : "").toString());
                        return;
                    }
                    MyPrintTextView.this.setText(MyPrintTextView.getFullText(MyPrintTextView.this));
                    MyPrintTextView.this.stopPrinting();
                }
            });
        }
    }

    public final boolean isNullOrEmpty(String str) {
        return str == null || "".equals(str);
    }

    public static String getFullText(MyPrintTextView view) {
        return view.fullText;
    }

    public static int getIndex(MyPrintTextView view) {
        return view.index;
    }

    /**
     * Returns the value before incrementing; the caller ignores it.
     */
    public static int incrementIndex(MyPrintTextView view) {
        return view.index++;
    }

    public static String getCursor(MyPrintTextView view) {
        return view.cursor;
    }
}
