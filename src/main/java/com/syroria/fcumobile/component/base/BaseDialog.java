/*
 * Builds a dialog entirely in code with no XML layout. onCreate makes a white RelativeLayout root
 * holding a vertical content LinearLayout. Subclasses then add a title, content views and buttons,
 * and finally call layoutDialog to attach the root to the window. Title, content and button
 * methods use contentLayout, so they work only after onCreate has run. The first title call
 * requests a window feature, which Android accepts only before content is attached, so titles must
 * be set before layoutDialog. Buttons go in a bar pinned to the bottom; the bar is created on the
 * first addButtons call, and the content area is moved above it then.
 */
package com.syroria.fcumobile.component.base;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syroria.fcumobile.R;

public abstract class BaseDialog extends Dialog {
    /**
     * One params instance is shared by every dialog's root and content layouts, so changing its
     * fields affects all of them.
     */
    public static final FrameLayout.LayoutParams FILL_PARAMS = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
    /**
     * Margins in dp, as {width, height}, subtracted from the display size in layoutDialog when the
     * screen is landscape.
     */
    public float[] landscapeMargins = new float[] { 20, 60 };
    /**
     * Same as landscapeMargins but used in portrait; any other orientation value also falls here.
     */
    public float[] portraitMargins = new float[] { 40, 60 };
    public int padding = 4;
    public int smallPadding = 2;

    public int titleColor = Color.WHITE;
    public int titleBackgroundColor = Color.BLACK;
    private TextView titleView;

    private RelativeLayout rootLayout;
    private LinearLayout contentLayout;
    private LinearLayout buttonLayout;
    /**
     * Id given to the button bar so the content layout can be placed above it by a
     * RelativeLayout.ABOVE rule; it must not clash with another id in the root.
     */
    public int buttonBarId = 30600;
    public int buttonBarBackground = 0xFFCAE7FD;
    public int buttonTextColor = Color.WHITE;
    /**
     * Drawable resource used as the background of every button made by addButton.
     */
    public int buttonBackground = R.drawable.blue_button;

    //新增一個更容易的將布署繪入dialog
    public LinearLayout getContentLayout() {
        return contentLayout;
    }

    public BaseDialog(Context context) {
        super(context);
    }

    // 載入圖示
    private Drawable loadDrawable(int id) {
        return this.getContext().getResources().getDrawable(id);
    }

    /**
     * On the first call this creates the title view at the top of the content area; later calls
     * only change its text. An icon is set only when one is given, so setTitleText after
     * setTitleIcon keeps the earlier icon.
     */
    private void showTitle(String text, Drawable icon) {
        // instanceof is false for null, so this branch runs only while no title view exists yet.
        if (!(titleView instanceof TextView)) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // title 設定
            titleView = createTextView(text, titleColor, 20, Typeface.DEFAULT_BOLD, new int[] { padding + smallPadding, padding, padding, padding });

            titleView.setBackgroundColor(titleBackgroundColor);
            titleView.setCompoundDrawablePadding(padding + smallPadding);
            // 加入title至主要contentlayout
            contentLayout.addView(titleView);
        } else {
            titleView.setText(text);
        }
        if (icon != null) {
            titleView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        }
    }

    /**
     * Creates a styled label; a fontSize of zero or less keeps the default text size, and
     * paddingArr needs at least four entries, in the order left, top, right, bottom.
     */
    public final TextView createTextView(String str, int color, int fontSize, Typeface boldface, int[] paddingArr) {
        TextView textView = new TextView(getContext());
        textView.setText(str);
        textView.setTextColor(color);
        if (fontSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
        }
        textView.setTypeface(boldface);
        textView.setPadding(paddingArr[0], paddingArr[1], paddingArr[2],
                paddingArr[3]);
        return textView;
    }

    // 將root layout加入去
    public final void layoutDialog() {
        // calculate width
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        // Density converts the dp margins to pixels for this screen.
        float density = getContext().getResources().getDisplayMetrics().density;
        float[] spacing = this.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? this.landscapeMargins
                : this.portraitMargins;
        // width
        int width = display.getWidth() - (int) (spacing[0] * density + 0.5F);
        int height = display.getHeight()
                - (int) (spacing[1] * density + 0.5F);
        // draw window
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
                height);
        // Attaches the root to the window at the computed size; call this once, since a view can
        // have only one parent.
        addContentView(rootLayout, params);
    }

    public final void addCancelButton(View.OnClickListener cancelClickListener) {
        // Adds a cancel button that runs the given listener; a null listener makes it dismiss the
        // dialog, as in addButton.
        addButton("取消", cancelClickListener);
    }

    /**
     * 加入title text
     * 
     * @param text
     */
    public final void setTitleText(String text) {
        showTitle(text, null);
    }

    /**
     * 加入title text與圖示
     * 
     * @param text
     * @param res
     */
    public final void setTitleIcon(String text, int res) {
        showTitle(text, loadDrawable(res));
    }

    /**
     * 加入一個button
     * 
     * @param text
     *            button text
     * @param clickListener
     *            click 事件
     */
    public final void addButton(String text, View.OnClickListener clickListener) {
        // Boxed copy of the background resource; the int field always gives a value, so the
        // background is always applied.
        Integer backgroundRes = buttonBackground;

        Button button = new Button(getContext());
        button.setText(text);
        button.setTextColor(buttonTextColor);
        button.setTypeface(Typeface.DEFAULT_BOLD);
        button.setGravity(Gravity.CENTER);

        if (backgroundRes != null) {
            button.setBackgroundDrawable(loadDrawable(backgroundRes.intValue()));
        }

        // A null listener means the button just closes the dialog.
        if (clickListener == null) {
            clickListener = new DismissClickListener(this);
        }
        button.setOnClickListener(clickListener);
        addButtons(button);
    }

    /**
     * Views are appended in order below anything already in the content area, such as the title.
     */
    public final void addContentViews(View... views) {
        for (View view : views) {
            contentLayout.addView(view);
        }
    }
    /**
     * Adds a cancel button that only dismisses the dialog.
     */
    public final void addDefaultCancelButton() {
        addButton("取消", null);
    }

    /**
     * 加入views使用layout rules
     * 
     * @param views    
     */
    public final void addButtons(View... views) {
        // Only the first call builds the bar. It also puts an ABOVE rule on the content layout so
        // the content stops at the bar. That cast works because onCreate added contentLayout to
        // the root with RelativeLayout params.
        if (!(this.buttonLayout instanceof LinearLayout)) {
            buttonLayout = new LinearLayout(getContext());
            buttonLayout.setId(buttonBarId);
            buttonLayout.setBackgroundColor(buttonBarBackground);
            buttonLayout.setGravity(Gravity.RIGHT);
            buttonLayout.setPadding(20, 10, 20, 10);

            // 重塑布局以符合button方面
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
            // 置於button列之上
            params.addRule(RelativeLayout.ABOVE, buttonBarId);

            RelativeLayout.LayoutParams relLayoutParams = 
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Pins the bar to the bottom of the root, full width and only as tall as its buttons.
            relLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

            this.rootLayout.addView(this.buttonLayout, relLayoutParams);
        }
        // One params object is shared by all views added in this call, each with a 15 px right
        // margin.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        
        // 新增margin
        layoutParams.rightMargin = 15;
        for (int i = 0; i < views.length; i++) {
            this.buttonLayout.addView(views[i], layoutParams);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 建立root layout
        rootLayout = new RelativeLayout(getContext());
        // Built here so the title, content and button methods, which all use these layouts, have
        // them from this point on.
        rootLayout.setLayoutParams(FILL_PARAMS);
        rootLayout.setBackgroundColor(Color.WHITE);

        // 內容布局      
        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setLayoutParams(FILL_PARAMS);
        contentLayout.setBackgroundColor(Color.WHITE);
        
        // 加入內容layout至root layout
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT);
        // The content fills the whole root until addButtons adds the rule that puts it above the
        // button bar.
        rootLayout.addView(contentLayout, layoutParams);
    }
}
