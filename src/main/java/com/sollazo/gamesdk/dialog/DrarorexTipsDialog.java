/*
 * Shows a tips dialog with one message and one button. The texts come from the constructors or the
 * chained setters and are written into layout views, looked up by name, when onCreate runs. The
 * dialog never dismisses itself: back and outside-touch cancelling are turned off, and a button
 * click is only passed on to the OnCloseListener.
 */
package com.sollazo.gamesdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sollazo.gamesdk.utils.ResourseIdUtils;

/**
 *@描述 弹框提示
 */
public class DrarorexTipsDialog extends Dialog implements  View.OnClickListener {
    /**
     * Optional; when null, clicking the button has no effect.
     */
    private OnCloseListener listener;
    private Context mContext;
    /**
     * Read only once, in initView; a null or empty value keeps the layout's own text.
     */
    private  String content ;
    private String bt_content;


    public DrarorexTipsDialog(Context context) {
        super(context);
        mContext = context;
    }

    public DrarorexTipsDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        mContext = context;
        this.content = content;
    }

    public DrarorexTipsDialog(Context context, int themeResId, String content,OnCloseListener listener) {
        super(context, themeResId);
        mContext = context;
        this.content = content;
        this.listener = listener;
    }
    protected DrarorexTipsDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    /**
     * Returns this for chaining, and must be called before the first show, because the views only
     * pick up the value during onCreate.
     */
    public DrarorexTipsDialog  setContent(String content){
        this.content = content;
        return this;
    }
    public DrarorexTipsDialog  setCommomButton(String bt_content){
        this.bt_content = bt_content;
        return this;

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and view ids are resolved by resource name at runtime through ResourseIdUtils
        // instead of generated R constants.
        setContentView(ResourseIdUtils.getLayoutId(mContext, "drarorex_layout_tips"));
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
    }

    private void initView() {
        // Both views are looked up with the same name-based ids that onClick later compares
        // against.
        TextView contentView = findViewById(ResourseIdUtils.getId(mContext, "drarorex_tips_content"));
        TextView button = findViewById(ResourseIdUtils.getId(mContext, "drarorex_tips_bt"));
        button.setOnClickListener(this);
        if (!TextUtils.isEmpty(content)){
            contentView.setText(content);
        }
        if (!TextUtils.isEmpty(bt_content)){
            button.setText(bt_content);
        }
    }

    @Override
    public void onClick(View v) {
        // Compares against the same name-resolved id that initView used for the button.
        if (v.getId() == ResourseIdUtils.getId(mContext, "drarorex_tips_bt")) {
            if (listener != null) {
                listener.onClick(this);
            }
        }
    }


    /**
     * Gets the dialog itself, so the handler can dismiss it.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog);
    }
}
