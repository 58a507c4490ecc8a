/*
 * Fills and clears the eleven view fields of a NewResultActivity: two sets of title, description
 * and image views, two ResultFunctionItem entries, the toolbar and two RelativeLayout containers.
 * The constructor finds each view under the passed root by id and expected type through
 * ViewFinder, so the root must already hold the inflated layout. unbind reverses the work by
 * setting every field back to null.
 */
package com.cyrelor.word.modules.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.many.happy.weather.R;
import com.cyrelor.word.view.ResultFunctionItem;

import app.core.ViewFinder;

public class NewResultActivity_ViewBinding implements Unbinder {
    public NewResultActivity target;

    @UiThread
    public NewResultActivity_ViewBinding(NewResultActivity newResultActivity, View view) {
        this.target = newResultActivity;
        newResultActivity.toolbar = ViewFinder.findViewAs(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Field names and ids differ here: tvMainTip reads tv_main_title and tvSubTip reads
        // tv_description, and the _1 fields below follow the same pairing.
        newResultActivity.tvMainTip = ViewFinder.findViewAs(view, R.id.tv_main_title, "field 'tvMainTip'", TextView.class);
        newResultActivity.tvSubTip = ViewFinder.findViewAs(view, R.id.tv_description, "field 'tvSubTip'", TextView.class);
        newResultActivity.imgPic = ViewFinder.findViewAs(view, R.id.img_pic, "field 'imgPic'", ImageView.class);
        newResultActivity.functionItem1 = ViewFinder.findViewAs(view, R.id.function_item1, "field 'functionItem1'", ResultFunctionItem.class);
        newResultActivity.functionItem2 = ViewFinder.findViewAs(view, R.id.function_item2, "field 'functionItem2'", ResultFunctionItem.class);
        newResultActivity.viewGroup = ViewFinder.findViewAs(view, R.id.viewGroup, "field 'viewGroup'", RelativeLayout.class);
        newResultActivity.adView = ViewFinder.findViewAs(view, R.id.adView, "field 'adView'", RelativeLayout.class);
        newResultActivity.tvMainTip_1 = ViewFinder.findViewAs(view, R.id.tv_main_title_1, "field 'tvMainTip_1'", TextView.class);
        newResultActivity.tvSubTip_1 = ViewFinder.findViewAs(view, R.id.tv_description_1, "field 'tvSubTip_1'", TextView.class);
        newResultActivity.imgPic_1 = ViewFinder.findViewAs(view, R.id.img_pic_1, "field 'imgPic_1'", ImageView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        NewResultActivity newResultActivity = this.target;
        // A null target means unbind already ran, and a second call throws instead of clearing the
        // fields twice.
        if (newResultActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is dropped first, then every field set in the constructor is nulled, so none of
        // the activity's views stays reachable through this object.
        this.target = null;
        newResultActivity.toolbar = null;
        newResultActivity.tvMainTip = null;
        newResultActivity.tvSubTip = null;
        newResultActivity.imgPic = null;
        newResultActivity.functionItem1 = null;
        newResultActivity.functionItem2 = null;
        newResultActivity.viewGroup = null;
        newResultActivity.adView = null;
        newResultActivity.tvMainTip_1 = null;
        newResultActivity.tvSubTip_1 = null;
        newResultActivity.imgPic_1 = null;
    }
}
