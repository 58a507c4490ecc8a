package app.core;

/**
 * Told by SystemWallPaperPage when a close_wall_paper_page broadcast asks the page to close.
 */
public interface WallPaperPageListener {
    void onClose();
}
