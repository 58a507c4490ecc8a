/*
 * Shows one of two video lists: videos that can still be compressed, or videos already compressed,
 * chosen by the int argument given to newInstance. onViewCreated reads that argument, binds the
 * views and points `videos` at a shared list in MediaListCache. It then starts a CompressVideoTask
 * whose listener refreshes the adapter when loading completes. In the can-compress list, the check
 * icons and the item menu fill the static selection, updateCompressButton shows an estimated
 * saving, and the compress button leads through a tip dialog and a duplicate check before
 * IntBox(1) is posted on the EventBus. Incoming EventBus events clear the selection, reload the
 * compressed list, re-sort the list, or delete the selected source videos once compression
 * finishes.
 */
package com.cyrelor.word.modules.videocompress;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.many.happy.weather.R;
import com.cyrelor.word.MyApp;
import com.cyrelor.word.modules.main.base.AbstractBaseFragment;
import com.cyrelor.word.modules.main.deepclean.dialog.EmptyView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import app.core.AppLogger;
import app.core.Analytics;
import app.core.CompressInfo;
import app.core.CompressVideoTask;
import app.core.CompressedVideoDao;
import app.core.ConfirmDialog;
import app.core.DensityUtil;
import app.core.EventBus;
import app.core.FeatureAccessChecker;
import app.core.FileTypeUtils;
import app.core.IntBox;
import app.core.LoadingDialog;
import app.core.MediaDeleteHelper;
import app.core.MediaItem;
import app.core.MediaListCache;
import app.core.MediaScanTask;
import app.core.SizeFormatter;
import app.core.DateFormatter;
import app.core.TipDialog;
import app.core.ToastUtils;
import app.core.VideoOperateDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Each instance serves one list type, fixed by videoPressType. All instances share the static
 * selection, mode and saved-size fields.
 */
public class VideoCompressFrag extends AbstractBaseFragment {

    /**
     * Static, so every instance and any caller of getTotalSize see the same selection. Entries are
     * matched by uri in isSelected and removeFromSelected, but by object equality in the
     * check-icon handler.
     */
    public static List<MediaItem> selectedVideos = new ArrayList<>();
    /**
     * Quality level passed to CompressedVideoDao in the duplicate check, and used to pick which
     * analytics event the tip dialog logs. It uses the same 1 to 3 scale that onBindViewHolder
     * reads from CompressInfo.level.
     */
    public static int pressMode = 3;
    /**
     * Written by updateCompressButton as 90% of the selected total. It is not reset when the
     * selection becomes empty.
     */
    public static long savedSize;
    public Button compressButton;
    public ImageView selectAllImage;
    /**
     * Set by updateCompressButton when the selection is non-empty, and toggled by the select-all
     * image. onMessageEvent deletes the originals only while this is true.
     */
    public boolean allSelected;
    public RecyclerView videoRecycler;
    public VideoAdapter adapter;
    public List<MediaItem> videos;
    /**
     * Holds this default only until onViewCreated overwrites it from the arguments.
     */
    public int videoPressType = MediaItem.MediaType.VIDEO_CAN_PRESS.ordinal();
    /**
     * Set in onViewCreated. isVisibleAndCreated combines it with visibleToUser to gate the reload
     * and sort events.
     */
    public boolean viewCreated;
    public View rootView;
    public boolean visibleToUser;
    /**
     * Built once in loadVideos and reused when onCompressEvent restarts the compressed-list load,
     * so both loads report to the same adapter.
     */
    public MediaScanTask.ScanListener loadListener;
    public RelativeLayout bottomLayout;
    public LoadingDialog loadingView;
    /**
     * Only the slot matching videoPressType is ever filled. onDestroyView cancels and detaches
     * both.
     */
    public CompressVideoTask canPressLoadTask,compressedLoadTask;

    /**
     * The value is stored under "video_press_type" and read back in onViewCreated. It is expected
     * to be a MediaItem.MediaType ordinal; any other value matches neither list type.
     */
    public static VideoCompressFrag newInstance(int pressType) {
        VideoCompressFrag fragment = new VideoCompressFrag();
        Bundle bundle = new Bundle();
        bundle.putInt("video_press_type", pressType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and again in onViewCreated if onDestroyView unregistered it, so a
        // recreated view receives events again.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached, so a second onCreateView after onDestroyView returns the
        // same view tree instead of inflating a new one.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_video_compress, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // Guarded because onDestroy also unregisters, and this method may run after events were
        // already unregistered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (canPressLoadTask != null) {
            // cancel(false) does not interrupt a running load. Detaching the listener keeps it
            // from touching this fragment's views afterwards. Nulling the slot matters because
            // loadVideos only starts a task when the slot is null.
            canPressLoadTask.cancel(false);
            canPressLoadTask.setListener(null);
            canPressLoadTask = null;
        }
        if (compressedLoadTask!=null) {
            compressedLoadTask.cancel(false);
            compressedLoadTask.setListener(null);
            compressedLoadTask = null;
        }
        super.onDestroyView();
    }

    // 压缩完成后删除已勾选的原视频
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String msg) {
        // Acts only on the exact string "ComPressFinish" and only while allSelected is true. It
        // iterates over a copy, because removeFromSelected shrinks selectedVideos during the loop
        // and iterating the live list would throw ConcurrentModificationException.
        if (TextUtils.equals("ComPressFinish", msg)) {
            if (allSelected) {
                Iterator iterator = new ArrayList<>(selectedVideos).iterator();
                while (iterator.hasNext()) {
                    MediaItem mediaItem = (MediaItem) iterator.next();
                    // The same cleanup runs for each selected item: delete the media, drop it from
                    // the selection, the visible list and the can-compress cache, then refresh the
                    // button.
                    MediaDeleteHelper.deleteMedia(getActivity(), 1001, mediaItem.getUri());
                    removeFromSelected(mediaItem);
                    removeFromVideos(mediaItem);
                    updateCompressButton();
                    MediaListCache.videoCanPressList.remove(mediaItem);
                    // A fresh Message is posted for every deleted item, so subscribers receive one
                    // event per video rather than one per batch.
                    Message message = new Message();
                    message.what = 20201827;
                    EventBus.getDefault().post(message);
                    // Matching entries in the global video list are found by path, not by object.
                    // They are collected first and removed after the loop, so the list is not
                    // modified while the for-each runs.
                    if (MediaListCache.videoList.size() > 0) {
                        List<MediaItem> delItems = new ArrayList<>();
                        for (MediaItem item : MediaListCache.videoList) {
                            if (TextUtils.equals(item.getPath(), mediaItem.getPath())) {
                                delItems.add(item);
                            }
                        }
                        if (delItems.size() > 0) {
                            MediaListCache.videoList.removeAll(delItems);
                        }
                    }
                }
            }
        }
    }

    /**
     * Dispatches on the IntBox value. 11 on the can-compress list clears the selection even when
     * hidden. 11 on the compressed list reloads it, 12 sorts by duration and 13 sorts by size, but
     * these three only run while isVisibleAndCreated is true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCompressEvent(IntBox eventType) {
        if (eventType != null) {
            AppLogger.d("M_VIDEO_COMPRESS", "onCompressEvent :" + eventType.getValue());
            AppLogger.d("M_VIDEO_COMPRESS", "video_press_type: " + videoPressType + ", viewRealCreated :" + isVisibleAndCreated());
            AppLogger.d("M_VIDEO_COMPRESS", "mVideoCanPressLoadTask1 == null? " + (compressedLoadTask == null));

            // selectedVideos.clear() is static, so this empties the selection for every instance.
            // Item flags are reset only once the view exists.
            if (eventType.getValue() == 11 && videoPressType == MediaItem.MediaType.VIDEO_CAN_PRESS.ordinal()) {
                if (viewCreated) {
                    if (videos != null && videos.size() > 0) {
                        for (MediaItem item : videos) {
                            item.setSelected(false);
                        }
                    }
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                selectedVideos.clear();
            }

            if (isVisibleAndCreated()) {
                if (eventType.getValue() == 11 && videoPressType == MediaItem.MediaType.VIDEO_COMPRESSED.ordinal()) {
                    // The previous load is cancelled without interruption and keeps its listener.
                    // A new task then reloads the compressed list into the shared cache.
                    if (compressedLoadTask != null) {
                        compressedLoadTask.cancel(false);
                        compressedLoadTask = null;
                    }
                    compressedLoadTask = new CompressVideoTask(getActivity());
                    compressedLoadTask.setListener(loadListener);
                    compressedLoadTask.execute(MediaItem.MediaType.VIDEO_COMPRESSED);
                }
                if (eventType.getValue() == 12 && videos != null && videos.size() > 1 && adapter != null) {
                    // Compares via the sign of a long difference rather than casting the
                    // difference to int, which could overflow. Durations 5000 and 3000 give diff
                    // 2000 > 0, so the method returns -1 and the longer video comes first
                    // (descending order).
                    Collections.sort(videos, new Comparator<MediaItem>() {
                        public int compare(MediaItem item, MediaItem item2) {
                            long diff = item.getDuration() - item2.getDuration();
                            if (diff > 0) {
                                return -1;
                            } else if (diff < 0) {
                                return 1;
                            } else {
                                return 0;
                            }
                        }
                    });
                    adapter.notifyDataSetChanged();
                }
                if (eventType.getValue() == 13 && videos != null && videos.size() > 1 && adapter != null) {
                    // Same scheme for size. A 10 MB item against a 2 MB item gives a positive
                    // diff, returns -1, and the larger file sorts first. Equal sizes return 0, so
                    // their relative order is kept.
                    Collections.sort(videos, new Comparator<MediaItem>() {
                        public int compare(MediaItem item, MediaItem item2) {
                            long diff = item.getSize() - item2.getSize();
                            if (diff > 0) {
                                return -1;
                            } else if (diff < 0) {
                                return 1;
                            } else {
                                return 0;
                            }
                        }
                    });
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Marked before registration and loading, so events arriving while views are being bound
        // already pass the viewCreated checks.
        viewCreated = true;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // A missing argument yields -1, which matches neither type. In that case loadVideos leaves
        // `videos` unassigned and initViews leaves the bottom bar as inflated.
        videoPressType = getArguments().getInt("video_press_type", -1);
        // Order matters: initViews must bind videoRecycler and compressButton before loadVideos
        // sets the adapter and setCompressClickListener attaches the listener.
        initViews(view);
        loadVideos();
        setCompressClickListener();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
    }

    public final void setCompressClickListener() {
        compressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With an empty selection only a toast is shown and no dialog opens.
                if (selectedVideos != null && selectedVideos.size() > 0) {
                    showPressTip();
                } else {
                    ToastUtils.showShortToast("请选择要压缩的视频");
                }
            }
        });
    }


    /**
     * Confirming the tip dialog logs an event for the current pressMode (modes outside 1 to 3 log
     * nothing) and then runs the duplicate check.
     */
    public final void showPressTip() {
        TipDialog.Builder builder = new TipDialog.Builder(getActivity());
        builder.setOnConfirmListener(view -> {
            if (pressMode == 3) {
                Analytics.onEvent("sdyxys_click");
            } else if (pressMode == 2) {
                Analytics.onEvent("ptysys_click");
            } else if (pressMode == 1) {
                Analytics.onEvent("hzyxya_click");
            }
            showCompressConfirm();
        });
        builder.build().show();
    }

    /**
     * Each selected video is looked up in the compressed-video database by its source uri and the
     * current pressMode. A non-null record means it was already compressed at this level and goes
     * into dupList.
     */
    public final void showCompressConfirm() {
        final List<MediaItem> dupList = new ArrayList();
        for (MediaItem video : selectedVideos) {
            CompressInfo compressInfo = CompressedVideoDao.findBySrcPathAndQuality(VideoCompressAct.database, video.getUri(), pressMode);
            if (compressInfo != null) {
                dupList.add(video);
            }
        }

        // The positive "skip" button removes the duplicates and posts IntBox(1) only if anything
        // remains. The negative "continue" button posts it with every video still selected.
        // Example: 3 selected with 1 duplicate gives 2 compressed on skip and 3 on continue; if
        // all 3 are duplicates, skip posts nothing.
        if (dupList.size() > 0) {
            ConfirmDialog.Builder confirmDialog = new ConfirmDialog.Builder(getActivity());
            confirmDialog.setTitle("压缩提示");
            confirmDialog.setNegativeText("继续压缩");
            confirmDialog.setPositiveText("确认跳过");
            confirmDialog.setMessage(Html.fromHtml("勾选的视频中，有" + dupList.size() + "个视频已进行过<font color=#437FF8>相同模式的压缩</font>，是否要再次压缩这些视频。"));
            confirmDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                @Override
                public void onConfirm(View view) {
                    if (selectedVideos == null) {
                        return;
                    }
                    for (MediaItem item : dupList) {
                        selectedVideos.remove(item);
                    }
                    if (videos != null && selectedVideos.size() > 0) {
                        EventBus.getDefault().post(new IntBox(1));
                    }
                }
            });
            confirmDialog.setOnCancelListener(new ConfirmDialog.OnCancelListener() {
                @Override
                public void onCancel(View view) {
                    EventBus.getDefault().post(new IntBox(1));
                }
            });
            confirmDialog.build().show();
            return;
        }
        // With no duplicates the compression request is posted straight away.
        EventBus.getDefault().post(new IntBox(1));
    }


    /**
     * The saving is estimated as 90% of the selected total. Example: 100 MB + 50 MB = 150 MB gives
     * 135 MB in both the label and savedSize. With an empty selection the label and select-all
     * state are reset, and savedSize keeps its last value.
     */
    public final void updateCompressButton() {
        if (selectedVideos != null && !selectedVideos.isEmpty()) {
            selectAllImage.setSelected(true);
            allSelected = true;
            // The product is a double truncated to long, so fractional bytes are dropped.
            compressButton.setText("压缩节省" + FileTypeUtils.formatSize((long) (getTotalSize() * 0.9)));
            savedSize = (long) (getTotalSize() * 0.9);
            compressButton.setEnabled(true);
        } else {
            compressButton.setText("压缩");
            selectAllImage.setSelected(false);
            allSelected = false;
        }
    }

    /**
     * Sums getSize over the static selection and returns 0 when it is empty or null. Because it is
     * static, code outside the fragment can call it.
     */
    public static long getTotalSize() {
        if (selectedVideos != null && selectedVideos.size() > 0) {
            long totalSize = 0;
            Iterator iterator = selectedVideos.iterator();
            while (iterator.hasNext()) {
                MediaItem item = (MediaItem) iterator.next();
                totalSize += item.getSize();
            }
            return totalSize;
        }
        return 0;
    }

    /**
     * The listener shows the loading dialog only for the compressed list and refreshes the adapter
     * on completion; cancellation does nothing.
     */
    public final void loadVideos() {
        loadListener = new MediaScanTask.ScanListener() {
            @Override
            public void onStart() {
                if (videoPressType == MediaItem.MediaType.VIDEO_COMPRESSED.ordinal()) {
                    if (loadingView != null) {
                        loadingView.show();
                    }
                }
            }

            @Override
            public void onComplete() {
                if (videoPressType == MediaItem.MediaType.VIDEO_COMPRESSED.ordinal()) {
                    if (loadingView != null) {
                        loadingView.dismiss();
                    }
                }
                if (adapter != null) {
                    AppLogger.d("M_VIDEO_COMPRESS", "mVideoCanPressLoadTask= complete= " + videoPressType);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onCancelled() {
            }
        };
        if (videoPressType == MediaItem.MediaType.VIDEO_CAN_PRESS.ordinal()) {
            // `videos` holds the cache list itself, not a copy. The count passed to the activity
            // reflects the cache at this moment, before the new load finishes. The cast assumes
            // the host activity is a VideoCompressAct.
            videos = MediaListCache.videoCanPressList;
            ((VideoCompressAct)getActivity()).setVideoCount(videos == null ? 0 : videos.size());
            // A load starts only when no task is held, so a later call does not start a second
            // load unless onDestroyView cleared the slot.
            if (canPressLoadTask == null) {
                canPressLoadTask = new CompressVideoTask(getActivity());
                canPressLoadTask.setListener(loadListener);
                canPressLoadTask.execute(MediaItem.MediaType.VIDEO_CAN_PRESS);
            }
        } else if (videoPressType == MediaItem.MediaType.VIDEO_COMPRESSED.ordinal()) {
            videos = MediaListCache.videoCompressedList;
            if (compressedLoadTask == null) {
                compressedLoadTask = new CompressVideoTask(getActivity());
                compressedLoadTask.setListener(loadListener);
                compressedLoadTask.execute(MediaItem.MediaType.VIDEO_COMPRESSED);
            }
        }
        // A new adapter and layout manager are attached on every call, replacing whatever the
        // RecyclerView held.
        adapter = new VideoAdapter();
        videoRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        videoRecycler.setAdapter(adapter);
    }

    /**
     * Tri-state result: 1 when a selected entry has the same uri, 0 when none does, and -1 when
     * the selection list is null. Each selected entry's uri must be non-null for equals to be
     * called.
     */
    public final int isSelected(MediaItem item) {
        if (selectedVideos != null) {
            for (MediaItem selectedItem : selectedVideos) {
                if (selectedItem.getUri().equals(item.getUri())) {
                    return 1;
                }
            }
            return 0;
        }
        return -1;
    }

    /**
     * Removes only the first entry whose non-empty uri equals the argument's, then breaks, so
     * index shifting after the removal never matters. The adapter is notified even when nothing
     * matched.
     */
    public final void removeFromVideos(MediaItem mediaItem) {
        if (videos != null && videos.size() != 0) {
            int i = 0;
            while (i < videos.size()) {
                MediaItem temp_item = videos.get(i);
                if (!TextUtils.isEmpty(temp_item.getUri()) && !TextUtils.isEmpty(mediaItem.getUri()) && temp_item.getUri().equals(mediaItem.getUri())) {
                    videos.remove(i);
                    break;
                }
                i++;
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Stops at the first uri match, so duplicate entries with the same uri would need repeated
     * calls.
     */
    public final void removeFromSelected(MediaItem item) {
        if (selectedVideos != null && selectedVideos.size() != 0) {
            for (int i = 0; i < selectedVideos.size(); i++) {
                if (selectedVideos.get(i).getUri().equals(item.getUri())) {
                    selectedVideos.remove(i);
                    return;
                }
            }
        }
    }

    /**
     * The item is found in `videos` by uri and marked selected. The argument itself is added to
     * the selection only if no selected entry has that uri. The adapter is refreshed only when a
     * flag actually changed. An item absent from `videos` changes nothing.
     */
    public final void addToSelected(MediaItem item) {
        if (videos != null && videos.size() != 0) {
            boolean notify = false;
            for (MediaItem temp_item : videos) {
                if (!TextUtils.isEmpty(temp_item.getUri()) && temp_item.getUri().equals(item.getUri())) {
                    if (!temp_item.isSelected()) {
                        temp_item.setSelected(true);
                        notify = true;
                    }
                    if (isSelected(item) == 0) {
                        selectedVideos.add(item);
                    }
                    break;
                }
            }
            if (notify && adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The file path and, for the can-compress list, any compression history are attached to the
     * item first, so the dialog can display them.
     */
    public final void showVideoMenu(MediaItem item) {
        item.setFilePath(FileTypeUtils.getFilePath(item.getUri()));
        if (videoPressType == MediaItem.MediaType.VIDEO_CAN_PRESS.ordinal()) {
            item.setCompressInfo(CompressedVideoDao.findBySrcPath(VideoCompressAct.database, item.getUri()));
        }

        VideoOperateDialog.Builder builder = new VideoOperateDialog.Builder(getActivity());
        builder.setVideo(item);
        builder.setOnSelectListener(new VideoOperateDialog.OnSelectListener() {
            @Override
            public void onSelect(View v, MediaItem item) {
                // In the can-compress list, "select" adds the item and recalculates the button. In
                // the compressed list it shares the video through an ACTION_SEND chooser instead.
                if (videoPressType == MediaItem.MediaType.VIDEO_CAN_PRESS.ordinal()) {
                    Analytics.onEvent("kysgxsp_click");
                    if (TextUtils.isEmpty(item.getUri())) {
                        return;
                    }
                    addToSelected(item);
                    updateCompressButton();
                } else if (videoPressType == MediaItem.MediaType.VIDEO_COMPRESSED.ordinal()) {
                    Analytics.onEvent("yysljfx_click");
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("video/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(item.getUri()));
                    startActivity(Intent.createChooser(shareIntent, "视频分享到"));
                }
            }
        });
        builder.setOnDeleteListener(new VideoOperateDialog.OnDeleteListener() {
            @Override
            public void onDelete(View root, MediaItem item) {
                if (videoPressType == MediaItem.MediaType.VIDEO_CAN_PRESS.ordinal()) {
                    Analytics.onEvent("kyssc_click");
                } else if (videoPressType == MediaItem.MediaType.VIDEO_COMPRESSED.ordinal()) {
                    Analytics.onEvent("yysscspan_click");
                }
                ConfirmDialog.Builder builder = new ConfirmDialog.Builder(getActivity());
                builder.setTitle("删除视频");
                builder.setNegativeText("暂不删除");
                builder.setPositiveText("确认删除");
                builder.setMessage("删除后视频将不可找回，确认删除？");
                builder.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(View v) {
                        // Deleting from the can-compress list follows the same cleanup as
                        // onMessageEvent: media delete, selection, visible list, cache, one
                        // Message, and path-matched removal from the global list.
                        if (videoPressType == MediaItem.MediaType.VIDEO_CAN_PRESS.ordinal()) {
                            Analytics.onEvent("kysqrsc_click");
                            MediaDeleteHelper.deleteMedia(getActivity(), 1001, item.getUri());
                            removeFromSelected(item);
                            removeFromVideos(item);
                            updateCompressButton();
                            MediaListCache.videoCanPressList.remove(item);
                            Message message = new Message();
                            message.what = 20201827;
                            EventBus.getDefault().post(message);

                            if (MediaListCache.videoList.size() > 0) {
                                List<MediaItem> delItems = new ArrayList<>();
                                for (MediaItem checkItem : MediaListCache.videoList) {
                                    if (TextUtils.equals(checkItem.getPath(), item.getPath())) {
                                        delItems.add(checkItem);
                                    }
                                }
                                if (delItems.size() > 0) {
                                    MediaListCache.videoList.removeAll(delItems);
                                }
                            }
                        } else if (videoPressType == MediaItem.MediaType.VIDEO_COMPRESSED.ordinal()) {
                            // A compressed output is deleted as a file. Its database record is
                            // then removed by destination path, so later duplicate checks stop
                            // finding it.
                            Analytics.onEvent("yysqrsc_click");
                            FileTypeUtils.deleteFile(item.getUri());
                            removeFromVideos(item);
                            CompressedVideoDao.deleteByDestPath(VideoCompressAct.database, item.getUri());
                            MediaListCache.videoCompressedList.remove(item);
                            Message message = new Message();
                            message.what = 20201827;
                            EventBus.getDefault().post(message);

                            if (MediaListCache.videoList.size() > 0) {
                                List<MediaItem> delItems = new ArrayList<>();
                                for (MediaItem checkItem : MediaListCache.videoList) {
                                    if (TextUtils.equals(checkItem.getPath(), item.getPath())) {
                                        delItems.add(checkItem);
                                    }
                                }
                                if (delItems.size() > 0) {
                                    MediaListCache.videoList.removeAll(delItems);
                                }
                            }
                        }
                    }
                });
                builder.setOnCancelListener(new ConfirmDialog.OnCancelListener() {
                    @Override
                    public void onCancel(View v) {
                        if (videoPressType == MediaItem.MediaType.VIDEO_CAN_PRESS.ordinal()) {
                            Analytics.onEvent("kyszbsc_click");
                        } else if (videoPressType == MediaItem.MediaType.VIDEO_COMPRESSED.ordinal()) {
                            Analytics.onEvent("yyszbsc_click");
                        }
                    }
                });
                ConfirmDialog dialog = builder.build();
                dialog.show();
                // The show event is logged after the dialog is displayed, per list type.
                if (videoPressType == MediaItem.MediaType.VIDEO_CAN_PRESS.ordinal()) {
                    Analytics.onEvent("kysscqrk_show");
                } else if (videoPressType == MediaItem.MediaType.VIDEO_COMPRESSED.ordinal()) {
                    Analytics.onEvent("yysscqrk_show");
                }
            }
        });
        builder.setOnPlayListener(new VideoOperateDialog.OnPlayListener() {
            @Override
            public void onPlay(View view, MediaItem item) {
                Analytics.onEvent("bf_click");
                Intent intent;
                // Playback tries four intents in turn, each catching any exception: QUICK_VIEW (on
                // API 24+) with the uri, the same intent with a file Uri, ACTION_VIEW with a file
                // Uri, then ACTION_VIEW with a FileProvider content Uri and a read grant. Only if
                // all four fail is a toast shown.
                if (Build.VERSION.SDK_INT >= 24) {
                    intent = new Intent(Intent.ACTION_QUICK_VIEW);
                } else {
                    intent = new Intent(Intent.ACTION_VIEW);
                }
                try {
                    intent.setDataAndType(Uri.parse(item.getUri()), "video/*");
                    startActivity(intent);
                } catch (Exception e) {
                    AppLogger.d("M_VIDEO_COMPRESS","play= "+e.toString());
                    try {
                        intent.setDataAndType(Uri.fromFile(new File(item.getPath())), "video/*");
                        startActivity(intent);
                    } catch (Exception e1) {
                        AppLogger.d("M_VIDEO_COMPRESS","play1= "+e1.toString());
                        try {
                            intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri.fromFile(new File(item.getPath())), "video/*");
                            startActivity(intent);
                        } catch (Exception e2) {
                            AppLogger.d("M_VIDEO_COMPRESS","play2= "+e2.toString());
                            try {
                                intent = new Intent(Intent.ACTION_VIEW);
                                // Below API 24 this last attempt sets no data at all, so it starts
                                // a bare ACTION_VIEW.
                                if (Build.VERSION.SDK_INT >= 24) {
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    // The authority must equal a FileProvider declared as package
                                    // name + ".provider", and the file must lie under one of its
                                    // configured paths, or getUriForFile throws.
                                    Uri contentUri = FileProvider.getUriForFile(MyApp.appContext,
                                            MyApp.appContext.getPackageName() + ".provider", new File(item.getPath()));
                                    intent.setDataAndType(contentUri, "video/*");
                                }
                                startActivity(intent);
                            }catch (Exception e3){
                                ToastUtils.showShortToast("暂无播放器打开");
                            }
                        }
                    }
                }
            }
        });
        builder.setOnLocationListener(new VideoOperateDialog.OnLocationListener() {
            @Override
            public void onLocation(View view, MediaItem item) {
                Intent intent;
                try {
                    // Asks for an openable video via ACTION_GET_CONTENT, using a FileProvider
                    // content Uri on API 24+ and FileTypeUtils' Uri otherwise. Any exception,
                    // including a missing handler, ends in a toast.
                    intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);

                    if (Build.VERSION.SDK_INT >= 24) {
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Uri contentUri = FileProvider.getUriForFile(MyApp.appContext,
                                MyApp.appContext.getPackageName() + ".provider", new File(item.getPath()));
                        intent.setDataAndType(contentUri, "video/*");
                    }else {
                        intent.setDataAndType(FileTypeUtils.getFileUri(item.getUri()), "video/*");
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }catch (Exception e){
                    ToastUtils.showShortToast("暂无可打开的应用");
                }
            }
        });
        builder.build().show();
        // Logged only after the menu dialog is shown.
        if (videoPressType == MediaItem.MediaType.VIDEO_CAN_PRESS.ordinal()) {
            Analytics.onEvent("kyszbsc_show");
        } else if (videoPressType == MediaItem.MediaType.VIDEO_COMPRESSED.ordinal()) {
            Analytics.onEvent("yyszbsc_show");
        }
    }

    public final boolean isVisibleAndCreated(){
        return viewCreated && visibleToUser;
    }

    public final void initViews(View view) {
        loadingView = new LoadingDialog(getActivity());
        bottomLayout = view.findViewById(R.id.rl_video_press_bottom);
        compressButton = view.findViewById(R.id.btn_compress_video);
        videoRecycler = view.findViewById(R.id.rv_videos);
        selectAllImage = view.findViewById(R.id.select_img);

        // Toggles only the image and allSelected. selectedVideos is left as is, so this switch
        // decides whether onMessageEvent deletes the selected originals.
        selectAllImage.setOnClickListener(v -> {
            if (selectAllImage.isSelected()) {
                selectAllImage.setSelected(false);
                allSelected = false;
            } else {
                selectAllImage.setSelected(true);
                allSelected = true;
            }
        });

        // The compress bar is shown only for the can-compress list.
        if (videoPressType == MediaItem.MediaType.VIDEO_CAN_PRESS.ordinal()) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else if (videoPressType == MediaItem.MediaType.VIDEO_COMPRESSED.ordinal()) {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the outer `videos` list directly, so any change to the shared cache list needs a
     * notify call to appear.
     */
    public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public VideoAdapter(){
        }

        /**
         * Returns type 1 for every row when the list has items, and 0 otherwise.
         * onCreateViewHolder builds the empty-state view for type 0.
         */
        public int getItemViewType(int position) {
            if (videos != null && videos.size() > 0) {
                return 1;
            }
            return 0;
        }

        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
            if (type == 0) {
                EmptyView view = new EmptyView(viewGroup.getContext());
                view.setIcon(R.drawable.ic_empty_icon);
                view.setTitle("没有发现相关内容哦");
                view.setTitleVisiable(View.VISIBLE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // The empty view is forced to the full screen width.
                params.width = DensityUtil.getScreenWidth(getActivity());
                view.setLayoutParams(params);
                return new RecyclerView.ViewHolder(view) {
                };
            }
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ly_press_video_item, viewGroup, false);
            // Type 1 makes VideoViewHolder look up its child views. Other types leave them null.
            return new VideoViewHolder(view, 1);
        }

        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            if (viewHolder instanceof VideoViewHolder) {
                VideoViewHolder holder = (VideoViewHolder) viewHolder;
                // The bound check guards against the shared list shrinking between layout passes.
                if (videos != null && position < videos.size()) {
                    if (holder.getViewType() == 1) {
                        MediaItem item = (MediaItem) videos.get(position);
                        Glide.with(getActivity()).load(item.getUri()).into(holder.thumbnail);

                        holder.nameText.setText(FileTypeUtils.getFileName(item.getPath()));
                        holder.durationText.setText(DateFormatter.formatDuration(item.getDuration()));
                        holder.sizeText.setText(SizeFormatter.format(item.getSize()));

                        if (videoPressType == MediaItem.MediaType.VIDEO_CAN_PRESS.ordinal()) {
                            if (item.isSelected()) {
                                holder.checkIcon.setImageResource(R.drawable.am_icon_selected_yes);
                            } else {
                                holder.checkIcon.setImageResource(R.drawable.cl_cache_unselected);
                            }
                            // Each tap flips the flag, redraws the whole list, and adds or removes
                            // this exact object (by equals) before recalculating the button label.
                            holder.checkIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    item.setSelected(!item.isSelected());
                                    notifyDataSetChanged();
                                    if (!item.isSelected()) {
                                        selectedVideos.remove(item);
                                    } else if (!selectedVideos.contains(item)) {
                                        selectedVideos.add(item);
                                    }
                                    updateCompressButton();
                                }
                            });
                        } else {
                            // In the compressed list the check icon is hidden and a quality tag is
                            // taken from CompressInfo.level 1, 2 or 3. Other levels leave the tag
                            // text unchanged.
                            holder.checkIcon.setVisibility(View.INVISIBLE);
                            CompressInfo compressInfo = item.getCompressInfo();
                            if (compressInfo != null) {
                                holder.qualityText.setVisibility(View.VISIBLE);
                                if (compressInfo.level == 1) {
                                    holder.qualityText.setBackgroundResource(R.drawable.shape_bg_video_high);
                                    holder.qualityText.setText("画质");
                                } else if (compressInfo.level == 2) {
                                    holder.qualityText.setBackgroundResource(R.drawable.shape_bg_video_mid);
                                    holder.qualityText.setText("普通");
                                } else if (compressInfo.level == 3) {
                                    holder.qualityText.setBackgroundResource(R.drawable.shape_bg_video_low);
                                    holder.qualityText.setText("速度");
                                }
                            }
                        }
                        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //处理各种点击事件
                                if (!FeatureAccessChecker.isFastActionAllowed()) {
                                    return;
                                }
                                if (videoPressType == MediaItem.MediaType.VIDEO_CAN_PRESS.ordinal()) {
                                    Analytics.onEvent("kys_click");
                                } else if (videoPressType == MediaItem.MediaType.VIDEO_COMPRESSED.ordinal()) {
                                    Analytics.onEvent("yys_click");
                                }
                                showVideoMenu(item);
                            }
                        });
                    }
                }
            }
        }

        /**
         * The count comes straight from `videos`, with no null check here.
         */
        public int getItemCount() {
            return videos.size();
        }
    }

    /**
     * Caches the row's child views. viewType records which layout the holder was created for.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail, checkIcon;
        public TextView durationText, nameText, sizeText, qualityText;
        public LinearLayout rootLayout;
        public int viewType;

        public VideoViewHolder(View itemView, int itemType) {
            super(itemView);
            viewType = itemType;
            // Only type 1 holders bind their child views, so the fields stay null for any other
            // type.
            if (itemType == 1) {
                bindViews(itemView);
            }
        }

        public int getViewType() {
            return viewType;
        }

        public final void bindViews(View itemView) {
            rootLayout = itemView.findViewById(R.id.ll_press_video_root);
            thumbnail = itemView.findViewById(R.id.iv_video_pre);
            qualityText = itemView.findViewById(R.id.tv_video_quality);
            nameText = itemView.findViewById(R.id.tv_video_file_name);
            durationText = itemView.findViewById(R.id.tv_video_time);
            sizeText = itemView.findViewById(R.id.tv_video_size);
            checkIcon = itemView.findViewById(R.id.iv_select);
            TextView playText = itemView.findViewById(R.id.tv_play);
        }
    }
}
