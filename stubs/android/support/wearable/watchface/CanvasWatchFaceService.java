// Stand-in for the wearable support library's android.support.wearable.watchface.CanvasWatchFaceService
// (not served). Its engine draws each frame with onDraw on the canvas of the SurfaceHolder the host
// gives it; invalidate() asks for one frame on the main thread.
package android.support.wearable.watchface;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

public abstract class CanvasWatchFaceService extends WatchFaceService {

    public class Engine extends WatchFaceService.Engine {
        private final Handler handler = new Handler(Looper.getMainLooper());
        /** Set once the surface has a size: no frame is drawn before. */
        private SurfaceHolder holder;
        private boolean drawPending;

        private final Runnable drawRunnable = new Runnable() {
            @Override
            public void run() {
                drawPending = false;
                drawFrame();
            }
        };

        @Override
        public void onSurfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            super.onSurfaceChanged(surfaceHolder, format, width, height);
            holder = surfaceHolder;
            invalidate();
        }

        @Override
        public void onSurfaceRedrawNeeded(SurfaceHolder surfaceHolder) {
            super.onSurfaceRedrawNeeded(surfaceHolder);
            holder = surfaceHolder;
            drawFrame();
        }

        @Override
        public void onDestroy() {
            handler.removeCallbacks(drawRunnable);
            super.onDestroy();
        }

        /** Draws one frame soon; several calls before it runs give one frame. */
        public void invalidate() {
            if (!drawPending) {
                drawPending = true;
                handler.post(drawRunnable);
            }
        }

        public void onDraw(Canvas canvas, Rect bounds) {
        }

        private void drawFrame() {
            if (holder == null) {
                return;
            }
            Canvas canvas = holder.lockCanvas();
            try {
                onDraw(canvas, holder.getSurfaceFrame());
            } finally {
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }
}
