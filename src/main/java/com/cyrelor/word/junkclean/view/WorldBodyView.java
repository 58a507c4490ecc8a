/*
 * Runs a falling-objects animation: a JBox2D world with gravity pointing down the screen, three
 * static walls, and up to about 28 falling circles or boxes. Sizes are in pixels on screen and in
 * meters in the world, at 90 pixels per meter. Once the view is sized, a worker thread steps the
 * world every 30 ms while holding lock. It copies body positions into the DrawableItem attached to
 * each body and calls postInvalidate. onDraw then paints those items on the UI thread.
 */
package com.cyrelor.word.junkclean.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.many.happy.weather.R;

import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.BoxItem;
import app.core.CleanExitHelper;
import app.core.DrawableItem;
import app.core.SphereItem;

import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;

public class WorldBodyView extends View {
    private int stepCount = 0;
    private Random random;
    private boolean paused = false;
    private boolean drawPolygon = false;
    private boolean needRebuild = false;

    /**
     * Copy-on-write, so the UI thread can iterate in drawBodies while the worker thread adds
     * bodies, without a ConcurrentModificationException.
     */
    List<Body> bodies = new CopyOnWriteArrayList<>();
    private final Object lock = new Object();
    private final Object drawLock = new Object();
    private int viewWidth, viewHeight;
    World world;
    /**
     * Positive y points down, matching screen coordinates, so bodies fall toward the bottom of the
     * view.
     */
    Vec2 gravity = new Vec2(0, 10f);
    private Paint paint;
    private WorldBodyDrawThread drawThread;

    public WorldBodyView(Context context) {
        this(context, null);
    }

    public WorldBodyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WorldBodyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        world = new World(gravity);
        paint = new Paint();
        paint.setAntiAlias(true);
        random = new Random();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (drawThread != null) {
            // The worker loop only checks this flag at the top of each pass, so it can run one
            // more tick before it stops.
            drawThread.running = false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(getResources().getColor(R.color.blue));
        drawBodies(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Sizes are cached here because the worker thread uses them to place and size new bodies.
        viewWidth = getWidth();
        viewHeight = getHeight();
        // Only the first size change builds the walls and starts the thread; later resizes keep
        // the old walls.
        if (drawThread == null) {
            // In the layout editor, or when CleanExitHelper reports cleaned, the view hides itself
            // and no simulation starts.
            if (isInEditMode() || CleanExitHelper.isCleaned()) {
                setVisibility(View.GONE);
                return;
            }

            //add boundray
            synchronized (lock) {
                createWalls();
            }
            drawThread = new WorldBodyDrawThread();
            drawThread.running = true;
            drawThread.start();
        }
    }

    public void setDrawPolygon(boolean drawPolygon) {
        this.drawPolygon = drawPolygon;
    }

    /**
     * Builds the floor plus left and right walls, all static. With a 1080x1920 view, the floor is
     * addBox(5, 1910, 1070, 2).
     */
    private void createWalls() {
        bodies.clear();
        //add boundray
        addBox(5, getHeight() - 10, getWidth() - 10, 2, 0.5f, true);
        addBox(5, 10, 3, getHeight(), 0.5f, true);
        addBox(getWidth() - 5, 10, 3, getHeight(), 0.5f, true);
    }

    private void drawBodies(Canvas canvas) {
        //绘制body
        synchronized (drawLock) {
            for (Body body : bodies) {
                Object data = body.m_userData;
                if (data instanceof DrawableItem) {
                    ((DrawableItem) data).draw(canvas, paint);
                }
            }
        }
    }

    /**
     * 使当前的世界状态向前走一步
     */
    private void stepWorld() {
        //速度影响位置，一个时间点上的位置Vec2
        world.step(1f / 60f, 10, 8);
        // Walks the world's linked body list and stops at the first body with no drawing data
        // attached.
        Body body = world.getBodyList();
        int count = 1;
        while (count < world.getBodyCount() && body != null) {
            Object data = body.m_userData;
            if (data == null) {
                break;
            }
            if (data instanceof BoxItem) {
                BoxItem box = (BoxItem) data;
                // The body position is the box center in meters. Multiplying by 90 gives pixels,
                // and subtracting half the size gives the top-left corner that BoxItem stores.
                box.x = body.getPosition().x * 90 - box.width / 2f;
                box.y = body.getPosition().y * 90 - box.height / 2f;
            }
            if (data instanceof SphereItem) {
                SphereItem sphere = (SphereItem) data;
                sphere.x = body.getPosition().x * 90;
                sphere.y = body.getPosition().y * 90;
            }
            count++;
            body = body.m_next;
        }
    }

    /**
     * 添加一个圆形物体
     *
     * @param x        圆心的x坐标
     * @param y        圆心的y坐标
     * @param radius   半径
     * @param isStatic 是否为静态物体
     */
    private void addCircle(float x, float y, float radius, boolean isStatic) {
        CircleShape circleShape = new CircleShape();
        // Converts the pixel radius to meters; a 45 px radius becomes 0.5 m.
        circleShape.m_radius = radius / 90;//改变m_radius 相当于改变体积大小

        FixtureDef fixtureDef = new FixtureDef();
        if (isStatic) {
            fixtureDef.density = 0.0f;
        } else {
            fixtureDef.density = 1.0f;
        }
        fixtureDef.friction = 0.8f;
        fixtureDef.restitution = 0.3f;//弹性
        fixtureDef.shape = circleShape;

        BodyDef bodyDef = new BodyDef();
        // Static bodies use density 0 and never move; dynamic bodies use density 1.
        bodyDef.type = isStatic ? BodyType.STATIC : BodyType.DYNAMIC;
        bodyDef.position.set(x / 90, y / 90);

        Body circle = world.createBody(bodyDef);
        if (circle != null) {
            // Gives the body an extra downward push on top of gravity.
            circle.applyLinearImpulse(new Vec2(0, 10f), circle.getWorldCenter());
            circle.createFixture(fixtureDef);
            //绘图信息
            SphereItem sphere = new SphereItem(x, y, radius);
            circle.m_userData = sphere;

        }
        bodies.add(circle);
    }

    /**
     * @param x           从view的左上角（0,0）方向开始计算，x为距离x轴方向的距离
     * @param y           从view的左上角（0,0）方向开始计算，y为距离y轴方向的距离
     * @param w           宽度
     * @param h           高度
     * @param restitution 弹性
     * @param isStatic    是否为静态物体
     */

    private void addBox(float x, float y, float w, float h, float restitution, boolean isStatic) {
        PolygonShape shape = new PolygonShape();
        // setAsBox takes half-extents in meters, so a 90x90 px box becomes 0.5 x 0.5 m.
        shape.setAsBox(w / 2 / 90, h / 2 / 90);

        FixtureDef fixtureDef = new FixtureDef();
        if (isStatic) {
            fixtureDef.density = 0.0f;
        } else {
            fixtureDef.density = 1.0f;
        }
        fixtureDef.friction = 0.1f;
        fixtureDef.restitution = restitution;
        fixtureDef.shape = shape;

        BodyDef bodyDef = new BodyDef();
        bodyDef.type = isStatic ? BodyType.STATIC : BodyType.DYNAMIC;
        // JBox2D positions a body by its center, so the top-left pixel corner is shifted by half
        // the size. For the floor above, the center is (540/90, 1911/90) = (6.0, 21.23).
        bodyDef.position.set((x + w / 2) / 90, (y + h / 2) / 90);

        Body square = world.createBody(bodyDef);
        if (square != null) {
            square.applyLinearImpulse(new Vec2(0, 10), square.getWorldCenter());
            square.createFixture(fixtureDef);
            //绘图信息
            BoxItem box = new BoxItem(x, y, w, h);
            if (isStatic) {
                //边界
                box.color = 0;
            }
            square.m_userData = box;
        }
        bodies.add(square);
    }

    private class WorldBodyDrawThread extends Thread {
        private boolean running;

        WorldBodyDrawThread() {
            super("WorldBodyDrawThread");
        }

        @Override
        public void run() {
            super.run();
            // Schedules work from a fixed origin that moves forward 30 ms per tick instead of
            // resetting to now. A late tick is therefore followed by quicker ones until the
            // schedule catches up.
            long start = SystemClock.uptimeMillis();
            while (running) {
                long current = SystemClock.uptimeMillis();
                long delta = current - start;
                if (delta > 30) {
                    start += 30;
                    synchronized (lock) {
                        // Discards the whole world and starts again with only the walls, then
                        // resumes spawning.
                        if (needRebuild) {
                            world = new World(gravity);
                            createWalls();
                            paused = false;
                            needRebuild = false;
                        }
                        // One body is spawned every 4 ticks, about 120 ms. stepCount is set to 0
                        // here and incremented below, so three ticks pass without spawning before
                        // the next spawn.
                        if (!paused && stepCount >= 4) {//延迟动力学计算
                            //添加新的物体
                            int itemSize = viewHeight / 25 + random.nextInt(viewHeight / 10);
                            if (drawPolygon) {
                                // New bodies start in the middle third horizontally and up to a
                                // quarter of the view height above the top edge, so they fall into
                                // view.
                                addBox(viewWidth / 3 + random.nextInt(viewWidth / 3),
                                        -random.nextInt(viewHeight / 4),
                                        itemSize,
                                        itemSize,
                                        0.3f,
                                        false);
                            } else {
                                addCircle(viewWidth / 3 + random.nextInt(viewWidth / 3),
                                        -random.nextInt(viewHeight / 4),
                                        (viewHeight / 50) + random.nextInt(viewHeight / 20),
                                        false);
                            }
                            stepCount = 0;
                        }

                        //如果物体超过阈值，那么就不再动态添加新的物体
                        if (bodies.size() > 30) {
                            paused = true;
                        }
                        stepCount++;
                        // Each 30 ms tick advances the simulation by 1/60 s, so the world runs
                        // somewhat slower than real time.
                        stepWorld();
                        // Called from the worker thread, this schedules onDraw on the UI thread.
                        postInvalidate();
                    }
                } else {
                    try {
                        // Waits out the rest of the 30 ms interval, but at least 2 ms, so the loop
                        // never spins without sleeping.
                        sleep(Math.max(2, (30 - delta)));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
