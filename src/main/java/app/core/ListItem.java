package app.core;

import android.content.Context;

/**
 * A row of the battery saver's white list: an installed app, with the row type of its section
 * (see WhitelistManager).
 */
public class ListItem extends AppInfo {

    public ListItem(Context context, String packageName, int itemType) {
        super(context, packageName);
        setItemType(itemType);
    }
}
