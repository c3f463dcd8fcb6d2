/*
 * Draws 27 index letters in equal rows over the view's height and turns a touch into one of them.
 * onTouchEvent maps the touch height to a letter, shows it in the text view and asks the list's
 * SectionIndexer for the first row with that letter; lifting or cancelling hides the text view.
 * setListView and setTextView are both optional.
 */
package com.socket.scs.ui.linksetting;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

/**
 * A–Z index bar beside a list. Touching a letter scrolls the list to the first row with that
 * initial (the list's adapter must be a SectionIndexer) and shows the letter in the text view
 * while touched.
 */
public class SideBar extends View {
    /**
     * This order sets both the drawn rows and the touch mapping; '#' comes last, as
     * PinyinComparator also puts non-letter items last.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private ListView listView;
    private TextView textView;
    private Paint paint = new Paint();

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = (float) getHeight() / LETTERS.length;
        paint.setAntiAlias(true);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(itemHeight * 0.8f);
        for (int i = 0; i < LETTERS.length; i++) {
            // Each baseline sits a fifth of a row above the row's bottom, which leaves room for
            // text 0.8 of a row high.
            canvas.drawText(LETTERS[i], getWidth() / 2f, itemHeight * (i + 1) - itemHeight * 0.2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (textView != null) {
                textView.setVisibility(View.GONE);
            }
            return true;
        }
        int height = getHeight();
        // With a 540-pixel bar, a touch at y 100 gives 100/540*27 = 5, the letter F. Moves above
        // or below the bar are clamped into range.
        int index = height > 0 ? (int) (event.getY() / height * LETTERS.length) : 0;
        if (index < 0) {
            index = 0;
        } else if (index >= LETTERS.length) {
            index = LETTERS.length - 1;
        }
        String letter = LETTERS[index];
        if (textView != null) {
            textView.setText(letter);
            textView.setVisibility(View.VISIBLE);
        }
        if (listView != null) {
            ListAdapter adapter = listView.getAdapter();
            if (adapter instanceof SectionIndexer) {
                // The letter's char code is the section, as AdapterBrandList2 expects. A result of
                // -1 means no row has that initial, so the list stays put.
                int position = ((SectionIndexer) adapter).getPositionForSection(letter.charAt(0));
                if (position != -1) {
                    listView.setSelection(position);
                }
            }
        }
        // Every event is consumed, including the first down, so the rest of the gesture comes to
        // this view.
        return true;
    }
}
