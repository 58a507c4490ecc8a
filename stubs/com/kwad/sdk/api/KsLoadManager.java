// Stand-in for the Kuaishou ad SDK (com.kwad.sdk), which is not served: the loader of content
// pages, which here are always empty (no content service is reached).
package com.kwad.sdk.api;

public class KsLoadManager {

    public KsContentPage loadContentPage(KsScene scene) {
        return new KsContentPage();
    }
}
