/*
 * Takes the whole video list, the index of the one to play and its selection state from the
 * intent, plays that video at once and shows its size. A tick flips both the local flag and the
 * item's own selected field, then sets the result. Delete stops playback, removes the file, posts
 * a VideoDeleteEvent carrying the list type and the item, and closes. Playback pauses in onPause
 * and is not restarted on resume.
 */
package com.cyrelor.word.modules.main.wechatclean.preview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.many.happy.weather.R;
import com.cyrelor.word.modules.main.base.AbstractBaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.core.CacheFileInfo;
import app.core.EventBusHelper;
import app.core.FileSizeFormatter;
import app.core.FileTypeUtils;
import app.core.VideoDeleteEvent;

/**
 * Plays one video of a clean list: the list ("intent_my_video_datas"), the position
 * ("intent_index"), its selected state, and the list type ("intent_type"). A tick comes back to
 * the list as the result, RESULT_OK with "selected". Deleting removes the file, posts a
 * VideoDeleteEvent for the list and closes with no result.
 */
public class VideoPreviewAct extends AbstractBaseActivity {

    /**
     * Starts empty, so the index check below still works when the list extra is missing or of
     * another type.
     */
    public List<CacheFileInfo> videos = new ArrayList<>();
    public int index;
    public int type;
    public String cleanType;
    public boolean selected;
    public VideoView videoView;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);
        index = getIntent().getIntExtra("intent_index", 0);
        // The incoming key is intent_is_selected, while the result uses "selected".
        selected = getIntent().getBooleanExtra("intent_is_selected", false);
        // Defaults to 0 and is only passed back in the delete event.
        type = getIntent().getIntExtra("intent_type", 0);
        cleanType = getIntent().getStringExtra("clean_type");
        // The list arrives as a Serializable. The instanceof check guards the cast, but the
        // element type is taken on trust (unchecked).
        Object list = getIntent().getSerializableExtra("intent_my_video_datas");
        if (list instanceof List) {
            videos = (List<CacheFileInfo>) list;
        }

        videoView = findViewById(R.id.video_view);
        TextView sizeView = findViewById(R.id.tv_size);
        // A negative or out-of-range index gives no video: nothing plays, the tick only changes
        // the local flag, and delete just closes.
        final CacheFileInfo video = index >= 0 && index < videos.size() ? videos.get(index) : null;
        if (video != null) {
            sizeView.setText(FileSizeFormatter.formatSize(video.getSize()));
            videoView.setVideoPath(video.getPath());
            videoView.start();
        }
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final ImageView selectView = findViewById(R.id.iv_select);
        selectView.setImageResource(selected ? R.drawable.am_icon_selected_yes : R.drawable.cl_cache_unselected);
        selectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = !selected;
                if (video != null) {
                    // Also marks the item object held in this activity's list.
                    video.setSelected(selected);
                }
                selectView.setImageResource(selected ? R.drawable.am_icon_selected_yes : R.drawable.cl_cache_unselected);
                setResult(RESULT_OK, new Intent().putExtra("selected", selected));
            }
        });
        findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (video != null) {
                    // Playback is stopped before the file it reads is deleted.
                    videoView.stopPlayback();
                    FileTypeUtils.deleteFile(new File(video.getPath()));
                    EventBusHelper.getDefault().post(new VideoDeleteEvent(type, video));
                    // RESULT_CANCELED replaces any result a tick set earlier, so the list learns
                    // of the delete from the event, not from the result.
                    setResult(RESULT_CANCELED);
                }
                // Without a video, closes with whatever result a tick left.
                finish();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            // Only pauses. onResume does not restart playback, so the video stays paused after the
            // user returns.
            videoView.pause();
        }
    }
}
