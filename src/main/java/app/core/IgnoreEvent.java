package app.core;

/**
 * Posted by the ignore-list adapter: with listEmpty true once its last entry is gone, so the
 * screen can show its empty view; ItemRemovedEvent names each entry taken off the list.
 */
public class IgnoreEvent {
    public boolean listEmpty;

    public IgnoreEvent(boolean listEmpty) {
        this.listEmpty = listEmpty;
    }

    public boolean isListEmpty() {
        return listEmpty;
    }

    public static class ItemRemovedEvent {
        public FileItem item;

        public ItemRemovedEvent(FileItem item) {
            this.item = item;
        }
    }
}
