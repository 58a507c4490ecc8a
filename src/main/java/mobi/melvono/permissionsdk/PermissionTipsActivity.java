/*
 * Shows a guide view built from a GuideRequest passed as a serializable extra, places it at the
 * bottom centre, and closes itself after five seconds. start launches the activity and returns
 * false if launching throws. onCreate finishes at once when the extra is missing.
 */
package mobi.melvono.permissionsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import mobi.melvono.permissionguide.PermissionGuide.GuideRequest;
import mobi.melvono.permissionguide.PermissionGuideView;

public class PermissionTipsActivity extends Activity {
	
	public static final String ENTITY_KEY = "entity_key";
	
	public GuideRequest entity;

	/**
	 * NEW_TASK is needed when context is not an activity.
	 */
	public static boolean start(Context context, GuideRequest entity) {
		
		try {
			Intent intent = new Intent(context, PermissionTipsActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(ENTITY_KEY, entity);
			
			context.startActivity(intent);
		} catch ( Exception e ) {
			return false;
		}
		
		return true;
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if ( !checkParam() ) { finish(); return ; }
		
		FrameLayout framelayout = new FrameLayout(this);
		framelayout.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		
		setContentView(framelayout);
		
		PermissionGuideView view = new PermissionGuideView(this, entity);
		
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		// Height, width and bottom margin come from the guide view, so the view sits horizontally
		// centred, raised getGuideY above the bottom edge.
		params.gravity      = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		params.height       = view.getGuidView();
		params.width        = view.getGuideWidth();
		params.bottomMargin = view.getGuideY();
		
		view.setLayoutParams(params);
		
		framelayout.addView(view);
		
		Handler handler = new Handler(Looper.getMainLooper());
		// Closes after 5000 ms whether or not the user has interacted.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		}, 5000);
	}
	
	private boolean checkParam() {
		
		Intent intent = getIntent();
		// entity stays null when the intent or the extra is missing, which makes onCreate finish.
		if ( null != intent ) entity = (GuideRequest) intent.getSerializableExtra(ENTITY_KEY);
		
		return null != entity;
	}
}
