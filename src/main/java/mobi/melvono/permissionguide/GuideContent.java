/*
 * Contract for guide content that fills a given container, reports where it should be placed, and
 * can stop any animation it runs.
 */
package mobi.melvono.permissionguide;

import android.content.Context;
import android.view.ViewGroup;

public interface GuideContent {
    int getGravity();

    void fillContent(Context context, ViewGroup viewGroup);

    int getGuideHeight();

    int getGuideY();

    void stopAnimation();
}
