/*
 * Shows stored notifications in a RecyclerView, with an optional header row at position 0 while
 * topViewShown is true, so each items index is the adapter position minus one in that case.
 * Tapping a row sends its PendingIntent or opens its package's launcher activity. It then deletes
 * the entry from items, the notification DAO and NotificationFilter, calls updateIfEnabled on
 * NotificationBarManager and tells the ActionListener. Swipe dismissal through ItemTouchAdapter
 * does the same removal, and swiping the header hides it. setItems must run before the list is
 * laid out, because getItemCount reads items.size().
 */
package app.core;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.many.happy.weather.R;

import java.util.Collections;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationHolder> implements ItemTouchAdapter{

    public Context context;
    /**
     * When true, adapter positions are shifted by one and position 0 is the header.
     */
    public boolean topViewShown = false;
    /**
     * Gates only the row tap handler; header taps still reach the listener.
     */
    public boolean clickable = true;
    /**
     * Held by reference and changed in place by taps, swaps and dismissals.
     */
    public List<NotificationEntity> items;
    public ActionListener listener;

    public NotificationAdapter(Context context){
        this.context=context;
    }

    public interface ActionListener{
        void onTopClick();
        void onItemRemoved();
    }
    @Override
    public int getItemCount() {
        // The header adds one slot, so 5 items with the header shown give a count of 6.
        if(topViewShown){
            return items.size() + 1;
        }else{
            return items.size();
        }
    }
    @Override
    public int getItemViewType(int position) {
        // Type 2 is the header and type 1 is a notification row; only position 0 can be the
        // header, and only while it is shown.
        if(position == 0 && topViewShown){
            return 2;
        }else{
            return 1;
        }
    }
    @Override
    public long getItemId(int position) {
        // The id is the current position, so it does not follow an item that moves.
        return position;
    }
    /**
     * Stores the list reference without notifying, so the caller must refresh the view itself.
     */
    public void setItems(List<NotificationEntity> items){
        this.items = items;
    }
    /**
     * A full refresh is used because showing or hiding the header shifts every row.
     */
    public void setShowTopView(boolean isShow){
        topViewShown = isShow;
        notifyDataSetChanged();
    }
    @Override
    public NotificationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        // Any type other than 2 gets the notification row layout.
        if(viewType != 2){
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.notification_item_layout, parent, false);
        }else{
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.notification_top_view, parent, false);
        }

        return new NotificationHolder(view, viewType);
    }

    public boolean isTopViewShown(){
        return topViewShown;
    }
    public class NotificationHolder extends RecyclerView.ViewHolder implements ItemTouchViewHolder{

        //item views
        public LinearLayout itemLayout;
        public ImageView iconView;
        public TextView titleView;
        public TextView contentView;
        public TextView timeView;

        //top view
        public LinearLayout topLayout;

        public NotificationHolder(View itemView, int viewType) {
            super(itemView);

            // Only the fields for this holder's type are looked up and the others stay null, so
            // binding must use the same type.
            switch(viewType){
                case 1:
                    initItemViews(itemView);
                    break;
                case 2:
                    initTopView(itemView);
                    break;
            }
        }

        public final void initItemViews(View itemView){
            itemLayout = (LinearLayout) itemView.findViewById(R.id.item_layout);
            iconView = (ImageView) itemView.findViewById(R.id.msg_icon);
            titleView = (TextView) itemView.findViewById(R.id.msg_title);
            contentView = (TextView) itemView.findViewById(R.id.msg_content);
            timeView = (TextView) itemView.findViewById(R.id.msg_when);
        }
        public final void initTopView(View itemView){
            topLayout = (LinearLayout) itemView.findViewById(R.id.notification_top_layout);
        }
        /**
         * Drag-selection and clear callbacks are empty, so rows get no visual change while
         * dragged.
         */
        @Override
        public void onItemSelected() {

        }

        @Override
        public void onItemClear() {

        }
    }

    @Override
    public void onBindViewHolder(NotificationHolder holder, int position) {

        int viewType = getItemViewType(position);
        switch(viewType){
            case 1:
                // Removes the header offset, so adapter position 3 with the header shown reads
                // items index 2.
                if(topViewShown){
                    position -= 1;
                }
                final NotificationEntity entity = items.get(position);
                final int itemPosition = position;
                if (null != entity) {
                    // Icon fallback order: the bitmap from loadIcon for the package, then the
                    // entity's resource id, then R.mipmap.icon, which is also used if setting the
                    // resource throws.
                    Bitmap bmp = NotificationBarManager.InstanceHolder.getInstance().loadIcon(entity.getPackageName());
                    if (bmp != null) {
                        holder.iconView.setImageBitmap(bmp);
                    } else if (entity.getIconRes() != 0) {
                        try {
                            holder.iconView.setImageResource(entity.getIconRes());
                        }catch(Exception e){
                            holder.iconView.setImageResource(R.mipmap.icon);
                        }
                    } else {
                        holder.iconView.setImageResource(R.mipmap.icon);
                    }

                    String title = entity.getTitle();
                    // Empty text clears the view, so a recycled holder does not keep the previous
                    // row's title, content or time.
                    if (!TextUtils.isEmpty(title)) {
                        holder.titleView.setText(title);
                    } else {
                        holder.titleView.setText("");
                    }

                    String content = entity.getContent();
                    if (!TextUtils.isEmpty(content)) {
                        holder.contentView.setText(content);
                    } else {
                        holder.contentView.setText("");
                    }

                    // The text comes from AppNameResolver.resolve for the entity's time; an empty
                    // result clears the view.
                    String timeStr = AppNameResolver.resolve(entity.getTime());
                    if (!TextUtils.isEmpty(timeStr)) {
                        holder.timeView.setText(timeStr);
                    } else {
                        holder.timeView.setText("");
                    }

                    holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(clickable){
                                Analytics.logEvent("NotiMListAppNotiItemCli");
                                // A PendingIntent is preferred over launching by package name; if
                                // neither is present nothing opens, but the item is still removed.
                                if(entity.getPendingIntent() != null){
                                    try{
                                        entity.getPendingIntent().send();
                                    }catch(PendingIntent.CanceledException canceledException){
                                        canceledException.printStackTrace();
                                    }
                                }else if(!TextUtils.isEmpty(entity.getPackageName())){
                                    launchApp(context, entity.getPackageName());
                                }
                                // Removes the entry from the in-memory list, the stored data and
                                // the filter, then refreshes the notification bar and informs the
                                // listener.
                                items.remove(entity);
                                notifyDataSetChanged();
                                AppInfoRepository.getInstance().getNotificationDao().deleteById(entity.getId());
                                // itemPosition is the items index computed when this row was
                                // bound.
                                NotificationFilter.InstanceHolder.getInstance().removeAt(itemPosition);
                                NotificationBarManager.InstanceHolder.getInstance().updateIfEnabled(context);
                                if(null != listener){
                                    listener.onItemRemoved();
                                }
                            }
                        }
                    });
                }
                break;
            case 2:
                // The header only forwards taps to the listener, if one is set.
                holder.topLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(listener != null){
                            listener.onTopClick();
                        }
                    }
                });
                break;
        }
    }

    /**
     * Opens the first launcher activity that the package manager lists for packageName; it returns
     * without action if the package cannot be found or has no launcher activity.
     */
    public void launchApp(Context context, String packageName) {
        PackageInfo pi = null;
        try {
            pi= context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any lookup failure leaves pi null and ends the launch here.
        if(pi == null){
            return;
        }

        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(pi.packageName);//这里设置包名
        try{
            List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(resolveIntent, 0);
            if(apps != null && apps.size() > 0){
                ResolveInfo ri = apps.iterator().next();
                if (ri != null) {
                    String ppackageName = ri.activityInfo.packageName;
                    String className = ri.activityInfo.name;

                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an
                    // Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ComponentName cn = new ComponentName(ppackageName, className);
                    intent.setComponent(cn);
                    context.startActivity(intent);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Both positions are adapter positions; the header offset is taken off before they are
        // used as indexes in items. The method returns false even though the move has been applied.
        int offset = topViewShown ? 1 : 0;
        Collections.swap(items, fromPosition - offset, toPosition - offset);
        notifyItemMoved(fromPosition, toPosition);
        return false;
    }

    @Override
    public void onItemDismiss(int position) {
        // Swiping the header only hides it and touches no stored data.
        if(topViewShown){
            if(position == 0){
                topViewShown = false;
                notifyItemRemoved(0);
                return;
            }else{
                position -= 1;
            }
        }
        // Positions past the end of items, or a null list, are ignored.
        if(items != null && items.size() > position){
            NotificationEntity entity = items.get(position);
            AppInfoRepository.getInstance().getNotificationDao().deleteById(entity.getId());
            // The filter and the list are given the same index, and removeAt runs before
            // items.remove.
            NotificationFilter.InstanceHolder.getInstance().removeAt(position);
            items.remove(position);
            NotificationBarManager.InstanceHolder.getInstance().updateIfEnabled(context);
            if(null != listener){
                listener.onItemRemoved();
            }
            // Notifies with the adapter position, so the header offset is added back; for example,
            // index 3 with the header shown is reported as position 4.
            if(topViewShown){
                notifyItemRemoved(position + 1);
            }else{
                notifyItemRemoved(position);
            }
        }
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * When false, row taps do nothing, but swipe dismissal still works.
     */
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }
}
