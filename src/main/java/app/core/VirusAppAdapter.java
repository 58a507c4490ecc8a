/*
 * Lists flagged apps from VirusWhiteItem entries. Each row shows the installed app's icon, its
 * name, a fixed "suggest uninstall" label and a remove button that passes the entry to an
 * OnUninstallListener. All rows share one layout and view type 0, and VirusViewHolder looks up its
 * views once when created.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.many.happy.weather.R;

import java.util.List;

public class VirusAppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public Context context;//.上下文.

	public List<VirusWhiteItem> apps;//.应用信息列表..

	public OnUninstallListener listener;//.监听...

	public VirusAppAdapter(Context context, List<VirusWhiteItem> apps) {
		this.context = context;
		this.apps = apps;
	}

	public VirusAppAdapter(Context context, List<VirusWhiteItem> apps, OnUninstallListener listener) {
		this(context, apps);
		this.listener = listener;
	}

	@Override
	public int getItemViewType(int position) {

		int viewType = 0;
		return viewType;
	}

	@Override
	public int getItemCount() {
		// apps must not be null; the constructor stores it as given.
		return apps.size();
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		VirusViewHolder vh = (VirusViewHolder) holder;
		VirusWhiteItem app = apps.get(position);
		vh.getViewType();
		Drawable icon = null;
		try {
			// The icon comes from the installed package; if the package is missing the lookup
			// throws, and the built-in icon is used below.
			icon = context.getPackageManager().getApplicationIcon(app.packageName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (icon != null) {
			vh.iconView.setImageDrawable(icon);
		} else {
			vh.iconView.setImageResource(R.mipmap.icon);
		}
		vh.nameText.setText(app.name);
		vh.descText.setText("建议卸载");
		vh.removeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tap is forwarded only when a listener is set and
				// FeatureAccessChecker.isFastActionAllowed() returns true; otherwise it is
				// silently ignored.
				if (listener != null && FeatureAccessChecker.isFastActionAllowed()) {
					listener.onUninstall(app);
				}
			}
		});
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder = null;
		holder = new VirusViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ly_virus_white_item, parent, false), viewType);
		return holder;
	}

	/**
	 * Holds the row's views, looked up once per inflated row, so binding only sets content.
	 */
	public static class VirusViewHolder extends RecyclerView.ViewHolder {

		public ImageView iconView;
		public TextView nameText, descText;
		public TextView removeButton;
		public int viewType;

		public VirusViewHolder(@NonNull View itemView, int viewType) {
			super(itemView);
			this.viewType = viewType;
			bindViews(itemView);
		}

		public final void bindViews(View view) {
			LinearLayout contentLayout = (LinearLayout) view.findViewById(R.id.ll_virus_item_content);
			iconView = (ImageView) view.findViewById(R.id.iv_virus_app_icon);
			nameText = (TextView) view.findViewById(R.id.tv_virus_app_name);
			descText = (TextView) view.findViewById(R.id.tv_virus_app_desc_10);
			removeButton = (TextView) view.findViewById(R.id.tv_remove);
			view.findViewById(R.id.v_divider);
		}

		public int getViewType() {
			return viewType;
		}
	}

	public interface OnUninstallListener {
		void onUninstall(VirusWhiteItem app);
	}
}
