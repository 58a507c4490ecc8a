/*
 * onCreate first checks notification access. Without it, the activity opens the welcome screen and
 * finishes before any view is set. Otherwise it loads the intercepted list from
 * NotificationFilter, gives it to the adapter and attaches an ItemTouchHelper for swipes.
 * updateViews then switches between the empty view and the list with its clean button, judged by
 * items. After a swipe, the adapter reports the removal and the visibility is worked out again.
 * cleanAll empties the storage and the list, then hands the count to the finish page.
 */
package com.cyrelor.word.modules.NotificationFuncRelevant;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.many.happy.weather.R;
import com.cyrelor.word.modules.main.base.AbstractBaseActivity;

import java.util.List;

import app.core.ItemDragSwipeCallback;
import app.core.NotificationAdapter;
import app.core.NotificationBarManager;
import app.core.NotificationEntity;
import app.core.NotificationFilter;

/**
 * The notifications the cleaner intercepted, newest first under the adapter's top view: a tap
 * opens one, a swipe deletes one, "clean all" deletes them all and goes on to
 * NotificationFinishActivity. Without notification access the welcome screen, which asks for it,
 * comes instead.
 */
public class NotificationListActivity extends AbstractBaseActivity {

    public RecyclerView recyclerView;
    public View emptyView;
    public View cleanView;
    public NotificationAdapter adapter;
    public List<NotificationEntity> items;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The return after finish keeps the rest of onCreate from running, so the views and the
        // adapter stay unset in that case.
        if (!NotificationFilter.INSTANCE.isListenerEnabled(this)) {
            startActivity(new Intent(this, NotificationWelcomeActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_notification_list);
        setTitle(R.string.h4_title_notification_list);
        recyclerView = findViewById(R.id.rv_noti_list);
        emptyView = findViewById(R.id.ll_empty);
        cleanView = findViewById(R.id.tv_clean_noti);

        items = NotificationFilter.INSTANCE.getNotificationList();
        adapter = new NotificationAdapter(this);
        adapter.setItems(items);
        adapter.setListener(new NotificationAdapter.ActionListener() {
            @Override
            public void onTopClick() {
                // A tap on the top view only hides it; the items stay.
                adapter.setShowTopView(false);
            }

            @Override
            public void onItemRemoved() {
                // updateViews reads items, the list given to the adapter, so the empty view
                // appears once the last item has been swiped away.
                updateViews();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        new ItemTouchHelper(new ItemDragSwipeCallback(adapter)).attachToRecyclerView(recyclerView);
        // The top view shows only when there is at least one notification.
        adapter.setShowTopView(!items.isEmpty());

        cleanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleanAll();
            }
        });
        updateViews();
    }

    /** Empties the list, the storage and the bar, then shows the finish page with the count. */
    public final void cleanAll() {
        // The count is taken before clearing and is passed as a String extra under "count", so the
        // finish page must read it as a string.
        int count = items.size();
        NotificationFilter.INSTANCE.clear();
        items.clear();
        adapter.setShowTopView(false);
        // Refreshes the notification bar so that it no longer counts the cleared notifications.
        NotificationBarManager.InstanceHolder.getInstance().updateIfEnabled(this);
        updateViews();
        startActivity(new Intent(this, NotificationFinishActivity.class).putExtra("count", String.valueOf(count)));
        finish();
    }

    public final void updateViews() {
        // An empty list shows the empty view and hides both the list and the clean button;
        // otherwise it is the reverse.
        boolean empty = items.isEmpty();
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        cleanView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}
