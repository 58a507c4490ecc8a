/*
 * Runs a loop that pulls particles toward targetPoint, spawns new ones inside bounds and requests
 * a redraw about every 16 ms. run checks worker on each pass and stops once it is disposed.
 * onDetachedFromWindow disposes worker, so worker must be set before run starts.
 */
package com.cyrelor.word.modules.phoneBoost;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;

import com.cyrelor.word.view.BaseParticleView;

import java.util.Random;

import app.core.Disposable;

public class ParticleAnimView extends BaseParticleView implements Runnable {
  public Disposable worker;

  public RectF bounds = new RectF();
  public PointF targetPoint = new PointF();
  public long lastSpawnTime = 0;

  public Random random = new Random();

  public ParticleAnimView(Context context) {
    this(context, null);
  }

  public ParticleAnimView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ParticleAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();

    if (worker != null) {
      worker.dispose();
    }
  }

  @Override
  public void run() {
    while (true) {
      boolean any = true;
      // move every particle that is still far from the target a step closer
      for (Particle particle : particles) {
        boolean xLessthan = Math.abs(targetPoint.x - particle.x) > 10;
        boolean yLessthan = Math.abs(targetPoint.y - particle.y) > 10;
        if (xLessthan || yLessthan) {
          // Each pass moves the particle 16/250 (6.4%) of its remaining distance, so at 100 px
          // away it steps 6.4 px and eases in until it is within 10 px on both axes.
          particle.x += (targetPoint.x - particle.x) * 16 / 250;
          particle.y += (targetPoint.y - particle.y) * 16 / 250;

          any = false;
        }
      }

      // True when every particle is within 10 px or the list is empty; the loop then clears the
      // list and pauses 50 ms.
      if (any) {
        particles.clear();
        SystemClock.sleep(50);
      }

      if (particles.size() <= 10 &&
          System.currentTimeMillis() - lastSpawnTime >= 32) {
        // The radius ranges from 1 to a tenth of the width. For bounds 200 px wide it is 1 to 20,
        // and with radius 20 x falls between left+20 and right-21.
        int arrange = (int) ((bounds.right - bounds.left) / 10);

        if (arrange > 0) {
          float radius = random.nextInt(arrange) + 1;
          // The radius is kept from each edge so the particle lies fully inside bounds when they are tall enough.
          float x =
              bounds.left + random.nextInt((int) (bounds.right - bounds.left - radius * 2)) + radius;
          float y =
              bounds.top + random.nextInt(Math.max(1, (int) (bounds.bottom - bounds.top - radius * 2))) + radius;

          particles.add(new Particle(radius, x, y));

          lastSpawnTime = System.currentTimeMillis();
        }
      }

      if (worker.isDisposed()) {
        break;
      }

      // postInvalidate may be called from any thread, so this loop can request redraws wherever it
      // runs.
      postInvalidate();

      SystemClock.sleep(16);
    }
  }

}
