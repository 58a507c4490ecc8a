/*
 * Hosts one GuideContent chosen from the requested permissions. The constructor runs initGuide,
 * which first picks the content class and then reads its height. It then adds a full-width row of
 * that height and lets the content fill the row. Detaching from the window asks the content to
 * stop its animation, and the public getters delegate to the content.
 */
package mobi.melvono.permissionguide;

import android.Manifest;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.LinearLayout;

public class PermissionGuideView extends LinearLayout {
    /**
     * Set once by createGuide. The getters and onDetachedFromWindow dereference it.
     */
    public GuideContent guide;
    public String[] permissions;
    public PermissionGuide.GuideRequest info;
    public PermissionGuideView(Context context,@NonNull PermissionGuide.GuideRequest info) {
        super(context);
        this.info=info;
        // Both has*Permission scans iterate this array, so info.permissions must be non-null
        // before initGuide runs.
        this.permissions=info.permissions;
        Log.w("PermissionGuide","PermissionGuideView guideHeight "+guideHeight);
        initGuide();
    }
    public int guideHeight=0;
    public int guideWidth=0;
    /**
     * Order matters: guide must exist before getGuidView reads its height. The row is also
     * attached to this view before fillContent populates it.
     */
    private void initGuide(){
        Context context =getContext();
        createGuide(context);
        guideHeight=getGuidView();
        LinearLayout contentLayout=new LinearLayout(context);
        // The row fills the width and takes exactly the content's reported height, for example
        // 68dp for OverlayGuide.
        LayoutParams params=new LayoutParams(LayoutParams.MATCH_PARENT,guideHeight);
        contentLayout.setLayoutParams(params);

        contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(contentLayout);
        guide.fillContent(context,contentLayout);
    }
    private void createGuide(Context context){
        // Precedence: SYSTEM_ALERT_WINDOW anywhere in the list wins, then PACKAGE_USAGE_STATS, and
        // otherwise the generic content. A list holding both gets OverlayGuide.
        if(hasOverlayPermission()){
            guide= new OverlayGuide(context,info);
        }
        else if(hasUsagePermission()) {
            guide= new UsageGuide(context,info);
        }
        else{
            guide=new PermissionGuideContent(context,info);
        }
    }
    private boolean hasOverlayPermission(){
        for(String permission:permissions){
            if(Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)){
                return true;
            }
        }
        return false;
    }
    private boolean hasUsagePermission(){
        for(String permission:permissions){
            if(Manifest.permission.PACKAGE_USAGE_STATS.equals(permission)){
                return true;
            }
        }
        return false;
    }
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.i("GuideDebug","PermissionGuideView onDetachedFromWindow");
        // Lets the content cancel its looping animation once this view leaves the window.
        if(guide!=null){
            guide.stopAnimation();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public int getGuidView(){
        return guide.getGuideHeight();
    }
    /**
     * Returns the content's getGravity value, which is guideWidth for UsageGuide and -1 for
     * OverlayGuide.
     */
    public int getGuideWidth(){
        return guide.getGravity();
    }
    public int getGuideY(){
        return guide.getGuideY();
    }
}
