/*
 * Animates particles that fly outward from the view's centre, driven by a background thread rather
 * than the UI thread. About every 150 ms the thread spawns a particle aimed at a random point.
 * Every 16 ms it moves each particle toward its target, shrinks and removes the ones past a
 * threshold, and requests a redraw with postInvalidate. running and worker decide which thread
 * keeps looping: detaching clears running, and attaching again starts a fresh thread.
 */
package com.cyrelor.word.modules.main.view;

import android.content.Context;
import android.os.SystemClock;
import android.support.v4.graphics.ColorUtils;
import android.util.AttributeSet;

import com.cyrelor.word.view.BaseParticleView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.core.DimenUtil;

public class MainParticleView extends BaseParticleView implements Runnable {
    public volatile boolean running;
    public volatile boolean paused;
    public long lastSpawnTime;
    public Random random;
    public List<Particle> toRemove;
    private volatile Thread worker;

    public MainParticleView(Context context) {
        this(context, null);
    }

    public MainParticleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainParticleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.running = true;
        this.paused = false;
        this.lastSpawnTime = 0;
        this.random = new Random();
        this.toRemove = new ArrayList<>();
        // The thread starts in the constructor and exits once running turns false or it is
        // replaced; reattaching after a detach starts a new thread.
        this.worker = new Thread(this);
        this.worker.start();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!this.running) {
            this.running = true;
            this.worker = new Thread(this);
            this.worker.start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.running = false;
        Particle.recycleAll();
    }

    @Override
    public void run() {
        // A thread that is still sleeping when a newer worker is assigned fails this check and
        // exits, so only one loop runs after a detach and reattach.
        while (this.running && Thread.currentThread() == this.worker) {
            if (getMeasuredWidth() != 0 && !this.paused) {
                if (System.currentTimeMillis() - this.lastSpawnTime > 150) {
                    this.lastSpawnTime = System.currentTimeMillis();
                    float randomToX = (float) this.random.nextInt(getMeasuredWidth() + 1);
                    float randomToY = 0.0f;
                    // Targets whose X lies in an outer quarter (X <= w/4 or X >= 3w/4) may take
                    // any Y in [0, h].
                    if (randomToX <= ((float) (getMeasuredWidth() / 4)) || randomToX >= ((float) ((getMeasuredWidth() / 4) * 3))) {
                        randomToY = (float) this.random.nextInt(getMeasuredHeight() + 1);
                    } else {
                        // Targets in the middle columns skip the central band of the view
                        float candidateY = (float) this.random.nextInt((getMeasuredHeight() / 2) + 1);
                        // For h = 800, candidates lie in [0, 400]: 300 exceeds 200 and becomes
                        // 700, while 150 stays 150, so Y never falls in (200, 600].
                        if (candidateY > ((float) (getMeasuredHeight() / 4))) {
                            randomToY = ((float) (getMeasuredHeight() / 2)) + candidateY;
                        } else {
                            randomToY = candidateY;
                        }
                    }
                    // The radius is 10 px plus a random amount below 10 dp converted to pixels.
                    int randomRadius = this.random.nextInt(DimenUtil.dpToPx(getContext(), 10)) + 10;
                    // -1 is opaque white; its alpha is replaced with a random value from 0 to 254.
                    int randomAlpha = ColorUtils.setAlphaComponent(-1, this.random.nextInt(255));
                    Particle newParticle = Particle.obtain(randomRadius, getMeasuredWidth() / 2, getMeasuredHeight() / 2, randomToX, randomToY, randomAlpha);
                    this.particles.add(newParticle);
                }
                this.toRemove.clear();
                for (Particle particle : this.particles) {
                    // velocityX is used as the target x. Each step moves 16/1300 of the remaining
                    // distance, so a particle at x = 500 aiming for 1000 first gains about 6.15.
                    particle.x += ((particle.velocityX - particle.x) * 16.0f) / 1300.0f;
                    particle.y += ((particle.targetY - particle.y) * 16.0f) / 1300.0f;
                    // Shrinking starts once x exceeds half of velocityX. Each step then removes
                    // radius/162.5, and a particle below 5 px is queued for removal.
                    if (particle.x > particle.velocityX - particle.x) {
                        particle.radius -= (particle.radius * 16.0f) / 2600.0f;
                        if (particle.radius < 5.0f) {
                            this.toRemove.add(particle);
                        }
                    }
                }
                // Removals are collected during the loop and applied afterwards, so the list is
                // not changed while the for-each walks it.
                this.particles.removeAll(this.toRemove);
                postInvalidate();
                SystemClock.sleep(16);
            } else {
                SystemClock.sleep(16);
            }
        }
    }
}
