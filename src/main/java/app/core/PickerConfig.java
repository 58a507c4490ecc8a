/*
 * Collects the settings for a wheel-based picker: date range and selection, labels, listeners,
 * texts, colors, sizes and layout. Callers set the public fields after construction, and the
 * constructor only chooses the layout resource.
 */
package app.core;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.many.happy.weather.R;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

public class PickerConfig {

    /**
     * Fields without an initializer start at Java defaults: null, 0 or false.
     */
    public String titleText;
    public Calendar startDate;
    public Calendar endDate;
    public Calendar selectedDate;
    public ViewClickListener timeChangeListener;
    public TimePickerBuilder.OnTimeSelectListener timeSelectListener;
    public OptionsSelectListener optionsListener;

    public int startYear;
    public int endYear;

    public int gravity;
    /**
     * Starts with six entries, the first three true; callers may replace the whole array.
     */
    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    public String labelYear;
    public String labelMonth;
    public String labelDay;
    public String labelHour;
    public int selectedItem;

    public boolean centerLabel = false;
    public boolean cancelable = false;

    public boolean cyclic;
    public int textSize;

    public int textColorCenter;
    public int dividerColor;

    public String submitText;
    public String cancelText;

    public String confirmText;

    public int backgroundColor;

    public View.OnClickListener confirmClickListener;

    public ViewGroup decorView;

    public String dateFormat;

    public int layoutRes;

    public Context context;

    /**
     * The color defaults are ARGB ints with alpha 0xff, so each is fully opaque. For example,
     * 0xff057DFF has red 0x05, green 0x7D and blue 0xFF.
     */
    public int titleGravity = Gravity.CENTER ;
    public int titleColor = 0xff057DFF ;
    public int confirmColor = 0xff057DFF ;
    public int shadowColor = 0xff000000 ;
    public int titleBackground = 0xffffffff ;
    public int bgColor = 0xffF5F5F5 ;
    public int itemGravity = Gravity.CENTER ;
    public int itemTextSize = 18 ;
    public int titleTextSize = 18 ;
    public int titleDividerColor = 0xffA8A8A8 ;
    public int submitColor = 0xff2A2A2A ;
    public int subtitleColor = 0xffD5D5D5;
    public int bgOverlayColor = 0xffffffff ;
    public WheelView.DividerType wheelMode = WheelView.DividerType.FILL;
    public float lineSpacing = 1.6f ;
    public boolean scaleItems = true ;
    public boolean visibleDivider = false ;
    public int itemSpacing = 9;
    public boolean isDialog = false;

    /**
     * A type of 1 selects the options layout; any other value, such as 0 or 2, selects the time
     * layout. The other fields keep their declared defaults.
     */
    public PickerConfig(int type) {
        Typeface typeface = Typeface.MONOSPACE;
        if(type == 1){
            layoutRes = R.layout.pickerview_options;
        }else {
            layoutRes = R.layout.pickerview_time;
        }
    }
}
