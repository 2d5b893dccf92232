/*
 * A DrawView fills the draw_lay frame and keeps two layers: a white bitmap holding finished
 * strokes and a Path for the stroke under the finger. Each lift of the finger draws the path into
 * the bitmap and clears it, and onDraw paints the bitmap and then the live path on top. Saving
 * compresses that bitmap to a new file in the app's external Pictures folder, returns its absolute
 * path with RESULT_OK and closes the screen.
 */
package com.edu.magmemsb.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.edu.magmemsb.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

// Finger drawing of a doubt, saved as a PNG whose path goes back as "imgUrl"
public class DrawDoubts extends AppCompatActivity {

    DrawView drawView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw_doubts);

        drawView = new DrawView(this);
        ((FrameLayout) findViewById(R.id.draw_lay)).addView(drawView);

        findViewById(R.id.save_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDrawing();
            }
        });
    }

    public void saveDrawing() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The millisecond timestamp gives each save a new file name, so earlier drawings are not
        // overwritten.
        File file = new File(dir, "doubt_" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Only strokes already finished by lifting the finger are in the bitmap. PNG is
            // lossless, so the quality value 100 does not change the output.
            drawView.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(DrawDoubts.this, "Drawing not saved", Toast.LENGTH_SHORT).show();
            // On failure the screen stays open and no result is set, so the user can try again.
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("imgUrl", file.getAbsolutePath());
        setResult(RESULT_OK, intent);
        finish();
    }

    public static class DrawView extends View {
        Bitmap bitmap;
        Canvas canvas;
        Path path = new Path();
        Paint paint = new Paint();

        public DrawView(Context context) {
            super(context);
            paint.setAntiAlias(true);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(8);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // Runs when the view is first laid out and on every resize. The new bitmap replaces
            // the old one, so strokes drawn before a resize are lost.
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            // Filling with white keeps the saved PNG from having a transparent background.
            canvas.drawColor(Color.WHITE);
        }

        @Override
        protected void onDraw(Canvas c) {
            // The bitmap is drawn first so the stroke in progress appears on top of the finished
            // ones.
            c.drawBitmap(bitmap, 0, 0, null);
            c.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    path.moveTo(x, y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    path.lineTo(x, y);
                    break;
                case MotionEvent.ACTION_UP:
                    path.lineTo(x, y);
                    // Commits the finished stroke to the bitmap so it survives the path reset
                    // below.
                    canvas.drawPath(path, paint);
                    path.reset();
                    break;
            }
            invalidate();
            // Returning true claims the gesture; without it, after ACTION_DOWN the view would
            // receive no MOVE or UP events.
            return true;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }
}
