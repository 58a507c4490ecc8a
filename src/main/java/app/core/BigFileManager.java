package app.core;

/**
 * Entry point of the big-file feature for its screens: hands out the ignore list kept by
 * IgnoreRepository.
 */
public class BigFileManager {
    public static final BigFileManager instance = new BigFileManager();

    public static BigFileManager getInstance() {
        return instance;
    }

    public IgnoreListDao getIgnoreStore() {
        return IgnoreRepository.getInstance().getIgnoreList();
    }
}
