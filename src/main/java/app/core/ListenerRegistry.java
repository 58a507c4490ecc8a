/*
 * Keeps one shared registry of tasks, sorted first by a group and then by a name, and runs them on
 * request. addListener files a task under its key and value fields. dispatchEvent runs every task
 * in a group, or only the task with a given name. removeEntry deletes a name from whichever of the
 * four group maps holds the group first. Callers reach the instance through getInstance, and the
 * four maps are public.
 */
package app.core;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class ListenerRegistry {


    public Map<String, Map<String, BaseTask>> listeners = new HashMap<>();

    public Map<String, Map<String, java.lang.Object>> secondaryValues = new HashMap<>();

    public Map<String, Map<String, java.lang.Object>> tertiaryValues = new HashMap<>();

    public Map<String, Map<String, java.lang.Object>> quaternaryValues = new HashMap<>();

    public static ListenerRegistry getInstance() {
        return SharedInstanceHolder.getInstance();
    }



    public void addListener(BaseTask baseTask) {
        // A group seen for the first time gets a new inner map. A task with the same value
        // replaces the one already stored under that name.
        Map<String, BaseTask> baseTasks = listeners.get(baseTask.key);
        if (baseTasks == null) baseTasks = new HashMap<>();
        baseTasks.put(baseTask.value, baseTask);
        // Putting the map back is what stores a newly created inner map. For an existing group it
        // puts the same map again.
        listeners.put(baseTask.key, baseTasks);
    }

    /**
     * Checks listeners, secondaryValues, tertiaryValues and quaternaryValues in that order, and
     * stops at the first map that has the group, even if the name is absent there. For example, if
     * group "a" is in listeners but name "x" exists only in secondaryValues, nothing is removed.
     */
    public void removeEntry(@NotNull String group, String name) {

        Map<String, BaseTask> baseTasks = listeners.get(group);
        if (baseTasks != null) {
            baseTasks.remove(name);
            return;
        }

        Map<String, java.lang.Object> maps2 = secondaryValues.get(group);
        if (maps2 != null) {
            maps2.remove(name);
            return;
        }

        Map<String, java.lang.Object> maps3 = tertiaryValues.get(group);
        if (maps3 != null) {
            maps3.remove(name);
            return;
        }

        Map<String, java.lang.Object> maps4 = quaternaryValues.get(group);
        if (maps4 != null) {
            maps4.remove(name);
        }

    }



    /**
     * Dispatch a group event.
     *
     * @param group The group name.
     */
    public void dispatchEvent(String group) {
        dispatchEvent(group, null);
    }

    /**
     * Dispatch a group event.
     *
     * @param group The group name.
     * @param name The entry name.
     */
    public void dispatchEvent(String group, String name) {

        // A null or empty group is ignored, as is a group with no tasks.
        if (TextUtils.isEmpty(group)) return;

        if (listeners == null) return;

        //notes@ key group  value map ( key name , value task )
        Map<String, BaseTask> groupTask = listeners.get(group);

        if (groupTask == null) return;
        if (groupTask.size() <= 0) return;

        // A null or empty name means broadcast: every task in the group runs, in HashMap key
        // order, which is unspecified.
        if (!TextUtils.isEmpty(name)) {
            final BaseTask task = groupTask.get(name);
            if (task != null) task.execute();
        } else {
            for (String key : groupTask.keySet()) {
                final BaseTask task = groupTask.get(key);
                if (task != null)  task.execute();
            }
        }

    }

    /**
     * INSTANCE is created when this nested class is first initialized. Because it is public, it
     * can also be reached without going through getInstance.
     */
    public static class SharedInstanceHolder{
        public static final ListenerRegistry INSTANCE = new ListenerRegistry();
        public static ListenerRegistry getInstance() {
            return INSTANCE;
        }
    }


}
