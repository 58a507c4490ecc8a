/*
 * Builds a full-screen dialog that shows one media item's details and offers play, delete,
 * location and select actions. Builder collects the item and four optional listeners. build()
 * inflates the layout, binds views, wires the clicks and fills the fields according to the item's
 * type. Tapping the backdrop dismisses the dialog, while the inner panel swallows touches so taps
 * inside it do not. The click handlers read the listener fields from the builder at click time, so
 * a listener set on the builder after build() still takes effect.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.many.happy.weather.R;

public class VideoOperateDialog extends Dialog {

    public VideoOperateDialog(Context context, int theme, Builder builder) {
        super(context, theme);
    }

    public static class Builder {

        public Context context;

        public MediaItem video;

        public OnPlayListener playListener;

        public OnSelectListener selectListener;

        public OnDeleteListener deleteListener;

        public OnLocationListener locationListener;

        public RelativeLayout operateRoot;

        public LinearLayout operateContent, infoLayout;

        public ImageView preview;

        public ImageView selectIcon;

        public TextView qualityText, fileNameText, timeText, sizeText, playText, stateText, durationText, formatText, locationText, toLocationText, deleteText, selectText;

        /**
         * Passed to the window's setType in build(), so it must be changed before build() is
         * called.
         */
        public int windowType = 1000;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setVideo(MediaItem video) {
            this.video = video;
            return this;
        }

        public Builder setOnSelectListener(OnSelectListener listener) {
            this.selectListener = listener;
            return this;
        }

        public Builder setOnDeleteListener(OnDeleteListener listener) {
            this.deleteListener = listener;
            return this;
        }

        public Builder setOnPlayListener(OnPlayListener listener) {
            this.playListener = listener;
            return this;
        }

        public Builder setOnLocationListener(OnLocationListener listener) {
            this.locationListener = listener;
            return this;
        }

        /**
         * Must run before anything in build() that touches these fields. Each cast assumes the
         * layout element has that view type, and a missing id leaves the field null, so a later
         * setter would throw.
         */
        public final void bindViews(View content) {
            operateRoot = (RelativeLayout) content.findViewById(R.id.ly_video_operate_root);
            operateContent = (LinearLayout) content.findViewById(R.id.ly_video_operate_content);
            infoLayout = (LinearLayout) content.findViewById(R.id.ll_press_video_root);
            preview = (ImageView) content.findViewById(R.id.iv_video_pre);
            qualityText = (TextView) content.findViewById(R.id.tv_video_quality);
            fileNameText = (TextView) content.findViewById(R.id.tv_video_file_name);
            timeText = (TextView) content.findViewById(R.id.tv_video_time);
            sizeText = (TextView) content.findViewById(R.id.tv_video_size);
            selectIcon = (ImageView) content.findViewById(R.id.iv_select);
            playText = (TextView) content.findViewById(R.id.tv_play);
            stateText = (TextView) content.findViewById(R.id.tv_video_state);
            durationText = (TextView) content.findViewById(R.id.tv_video_duration);
            formatText = (TextView) content.findViewById(R.id.tv_video_format);
            locationText = (TextView) content.findViewById(R.id.tv_video_location);
            toLocationText = (TextView) content.findViewById(R.id.tv_video_to_location);
            deleteText = (TextView) content.findViewById(R.id.tv_video_del);
            selectText = (TextView) content.findViewById(R.id.tv_video_select);
        }

        public VideoOperateDialog build() {
            final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final VideoOperateDialog dialog = new VideoOperateDialog(context, R.style.dialog_3, this);
            // Inflated with no parent, so the layout params come from addContentView below.
            View content = inflater.inflate(R.layout.dialog_press_video_operate, null);
            // MATCH_PARENT lets operateRoot fill the window, so a tap anywhere outside the content
            // panel reaches its dismiss handler.
            dialog.addContentView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The window type is set before the dialog is shown, because a type change after the
            // window is added does not apply.
            dialog.getWindow().setType(windowType);

            bindViews(content);

            operateRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Any exception thrown by dismiss is ignored, here and in the other handlers,
                    // so a failed dismiss never blocks the action that follows it.
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            });
            operateContent.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Returning true consumes every touch on the panel, so it never falls through
                    // to the backdrop's dismiss click.
                    return true;
                }
            });
            // The selection icon is hidden in every case.
            selectIcon.setVisibility(View.GONE);
            // With no item set, only the backdrop dismiss and the cancel flags are configured, and
            // all fields keep their layout defaults.
            if (null != video) {
                playText.setVisibility(View.VISIBLE);
                Glide.with(context).load(video.getThumbnail()).into(preview);
                fileNameText.setText(TextShortener.shorten(video.getFilePath()));
                timeText.setText(DateFormatter.dateFormat.format(video.getCreateTime()));
                sizeText.setText(SizeFormatter.formatSizeSafe(video.getSize()));
                durationText.setText(DateFormatter.formatDuration(video.getDuration()));
                formatText.setText(video.getFormat());
                // The location label is fixed text and does not come from the item.
                locationText.setText("手机存储");
                // Html.fromHtml renders the text underlined so it reads as a link.
                toLocationText.setText(Html.fromHtml("<u>点此前往</u>"));
                playText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (playListener != null) {
                            // Play does not dismiss the dialog, so the listener runs while the
                            // dialog stays open.
                            playListener.onPlay(view, video);
                        }
                    }
                });
                // 视频基本信息点击事件
                infoLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (playListener != null) {
                            playListener.onPlay(view, video);
                        }
                    }
                });
                // 删除点击事件
                deleteText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // The dialog is dismissed before the delete listener runs, so the
                            // listener sees it already closing.
                            dialog.dismiss();
                        } catch (Exception e) {
                        }
                        if (deleteListener != null) {
                            deleteListener.onDelete(view, video);
                        }
                    }
                });
                // 到手机存储
                toLocationText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                        }
                        if (locationListener != null) {
                            locationListener.onLocation(view, video);
                        }
                    }
                });

                final MediaItem.MediaType type = video.getType();
                final CompressInfo compressItem = video.getCompressInfo();

                // For a compressible item, the presence of compress info alone decides the state:
                // with it, the badge shows a done label; without it, the badge is hidden and
                // cleared.
                if (type == MediaItem.MediaType.VIDEO_CAN_PRESS) {
                    selectText.setText("勾选视频");
                    if (null != compressItem) {
                        qualityText.setVisibility(View.VISIBLE);
                        qualityText.setText("完成");
                        stateText.setText("已压缩");
                    } else {
                        qualityText.setVisibility(View.GONE);
                        qualityText.setText("");
                        stateText.setText("未压缩");
                    }

                    // 选择视频按钮事件
                    selectText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                // Selecting dismisses first here, unlike the compressed branch
                                // below.
                                dialog.dismiss();
                            } catch (Exception e) {
                            }
                            if (null != selectListener) {
                                selectListener.onSelect(view, video);
                            }
                        }
                    });

                } else if (type == MediaItem.MediaType.VIDEO_COMPRESSED) {
                    selectText.setText("立即分享");
                    if (null != compressItem) {
                        qualityText.setVisibility(View.VISIBLE);
                        int qualityLevel = compressItem.level;
                        if (qualityLevel == 1) {
                            qualityText.setBackgroundResource(R.drawable.shape_bg_video_high);
                            qualityText.setText("画质");
                            stateText.setText("画质优先");
                        } else if (qualityLevel == 2) {
                            qualityText.setBackgroundResource(R.drawable.shape_bg_video_mid);
                            qualityText.setText("普通");
                            stateText.setText("普通压缩");
                        } else if (qualityLevel == 3) {
                            qualityText.setBackgroundResource(R.drawable.shape_bg_video_low);
                            qualityText.setText("速度");
                            stateText.setText("速度优先");
                        }
                    }

                    // 选择视频按钮事件
                    selectText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // This handler does not dismiss the dialog, so it stays open after the
                            // select listener runs.
                            if (null != selectListener) {
                                selectListener.onSelect(view, video);
                            }
                        }
                    });
                }
            }

            // Together these let both the back key and a touch outside the window close the
            // dialog, in addition to the backdrop click.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            return dialog;
        }
    }

    /**
     * Each listener receives the clicked view and the item given to the builder.
     */
    public interface OnLocationListener {
        void onLocation(View view, MediaItem video);
    }

    public interface OnPlayListener {
        void onPlay(View view, MediaItem video);
    }

    public interface OnDeleteListener {
        void onDelete(View view, MediaItem video);
    }

    public interface OnSelectListener {
        void onSelect(View view, MediaItem video);
    }
}
