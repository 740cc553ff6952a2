/** Stand-in for the maker's yyviewsdklibrary (not available): a title bar with a back word, the title (android:text) and a menu word. */
package com.brabevel.yyviewsdklibrary.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBarView extends LinearLayout {
    private final TextView back;
    private final TextView title;
    private final TextView menu;

    public interface onItemClickListener {
        void onTitleClick(android.view.View view);

        void onBackClick(android.view.View view);

        void onMenuClick(android.view.View view);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        int[] textAttr = {android.R.attr.text};
        android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, textAttr);
        CharSequence text = a.getText(0);
        a.recycle();
        back = word(context, "返回", 0);
        title = word(context, text == null ? "" : text, 1);
        title.setGravity(Gravity.CENTER);
        menu = word(context, "", 0);
    }

    private TextView word(Context context, CharSequence text, float weight) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(18);
        view.setPadding(24, 24, 24, 24);
        addView(view, new LayoutParams(weight == 0 ? LayoutParams.WRAP_CONTENT : 0, LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        back.setOnClickListener(listener::onBackClick);
        title.setOnClickListener(listener::onTitleClick);
        menu.setOnClickListener(listener::onMenuClick);
    }
}
