/** Stand-in for the maker's yyviewsdklibrary (not available): a tappable row showing its name (android:text). */
package com.brabevel.yyviewsdklibrary.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class MyNameDetailView extends TextView {

    public interface onItemClickListener {
        void onItemClick(android.view.View v);

        void onChecked(boolean isChecked);
    }

    public MyNameDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(32, 0, 32, 0);
        setTextSize(16);
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        setOnClickListener(listener::onItemClick);
    }
}
