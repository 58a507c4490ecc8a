/*
 * Backs a white-list grid of launcher apps: getView binds each AppInfo's icon, label and check
 * mark, and sets a click handler that flips the app's selected flag and keeps the shared set of
 * flattened component names in step. The set passed to the constructor is the one changed, so the
 * caller sees the selection without asking for it; getSelectedNames instead derives package names
 * from the flags.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.many.happy.weather.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Grid of launcher apps for the white list: each cell shows the icon and the name, and a tap
 * selects or deselects the app. The selection is kept as flattened component names.
 */
public class AppAdapter extends BaseAdapter {
    public final Context context;
    public final List<AppInfo> apps;
    public final Set<String> selectedComponents;

    public AppAdapter(Context context, List<AppInfo> apps, Set<String> selectedComponents) {
        this.context = context;
        this.apps = apps;
        this.selectedComponents = selectedComponents;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public AppInfo getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused, so the icon, name, check mark and listener are all set again
        // on each call; otherwise a cell would keep the previous app's state.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_white_list_app, parent, false);
        }
        final AppInfo app = apps.get(position);
        ImageView iconView = view.findViewById(R.id.iv_app_icon);
        TextView nameView = view.findViewById(R.id.tv_app_name);
        final ImageView checkView = view.findViewById(R.id.iv_app_check);
        iconView.setImageDrawable(app.getIcon());
        nameView.setText(app.label);
        checkView.setVisibility(app.selected ? View.VISIBLE : View.INVISIBLE);
        // The listener captures this position's app and check view, and a recycled cell gets a new
        // one, so a tap never acts on the app the cell showed before.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                app.selected = !app.selected;
                String component = app.componentName.flattenToString();
                if (app.selected) {
                    // Set add and remove leave the set unchanged for a name already present or
                    // already gone.
                    selectedComponents.add(component);
                } else {
                    selectedComponents.remove(component);
                }
                checkView.setVisibility(app.selected ? View.VISIBLE : View.INVISIBLE);
            }
        });
        return view;
    }

    public Set<String> getSelectedComponents() {
        return selectedComponents;
    }

    /**
     * The package names of the selected apps of the list, as the boost and the floating ball read
     * them from "selected_app_name_set".
     */
    public Set<String> getSelectedNames() {
        // Built fresh from the selected flags rather than from selectedComponents, so two selected
        // activities of one package yield a single name.
        Set<String> names = new HashSet<>();
        for (AppInfo app : apps) {
            if (app.selected) {
                names.add(app.componentName.getPackageName());
            }
        }
        return names;
    }
}
