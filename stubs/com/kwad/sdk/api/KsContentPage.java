// Stand-in for the Kuaishou ad SDK (com.kwad.sdk), which is not served: a content page.
// There is no content service here, so the page is an empty fragment.
package com.kwad.sdk.api;

import android.support.v4.app.Fragment;

public class KsContentPage {
    public final Fragment fragment = new Fragment();

    public Fragment getFragment() {
        return fragment;
    }
}
