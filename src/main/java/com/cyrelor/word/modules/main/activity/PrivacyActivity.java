/*
 * Displays a document page in an in-app web view under an optional title. onCreate binds the
 * views, makes the toolbar's navigation button close the screen, and then loadArguments reads the
 * intent extras. From them it picks the page address, rebases it onto pageBaseUrl when that is
 * set, and hands it to the web view.
 */
package com.cyrelor.word.modules.main.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.many.happy.weather.R;
import com.cyrelor.word.modules.main.base.AbstractBaseActivity;
import com.cyrelor.word.modules.main.view.AppWebView;

public class PrivacyActivity extends AbstractBaseActivity {
    /**
     * Where the pages are read from: empty (the default) keeps each page's own address; otherwise
     * (also the system property "page.base.url") the page's path is read from this server.
     */
    public static volatile String pageBaseUrl = System.getProperty("page.base.url", "");

    public Toolbar toolbar;
    public AppWebView webView;
    public TextView titleView;
    public ProgressBar progressBar;

    public String url;
    public String title;

    public final void loadArguments() {
        webView.setProgressBar(progressBar);
        Bundle bundle = getIntent().getExtras();
        // Without any extras nothing is loaded, because the type check also sits inside this
        // block.
        if (bundle != null) {
            url = bundle.getString("url", null);
            title = bundle.getString("title", null);
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
            // a known page type overrides the passed url
            int type = getIntent().getIntExtra("type", -1);
            if (type == 2) {
                url = "https://privacy.example/doc/policy";
            } else if (type == 1) {
                url = "https://privacy.example/doc/agreement";
            }
            // An empty or null url leaves the web view without a page.
            if (!TextUtils.isEmpty(url)) {
                if (!TextUtils.isEmpty(pageBaseUrl)) {
                    // Only the page's encoded path is kept. The scheme, host, port and any query
                    // or fragment come from pageBaseUrl, and the page's own query and fragment are
                    // dropped. For example, a page with path /doc/policy becomes the base server's
                    // address followed by /doc/policy.
                    url = Uri.parse(pageBaseUrl).buildUpon().encodedPath(Uri.parse(url).getEncodedPath()).build().toString();
                }
                webView.setLoadurl(url);
            }
        }
    }

    public final void setupToolbar() {
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PrivacyActivity.this.finish();
                }
            });
        }
    }

    public final void findViews() {
        titleView = findViewById(R.id.tv_page_title);
        toolbar = findViewById(R.id.toolbar);
        progressBar = findViewById(com.zendeza.mediation.tt.R.id.progressBar);
        webView = findViewById(R.id.appWebView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);

        // findViews must run first, because setupToolbar and loadArguments read toolbar, webView,
        // progressBar and titleView.
        findViews();
        setupToolbar();
        loadArguments();
    }
}
