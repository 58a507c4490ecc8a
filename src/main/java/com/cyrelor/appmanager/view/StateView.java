/*
 * A frame layout that chooses which children are visible from its State. The states show its own
 * progress bar, its own empty view, or every other child as content. The constructor adds the
 * progress bar and empty view, both hidden, before any content children arrive. setState stores
 * the new state and posts updateViews to the UI queue. In LOADING the progress bar appears only
 * after 300 ms, and only if the state is still LOADING by then.
 */
package com.cyrelor.appmanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyrelor.appmanager.R;

public class StateView extends FrameLayout {

    public ProgressBar progressBar;
    public View emptyView;
    public TextView emptyTextView;

    public enum State{
        LOADING,
        EMPTY,
        CONTENT,
        ERROR
    }

    /**
     * The field starts as CONTENT, but visibility is not recomputed until setState is called.
     */
    public State state = State.CONTENT;
    /**
     * This text is copied into the empty view only when the EMPTY state is applied, so
     * setEmptyText alone does not change the text on screen.
     */
    public CharSequence emptyText;

    public StateView(Context context) {
        this(context,null);
    }

    public StateView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public StateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addProgressBar();
        addEmptyView();
    }

    public final void addEmptyView() {
        // Match-parent size lets the empty layout cover the whole view.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;

        LayoutInflater inflater = LayoutInflater.from(getContext());
        emptyView = inflater.inflate(R.layout.empty_state_view, this, false);
        emptyTextView = emptyView.findViewById(R.id.emptyTextView);

        emptyView.setLayoutParams(params);
        emptyView.setVisibility(View.GONE);
        addView(emptyView);
    }

    public State getState(){
        return state;
    }

    public void setEmptyText(CharSequence emptyText){
        this.emptyText = emptyText;

    }

    public void setState(final State state){
        this.state = state;
        // The update is posted, so it runs later on the UI thread. Several quick calls each post a
        // runnable, but each run reads the current field, so they all apply the latest state.
        post(new Runnable() {
            @Override
            public void run() {
                updateViews();
            }
        });
    }

    public final void updateViews(){
        for(int i = 0; i < getChildCount(); i++){
            View child = getChildAt(i);;
            switch (state){
                case LOADING:
                    if(child == progressBar){
                        // Loads that leave LOADING within 300 ms never show the spinner, because
                        // the delayed check reads the state again when it runs.
                        progressBar.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getState() == State.LOADING && progressBar != null){
                                    progressBar.setVisibility(View.VISIBLE);
                                }
                            }
                        },300);
                    }else{
                        // In LOADING, content children and the empty view are hidden right away.
                        child.setVisibility(View.GONE);
                    }
                    break;
                case CONTENT:
                    // In CONTENT, every child except the two built-in views becomes visible.
                    if(child == progressBar || child == emptyView){
                        child.setVisibility(View.GONE);
                    }else{
                        child.setVisibility(View.VISIBLE);
                    }
                    break;
                case EMPTY:
                    if(child == emptyView){
                        emptyTextView.setText(this.emptyText);
                        emptyView.setVisibility(View.VISIBLE);
                    }else{
                        child.setVisibility(View.GONE);
                    }
                    break;
                case ERROR:
                    // Because this runs inside the posted runnable, the exception is raised on the
                    // UI thread and not in the caller of setState.
                    throw new UnsupportedOperationException("Error State is Unsupported.");
                default:
                    break;
            }
        }
    }

    public final void addProgressBar() {
        // The progress bar keeps its own size and sits centred in the frame.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        progressBar = new ProgressBar(getContext());
        progressBar.setLayoutParams(params);
        progressBar.setVisibility(View.GONE);
        addView(progressBar);
    }
}
