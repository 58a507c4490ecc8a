/*
 * Identifies a registration by owner, channel and action, with an optional IntentFilter. It tests
 * whether another key refers to the same registration.
 */
package app.core;

import android.content.IntentFilter;
import android.text.TextUtils;

public class FilterKey {

    public String owner;
    public String channel;
    public String action;
    public IntentFilter filter;

    public FilterKey(String owner, String channel, String action, IntentFilter filter){
        this.owner = owner;
        this.channel = channel;
        this.action = action;
        this.filter = filter;
    }

    /**
     * Matches only when the argument's three strings are non-empty and equal to this key's.
     * Filters compare by reference, and a null filter on either side matches any filter.
     */
    public boolean matches(FilterKey filterKey){
        if(filterKey != null
                && !TextUtils.isEmpty(filterKey.owner)
                && !TextUtils.isEmpty(filterKey.channel)
                && !TextUtils.isEmpty(filterKey.action)
                && filterKey.owner.equals(this.owner)
                && filterKey.channel.equals(this.channel)
                && filterKey.action.equals(this.action)
                && (filterKey.filter == null || this.filter == null || this.filter == filterKey.filter)){
            return true;
        }
        return false;
    }

    @Override
    public String toString(){
        // If building the text fails in any way, returns an empty string instead of throwing.
        try {
            return "WeaponSDKIntentFilter:" + owner + "-" + channel + "-" + action + "-" + filter;
        }catch (Throwable throwable){
            return "";
        }
    }
}
